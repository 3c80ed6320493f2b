package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * data of thread/do_newthread: the new thread id.
 */
public class NewTopic implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tid;
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
}
