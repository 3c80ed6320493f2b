/*
 * Stores one thread listed under a recommended-business ad type: its name, link, ids, display
 * order and start and end times, all as plain strings filled through the setters.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One thread of a recommended-business ad type.
 */
public class ADTJSJThreadListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Order, ids and times stay unparsed text; a caller that sorts by displayorder or compares
	 * start_time with end_time has to convert them itself, and handle null for any field never
	 * set.
	 */
	private String displayorder;
	private String end_time;
	private String name;
	private String start_time;
	private String tid;
	private String typeid;
	private String url;
	public String getDisplayorder() {
		return displayorder;
	}
	public void setDisplayorder(String displayorder) {
		this.displayorder = displayorder;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getTypeid() {
		return typeid;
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
}
