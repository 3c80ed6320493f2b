/*
 * Wraps the data object of member/get_bindinfo. A null data means the openid is bound to no
 * account, so a reader must test getData() for null before it touches the nested BindInfo.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * Forum answer of member/get_bindinfo; data is null when the openid is bound to no account.
 */
public class BindInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null unless a binding exists; there is no default object.
	 */
	private BindInfo data;
	public BindInfo getData() {
		return data;
	}
	public void setData(BindInfo data) {
		this.data = data;
	}

	/**
	 * One binding record: the forum uid plus token_uid and oauth_token, all kept as Strings
	 * exactly as received.
	 */
	public static class BindInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String uid;
		private String token_uid;
		private String oauth_token;
		public String getUid() {
			return uid;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
		public String getToken_uid() {
			return token_uid;
		}
		public void setToken_uid(String token_uid) {
			this.token_uid = token_uid;
		}
		public String getOauth_token() {
			return oauth_token;
		}
		public void setOauth_token(String oauth_token) {
			this.oauth_token = oauth_token;
		}
	}
}
