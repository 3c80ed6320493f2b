package com.evsanor.singapore.bean;

/**
 * Answer of User/Member/setLocation; data is true when the location was stored.
 */
public class LocationInfo {
	private String code;
	private boolean data;
	private String msg;
	private String time;
	public void setCode(String code) {
		this.code = code;
	}
	public boolean isData() {
		return data;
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
