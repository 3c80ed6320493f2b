package com.evsanor.singapore.bean;

/**
 * Answer of User/Affair/getFriend: code, msg, time, data.total and the friends' posts.
 */
public class FriendLivelyInfo extends ListAnswerInfo<FriendLivelyListInfo> {
	private static final long serialVersionUID = 1L;
}
