/*
 * Serializable holder of a total, kept as a String, and an ArrayList of MyGalleryList entries;
 * toString prints both.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyGalleryData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Stored as text, so callers must parse it before counting or comparing.
	 */
	private String total;
	private ArrayList<MyGalleryList> list;
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public ArrayList<MyGalleryList> getList() {
		return list;
	}
	public void setList(ArrayList<MyGalleryList> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "MyGalleryData [total=" + total + ", list=" + list + "]";
	}
}
