/*
 * Searches members by nickname, lists the results, and opens LouZhuActivity for a tapped entry. A
 * text change, a pull-down or a pull-up each calls requestList, which signs the query and sends it
 * through the inherited newTask.GetHttpData. The reply comes back in PostHandleResult, which
 * replaces or extends list2 depending on page and then rebuilds the adapter in showList. All three
 * triggers share the page field, and showList dismisses the progress dialog opened in onCreate.
 */
package com.evsanor.singapore.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView;
import com.evsanor.singapore.R;
import com.evsanor.singapore.adapter.ContactSearchAdapter;
import com.evsanor.singapore.bean.ContactSearchInfoNew;
import com.evsanor.singapore.bean.ContactSearchList;
import com.evsanor.singapore.bean.ContactSearchListNew;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加好友页面
 */
public class ContactAddFriendActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	private EditText et_searchfriend;
	private PullToRefreshView search_pull_refresh_view;
	private RequestParams params;
	private String sign;
	private ContactSearchAdapter searchAdapter;
	private ArrayList<ContactSearchList> list;
	private HttpUtils httpUtils;
	/**
	 * Page number sent with each request. A text change or a pull-down resets it to 1 and a
	 * pull-up increments it; PostHandleResult reads it to choose between appending and replacing.
	 */
	private int page = 1;
	private MyListView lv_search;
	private TextView tv_addfriendsearchcancel;
	private ArrayList<ContactSearchList> allList = new ArrayList<ContactSearchList>();
	private HashMap<String, Object> searchParams;
	/**
	 * Entries currently shown and used by item clicks. The reply for page 1 replaces it; later
	 * pages are appended to it.
	 */
	private ArrayList<ContactSearchListNew> list2 = new ArrayList<ContactSearchListNew>();
	private ImageView iv_cleansearch;
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addfriend);
		
		httpUtils = new HttpUtils();
		searchParams = new HashMap<String, Object>();
		
		/*加载进度框*/
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("提示");    
		dialog.setMessage("正在加载数据请稍候....");    
		// Taps outside the dialog do not close it, but the back key still does, because the dialog
		// stays cancelable.
		dialog.setCanceledOnTouchOutside(false);//实现点对话框外部，对话框不消失    
		dialog.setIndeterminate(false);    
		dialog.setCancelable(true);    
		dialog.show(); // 显示
		
		initView();
	}

	private void initView() {
		lv_search = (MyListView) findViewById(R.id.lv_search);
		
		search_pull_refresh_view = (PullToRefreshView) findViewById(R.id.all_pull_refresh_view);
		et_searchfriend = (EditText) findViewById(R.id.et_searchfriend);
		
		// The first request goes out while the search box is still empty, so the initial list is
		// fetched with an empty nickname.
		requestList();
		
		et_searchfriend.addTextChangedListener(new TextWatcher() {
			
			private String sign;
			private String text;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Any edit starts a fresh search from page 1, so the reply replaces the list
				// instead of extending it.
				page = 1;
				requestList();
			}
		});
		
		iv_cleansearch = (ImageView) findViewById(R.id.iv_cleansearch);
		iv_cleansearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, which sends a new request with an
				// empty nickname.
				et_searchfriend.setText("");
			}
		});
		
		tv_addfriendsearchcancel = (TextView) findViewById(R.id.tv_addfriendsearchcancel);
		tv_addfriendsearchcancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Fills the shared searchParams map, derives sign, and sends the request. The signed string
	 * repeats the map's values in alphabetical key order, then appends the MD5 of AUTH_KEY. A
	 * field changed in only one of the two places gives a different sign.
	 */
	private void requestList() {
		String text = et_searchfriend.getText().toString();
		
		searchParams.put("nickname", text);
		searchParams.put("status", 1);
		searchParams.put("page", page);
		searchParams.put("limit", 1000);
		searchParams.put("order", "create_time desc");
		searchParams.put("appid", Constant.appid);
		// Seconds since the epoch, for example 1700000000123 ms becomes "1700000000". The same
		// string goes into both the map and the signed text.
		String AllInfoTime = String.valueOf(System.currentTimeMillis() / 1000);
		searchParams.put("time", AllInfoTime);
		searchParams.put("release", 20150106);
		
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			sign = MD5.getMD5("appid="+Constant.appid+"&limit=1000&method=User/Member/getList&nickname="+text+"&order=create_time desc&page="+page+"&release=20150106&status=1&time="+AllInfoTime+"&"+auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		searchParams.put("sign", sign);
		
		// PostHandleResult matches on this exact method string, so the two have to stay identical.
		String method="User&c=Member&a=getList";
		newTask.GetHttpData(searchParams, method, ContactAddFriendActivity.this, true);
	}
	
	private String getLastUpdateTime() {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return format.format(System.currentTimeMillis());
    }
    
	@Override
	public void PostHandleResult(String method, Object object,
			HashMap<String, Object> params) {
		// A reply for another method, or a null object, is ignored, and the progress dialog then
		// stays open.
		if (object != null && method.equals("User&c=Member&a=getList")) {
			ContactSearchInfoNew infos = (ContactSearchInfoNew) object;
			// From page 2 on, new entries are appended, so 10 shown plus 10 returned gives 20.
			// Otherwise the reply's list, which may be null, replaces what was shown.
			if (page > 1 && list2 != null && infos.getList() != null) {
				list2.addAll(infos.getList());
			} else {
				this.list2 = infos.getList();
			}
			Log.d("lxx", "PostHandleResult==lsit==>"+list2);
			showList();
		}
	}
	
	/*
	 * 显示所有列表详情信息
	 */
	private void showList() {
		// Every reply builds a new adapter and registers the listeners again. list2 may be null
		// here and is passed to the adapter as it is.
		if (list2 != null) {
			Log.d("lxx", "showList==>"+list2.size());
		}
		search_pull_refresh_view.setOnHeaderRefreshListener(this);
		search_pull_refresh_view.setOnFooterRefreshListener(this);
		
		search_pull_refresh_view.setLastUpdated(getLastUpdateTime());
		
		searchAdapter = new ContactSearchAdapter(ContactAddFriendActivity.this,mImageLoader,options,optionsSquare);
		searchAdapter.setData(this.list2);
		lv_search.setAdapter(searchAdapter);
		
		lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list is read at click time, so the click follows whatever the latest reply
				// put into list2.
				final ContactSearchListNew contact = list2.get(position);
				Intent intent = new Intent();
				intent.putExtra("authorid", contact.getId());
				intent.putExtra("avatar", contact.getAvatar());
				intent.putExtra("flag", "1");
				intent.setClass(ContactAddFriendActivity.this, LouZhuActivity.class);
				startActivity(intent);
			}
		});
		
		dialog.dismiss();
	}
	@Override
	public void GetHandleResult(String method, Object object) {		
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After a 1 s delay this restarts from page 1 with the shown list cleared. The header
		// indicator is closed right after the request is sent, not when its reply arrives.
		search_pull_refresh_view.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 下拉刷新操作
				
				page = 1;
				list2.clear();
				allList.clear();
				requestList();
				search_pull_refresh_view.onHeaderRefreshComplete(getLastUpdateTime());

				search_pull_refresh_view.onHeaderRefreshComplete();
			}

		}, 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a 3 s delay this bumps page so that the reply is appended. The footer indicator is
		// closed right after the request is sent.
		search_pull_refresh_view.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 上拉加载更多
				page++;
				requestList();
				search_pull_refresh_view.onFooterRefreshComplete();
			}
		}, 3000);
	}
}
