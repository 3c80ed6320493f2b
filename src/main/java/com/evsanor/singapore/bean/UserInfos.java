/*
 * Serializable token and identity record. Its fields are set either one by one through setters or,
 * for uid, nickname and avatar, all at once through the three-argument constructor.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * A forum user's token record (data of access/get_token), also kept per friend by DemoContext
 * (uid, nickname, avatar).
 */
public class UserInfos implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uid;
	private String oauth_token;
	private String token_uid;
	private String nickname;
	private String avatar;

	/**
	 * Leaves every field null, so each getter returns null until its setter is called.
	 */
	public UserInfos() {
	}

	/**
	 * Leaves oauth_token and token_uid null. uid and token_uid are separate fields, and nothing
	 * here keeps them equal.
	 */
	public UserInfos(String uid, String nickname, String avatar) {
		this.uid = uid;
		this.nickname = nickname;
		this.avatar = avatar;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getOauth_token() {
		return oauth_token;
	}
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}
	public String getToken_uid() {
		return token_uid;
	}
	public void setToken_uid(String token_uid) {
		this.token_uid = token_uid;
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
