package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * Data of the forum's access/get_token_by_uid: the author's cloud uid and forum user name.
 */
public class DZgetUid implements Serializable {
	private static final long serialVersionUID = 1L;
	private String token_uid;
	private String username;
	public String getToken_uid() {
		return token_uid;
	}
	public void setToken_uid(String token_uid) {
		this.token_uid = token_uid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
