/*
 * Shows the bound-app screen from its layout and closes it when the back text view is tapped. It
 * sends no requests, so the two result callbacks inherited from BaseActivity are left empty.
 */
package com.evsanor.singapore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evsanor.singapore.R;

import java.util.HashMap;

public class BoundAPPActivity extends BaseActivity implements View.OnClickListener{

	private TextView tv_boundappback;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boundapp);
		initView();
	}
	
	private void initView() {
		tv_boundappback = (TextView) findViewById(R.id.tv_boundappback);
		tv_boundappback.setOnClickListener(this);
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
		// Only the back view is registered with this listener, so any other id falls to the
		// default branch and nothing happens.
		switch (v.getId()) {
		case R.id.tv_boundappback:
			finish();
			break;
		default:
			break;
		}
	}

}
