/*
 * Serializable envelope of a result string, an MYHTDATA payload and a TZXQERROR. The payload holds
 * the Huifudata list and its nextpage value.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

public class MyHuiTieJson implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private MYHTDATA data;
	private TZXQERROR error;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public MYHTDATA getData() {
		return data;
	}
	public void setData(MYHTDATA data) {
		this.data = data;
	}
	public TZXQERROR getError() {
		return error;
	}
	public void setError(TZXQERROR error) {
		this.error = error;
	}
	
}
