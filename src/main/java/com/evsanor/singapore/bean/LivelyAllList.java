package com.evsanor.singapore.bean;

import java.util.ArrayList;

/**
 * One lively post of User/Affair/getList; coverLists holds its picture URLs.
 */
public class LivelyAllList extends LivelyListInfo {
	private static final long serialVersionUID = 1L;
	private ArrayList<String> coverLists;
	public ArrayList<String> getCoverLists() {
		return coverLists;
	}
	public void setCoverLists(ArrayList<String> coverLists) {
		this.coverLists = coverLists;
	}
}
