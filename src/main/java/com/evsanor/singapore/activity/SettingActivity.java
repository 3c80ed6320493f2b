/*
 * Settings screen whose rows open other screens and whose exit button logs the user out. onCreate
 * hides the title bar, sets the layout and opens the "Config" preferences and the ACache before
 * init wires the click handlers. Row taps go through the activity's onClick, keyed by view id. The
 * exit button uses its own listener: after confirmation it blanks four stored keys, clears the
 * cache, finishes both MainActivity and this screen, and starts LoginActivity.
 */
package com.evsanor.singapore.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.singapore.LoginActivity;
import com.evsanor.singapore.MainActivity;
import com.evsanor.singapore.R;

import org.afinal.simplecache.ACache;

/**
 * 设置类
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, so this call has to stay
		// ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		// sp and mCache are used only by the exit confirmation below, so they are set here, before
		// init wires the exit button.
		sp = getSharedPreferences("Config", Context.MODE_PRIVATE);
		mCache = ACache.get(this);

		init();
	}

	private void init() {

		TextView rl_settingback = (TextView) findViewById(R.id.rl_settingback);
		rl_settingback.setOnClickListener(this);
		RelativeLayout rl_settinginfo = (RelativeLayout) findViewById(R.id.rl_settinginfo);
		rl_settinginfo.setOnClickListener(this);
		// This row gets the shared listener, but onClick has no case for its id, so a tap falls to
		// default and does nothing.
		RelativeLayout rl_settingbind = (RelativeLayout) findViewById(R.id.rl_settingbind);
		rl_settingbind.setOnClickListener(this);
		RelativeLayout rl_settingprivacy = (RelativeLayout) findViewById(R.id.rl_settingprivacy);
		rl_settingprivacy.setOnClickListener(this);
		RelativeLayout rl_settingsystem = (RelativeLayout) findViewById(R.id.rl_settingsystem);
		rl_settingsystem.setOnClickListener(this);
		
		Button bt_myexit = (Button) findViewById(R.id.bt_myexit);
		bt_myexit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The negative button has a null listener, so "取消" only dismisses the dialog and
				// nothing is cleared.
				new AlertDialog.Builder(SettingActivity.this)
            	.setMessage("是否退出？")
            	.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            		
            		@Override
            		public void onClick(DialogInterface arg0, int arg1) {
            			
            			// The keys are overwritten with empty strings rather than removed, so
            			// later reads get "" instead of their default; commit writes synchronously
            			// before navigation starts.
            			SharedPreferences.Editor edit = sp.edit();
            			edit.putString("USERID", "");
            			edit.putString("outh_token", "");
            			edit.putString("GUserId", "");
            			edit.putString("rong_token", "");
            			edit.commit();
            			
            			mCache.clear();
            			
            			// MainActivity is reached through its static instance and finished, then
            			// this screen, so that LoginActivity is what remains in front.
            			MainActivity.instance.finish();
            			SettingActivity.this.finish();
            			Intent intent = new Intent(SettingActivity.this,LoginActivity.class);
            			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            			startActivity(intent);
            			
            		}
            	}).setNegativeButton("取消", null)
            	.show();
			}
		});
	}

	@Override
	public void onClick(View v) {

		// Back closes only this screen; the other cases each start a new activity on top of it.
		switch (v.getId()) {
		
		case R.id.rl_settingback: //头部返回
			finish();
			break;
		case R.id.rl_settinginfo: //个人信息
			Intent info_intent = new Intent(this, MyInfoActivity.class);
			startActivity(info_intent);
			break;
		case R.id.rl_settingprivacy: //隐私与设置
			Intent ysia_intent = new Intent(this,YSSZActivity.class);
			startActivity(ysia_intent);
			break;
		case R.id.rl_settingsystem: //系统设置
			
			Intent in = new Intent(this,SystemSettingActivity.class);
			startActivity(in);
			
			break;
		default:
			break;
		}
	}
	private SharedPreferences sp;
	private ACache mCache;
}
