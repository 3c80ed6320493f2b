/*
 * Carries a recommended-business answer: result, errorCode and errorMessage as strings beside
 * types, the ad types, each an ADTJSJInfoBean holding its own ADTJSJThreadListInfo list. Values
 * are stored as set, with no checks.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Recommended-business answer: result, error code/message and the ad types.
 */
public class ADTJSJBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String errorCode;
	private String errorMessage;
	private ArrayList<ADTJSJInfoBean> types;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	/**
	 * types is null until it is set, so callers must check it before iterating over the ad types.
	 */
	public ArrayList<ADTJSJInfoBean> getTypes() {
		return types;
	}
	public void setTypes(ArrayList<ADTJSJInfoBean> types) {
		this.types = types;
	}
}
