package com.evsanor.singapore.bean;

/**
 * Answer of User/Friend/getList: code, msg, time, data.total and the friends.
 */
public class FriendListAllInfo extends ListAnswerInfo<FriendListInfo> {
	private static final long serialVersionUID = 1L;
}
