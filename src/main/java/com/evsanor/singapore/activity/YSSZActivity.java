/*
 * Edits four on/off privacy settings stored in the "Setting" SharedPreferences file. initView
 * gives each checkbox a listener that copies its state into a matching boolean field, then loads
 * the saved values (false when absent) and applies them to the checkboxes. The fields hold unsaved
 * edits: nothing is written until tv_savechange calls saveChange, and leaving with the back
 * control discards them.
 */
package com.evsanor.singapore.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evsanor.singapore.R;

import java.util.HashMap;

public class YSSZActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_ysszback;
	private TextView tv_savechange;
	private CheckBox cb_moshengren_friends;
	private CheckBox cb_moshengren_message;
	private CheckBox cb_moshengren_visity;
	private CheckBox cb_fujinren;
	private ProgressDialog dialog;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	/**
	 * These four fields mirror the checkboxes and are what saveChange writes, not the checkbox
	 * views themselves.
	 */
	private boolean friends;
	private boolean message;
	private boolean visity;
	private boolean fujin;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yssz);
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在保存");


		initView();

	}

	private void initView() {

		tv_ysszback = (TextView) findViewById(R.id.tv_ysszback);
		tv_ysszback.setOnClickListener(this);

		tv_savechange = (TextView) findViewById(R.id.tv_savechange);
		tv_savechange.setOnClickListener(this);

		cb_moshengren_friends = (CheckBox) findViewById(R.id.cb_moshengren_friends);
		cb_moshengren_friends.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Each listener only updates its field; the value reaches storage only when the
				// user saves.
				friends = arg1;
				System.out.println("       friends=     " + friends);
			}
		});

		cb_moshengren_message = (CheckBox) findViewById(R.id.cb_moshengren_message);
		cb_moshengren_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				message = arg1;
				System.out.println("       message=     " + message);
			}
		});

		cb_moshengren_visity = (CheckBox) findViewById(R.id.cb_moshengren_visity);
		cb_moshengren_visity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				visity = arg1;
				System.out.println("       visity=     " + visity);
			}
		});

		cb_fujinren = (CheckBox) findViewById(R.id.cb_fujinren);
		cb_fujinren.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				fujin = arg1;
				System.out.println("       fujin=     " + fujin);
			}
		});

		// Fields are read straight from storage here, so they are correct even when setChecked
		// below causes no state change and the listener does not fire.
		preferences = getSharedPreferences("Setting", MODE_PRIVATE);
		friends = preferences.getBoolean("Setting_friends", false);
		message = preferences.getBoolean("Setting_message", false);
		visity = preferences.getBoolean("Setting_visity", false);
		fujin = preferences.getBoolean("Setting_fujin", false);
		// 设置是否开关
		cb_moshengren_friends.setChecked(friends);
		cb_moshengren_message.setChecked(message);
		cb_moshengren_visity.setChecked(visity);
		cb_fujinren.setChecked(fujin);
	}

	@Override
	public void PostHandleResult(String URL, Object obj, HashMap<String, Object> mHashMap) {

	}

	@Override
	public void GetHandleResult(String URL, Object obj) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_savechange:// 保存当前的设置
			saveChange();
			break;
		case R.id.tv_ysszback:
			finish();
			break;

		default:
			break;
		}
	}

	private void saveChange() {
		// The dialog is shown and dismissed in the same main-thread call, around a synchronous
		// commit.
		dialog.show();
		editor = preferences.edit();
		editor.putBoolean("Setting_friends", friends);
		editor.putBoolean("Setting_message", message);
		editor.putBoolean("Setting_visity", visity);
		editor.putBoolean("Setting_fujin", fujin);
		// commit writes all four keys in one edit and blocks until they are stored.
		editor.commit();

		Toast.makeText(this, "保存成功", 1000).show();
		dialog.dismiss();
	}
}
