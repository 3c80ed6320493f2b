/*
 * Shows a paged list of incoming friend requests and lets the user accept each one from its row;
 * it also opens a separate search screen and shows the results that screen returns in place of the
 * request list. onCreate asks for page 1 through requestServer, which builds a signed parameter
 * map and passes it to newTask. PostHandleResult takes each returned page, merges it into allList,
 * and MyAdapter draws allList. Pulling down reloads page 1 and pulling up asks for the next page.
 * Each row's button calls AddFriend, which sends its own signed POST and drops that row when the
 * server answers code "0".
 */
package com.evsanor.singapore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView;
import com.evsanor.singapore.R;
import com.evsanor.singapore.adapter.ContactSearchAdapter;
import com.evsanor.singapore.bean.ContactSearchInfoNew;
import com.evsanor.singapore.bean.ContactSearchListNew;
import com.evsanor.singapore.bean.FriendRequestListIF;
import com.evsanor.singapore.bean.FriendRequestListInfo;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的朋友 界面
 * 1.添加好友
 * 2.好友请求列表
 */
public class NewFriendsActivity extends BaseActivity implements View.OnClickListener,
            PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private TextView tv_newfriendback;	// 返回键
	private EditText et_newfriendsearch;	// 搜索框
	private MyListView lv_newfriend;	// 好友邀请列表
	private ListView lv_searchresult;	// 查询结果
	private PullToRefreshView mPullToRefreshView;	// 上下拉刷新控件
	private HttpUtils httpUtils;
	private String requestListSign;	// 查询好友邀请列表Sign
	/**
	 * One map is reused for every list request; requestServer overwrites every key it holds on
	 * each call, so no value from an earlier page is left behind.
	 */
	private HashMap<String, Object> getRequestListParams;
	private MyAdapter adapter;
	private ContactSearchAdapter searchAdapter;
	/**
	 * Holds only the page returned last; allList keeps the rows of all pages.
	 */
	private ArrayList<FriendRequestListIF> requestList;


	private String jsSign;	//添加好友MD5
	/**
	 * PostHandleResult reads this field when a result arrives to decide whether to clear allList,
	 * so it reflects the page of the latest request, not necessarily the page of that result.
	 */
	private int page = 1;
	/**
	 * Every page is appended here; after setData, MyAdapter shows this same list object.
	 */
	private ArrayList<FriendRequestListIF> allList = new ArrayList<FriendRequestListIF>();
	private int positionTAG = 0;	//记录点击的列表位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newfriend);
		httpUtils = new HttpUtils();
		getRequestListParams = new HashMap<String, Object>();
		initData();
		initView();
	}
	private void initData() {
		requestServer(1);
	}
	/**
	 * Sets page first, so a later PostHandleResult sees the page that was asked for.
	 */
	private void requestServer(int pageNum) {
		page = pageNum;
		// Unix time in seconds; the same string goes into the "time" parameter and the signed
		// text, so the two must stay one value.
		String requestListTime = String.valueOf((System.currentTimeMillis()/1000));
		getRequestListParams.put("friend_id", G.USERID);
		getRequestListParams.put("page", page);
		getRequestListParams.put("limit", 10);
		getRequestListParams.put("order", "create_time desc");
		getRequestListParams.put("appid", Constant.appid);
		getRequestListParams.put("time", requestListTime);
		getRequestListParams.put("release", 20150106);//传版本号，固定传这一个就行
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// The signed text lists keys alphabetically (appid, friend_id, limit, method, order,
			// page, release, time), adds the method, which is not a parameter, and ends with the
			// MD5 of AUTH_KEY. Its values must match the map exactly: for page 2 it contains
			// "page=2", and changing "limit" above means changing "limit=10" here as well.
			requestListSign = MD5.getMD5("appid="+Constant.appid+"&friend_id="+G.USERID+"&limit=10&method=User/Friend/getRequestList"+
					"&order=create_time desc&page="+page+"&release=20150106&time="+requestListTime+"&"+auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getRequestListParams.put("sign", requestListSign);
		//发送请求
		String method = "User&c=Friend&a=getRequestList";	// 获取列表
		newTask.GetHttpData(getRequestListParams, method, NewFriendsActivity.this, false);
	}
	private void initView() {
		// 搜索结果显示
		lv_searchresult = (ListView) findViewById(R.id.lv_searchresult);
		if(searchAdapter == null){
			searchAdapter = new ContactSearchAdapter(NewFriendsActivity.this, mImageLoader, options, optionsSquare);
			lv_searchresult.setAdapter(searchAdapter);
		}
		// 点击进入搜索界面
		et_newfriendsearch = (EditText) findViewById(R.id.et_newfriendsearch);
		et_newfriendsearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewFriendsActivity.this,ContactAddFriendActivity.class);
				// Request code 1001; the search screen's answer comes back in onActivityResult.
				startActivityForResult(intent, 1001);
			}
		});
		// 返回键
		tv_newfriendback = (TextView) findViewById(R.id.tv_newfriendback);
		tv_newfriendback.setOnClickListener(this);
		// 好友邀请列表
		lv_newfriend = (MyListView) findViewById(R.id.lv_newfriend);
		// 下拉上拉刷新控件
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.friend_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		//设定初始刷新时间
		mPullToRefreshView.setLastUpdated(getLastUpdateTime());
		// 好友邀请列表
		if(adapter == null){
			adapter = new MyAdapter();
			lv_newfriend.setAdapter(adapter);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is tested, and data is read without a null check, so this branch
		// expects the returned Intent to carry a ContactSearchInfoNew.
		if (1001 == resultCode) {
			ContactSearchInfoNew infos = (ContactSearchInfoNew) data.getSerializableExtra("ContactSearchInfoNew");
			ArrayList<ContactSearchListNew> list = infos.getList();
			System.out.println("回调回来的 list=== " + list);
			// Search results replace the request list on screen; no shown code switches the two
			// views back.
			lv_searchresult.setVisibility(View.VISIBLE);	
			lv_newfriend.setVisibility(View.GONE);	
			searchAdapter.setData(list);
		}
	}
	
	//获得系统当前时间
	private String getLastUpdateTime(){
		// 24-hour pattern, shown as the refresh header's last-updated text.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strCurDate = sdf.format(System.currentTimeMillis());
		return strCurDate;
		
	}
	//顶部刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After one second the request is sent and the header is marked complete at once, without
		// waiting for the server reply.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The list is cleared when the page-1 result arrives so that result replaces the
				// rows instead of being appended to them.
				requestServer(1);
				mPullToRefreshView.onHeaderRefreshComplete(getLastUpdateTime());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	//底部加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// requestServer assigns the same value back, so page moves forward exactly once
				// per pull-up.
				page++;
				requestServer(page);
				// Completed right after sending; PostHandleResult completes the footer again when
				// a valid list arrives.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 3000);
	}
	

	protected void AddFriend(String id) {
		String locTime = String.valueOf((System.currentTimeMillis()/1000));
		// Final copy so the callback can find the accepted row by id.
		final String requestId = id;
		RequestParams params = new RequestParams();
		params.addBodyParameter("request_id", id);
		params.addBodyParameter("status", "1");
		params.addBodyParameter("appid", Constant.appid+"");
		params.addBodyParameter("time", locTime);
		params.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// Same scheme as the list sign: keys in alphabetical order (appid, method, release,
			// request_id, status, time) followed by the hashed key; "status=1" must match the body
			// parameter.
			jsSign = MD5.getMD5("appid="+Constant.appid+"&method=User/Friend/setRequest&release=20150106&request_id="+id+"&status=1"+"&time="+locTime+"&"+ auth_key);
			Log.d("lxx", "str-->"+"appid="+Constant.appid+"&method=User/Friend/setRequest&release=20150106&request_id="+id+"&status=1"+"&time="+locTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", jsSign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.FRIENDREQUEST, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				//解析数据
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					Log.d("cj", "result---->"+responseInfo.result);
					Log.d("cj", "object.getString(code)---->"+object.getString("code"));
					// Only code "0" changes the list; other codes change nothing on screen, and a
					// reply without "code" throws JSONException, which is caught below.
					if("0".equals(object.getString("code"))){
						Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
						// This removes the row whose request was accepted. The adapter holds allList
						// itself, so the removal shows after notifyDataSetChanged.
						for (int i = 0; i < allList.size(); i++) {
							if (requestId.equals(allList.get(i).getId())) {
								allList.remove(i);
								break;
							}
						}
						adapter.notifyDataSetChanged();	//刷新列表
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public void PostHandleResult(String method, Object object,
			HashMap<String, Object> params) {
		if(object != null){
			// Prefix match on the method string requestServer sends.
			if(method.startsWith("User&c=Friend&a=getRequestList")){
				FriendRequestListInfo friendRequestListInfo = (FriendRequestListInfo) object;
				requestList = friendRequestListInfo.getRequestList();
				// A null list shows "加载失败" and returns without completing the footer refresh.
				if(requestList == null){
					Toast.makeText(NewFriendsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				}else{
					// On page 1 old rows are dropped before this result is appended, so a
					// pull-down replaces the list.
					if(page == 1){
						allList.clear();
						adapter.notifyDataSetChanged();
					}
					// Example: page 1 returns 0 rows, allList was just cleared, so "无数据" shows.
					// Page 3 returns 0 rows while allList holds 20, so "全部加载完毕" shows instead.
					if(requestList.size() == 0 && allList.size() == 0){
						Toast.makeText(NewFriendsActivity.this, "无数据", Toast.LENGTH_SHORT).show();
					}else{
						if(requestList.size() != 0){
							allList.addAll(requestList);
							// Passing allList again is enough to redraw, because the adapter
							// already holds this same list.
							adapter.setData(allList);
						}else if(requestList.size() == 0 &&  allList.size() != 0){
							Toast.makeText(NewFriendsActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
						}
					}
					//上下拉刷新控件的状态 --》结束刷新
					mPullToRefreshView.onFooterRefreshComplete();
				}
			}
		}
	}

	@Override
	public void GetHandleResult(String method, Object object) {

	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_newfriendback:	//返回键
			finish();
			break;
		}
	}
	
	private class MyAdapter extends BaseAdapter{

		private ArrayList<FriendRequestListIF> lists;

		/**
		 * Keeps the caller's list itself, not a copy, so later changes to it show after
		 * notifyDataSetChanged.
		 */
		public void setData(ArrayList<FriendRequestListIF> allList) {
			lists = allList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Before the first setData the list is null, so the ListView shows no rows.
			return lists == null ? 0 : lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
		      // Views are inflated once and reused; the holder saves repeated findViewById calls
		      // on recycled rows.
		      if(convertView == null) {
		    	  holder = new ViewHolder();
		    	  convertView = View.inflate(NewFriendsActivity.this, R.layout.item_requestfriendlist, null);
		    	  holder.iv_requestfriendlistavatar = (ImageView) convertView.findViewById(R.id.iv_requestfriendlistavatar);
		    	  holder.iv_requestfriendlistjs = (ImageView) convertView.findViewById(R.id.iv_requestfriendlistjs);
		    	  holder.iv_requestfriendlistname = (TextView) convertView.findViewById(R.id.iv_requestfriendlistname);
		    	  holder.iv_requestfriendlistytj = (TextView) convertView.findViewById(R.id.iv_requestfriendlistytj);
		        convertView.setTag(holder);
		      }else {
		        holder = (ViewHolder) convertView.getTag();
		      }
		      // Rows whose uid equals G.USERID are left blank; getUid must not be null here.
		      if(!lists.get(position).getUid().equals(G.USERID)){
		      mImageLoader.displayImage(lists.get(position).getAvatar(),holder.iv_requestfriendlistavatar, options);
		      holder.iv_requestfriendlistname.setText(lists.get(position).getNickname());
		      // The listener is set again on every bind, so a recycled row captures its current
		      // position rather than the one it had before.
		      holder.iv_requestfriendlistjs.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						positionTAG = position;
						AddFriend(lists.get(position).getId());
				}
			});
		      }else{
		    	  // A recycled view may still show another row's avatar, name and click listener,
		    	  // so all three are cleared for rows that are not displayed.
		    	  holder.iv_requestfriendlistavatar.setImageDrawable(null);
		    	  holder.iv_requestfriendlistname.setText("");
		    	  holder.iv_requestfriendlistjs.setOnClickListener(null);
		      }
		      return convertView;
		}
	}
	/**
	 * Caches one row's child views; it is stored as the row view's tag.
	 */
	public class ViewHolder{
  	  	private ImageView iv_requestfriendlistavatar;	
  	  	private ImageView iv_requestfriendlistjs;
  	  	private TextView iv_requestfriendlistname;
  	  	private TextView iv_requestfriendlistytj;
	}
	
}
