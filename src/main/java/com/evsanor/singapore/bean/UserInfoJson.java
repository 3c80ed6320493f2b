package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * Forum answer of access/get_token; data holds the user's uid and oauth_token.
 */
public class UserInfoJson implements Serializable {
	private static final long serialVersionUID = 1L;
	private UserInfos data;
	public UserInfos getData() {
		return data;
	}
	public void setData(UserInfos data) {
		this.data = data;
	}
}
