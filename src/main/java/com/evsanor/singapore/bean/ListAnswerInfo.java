/*
 * Generic answer shell for the User lists. The type parameter T fixes the row type, so
 * NearLivelyInfo and NearPhotoInfo only bind T and add nothing of their own.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the User lists (User/Friend/getList, User/Affair/getFriend, User/Affair/getNear,
 * User/Member/getNearByList): code, msg, time, data.total and the rows in lists.
 */
public class ListAnswerInfo<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String msg;
	private String time;
	private String total;
	/**
	 * The class is Serializable, but serializing it also needs every row in lists to be
	 * Serializable, or a non-empty list throws NotSerializableException.
	 */
	private ArrayList<T> lists;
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
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public ArrayList<T> getLists() {
		return lists;
	}
	public void setLists(ArrayList<T> lists) {
		this.lists = lists;
	}
}
