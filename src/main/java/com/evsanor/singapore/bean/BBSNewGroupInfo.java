/*
 * Serializable holder of a Datao payload, an Erroro and a result string, printed together by
 * toString.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

public class BBSNewGroupInfo implements Serializable {

	/**
	 * A fixed serialization version, so Java serialization does not derive one from the class
	 * shape.
	 */
	private static final long serialVersionUID = 1L;

	public Datao getData() {
		return data;
	}

	public void setData(Datao data) {
		this.data = data;
	}

	public Erroro getError() {
		return error;
	}

	public void setError(Erroro error) {
		this.error = error;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
	/**
	 * These fields are public as well as reachable through the accessors above, so code may read
	 * or write them by either route.
	 */
	public Datao data;
	public Erroro error;
	public String result;
	
	@Override
	public String toString() {
		return "BBSNewGroupInfo [data=" + data + ", error=" + error
				+ ", result=" + result + "]";
	}
	
}
