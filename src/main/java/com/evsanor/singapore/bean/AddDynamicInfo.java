package com.evsanor.singapore.bean;

/**
 * Answer of User/Dynamic/add; data is true when the dynamic was added.
 */
public class AddDynamicInfo {
	private String code;
	private boolean data;
	private String msg;
	private String time;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setData(boolean data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
