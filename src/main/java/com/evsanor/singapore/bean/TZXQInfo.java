package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * Thread list answer of the forum plugin; the rows are in data.data.
 */
public class TZXQInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private TZXQData data;
	public TZXQData getData() {
		return data;
	}
	public void setData(TZXQData data) {
		this.data = data;
	}
}
