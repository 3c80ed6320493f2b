/*
 * Serializable holder for one board's identity, icon, name and counters. BBSNewTitleItemData
 * extends it with a last-post summary, so both levels of board lists share these fields.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One top-level board: fid, parent fup, icon, name and counts.
 */
public class BBSNewTitleListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fid;
	/**
	 * fup holds the fid of the parent board, so a board tree can be rebuilt by matching fup
	 * against fid.
	 */
	private String fup;
	private String icon;
	private String name;
	/**
	 * All three counters are Strings as received, so arithmetic needs parsing first, and text
	 * order differs from number order: "9" sorts after "10".
	 */
	private String posts;
	private String threads;
	private String todayposts;
	private String type;
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getFup() {
		return fup;
	}
	public void setFup(String fup) {
		this.fup = fup;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPosts() {
		return posts;
	}
	public void setPosts(String posts) {
		this.posts = posts;
	}
	public String getThreads() {
		return threads;
	}
	public void setThreads(String threads) {
		this.threads = threads;
	}
	public String getTodayposts() {
		return todayposts;
	}
	public void setTodayposts(String todayposts) {
		this.todayposts = todayposts;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
