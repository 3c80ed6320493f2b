/*
 * Stores the answer to adding a post: code, msg, time and data, all as text; nothing here parses
 * or checks them.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * Answer of User/Affair/add; data is the new post id.
 */
public class AddLivelyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String msg;
	private String time;
	/**
	 * data stays a string, so using the new post id as a number needs parsing by the caller.
	 */
	private String data;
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
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
