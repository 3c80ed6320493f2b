/*
 * Holds a review list answer: code, msg and total stay text, so a caller needing total as a number
 * must parse it and handle null. list is null until set, and the setter keeps the given list
 * itself, not a copy.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of Home/Review/getList (the reviews in list).
 */
public class ReviewInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String msg;
	private String total;
	private ArrayList<ReviewList> list;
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
	public ArrayList<ReviewList> getList() {
		return list;
	}
	public void setList(ArrayList<ReviewList> list) {
		this.list = list;
	}
}
