package com.evsanor.singapore.bean;

/**
 * One thread row of get_thread_by_fid / get_favorite_thread / search.
 */
public class TZXQDataData extends SearchTZ {
	private static final long serialVersionUID = 1L;
	private String summary;
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
}
