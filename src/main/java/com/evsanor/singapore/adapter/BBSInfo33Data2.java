package com.evsanor.singapore.adapter;

import com.evsanor.singapore.bean.BBSNewTitleItemData;

import java.util.ArrayList;

/**
 * A board of the board tree, with its newest thread and its sub-boards; an entry with only daquname heads each area.
 */
public class BBSInfo33Data2 extends BBSNewTitleItemData {
	private static final long serialVersionUID = 1L;
	private String daquname;
	private ArrayList<BBSInfo33Data3> data3Lists;
	public String getDaquname() {
		return daquname;
	}
	public void setDaquname(String daquname) {
		this.daquname = daquname;
	}
	public ArrayList<BBSInfo33Data3> getData3Lists() {
		return data3Lists;
	}
	public void setData3Lists(ArrayList<BBSInfo33Data3> data3Lists) {
		this.data3Lists = data3Lists;
	}
}
