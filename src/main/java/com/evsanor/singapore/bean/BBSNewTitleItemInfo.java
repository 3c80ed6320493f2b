package com.evsanor.singapore.bean;

import java.util.ArrayList;

/**
 * Answer of the second-level board request: result, error, data.code/message and the boards in data.data.
 */
public class BBSNewTitleItemInfo extends BBSBoardAnswer {
	private static final long serialVersionUID = 1L;
	private ArrayList<BBSNewTitleItemData> lists;
	public ArrayList<BBSNewTitleItemData> getLists() {
		return lists;
	}
	public void setLists(ArrayList<BBSNewTitleItemData> lists) {
		this.lists = lists;
	}
}
