/*
 * Serializable envelope of a result string, a TZXQERROR and a HuiFu payload behind getters and
 * setters. All three stay null until their setters run.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

public class HuiFuJson implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private TZXQERROR error;
	private HuiFu data;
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
	public HuiFu getData() {
		return data;
	}
	public void setData(HuiFu data) {
		this.data = data;
	}
	
}
