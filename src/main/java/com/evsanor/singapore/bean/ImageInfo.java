package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * Width and height of one picture of a lively post (imageInfo[]).
 */
public class ImageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int width;
	private int height;
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
}
