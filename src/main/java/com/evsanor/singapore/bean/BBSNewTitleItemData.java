package com.evsanor.singapore.bean;

/**
 * One board of a forum group: fid, parent fup, icon, name, counts and its last post (subject, tid, time, username).
 */
public class BBSNewTitleItemData extends BBSNewTitleListInfo {
	private static final long serialVersionUID = 1L;
	private String subject;
	private String tid;
	private String time;
	private String username;
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
