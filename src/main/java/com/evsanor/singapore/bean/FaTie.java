package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * Answer of member/get_my_thread; the threads are in data.data.
 */
public class FaTie implements Serializable {
	private static final long serialVersionUID = 1L;
	private FatieBean data;
	public FatieBean getData() {
		return data;
	}
	public void setData(FatieBean data) {
		this.data = data;
	}
}
