/*
 * Holds one thread's details as eleven String fields plus a list of attachments, all set and read
 * through plain accessors with no checks. Counts such as replies and views are text, so a caller
 * needing numbers must parse them and deal with null.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Thread details (thread/get_thread_details).
 */
public class TZInfoBean implements Serializable {
	/**
	 * Fixed at 1 so Java serialization keeps reading stored copies after fields are added; a field
	 * missing from the stream is left null.
	 */
	private static final long serialVersionUID = 1L;
	private String tid;
	private String fid;
	private String subject;
	private String message;
	private String author;
	private String authorid;
	private String avatar;
	private String dateline;
	private String replies;
	private String views;
	private String name;
	/**
	 * attachments holds the list object given to the setter, not a copy, so later changes to that
	 * list show here; it is null until set.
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
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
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
	public String getReplies() {
		return replies;
	}
	public void setReplies(String replies) {
		this.replies = replies;
	}
	public String getViews() {
		return views;
	}
	public void setViews(String views) {
		this.views = views;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<Attachment> getAttachments() {
		return attachments;
	}
	public void setAttachments(List<Attachment> attachments) {
		this.attachments = attachments;
	}
}
