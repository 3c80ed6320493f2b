/*
 * Base member record for the User list answers; NearPhotoListInfo extends it with location fields.
 * It carries twenty string fields, each stored and returned unchanged through its getter and
 * setter. Numeric values such as score, level and hots, and times such as reg_time and
 * last_login_time, therefore arrive as text and must be parsed by whoever needs numbers or dates.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * A member record as the User lists send it (User/Friend/getList, User/Member/getNearByList);
 * FriendListInfo and NearPhotoListInfo add their list's own fields.
 */
public class MemberListInfo implements Serializable {
	/**
	 * NearPhotoListInfo declares its own serialVersionUID, so this value versions only the twenty
	 * fields declared here.
	 */
	private static final long serialVersionUID = 1L;
	private String app_id;
	private String areacode;
	private String article_count;
	private String attention;
	private String avatar;
	private String create_time;
	private String hots;
	/**
	 * id and uid are distinct fields, and nothing here links them, so reading one in place of the
	 * other gives a different value.
	 */
	private String id;
	private String last_login_ip;
	private String last_login_time;
	private String level;
	private String nickname;
	/**
	 * online is a string, not a boolean, so any check compares text. A null online makes
	 * online.equals(...) throw, while "...".equals(online) simply returns false.
	 */
	private String online;
	private String position;
	private String reg_ip;
	private String reg_time;
	/**
	 * score, like hots and level, is text; Integer.parseInt throws on null or non-digit values, so
	 * it must be guarded before comparing members by score.
	 */
	private String score;
	private String status;
	private String telphone;
	private String uid;
	public String getApp_id() {
		return app_id;
	}
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	public String getAreacode() {
		return areacode;
	}
	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}
	public String getArticle_count() {
		return article_count;
	}
	public void setArticle_count(String article_count) {
		this.article_count = article_count;
	}
	public String getAttention() {
		return attention;
	}
	public void setAttention(String attention) {
		this.attention = attention;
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
	public String getHots() {
		return hots;
	}
	public void setHots(String hots) {
		this.hots = hots;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLast_login_ip() {
		return last_login_ip;
	}
	public void setLast_login_ip(String last_login_ip) {
		this.last_login_ip = last_login_ip;
	}
	public String getLast_login_time() {
		return last_login_time;
	}
	public void setLast_login_time(String last_login_time) {
		this.last_login_time = last_login_time;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getOnline() {
		return online;
	}
	public void setOnline(String online) {
		this.online = online;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getReg_ip() {
		return reg_ip;
	}
	public void setReg_ip(String reg_ip) {
		this.reg_ip = reg_ip;
	}
	public String getReg_time() {
		return reg_time;
	}
	public void setReg_time(String reg_time) {
		this.reg_time = reg_time;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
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
