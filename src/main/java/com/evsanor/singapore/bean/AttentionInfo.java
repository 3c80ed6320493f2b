/*
 * Stores one follow record as eight strings: three ids (id, attention_id, uid), nickname, avatar,
 * telphone, status and create_time. No value is parsed or validated, so ids, status and times stay
 * text, and any field never set stays null.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One follow record of User/Attention/getList.
 */
public class AttentionInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The three id fields are separate strings; comparing records needs the matching field, and
	 * equality must use equals, not ==.
	 */
	private String attention_id;
	private String avatar;
	private String create_time;
	private String id;
	private String nickname;
	private String status;
	private String telphone;
	private String uid;
	public String getAttention_id() {
		return attention_id;
	}
	public void setAttention_id(String attention_id) {
		this.attention_id = attention_id;
	}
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
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
