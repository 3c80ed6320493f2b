/*
 * Wraps a token answer: code at the top and a nested RongToken holding the token string. data is
 * null until set, so reading getData().getToken() needs a null check on data first.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * Answer of Common/RongCloud/getToken; data.token is the RongIM connect token.
 */
public class RongTokenInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private RongToken data;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public RongToken getData() {
		return data;
	}
	public void setData(RongToken data) {
		this.data = data;
	}

	public static class RongToken implements Serializable {
		private static final long serialVersionUID = 1L;
		private String token;
		public String getToken() {
			return token;
		}
		public void setToken(String token) {
			this.token = token;
		}
	}
}
