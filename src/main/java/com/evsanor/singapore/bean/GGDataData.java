/*
 * Pairs a GGType with a list of GGThreadList entries, both reachable through getters and setters;
 * the class is serializable with a fixed version.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

public class GGDataData implements Serializable {
	private static final long serialVersionUID = 1L;
	private GGType type;
	private List<GGThreadList> thread_list;
	public List<GGThreadList> getThread_list() {
		return thread_list;
	}
	public void setThread_list(List<GGThreadList> thread_list) {
		this.thread_list = thread_list;
	}
	public GGType getType() {
		return type;
	}
	public void setType(GGType type) {
		this.type = type;
	}
	/**
	 * Prints thread_list before type, the reverse of declaration order; a null field appears as
	 * the text null.
	 */
	@Override
	public String toString() {
		return "GGDataData [thread_list=" + thread_list + ", type=" + type
				+ "]";
	}
	
}
