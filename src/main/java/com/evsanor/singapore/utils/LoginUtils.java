/*
 * Reports login state by loading the user id and token from the private "Config" preferences into
 * G.USERID and MainApplication.OAUTH_TOKEN, returning true only when both are non-empty. Missing
 * keys default to "", so a fresh install reads as logged out.
 */
package com.evsanor.singapore.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.bean.G;

public class LoginUtils {
	public static boolean isLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences("Config",
				context.MODE_PRIVATE);
		G.USERID = sp.getString("USERID", "");
		MainApplication.OAUTH_TOKEN = sp.getString("outh_token", "");
		if ((!G.USERID.equals(""))&&(!MainApplication.OAUTH_TOKEN.equals(""))) {
			return true;
		}
		return false;
	}
}
