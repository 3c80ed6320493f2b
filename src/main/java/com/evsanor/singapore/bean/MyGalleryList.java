package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One lively post in a user's gallery: its pictures and creation time.
 */
public class MyGalleryList implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<String> cover;
	private String create_time;
	public ArrayList<String> getCover() {
		return cover;
	}
	public void setCover(ArrayList<String> cover) {
		this.cover = cover;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
