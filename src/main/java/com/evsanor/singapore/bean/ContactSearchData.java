/*
 * Serializable holder of a total, kept as a String, and an ArrayList of ContactSearchList entries;
 * toString prints both.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactSearchData implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Stored as text, so callers must parse it before any arithmetic; it stays null until set.
	 */
	private String total;
	private ArrayList<ContactSearchList> list;
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public ArrayList<ContactSearchList> getList() {
		return list;
	}
	public void setList(ArrayList<ContactSearchList> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "ContactSearchData [total=" + total + ", list=" + list + "]";
	}
}
