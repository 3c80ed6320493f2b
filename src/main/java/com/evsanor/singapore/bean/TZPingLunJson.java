package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * Posts answer of a thread; the posts are in data.data.
 */
public class TZPingLunJson implements Serializable {
	private static final long serialVersionUID = 1L;
	private TZPingLunData data;
	public TZPingLunData getData() {
		return data;
	}
	public void setData(TZPingLunData data) {
		this.data = data;
	}
}
