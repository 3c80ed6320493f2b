package com.evsanor.singapore.bean;

import android.net.Uri;
import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * The pictures picked in the album screen (id -> Uri), passed on as a Serializable extra. Uri is
 * not Serializable, so each is kept as its string.
 */
public class SelectedTreeMap implements Serializable {
	private static final long serialVersionUID = 1L;
	private TreeMap<Long,String> treeMap = new TreeMap<Long,String>();
	public TreeMap<Long,Uri> getTreeMap() {
		TreeMap<Long,Uri> uris = new TreeMap<Long,Uri>();
		for (Map.Entry<Long,String> e : treeMap.entrySet()) uris.put(e.getKey(), Uri.parse(e.getValue()));
		return uris;
	}
	public void setTreeMap(TreeMap<Long,Uri> treeMap) {
		this.treeMap.clear();
		for (Map.Entry<Long,Uri> e : treeMap.entrySet()) this.treeMap.put(e.getKey(), e.getValue().toString());
	}
}
