/*
 * Plain serializable holder of one board's id, name, icon and counters, with a nested Lastpost
 * that holds only the subject of its newest thread. Each field is read and written through its own
 * getter and setter, with no checks or defaults.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One ads board of forum/get_ad_forum, with the newest thread in lastpost.
 */
public class TopGG implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fid;
	private String name;
	private String icon;
	/**
	 * Posts, threads and today's posts are kept as strings exactly as set, so callers that need
	 * numbers must parse them and handle null or non-numeric text themselves.
	 */
	private String posts;
	private String threads;
	private String todayposts;
	/**
	 * Stays null until set, so callers must check it before reading the subject.
	 */
	private Lastpost lastpost;
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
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
	public Lastpost getLastpost() {
		return lastpost;
	}
	public void setLastpost(Lastpost lastpost) {
		this.lastpost = lastpost;
	}

	/**
	 * The board's newest thread.
	 */
	public static class Lastpost implements Serializable {
		private static final long serialVersionUID = 1L;
		private String subject;
		public String getSubject() {
			return subject;
		}
		public void setSubject(String subject) {
			this.subject = subject;
		}
	}
}
