/*
 * Stores the answer to adding a review: code, msg and data, each a string that is null until set
 * and never checked here.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * Answer of Home/Review/add.
 */
public class AddReviewInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String msg;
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
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
