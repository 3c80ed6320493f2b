/*
 * Carries one ads board thread row as seven string fields that the setters fill and the getters
 * read back. Nothing is parsed or checked, so replies stays text and dateline stays in the form
 * the server sent.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One thread row of an ads board; passed on as a Serializable extra.
 */
public class GGModeDataInfo implements Serializable {
	/**
	 * Keeping this fixed at 1L lets a serialized row still load after compatible edits to the
	 * class; changing it makes existing serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String tid;
	private String fid;
	private String author;
	private String avatar;
	private String dateline;
	private String replies;
	private String subject;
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
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getReplies() {
		return replies;
	}
	public void setReplies(String replies) {
		this.replies = replies;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
}
