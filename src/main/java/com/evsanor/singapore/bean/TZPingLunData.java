package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The "data" object of a thread's posts answer: the posts under "data".
 */
public class TZPingLunData implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<TZPingLun> data;
	public List<TZPingLun> getData() {
		return data;
	}
	public void setData(List<TZPingLun> data) {
		this.data = data;
	}
}
