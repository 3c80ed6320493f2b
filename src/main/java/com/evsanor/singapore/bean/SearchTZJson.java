/*
 * Serializable envelope whose data is itself a SearchTZBean. Callers reach the SearchTZ list
 * through getData().getData(), and both levels carry their own result and error.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

public class SearchTZJson implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private SearchTZBean data;
	private TZXQERROR error;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public SearchTZBean getData() {
		return data;
	}
	public void setData(SearchTZBean data) {
		this.data = data;
	}
	public TZXQERROR getError() {
		return error;
	}
	public void setError(TZXQERROR error) {
		this.error = error;
	}
	
	
}
