/*
 * One friend request from User/Friend/getRequestList: avatar, creation time, message, nickname,
 * status, phone and three ids. Every field is a String with a plain getter and setter, and none is
 * parsed or checked here.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One friend request of User/Friend/getRequestList.
 */
public class FriendRequestListIF implements Serializable {
	private static final long serialVersionUID = 1L;
	private String avatar;
	/**
	 * create_time is kept as the server's raw text, so ordering requests by time needs parsing
	 * first.
	 */
	private String create_time;
	/**
	 * id, friend_id and uid are three distinct identifiers on one request. Because they are
	 * Strings, equality is textual, and mixing them up gives wrong matches rather than errors.
	 */
	private String friend_id;
	private String id;
	private String message;
	private String nickname;
	/**
	 * status is text, so decisions based on it must compare the exact value the server sends.
	 */
	private String status;
	/**
	 * The field name keeps the telphone spelling of the answer key, so a rename must keep that key
	 * mapped.
	 */
	private String telphone;
	private String uid;
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getFriend_id() {
		return friend_id;
	}
	public void setFriend_id(String friend_id) {
		this.friend_id = friend_id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTelphone() {
		return telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
