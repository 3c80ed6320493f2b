/*
 * Holds a result string and a list of AdDetailInfo entries behind plain getters and setters; both
 * fields stay null until set.
 */
package com.evsanor.singapore.bean;

import java.util.List;

public class AdDetailJson {
	private String result;
	private List<AdDetailInfo> data;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public List<AdDetailInfo> getData() {
		return data;
	}
	public void setData(List<AdDetailInfo> data) {
		this.data = data;
	}
	/**
	 * String concatenation prints a null field as the text null instead of throwing, so this is
	 * safe to call before either setter runs.
	 */
	@Override
	public String toString() {
		return "AdDetailJson [result=" + result + ", data=" + data + "]";
	}
	
}
