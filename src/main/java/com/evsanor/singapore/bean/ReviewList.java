/*
 * Holds one review as fourteen String fields, each with a plain getter and setter and no checks,
 * so ids, status, level, position and create_time stay text exactly as received and any numeric
 * use needs parsing by the caller.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One review of Home/Review/getList.
 */
public class ReviewList implements Serializable {
	/**
	 * Fixed at 1 so stored copies still load after fields change; fields missing from the stream
	 * come back null.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String uid;
	private String app_id;
	private String review_type;
	private String review_id;
	private String pid;
	private String content;
	/**
	 * status and level are free text; no set of allowed values is kept here.
	 */
	private String status;
	private String position;
	private String level;
	private String create_time;
	/**
	 * Java serialization matches fields by name, so renaming any field here, such as telphone,
	 * makes stored copies load it as null.
	 */
	private String telphone;
	private String nickname;
	private String avatar;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getApp_id() {
		return app_id;
	}
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	public String getReview_type() {
		return review_type;
	}
	public void setReview_type(String review_type) {
		this.review_type = review_type;
	}
	public String getReview_id() {
		return review_id;
	}
	public void setReview_id(String review_id) {
		this.review_id = review_id;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getTelphone() {
		return telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
