package com.evsanor.singapore.bean;

/**
 * Answer of User/Member/forgotPassword; data is true when the password was changed.
 */
public class LostPwdChangePWDInfo {
	private String code;
	private String msg;
	private boolean data;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public boolean isData() {
		return data;
	}
	public void setData(boolean data) {
		this.data = data;
	}
}
