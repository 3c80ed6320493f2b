/*
 * Serializable envelope combining a result string, a GGError and a GGData payload, each behind a
 * getter and setter, all null until set.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

public class GGInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private GGError error;
	private GGData data;
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public GGError getError() {
		return error;
	}
	public void setError(GGError error) {
		this.error = error;
	}
	public GGData getData() {
		return data;
	}
	public void setData(GGData data) {
		this.data = data;
	}
	/**
	 * Concatenation turns any null field into the text null instead of throwing.
	 */
	@Override
	public String toString() {
		return "GGInfo [result=" + result + ", error=" + error + ", data="
				+ data + "]";
	}
	
	

}
