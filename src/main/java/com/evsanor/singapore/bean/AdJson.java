/*
 * Holds a result string, a list of AdJsonData entries and a separate list of AdDetailInfo entries,
 * each with a getter and setter. It has no toString, so printing it shows only the default
 * class-and-hash text.
 */
package com.evsanor.singapore.bean;

import java.util.List;

public class AdJson {
	private String result;
	private List<AdJsonData> data;
	/**
	 * This list is set and read independently of data; nothing here keeps the two lists the same
	 * length.
	 */
	private List<AdDetailInfo> detailInfos;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public List<AdJsonData> getData() {
		return data;
	}
	public void setData(List<AdJsonData> data) {
		this.data = data;
	}
	public List<AdDetailInfo> getDetailInfos() {
		return detailInfos;
	}
	public void setDetailInfos(List<AdDetailInfo> detailInfos) {
		this.detailInfos = detailInfos;
	}
	
}
