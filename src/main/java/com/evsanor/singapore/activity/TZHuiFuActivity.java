/*
 * Sends one reply post for a thread and ends the screen only when the server reports success. The
 * thread, board and optional target post come from the intent extras tid, fid and pid. The typed
 * text is trimmed and checked for emptiness before sendReply builds both the form body and an MD5
 * signature over the same values. Failure keeps the screen open with its text, so the user can
 * retry.
 */
package com.evsanor.singapore.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.HuiFuJson;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;

/**
 * 回复帖子: posts the typed text as a reply to thread tid of forum fid (to post pid when one is
 * given) with the forum plugin's thread/do_reply, then closes. Opened from a post, the extras
 * who (floor) and author name that post in the hint.
 */
public class TZHuiFuActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_tzhuifuback;
	private TextView tv_tzhuifusend;
	private EditText et_tzhuifu;
	private String tid;
	private String fid;
	private String pid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tzhuifu);
		tid = getIntent().getStringExtra("tid");
		fid = getIntent().getStringExtra("fid");
		pid = getIntent().getStringExtra("pid");
		// Without this, the string concatenation for the signature would write "null" while the
		// body had no real pid, and the two would differ.
		if (pid == null) {
			pid = "";
		}
		tv_tzhuifuback = (TextView) findViewById(R.id.tv_tzhuifuback);
		tv_tzhuifusend = (TextView) findViewById(R.id.tv_tzhuifusend);
		et_tzhuifu = (EditText) findViewById(R.id.et_tzhuifu);
		tv_tzhuifuback.setOnClickListener(this);
		tv_tzhuifusend.setOnClickListener(this);
		// Replying from a post's menu names the floor and author of that post.
		String author = getIntent().getStringExtra("author");
		if (author != null) {
			// The floor number defaults to 0 when the who extra is missing.
			et_tzhuifu.setHint("回复" + getIntent().getIntExtra("who", 0) + "楼 " + author);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tzhuifuback:
			finish();
			break;
		case R.id.tv_tzhuifusend:
			// Whitespace-only input counts as empty and sends nothing.
			String message = et_tzhuifu.getText().toString().trim();
			if (message.equals("")) {
				ToastUtils.show(this, "请输入回复内容");
			} else {
				sendReply(message);
			}
			break;
		default:
			break;
		}
	}

	private void sendReply(String message) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("_message", message);
		params.addBodyParameter("fid", fid);
		params.addBodyParameter("method", "do_reply");
		params.addBodyParameter("module", "thread");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
		params.addBodyParameter("pid", pid);
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("uri", Constant.uri);
		// Lists the same parameters as the body, in alphabetical key order, followed by
		// Constant.oauth_signature. Its MD5 becomes the oauth_signature field, so any change to a
		// body value must be made here too.
		String str = "_message=" + message + "&fid=" + fid + "&method=do_reply&module=thread&oauth_key=testkey&oauth_token="
				+ MainApplication.OAUTH_TOKEN + "&pid=" + pid + "&tid=" + tid + "&uri=" + Constant.uri
				+ "&oauth_signature=" + Constant.oauth_signature;
		String resultstr = null;
		try {
			// If hashing throws, resultstr stays null and is added to the body as it is.
			resultstr = MD5.getMD5(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", resultstr);
		// HttpUtils delivers the callbacks on its own result path, not through PostHandleResult.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				Log.d("lx", "huifu...result" + result);
				HuiFuJson huiFuJson = null;
				try {
					huiFuJson = JSONObject.parseObject(result, HuiFuJson.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Success needs a parsed reply with an error object whose code is the text "0". A
				// parse failure leaves huiFuJson null and falls to the failure toast.
				if (huiFuJson != null && huiFuJson.getError() != null
						&& "0".equals(huiFuJson.getError().getCode())) {
					ToastUtils.show(TZHuiFuActivity.this, "回复成功");
					finish();
				} else {
					ToastUtils.show(TZHuiFuActivity.this, "回复失败");
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Any transport error shows the network toast and keeps the screen open.
				ToastUtils.show(TZHuiFuActivity.this, "请连接网络");
			}
		});
	}

	/**
	 * Replies arrive in the callback above, so the base interface handlers stay empty.
	 */
	@Override
	public void PostHandleResult(String method, Object object, HashMap<String, Object> params) {
	}

	@Override
	public void GetHandleResult(String method, Object object) {
	}
}
