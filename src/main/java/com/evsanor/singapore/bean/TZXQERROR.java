package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * The "error" object of forum plugin answers; code "0" means success.
 */
public class TZXQERROR implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
