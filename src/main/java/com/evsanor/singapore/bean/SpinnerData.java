package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One thread type a forum offers for new threads (forum/get_postinfo_by_fid).
 */
public class SpinnerData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
