package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The "data" object of an ads board's thread list: the rows under "data".
 */
public class GGModeData implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<GGModeDataInfo> data;
	public List<GGModeDataInfo> getData() {
		return data;
	}
	public void setData(List<GGModeDataInfo> data) {
		this.data = data;
	}
}
