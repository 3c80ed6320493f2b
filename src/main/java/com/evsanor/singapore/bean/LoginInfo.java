package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * Login answer: code and data (the cloud uid) of User/Member/login, or the uid, oauth_token and
 * token_uid of the forum's access/get_token(_by_username).
 */
public class LoginInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String data;
	private String uid;
	private String oauth_token;
	private String token_uid;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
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
}
