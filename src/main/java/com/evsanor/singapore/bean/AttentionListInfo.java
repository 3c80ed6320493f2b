/*
 * Stores one answer of the follow list: code, msg, a total count as text and list, the
 * AttentionInfo records of this answer.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of User/Attention/getList (the records in list).
 */
public class AttentionListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String msg;
	private String total;
	/**
	 * list is null when no records were set, so iterate only after a null check.
	 */
	private ArrayList<AttentionInfo> list;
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
	public ArrayList<AttentionInfo> getList() {
		return list;
	}
	public void setList(ArrayList<AttentionInfo> list) {
		this.list = list;
	}
}
