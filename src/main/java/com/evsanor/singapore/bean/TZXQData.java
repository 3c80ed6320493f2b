package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The "data" object of a thread list answer: the rows under "data".
 */
public class TZXQData implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<TZXQDataData> data;
	public List<TZXQDataData> getData() {
		return data;
	}
	public void setData(List<TZXQDataData> data) {
		this.data = data;
	}
}
