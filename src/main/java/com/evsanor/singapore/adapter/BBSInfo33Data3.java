package com.evsanor.singapore.adapter;

import com.evsanor.singapore.bean.BBSNewTitleItemData;

/**
 * A sub-board of the board tree, with its newest thread.
 */
public class BBSInfo33Data3 extends BBSNewTitleItemData {
	private static final long serialVersionUID = 1L;
}
