/*
 * Settings screen with two actions: the back text closes it and the about row opens
 * AboutSCActivity.
 */
package com.evsanor.singapore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.singapore.R;

import java.util.HashMap;

/**
 * 系统设置: reached from the settings screen; leads to the About screen.
 */
public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_systemsettingback;
	private RelativeLayout rl_systemsetting_about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_systemsetting);
		tv_systemsettingback = (TextView) findViewById(R.id.tv_systemsettingback);
		tv_systemsettingback.setOnClickListener(this);
		rl_systemsetting_about = (RelativeLayout) findViewById(R.id.rl_systemsetting_about);
		rl_systemsetting_about.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both actions are picked by view id, and any other id is ignored.
		switch (v.getId()) {
		case R.id.tv_systemsettingback:
			finish();
			break;
		case R.id.rl_systemsetting_about:
			startActivity(new Intent(this, AboutSCActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * It sends no requests, so both reply handlers of the base interface are empty.
	 */
	@Override
	public void PostHandleResult(String method, Object object, HashMap<String, Object> params) {
	}

	@Override
	public void GetHandleResult(String method, Object object) {
	}
}
