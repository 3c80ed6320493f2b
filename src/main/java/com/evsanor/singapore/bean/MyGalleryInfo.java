package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * Answer of a user's lively list (User/Affair/getList with uid).
 */
public class MyGalleryInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private MyGalleryData data;
	public MyGalleryData getData() {
		return data;
	}
	public void setData(MyGalleryData data) {
		this.data = data;
	}
}
