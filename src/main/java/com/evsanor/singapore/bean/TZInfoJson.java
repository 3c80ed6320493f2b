/*
 * Serializable envelope of a result string, a TZInfoBean payload and a TZXQERROR, each behind a
 * getter and setter. All three stay null until their setters run.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

public class TZInfoJson implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private TZInfoBean data;
	private TZXQERROR error;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public TZInfoBean getData() {
		return data;
	}
	public void setData(TZInfoBean data) {
		this.data = data;
	}
	public TZXQERROR getError() {
		return error;
	}
	public void setError(TZXQERROR error) {
		this.error = error;
	}
	
}
