package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One entry of an ads category's thread_list; passed on as a Serializable extra.
 */
public class GGThreadList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String url;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
