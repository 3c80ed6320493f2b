/*
 * Pairs one classified type id with its display name, both kept as strings and null until set;
 * nothing else is stored.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One classified type of an ads board (typeid, typename).
 */
public class AdJsonData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String typeid;
	private String typename;
	public String getTypeid() {
		return typeid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
}
