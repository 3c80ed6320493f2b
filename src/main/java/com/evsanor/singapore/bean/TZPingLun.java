/*
 * Holds one reply of a thread as eight String fields plus an attachment list, read and written
 * through plain accessors. position is text, so ordering replies by it needs parsing first;
 * comparing the strings directly puts "10" before "9".
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One post (reply) of a thread (thread/get_thread_posts).
 */
public class TZPingLun implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tid;
	private String fid;
	private String author;
	private String authorid;
	private String avatar;
	private String dateline;
	private String message;
	private String position;
	/**
	 * The setter keeps the caller's list itself, not a copy; it is null until set, so iterate only
	 * after a null check.
	 */
	private List<Attachment> attachments;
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
	public String getAuthorid() {
		return authorid;
	}
	public void setAuthorid(String authorid) {
		this.authorid = authorid;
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
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public List<Attachment> getAttachments() {
		return attachments;
	}
	public void setAttachments(List<Attachment> attachments) {
		this.attachments = attachments;
	}
}
