package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One picture of a thread or post: its URL and, when known, its height in pixels.
 */
public class Attachment implements Serializable {
	private static final long serialVersionUID = 1L;
	private String attachment;
	private String height;
	public String getAttachment() {
		return attachment;
	}
	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
}
