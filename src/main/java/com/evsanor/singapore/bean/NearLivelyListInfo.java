package com.evsanor.singapore.bean;

/**
 * One lively post nearby (User/Affair/getNear); cover is a single picture URL.
 */
public class NearLivelyListInfo extends FriendLivelyListInfo {
	private static final long serialVersionUID = 1L;
}
