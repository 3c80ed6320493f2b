package com.evsanor.singapore.adapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A top-level area of the board tree, with its newest thread and its boards.
 */
public class BBSInfo33Data implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fid;
	private String fup;
	private String icon;
	private String name;
	private String posts;
	private String threads;
	private String todayposts;
	private String type;
	private String subject;
	private String tid;
	private String time;
	private String username;
	private ArrayList<BBSInfo33Data2> data2Lists;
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
	public ArrayList<BBSInfo33Data2> getData2Lists() {
		return data2Lists;
	}
	public void setData2Lists(ArrayList<BBSInfo33Data2> data2Lists) {
		this.data2Lists = data2Lists;
	}
}
