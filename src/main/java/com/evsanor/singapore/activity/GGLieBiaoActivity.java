/*
 * An activity that only runs the base onCreate, sets no layout of its own, and leaves both
 * BaseActivity result callbacks empty.
 */
package com.evsanor.singapore.activity;

import android.os.Bundle;

import java.util.HashMap;

public class GGLieBiaoActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void PostHandleResult(String method, Object object,
			HashMap<String, Object> param) {

	}

	@Override
	public void GetHandleResult(String method, Object object) {

	}

}
