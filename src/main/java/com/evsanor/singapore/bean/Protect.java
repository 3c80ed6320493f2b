/*
 * Holds usergroup and verify strings with plain getters and setters. It has no toString, so
 * printing shows only the default identity text.
 */
package com.evsanor.singapore.bean;

public class Protect {
	private String usergroup;
	private String verify;

	public String getUsergroup() {
		return usergroup;
	}

	public void setUsergroup(String usergroup) {
		this.usergroup = usergroup;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}
}
