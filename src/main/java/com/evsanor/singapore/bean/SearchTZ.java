/*
 * Adds only a text authorid, with plain getter and setter, to the inherited fields.
 */
package com.evsanor.singapore.bean;

/**
 * One thread found by thread/search.
 */
public class SearchTZ extends GGModeDataInfo {
	private static final long serialVersionUID = 1L;
	private String authorid;
	public String getAuthorid() {
		return authorid;
	}
	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}
}
