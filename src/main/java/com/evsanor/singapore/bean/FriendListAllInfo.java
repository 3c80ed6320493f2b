package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of User/Friend/getList: code, msg, time, data.total and the friends.
 */
public class FriendListAllInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String msg;
	private String time;
	private String total;
	private ArrayList<FriendListInfo> lists;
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
	public ArrayList<FriendListInfo> getLists() {
		return lists;
	}
	public void setLists(ArrayList<FriendListInfo> lists) {
		this.lists = lists;
	}
}
