/*
 * Process-wide static values that any class can read or overwrite. They keep their last value for
 * as long as the class stays loaded.
 */
package com.evsanor.singapore.bean;

import android.widget.ExpandableListView;

import com.evsanor.singapore.adapter.LivelyAllListModeAdapter;

public class G {

	public static ExpandableListView exp;
	public static boolean SupportStatus = false;
	public static int position = 0;
	/**
	 * Starts null, so readers must check it before use.
	 */
	public static LivelyAllListModeAdapter.ViewHolder holder = null;
	public static String USERID = null; //uid
	public static String TOKEN = null;
	public static int AddLively = 0;
	public static int SETAVATARCODE = 1;
	public static String FID=null;
	public static String Openid = null; //打开哪个页面
	//板块版面
	public static String Type=null; 
	//点赞子评论ID
	public static String DZID=null;



}
