/*
 * Holds one ad type of a recommended-business answer: its titles, display order, ids and link as
 * strings, plus the threads of that type. It is the middle level between ADTJSJBean and
 * ADTJSJThreadListInfo and, like them, only stores what the setters receive.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One recommended-business ad type with its thread list.
 */
public class ADTJSJInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * displayorder and typeid are kept as text, so sorting or comparing them as numbers needs
	 * parsing first.
	 */
	private String displayorder;
	private String short_title;
	private String title;
	private String typeid;
	private String url;
	private ArrayList<ADTJSJThreadListInfo> list;
	public String getDisplayorder() {
		return displayorder;
	}
	public void setDisplayorder(String displayorder) {
		this.displayorder = displayorder;
	}
	public String getShort_title() {
		return short_title;
	}
	public void setShort_title(String short_title) {
		this.short_title = short_title;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public ArrayList<ADTJSJThreadListInfo> getList() {
		return list;
	}
	public void setList(ArrayList<ADTJSJThreadListInfo> list) {
		this.list = list;
	}
}
