/*
 * Stores one reply row as seven strings: tid, fid, authorid, author, avatar, dateline and a
 * summary text. The getters and setters pass values through unchanged, so ids and times stay
 * strings, and whoever needs them as numbers must parse them.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One reply of member/get_my_post_ad.
 */
public class Huifudata implements Serializable {
	/**
	 * Fixed at 1L so that serialized rows stay loadable across compatible edits.
	 */
	private static final long serialVersionUID = 1L;
	private String tid;
	private String fid;
	private String authorid;
	private String author;
	private String avatar;
	private String dateline;
	private String summary;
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
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
}
