/*
 * Callback for request results, keyed by request path: POST results come with their request
 * params, GET results without.
 */
package com.evsanor.singapore.utils;

import java.util.HashMap;

public interface CSYAcyncResultInterface {

	public abstract void PostHandleResult(String url,Object object,HashMap<String,Object> pararms);

	public abstract void GetHandleResult(String url, Object result);
}
