/*
 * Holds code and msg through setters only; the class offers no way to read either back.
 */
package com.evsanor.singapore.bean;

/**
 * Answer of User/Member/sendVerifyCodeForPassword.
 */
public class LostPwdVerifyCodeInfo {
	private String code;
	private String msg;
	public void setCode(String code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
