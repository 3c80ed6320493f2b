package com.evsanor.singapore.bean;

import java.util.ArrayList;

/**
 * Answer of forum/get_forum_by_parentid: result, error, data.code/message and the boards in data.data.
 */
public class BBSNewTitleInfo extends BBSBoardAnswer {
	private static final long serialVersionUID = 1L;
	private ArrayList<BBSNewTitleListInfo> titleList;
	public ArrayList<BBSNewTitleListInfo> getTitleList() {
		return titleList;
	}
	public void setTitleList(ArrayList<BBSNewTitleListInfo> titleList) {
		this.titleList = titleList;
	}
}
