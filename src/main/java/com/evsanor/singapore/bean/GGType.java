/*
 * Pairs an ads category's display title with its url; both are plain strings, stored and returned
 * unchanged, and null until set.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One ads category of Constant.GG (its "type" object).
 */
public class GGType implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String url;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
