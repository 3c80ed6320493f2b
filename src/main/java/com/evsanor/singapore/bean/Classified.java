package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of thread/get_classified_by_tid: the classified type of a thread and its filled-in
 * options (title and shown values).
 */
public class Classified implements Serializable {
	private static final long serialVersionUID = 1L;
	private ClassifiedData data;
	public ClassifiedData getData() {
		return data;
	}
	public void setData(ClassifiedData data) {
		this.data = data;
	}

	/**
	 * The type name and the options.
	 */
	public static class ClassifiedData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String type;
		private List<Res> res;
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public List<Res> getRes() {
			return res;
		}
		public void setRes(List<Res> res) {
			this.res = res;
		}
	}

	/**
	 * One option: its title and the values shown for it.
	 */
	public static class Res implements Serializable {
		private static final long serialVersionUID = 1L;
		private String title;
		private List<String> show_val;
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public List<String> getShow_val() {
			return show_val;
		}
		public void setShow_val(List<String> show_val) {
			this.show_val = show_val;
		}
	}
}
