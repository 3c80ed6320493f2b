/*
 * Holds the parsed friend-request answer as plain fields: the status strings code, msg and time,
 * and the request rows in requestList. The getters and setters only store and return values, with
 * no checks, so any field the answer lacks stays null.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of User/Friend/getRequestList (the requests in data.list).
 */
public class FriendRequestListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String msg;
	private String time;
	/**
	 * The setter keeps the list it is given and the getter hands that same list back, so a caller
	 * that changes it changes this answer.
	 */
	private ArrayList<FriendRequestListIF> requestList;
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
	public ArrayList<FriendRequestListIF> getRequestList() {
		return requestList;
	}
	public void setRequestList(ArrayList<FriendRequestListIF> requestList) {
		this.requestList = requestList;
	}
}
