/*
 * Downloads text from a URL through Helper.getStringFromUrl, parses it as a JSON object, and
 * parses that object's "myData" string as a JSON array. Network and JSON errors are printed and
 * never thrown, so callers always get a non-null list.
 */
package com.evsanor.singapore.utils;

import android.util.Log;

import com.evsanor.singapore.bean.TZXQInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static List<TZXQInfo> lunboJson(String url) {
		List<TZXQInfo> list = new ArrayList<TZXQInfo>();

		try {
			Log.d("cj", "url=======>>." + url);
			String json = Helper.getStringFromUrl(url);
			Log.d("cj", "json=======>>." + json);
			JSONObject jsonObject = new JSONObject(json);
			// getString throws JSONException when "myData" is missing, and that exception is
			// caught below.
			String myData = jsonObject.getString("myData");
			JSONArray jsonArray = new JSONArray(myData);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
