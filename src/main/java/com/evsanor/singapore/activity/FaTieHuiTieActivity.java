/*
 * Shows the user's own threads and replies as two swipeable pages under a tab indicator. onCreate
 * reads a "url" extra, sends two signed POST requests to Constant.uri through xUtils HttpUtils,
 * and then builds the pages and their adapters in initView. Each response callback parses the JSON
 * with fastjson, hands the list to the matching adapter, and also keeps it in a field that the
 * click handlers index into. Tapping an entry on either page opens TZXQActivity with that entry's
 * fid, tid and authorid.
 */
package com.evsanor.singapore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evsanor.singapore.adapter.MyFaTieAdapter;
import com.evsanor.singapore.adapter.MyHuiTieAdapter;
import com.evsanor.singapore.bean.FaTie;
import com.evsanor.singapore.bean.FaTieData;
import com.evsanor.singapore.bean.Huifudata;
import com.evsanor.singapore.bean.MyHuiTieJson;
import com.evsanor.singapore.bean.TZXQDataData;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.viewpageindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发帖回帖页面
 */
public class FaTieHuiTieActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Tab titles, in the same order as the views in pagerList: index 0 is the thread page and
	 * index 1 the reply page.
	 */
	private static final String[] TITLE = { "发帖", "回帖" };

	private TextView tv_fatiehuitieback;

	private View pager_fatie;
	private View pager_huitie;
	private LayoutInflater inflater;

	private List<View> pagerList = new ArrayList<View>();
	private List<TZXQDataData> allHFList = new ArrayList<TZXQDataData>();
	private List<TZXQDataData> allFBList = new ArrayList<TZXQDataData>();

	private MyFaTieAdapter fatieAdapter;
	private ListView lv_myfatie;
	private HttpUtils httpUtils;

	private ListView lv_myhuitie;
	private MyHuiTieAdapter huitieAdapter;

	private List<FaTieData> faTieDatas;

	/**
	 * Page number for the reply request, taken from requestHuiTie's argument. The thread request
	 * sends no page.
	 */
	private int page;
	private List<Huifudata> huiTieDatas;
	/**
	 * Taken from the launching Intent and only passed to the thread adapter along with each
	 * result.
	 */
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fatiehuitie);

		httpUtils = new HttpUtils();
		url = this.getIntent().getStringExtra("url");
		Log.d("lx","发帖回帖url--->"+url);
		initData();

	}

	/**
	 * Both requests are queued first and the views are built afterwards. The response callbacks
	 * call setData on the adapters that initView creates.
	 */
	private void initData() {
		requestFaTie();
		requestHuiTie(1);

		initView();
	}

	/**
	 * Builds the POST body, plus a text holding the same fields in alphabetical key order followed
	 * by the oauth_signature pair, and sends the MD5 of that text as oauth_signature. For page 1
	 * the text contains "&page=1&uri=".
	 */
	private void requestHuiTie(int num) {
		page = num;
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "get_my_post_ad");
		params.addBodyParameter("module", "member");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("uri", Constant.uri);

		// 计算参数的MD5加密值
		String str = "method=get_my_post_ad&module=member&oauth_key=testkey&oauth_token="
				+ MainApplication.OAUTH_TOKEN
				+ "&page="
				+ page
				+ "&uri="
				+ Constant.uri + "&" + "oauth_signature=testsecret";
		Log.d("cj", "str=====>>>>" + str);
		// If hashing throws, md5 stays null and the request is sent with that value.
		String md5 = null;
		try {
			md5 = MD5.getMD5(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", md5);

		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.uri, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						// Only the inner data list is used. A null result, or a reply without
						// data, leaves huiTieDatas and the adapter unchanged.
						final String result = arg0.result;
						List<Huifudata> dataList = new ArrayList<Huifudata>();
						if (result != null) {
							MyHuiTieJson huiTieJson = JSONObject.parseObject(
									result, MyHuiTieJson.class);
							if (huiTieJson.getData() != null) {
								// The field is replaced rather than appended, and the reply page's
								// click handler reads it by position. Clicks therefore match the
								// list most recently given to the adapter.
								huiTieDatas = huiTieJson.getData().getData();
								huitieAdapter.setData(huiTieDatas);
							}
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Failures are only logged, and the page keeps whatever the adapter
						// already shows.
						Log.d("cj", "HttpException=====>>>>" + arg1);
					}
				});
	}

	/**
	 * Uses the same signing scheme as requestHuiTie but without a page field, so the signed text
	 * goes straight from oauth_token to uri before the oauth_signature pair.
	 */
	private void requestFaTie() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "get_my_thread");
		params.addBodyParameter("module", "member");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
		params.addBodyParameter("uri", Constant.uri);

		// 拼oauth_signature字段的参数
		String str = "method=get_my_thread&module=member&oauth_key=testkey&oauth_token="
				+ MainApplication.OAUTH_TOKEN + "&uri=" + Constant.uri + "&"
				+ "oauth_signature=testsecret";
		Log.d("cj", "str=====>>>>" + str);
		String md5 = null;
		try {
			md5 = MD5.getMD5(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", md5);

		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.uri, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						final String result = arg0.result;
						Log.d("cj", "requestFaTieresult=====>>>>" + result);

						if (result != null) {
							FaTie faTiejson = JSONObject.parseObject(result,
									FaTie.class);
							if (faTiejson.getData() != null) {
								faTieDatas = faTiejson.getData().getData();
								// The launch url travels into the thread adapter together with
								// each data set.
								fatieAdapter.setData(faTieDatas, url);
							}
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.d("cj", "HttpException=====>>>>" + arg1);
					}
				});
	}

	private void initView() {

		tv_fatiehuitieback = (TextView) findViewById(R.id.tv_fatiehuitieback);
		tv_fatiehuitieback.setOnClickListener(this);

		inflater = getLayoutInflater();
		// Both page views are inflated without a parent; MyViewPagerAdapter attaches and detaches
		// them as pages come and go.
		pager_fatie = inflater.inflate(R.layout.pager_fatie, null);
		pager_huitie = inflater.inflate(R.layout.pager_huitie, null);
		// The add order fixes the page order, 0 for threads and 1 for replies, matching TITLE.
		pagerList.add(pager_fatie);
		pagerList.add(pager_huitie);

		MyViewPagerAdapter adapter = new MyViewPagerAdapter();

		ViewPager pager_fatiehuitie = (ViewPager) findViewById(R.id.pager_fatiehuitie);
		pager_fatiehuitie.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager_fatiehuitie);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		lv_myfatie = (ListView) pager_fatie.findViewById(R.id.lv_myfatie);
		// The null check keeps a single adapter per list; the response callbacks rely on it being
		// set.
		if (fatieAdapter == null) {
			fatieAdapter = new MyFaTieAdapter(FaTieHuiTieActivity.this,
					mImageLoader, options);
			lv_myfatie.setAdapter(fatieAdapter);
		}

		lv_myfatie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {
				Intent intent = new Intent(FaTieHuiTieActivity.this,
						TZXQActivity.class);
				// Reads faTieDatas by position. The adapter received the same list, so the
				// position matches the tapped row.
				intent.putExtra("fid", faTieDatas.get(position).getFid());
				intent.putExtra("tid", faTieDatas.get(position).getTid());
				intent.putExtra("authorid", faTieDatas.get(position).getAuthorid());
				startActivity(intent);
			}
		});

		lv_myhuitie = (ListView) pager_huitie.findViewById(R.id.lv_myhuitie);
		if (huitieAdapter == null) {
			huitieAdapter = new MyHuiTieAdapter(FaTieHuiTieActivity.this,
					mImageLoader, options);
			lv_myhuitie.setAdapter(huitieAdapter);
		}

		lv_myhuitie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {
				Intent intent = new Intent(FaTieHuiTieActivity.this,
						TZXQActivity.class);
				// Reads huiTieDatas, the same list the reply adapter last received, so the
				// position matches the tapped row.
				intent.putExtra("fid", huiTieDatas.get(position).getFid());
				intent.putExtra("tid", huiTieDatas.get(position).getTid());
				intent.putExtra("authorid", huiTieDatas.get(position).getAuthorid());
				startActivity(intent);
			}
		});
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
		case R.id.tv_fatiehuitieback:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Serves the two prebuilt views from pagerList instead of creating new ones. instantiateItem
	 * adds the view at that index to the container and returns it as the page key, and destroyItem
	 * removes it. isViewFromObject compares identity because the key and the view are the same
	 * object.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pagerList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pagerList.get(position), 0);
			return pagerList.get(position);
		}

		@Override
		public int getCount() {
			// Fixed at two pages; pagerList and TITLE each hold two entries.
			return 2;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps any position inside TITLE, so position 3 gives index 1.
			return TITLE[position % TITLE.length];
		}

	}

}
