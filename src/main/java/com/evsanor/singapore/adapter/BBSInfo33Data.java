package com.evsanor.singapore.adapter;

import com.evsanor.singapore.bean.BBSNewTitleItemData;

import java.util.ArrayList;

/**
 * A top-level area of the board tree, with its newest thread and its boards.
 */
public class BBSInfo33Data extends BBSNewTitleItemData {
	private static final long serialVersionUID = 1L;
	private ArrayList<BBSInfo33Data2> data2Lists;
	public ArrayList<BBSInfo33Data2> getData2Lists() {
		return data2Lists;
	}
	public void setData2Lists(ArrayList<BBSInfo33Data2> data2Lists) {
		this.data2Lists = data2Lists;
	}
}
