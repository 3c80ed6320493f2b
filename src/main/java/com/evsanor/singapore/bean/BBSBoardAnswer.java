/*
 * Holds the status fields that both board answers share, so BBSNewTitleInfo and
 * BBSNewTitleItemInfo only add their board lists on top of it. The values are plain Strings with
 * getters and setters, and nothing is checked or converted.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * Envelope of the board answers (forum/get_forum_by_parentid and the second-level request):
 * result, error code/message and data.code/message.
 */
public class BBSBoardAnswer implements Serializable {
	/**
	 * Fixed at 1 so serialization does not derive the id from the class shape; each subclass
	 * declares its own.
	 */
	private static final long serialVersionUID = 1L;
	private String result;
	private String errorCode;
	private String errorMessage;
	/**
	 * dataCode and dataMessage hold data.code and data.message, kept apart from the top-level
	 * errorCode/errorMessage pair.
	 */
	private String dataCode;
	private String dataMessage;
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
	public String getDataCode() {
		return dataCode;
	}
	public void setDataCode(String dataCode) {
		this.dataCode = dataCode;
	}
	public String getDataMessage() {
		return dataMessage;
	}
	public void setDataMessage(String dataMessage) {
		this.dataMessage = dataMessage;
	}
}
