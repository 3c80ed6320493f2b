/*
 * Loads the page named by the launching Intent's "URL" extra into a WebView, with a progress
 * dialog over it while the page loads. The custom WebViewClient keeps followed links inside this
 * WebView instead of passing them to another app.
 */
package com.evsanor.singapore.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evsanor.singapore.R;

import java.util.HashMap;

/**
 * 关于本机构相关
 * 
 * 
 */
public class AboutSCWebActivity extends BaseActivity {
	private TextView tv_aboutsc_web_back;
	private WebView web_about_sc;
	private ProgressDialog dialog ; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutsc_web);
		initView();
	}

	private void initView() {
		// The dialog is shown before loading and hidden when a page finishes loading or a link
		// inside the page is followed.
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载");
		dialog.show();

		tv_aboutsc_web_back = (TextView) findViewById(R.id.tv_aboutsc_web_back);
		tv_aboutsc_web_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String URL = getIntent().getStringExtra("URL");
		web_about_sc = (WebView) findViewById(R.id.web_about_sc);
		web_about_sc.loadUrl(URL);
		web_about_sc.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true tells the WebView that this code has
				// handled the navigation.
				view.loadUrl(url);
				dialog.hide();
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dialog.hide();
			}

		});
	}

	@Override
	protected void onDestroy() {
		// hide only makes the dialog invisible, so it is dismissed here to release its window
		// before the activity is destroyed.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void PostHandleResult(String actionName, Object res,
			HashMap<String, Object> map) {

	}

	@Override
	public void GetHandleResult(String actionName, Object res) {

	}

}
