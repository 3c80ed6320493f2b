/*
 * Shows an about screen with the app's version name, a row that opens an agreement page and a row
 * that offers to call a customer service number. initView binds the views and registers this
 * activity as the click listener for both rows, so onClick tells them apart by view id. The
 * agreement URL and the phone number are not constants in this code. Both are read at click time
 * from TextViews in the layout, so changing that layout text changes the page that opens or the
 * number that is dialed.
 */
package com.evsanor.singapore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.singapore.R;

import java.util.HashMap;

/**
 * 关于本机构相关
 * 
 *
 */
public class AboutSCActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_aboutscback;
	private TextView about_text_version_code;
	private RelativeLayout rl_ss_about_yyzhx;
	private TextView tv_aboutsc_url; // APP协议内容
	PackageManager manager;
	PackageInfo info = null;
	private RelativeLayout rl_ss_about_kfdh;
	private TextView tv_kefudianhua;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutsc);
		initView();
	}

	private void initView() {
		tv_kefudianhua = (TextView) findViewById(R.id.tv_kefudianhua);
		tv_aboutsc_url = (TextView) findViewById(R.id.tv_aboutsc_url);
		tv_aboutscback = (TextView) findViewById(R.id.tv_aboutscback);
		tv_aboutscback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		about_text_version_code = (TextView) findViewById(R.id.about_text_version_code);
		// getVersionCode returns the version name, or null if the package lookup fails, in which
		// case the label ends with "null".
		about_text_version_code.setText("软件版本： " + getVersionCode());

		rl_ss_about_yyzhx = (RelativeLayout) findViewById(R.id.rl_ss_about_yyzhx);
		rl_ss_about_yyzhx.setOnClickListener(this);
		rl_ss_about_kfdh = (RelativeLayout) findViewById(R.id.rl_ss_about_kfdh);
		rl_ss_about_kfdh.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_ss_about_yyzhx:
			Intent intent = new Intent();
			intent.setClass(AboutSCActivity.this, AboutSCWebActivity.class);
			// The trimmed text is passed as the "URL" extra, which AboutSCWebActivity reads and
			// loads into its WebView.
			intent.putExtra("URL", tv_aboutsc_url.getText().toString().trim());
			startActivity(intent);

			break;
		case R.id.rl_ss_about_kfdh:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("客服电话");
			builder.setMessage("是否拨打客服电话？");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Trimming and removing every space turns a displayed " 12 34 " into
							// "1234" before it goes into the tel: URI.
							String phone = tv_kefudianhua.getText().toString().trim().replace(" ", "");
							System.out.println("客服电话      "+phone);
							// ACTION_CALL starts the call directly instead of opening the dialer,
							// so this confirmation dialog is the only step before dialing.
							Intent intentPhone = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + phone));
							startActivity(intentPhone);
						}
					});
			// A null listener makes the negative button just close the dialog.
			builder.setNegativeButton("取消", null);
			builder.create().show();
			break;
		default:
			break;

		}
	}

	@Override
	public void PostHandleResult(String actionName, Object res,
			HashMap<String, Object> map) {

	}

	@Override
	public void GetHandleResult(String actionName, Object res) {

	}

	/**
	 * Looks up this app's own package with flags 0 and returns its versionName; on
	 * NameNotFoundException it prints the stack trace and returns null.
	 */
	private String getVersionCode() {
		String versionName = null;
		PackageManager pm = this.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}
}
