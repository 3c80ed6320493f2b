package com.evsanor.singapore.bean;

/**
 * Answer of User/Affair/getNear: code, msg, time, data.total and the nearby posts.
 */
public class NearLivelyInfo extends ListAnswerInfo<NearLivelyListInfo> {
	private static final long serialVersionUID = 1L;
}
