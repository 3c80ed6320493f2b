/*
 * Wraps a list of FaTieData entries under a single data field.
 */
package com.evsanor.singapore.bean;

import java.util.List;

public class FatieBean {
	private List<FaTieData> data;

	public List<FaTieData> getData() {
		return data;
	}

	public void setData(List<FaTieData> data) {
		this.data = data;
	}
	

}
