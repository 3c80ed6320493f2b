/*
 * Stores one answer of the post list: code, msg, total as text and data, a list of LivelyAllList
 * entries. total is a string, so any count arithmetic needs parsing, and data is null when unset.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of User/Affair/getList: code, msg, data.total and the posts in data.
 */
public class AllLivelyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String msg;
	private String total;
	private ArrayList<LivelyAllList> data;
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
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public ArrayList<LivelyAllList> getData() {
		return data;
	}
	public void setData(ArrayList<LivelyAllList> data) {
		this.data = data;
	}
}
