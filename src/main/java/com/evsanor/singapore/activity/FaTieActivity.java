/*
 * Shows the post-composing screen from activity_fatie. The back view closes it, and the publish
 * view is registered with the same click listener.
 */
package com.evsanor.singapore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evsanor.singapore.R;

import java.util.HashMap;

/**
 * 发帖
 */
public class FaTieActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_fatieback;
	/**
	 * Declared as a TextView and cast from the layout, so the view with this id has to be a
	 * TextView or a subclass of it.
	 */
	private TextView iv_fatiefabu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fatie);

		initView();
	}

	private void initView() {
		tv_fatieback = (TextView) findViewById(R.id.tv_fatieback);
		tv_fatieback.setOnClickListener(this);

		iv_fatiefabu = (TextView) findViewById(R.id.iv_fatiefabu);
		iv_fatiefabu.setOnClickListener(this);
	}

	@Override
	public void PostHandleResult(String method, Object object,
			HashMap<String, Object> params) {

	}

	@Override
	public void GetHandleResult(String method, Object object) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fatieback:
			finish();
			break;
		default:
			break;
		}
	}
}
