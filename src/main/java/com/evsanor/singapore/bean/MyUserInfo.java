/*
 * Holds the getInfo user record as thirty string fields, code and msg among them. Every field has
 * a setter, but only nickname, score, level, avatar, reg_time, signature and sex have getters. The
 * other values are stored but cannot be read back through this class.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * Answer of User/Member/getInfo: code, msg and every field of the user record (all strings).
 */
public class MyUserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * code and msg describe the answer rather than the user, yet they share this flat object with
	 * the record's own fields.
	 */
	private String code;
	private String msg;
	/**
	 * id and infoId are separate fields; neither is derived from the other here.
	 */
	private String id;
	private String areacode;
	private String telphone;
	private String nickname;
	private String password;
	private String app_id;
	/**
	 * score and level are strings, so any numeric use needs parsing, which throws on null or
	 * non-digit text.
	 */
	private String score;
	private String last_login_ip;
	private String share_count;
	private String last_login_time;
	private String status;
	private String position;
	private String level;
	private String online;
	private String article_count;
	private String attention;
	private String avatar;
	private String hots;
	private String reg_ip;
	private String reg_time;
	private String infoId;
	private String birthday_time;
	private String signature;
	/**
	 * sex is raw text with no mapping to a label here; a null sex, from an answer that omits it,
	 * must be handled before calling equals on it.
	 */
	private String sex;
	private String popular;
	/**
	 * country_id, province_id and city_id are set independently; nothing here checks that they
	 * agree with one another.
	 */
	private String country_id;
	private String province_id;
	private String city_id;
	public void setCode(String code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setAreacode(String areacode) {
		this.areacode = areacode;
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
	public void setPassword(String password) {
		this.password = password;
	}
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setLast_login_ip(String last_login_ip) {
		this.last_login_ip = last_login_ip;
	}
	public void setShare_count(String share_count) {
		this.share_count = share_count;
	}
	public void setLast_login_time(String last_login_time) {
		this.last_login_time = last_login_time;
	}
	public void setStatus(String status) {
		this.status = status;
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
	public void setOnline(String online) {
		this.online = online;
	}
	public void setArticle_count(String article_count) {
		this.article_count = article_count;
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
	public void setHots(String hots) {
		this.hots = hots;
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
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public void setBirthday_time(String birthday_time) {
		this.birthday_time = birthday_time;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setPopular(String popular) {
		this.popular = popular;
	}
	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}
	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
}
