/*
 * Serializable holder of an answer with a result string, an error object and a two-level list.
 * Each TopGGGroup in data carries its own list of TopGG boards, so reaching a board means walking
 * the groups first and then each group's data.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of forum/get_ad_forum: the ad board groups, each with its boards in data.
 */
public class TopGGJson implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private TZXQERROR error;
	private List<TopGGGroup> data;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public TZXQERROR getError() {
		return error;
	}
	public void setError(TZXQERROR error) {
		this.error = error;
	}
	public List<TopGGGroup> getData() {
		return data;
	}
	public void setData(List<TopGGGroup> data) {
		this.data = data;
	}

	/**
	 * Both list levels may be null until set, so iteration must check the outer list and each
	 * group's list.
	 */
	public static class TopGGGroup implements Serializable {
		private static final long serialVersionUID = 1L;
		private List<TopGG> data;
		public List<TopGG> getData() {
			return data;
		}
		public void setData(List<TopGG> data) {
			this.data = data;
		}
	}
}
