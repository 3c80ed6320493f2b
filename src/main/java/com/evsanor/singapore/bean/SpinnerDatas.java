package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The "data" object of forum/get_postinfo_by_fid: thread types under "data".
 */
public class SpinnerDatas implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<SpinnerData> data;
	public List<SpinnerData> getData() {
		return data;
	}
	public void setData(List<SpinnerData> data) {
		this.data = data;
	}
}
