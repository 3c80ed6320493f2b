/*
 * One thread row from member/get_my_thread, with the thread and board ids, the author, the
 * subject, the date, a name and a view count. All are Strings, with plain getters and setters.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One thread of member/get_my_thread.
 */
public class FaTieData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * tid and fid are Strings here, while FormPostBean holds them as long and int, so copying a
	 * row into a post form needs parsing.
	 */
	private String tid;
	private String fid;
	private String authorid;
	private String subject;
	/**
	 * The date stays the raw String from the server, so any display formatting happens elsewhere.
	 */
	private String dateline;
	private String name;
	/**
	 * The view count is text, so numeric sorting needs parsing: "9" sorts after "10" as text.
	 */
	private String views;
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getAuthorid() {
		return authorid;
	}
	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getViews() {
		return views;
	}
	public void setViews(String views) {
		this.views = views;
	}
}
