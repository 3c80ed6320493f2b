package com.evsanor.singapore.bean;

/**
 * Answer of User/Member/getNearByList: code, msg, time, data.total and the people nearby.
 */
public class NearPhotoInfo extends ListAnswerInfo<NearPhotoListInfo> {
	private static final long serialVersionUID = 1L;
}
