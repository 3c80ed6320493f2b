package com.evsanor.singapore.bean;

import android.net.Uri;
import java.io.Serializable;
import java.util.TreeMap;

/**
 * The pictures picked in the album screen (id -> Uri), passed on as a Serializable extra.
 */
public class SelectedTreeMap implements Serializable {
	private static final long serialVersionUID = 1L;
	private TreeMap<Long,Uri> treeMap;
	public TreeMap<Long,Uri> getTreeMap() {
		return treeMap;
	}
	public void setTreeMap(TreeMap<Long,Uri> treeMap) {
		this.treeMap = treeMap;
	}
}
