/*
 * One user row of User/Member/getList. Every field is a String with a plain getter and setter, and
 * nothing is validated.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One user row of User/Member/getList.
 */
public class ContactSearchListNew implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * id and infoId are two separate identifiers on the same row; comparisons are textual, so "7"
	 * does not equal "07".
	 */
	private String id;
	private String infoId;
	private String signature;
	private String nickname;
	private String avatar;
	/**
	 * sex is a String, not an enum or number, so matching must use the exact text the server
	 * sends.
	 */
	private String sex;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getInfoId() {
		return infoId;
	}
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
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
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
}
