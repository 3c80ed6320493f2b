/*
 * Serializable envelope combining a result string, a GGModeError and a GGModeData payload, each
 * behind a getter and setter, all null until set.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

public class GGModeLXInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private GGModeError error;
	private GGModeData data;
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public GGModeError getError() {
		return error;
	}
	public void setError(GGModeError error) {
		this.error = error;
	}
	public GGModeData getData() {
		return data;
	}
	public void setData(GGModeData data) {
		this.data = data;
	}
	/**
	 * Prints all three fields; concatenation turns a null into the text null.
	 */
	@Override
	public String toString() {
		return "GGModeLXInfo [result=" + result + ", error=" + error + ", data="
				+ data + "]";
	}
	
	

}
