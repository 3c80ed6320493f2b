/*
 * Serializable wrapper around a list of GGDataData entries, each pairing a GGType with its thread
 * list; toString prints the list.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

public class GGData implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<GGDataData> data;

	public List<GGDataData> getData() {
		return data;
	}

	public void setData(List<GGDataData> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "GGData [data=" + data + "]";
	}

}
