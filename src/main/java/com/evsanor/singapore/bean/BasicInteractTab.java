package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One tab of the contacts pager: its title and the area type that picks its page.
 */
public class BasicInteractTab implements Serializable {
	private static final long serialVersionUID = 1L;
	private int areaType;
	private String name;
	public int getAreaType() {
		return areaType;
	}
	public void setAreaType(int areaType) {
		this.areaType = areaType;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
