/*
 * Flattens the getInfo answer into one object: the answer's code and msg sit beside the post
 * fields and the picture list coverList. Every scalar is a string, the counts included, so a
 * review_count of "3" must be parsed before any arithmetic, and parsing throws on null or
 * non-digit text.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * data of User/Affair/getInfo, one lively post with its picture URLs.
 */
public class LivelyDetailsInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * code and msg describe the answer, not the post, yet they share this flat object with the
	 * post's own fields.
	 */
	private String code;
	private String msg;
	private String app_id;
	private String avatar;
	private String content;
	private String create_time;
	private String id;
	private String nickname;
	private String review_count;
	private String status;
	private String support_count;
	private String uid;
	/**
	 * Unlike LivelyListInfo there is no imagelist here, only URLs, so these pictures come with no
	 * width or height.
	 */
	private ArrayList<String> coverList;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getApp_id() {
		return app_id;
	}
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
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
	public String getReview_count() {
		return review_count;
	}
	public void setReview_count(String review_count) {
		this.review_count = review_count;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getSupport_count() {
		return support_count;
	}
	public void setSupport_count(String support_count) {
		this.support_count = support_count;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public ArrayList<String> getCoverList() {
		return coverList;
	}
	public void setCoverList(ArrayList<String> coverList) {
		this.coverList = coverList;
	}
}
