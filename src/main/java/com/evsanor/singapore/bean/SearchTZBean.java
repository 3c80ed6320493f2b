/*
 * Serializable holder of a result string, a list of SearchTZ entries and a TZXQERROR. SearchTZJson
 * wraps this class as its data, so result and error can appear at both levels.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

public class SearchTZBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private List<SearchTZ> data;
	private TZXQERROR error;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public List<SearchTZ> getData() {
		return data;
	}
	public void setData(List<SearchTZ> data) {
		this.data = data;
	}
	public TZXQERROR getError() {
		return error;
	}
	public void setError(TZXQERROR error) {
		this.error = error;
	}
	
}
