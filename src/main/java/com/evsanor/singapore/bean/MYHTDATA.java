/*
 * Serializable holder of a list of Huifudata entries plus a nextpage string; MyHuiTieJson carries
 * it as its data payload.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

public class MYHTDATA  implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a String, so any numeric use needs parsing first.
	 */
	private String nextpage;
	private List<Huifudata> data;
	public String getNextpage() {
		return nextpage;
	}
	public void setNextpage(String nextpage) {
		this.nextpage = nextpage;
	}
	public List<Huifudata> getData() {
		return data;
	}
	public void setData(List<Huifudata> data) {
		this.data = data;
	}
	
	

}
