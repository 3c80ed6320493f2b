/*
 * Shows the user's favourited threads in a list. On creation the screen first wires up its views,
 * then posts one signed member request and appends the parsed thread entries to a list it shares
 * with the adapter. Tapping a row opens TZXQActivity with that entry's fid, tid and authorid, and
 * the back text view finishes the activity. initView must run before initData because the response
 * callback notifies the adapter that initView creates.
 */
package com.evsanor.singapore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.R;
import com.evsanor.singapore.adapter.TZSCAdapter;
import com.evsanor.singapore.bean.TZXQDataData;
import com.evsanor.singapore.bean.TZXQInfo;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的帖子收藏页面
 * 
 */
public class TieZiShouCangActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_tiezishoucangback;
	private ListView lv_tzsc;
	private HttpUtils httpUtils;
	private TZSCAdapter adapter;
	/**
	 * Backing list shared by reference with the adapter and the click handler; it is only ever
	 * appended to, so row positions index it directly.
	 */
	private List<TZXQDataData> alltzList = new ArrayList<TZXQDataData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tiezishoucang);
		httpUtils = new HttpUtils();

		initView();
		initData();
	}

	private void initData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "get_favorite_thread");
		params.addBodyParameter("module", "member");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
		params.addBodyParameter("uri", Constant.uri);

		// The signature input repeats the body parameters as name=value pairs in alphabetical
		// order, then appends oauth_signature; the MD5 of this string is sent as oauth_signature.
		// If hashing throws, sign stays null and is added to the request as is.
		String key = "method=get_favorite_thread&module=member&oauth_key=testkey&oauth_token=" + MainApplication.OAUTH_TOKEN + "&uri=" + Constant.uri + "&oauth_signature=testsecret";

		String sign = null;
		try {
			sign = MD5.getMD5(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", sign);

		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.uri, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String json = arg0.result;
				Log.i(TieZiShouCangActivity.class.getName(), json);
				if (json != null) {
					TZXQInfo tzxqInfo;
					try {
						// A body that fastjson cannot map to TZXQInfo is printed and otherwise
						// ignored, leaving the list as it was.
						tzxqInfo = JSONObject.parseObject(json, TZXQInfo.class);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					if (tzxqInfo != null && tzxqInfo.getData() != null) {
						List<TZXQDataData> datalist = tzxqInfo.getData().getData();
						// Entries are appended rather than swapped in, and an empty or missing
						// list skips the refresh.
						if (datalist != null && datalist.size() > 0) {
							alltzList.addAll(datalist);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}
		});

	}

	private void initView() {
		tv_tiezishoucangback = (TextView) findViewById(R.id.tv_tiezishoucangback);
		tv_tiezishoucangback.setOnClickListener(this);

		lv_tzsc = (ListView) findViewById(R.id.lv_tzsc);
		// The adapter is built once around alltzList, using the image loader and display options
		// inherited from BaseActivity.
		if (adapter == null) {
			adapter = new TZSCAdapter(TieZiShouCangActivity.this, mImageLoader, options, alltzList);
			lv_tzsc.setAdapter(adapter);
		}

		lv_tzsc.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// No header views are added to this list view, so position maps straight to an
				// index in alltzList.
				TZXQDataData data = alltzList.get(position);
				Intent intent = new Intent(TieZiShouCangActivity.this, TZXQActivity.class);
				intent.putExtra("fid", data.getFid());
				intent.putExtra("tid", data.getTid());
				intent.putExtra("authorid", data.getAuthorid());
				startActivity(intent);
			}
		});

	}

	@Override
	public void PostHandleResult(String method, Object object, HashMap<String, Object> params) {

	}

	@Override
	public void GetHandleResult(String method, Object object) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back view registers this listener, so other ids fall through to default and do
		// nothing.
		case R.id.tv_tiezishoucangback:
			Log.d("cj", "this===========>>>>>>" );
			finish();
			break;

		default:
			break;
		}

	}

}
