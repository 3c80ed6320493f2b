/*
 * Keeps chat user records in a map keyed by uid. init must run before getInstance, which returns
 * null until then. Each init call replaces the instance, which drops every stored record.
 */
package com.evsanor.singapore.constant;

import android.content.Context;

import com.evsanor.singapore.bean.UserInfos;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of the chat partners' user records (id, nickname, avatar).
 */
public class DemoContext {

	private static DemoContext mDemoContext;
	private Map<String, UserInfos> userInfos = new HashMap<String, UserInfos>();

	public static void init(Context context) {
		mDemoContext = new DemoContext();
	}

	public static DemoContext getInstance() {
		return mDemoContext;
	}

	public boolean hasUserId(String userId) {
		return userInfos.containsKey(userId);
	}

	/**
	 * A record with an existing uid replaces the earlier one.
	 */
	public void insertOrReplaceUserInfo(UserInfos info) {
		userInfos.put(info.getUid(), info);
	}

	public void updateUserInfos(String userId) {
		UserInfos info = userInfos.get(userId);
		if (info != null) {
			userInfos.put(userId, info);
		}
	}

	public String getUserInfoById(String userId) {
		UserInfos info = userInfos.get(userId);
		// An unknown id yields ""; a stored record's nickname is returned as it is.
		return info == null ? "" : info.getNickname();
	}
}
