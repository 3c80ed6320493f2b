/*
 * Serializable envelope of a result string, a TZXQERROR and a DZgetUid payload behind getters and
 * setters. All three stay null until their setters run.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

public class DZgetUidJson implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private TZXQERROR error;
	private DZgetUid data;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public TZXQERROR getError() {
		return error;
	}
	public void setError(TZXQERROR error) {
		this.error = error;
	}
	public DZgetUid getData() {
		return data;
	}
	public void setData(DZgetUid data) {
		this.data = data;
	}
	
}
