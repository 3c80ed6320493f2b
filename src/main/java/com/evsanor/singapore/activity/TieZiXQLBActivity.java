/*
 * Shows the posts of one forum, identified by the "fid" intent extra, as three swipeable tabs:
 * all, hot and digest. Each tab has its own page counter, accumulated list, adapter and
 * pull-to-refresh view. onCreate inflates the three page layouts into pagerList, which
 * MyViewPagerAdapter serves to the ViewPager and TabPageIndicator, and initView wires the buttons,
 * row clicks and refresh listeners. On every onResume, initData empties all three lists and
 * requests page 1 of each filter through the shared HttpUtils, and each success callback appends
 * the returned page and hands the whole list to its adapter. Pulling down restarts a tab at page
 * 1, and pulling up increments that tab's counter and fetches the next page.
 */
package com.evsanor.singapore.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.LoginActivity;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView;
import com.evsanor.singapore.R;
import com.evsanor.singapore.adapter.TZAllListAdapter;
import com.evsanor.singapore.adapter.TZHotListAdapter;
import com.evsanor.singapore.adapter.TZJHListAdapter;
import com.evsanor.singapore.bean.TZXQDataData;
import com.evsanor.singapore.bean.TZXQInfo;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.LoginUtils;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.view.MyListView;
import com.evsanor.singapore.viewpageindicator.TabPageIndicator;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 贴子详情列表
 */
public class TieZiXQLBActivity extends BaseActivity 
implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	
	// Tab标题
	private static final String[] TITLE = new String[] { "全部", "热帖", "精华" };
	/**
	 * Page counters for the all, hot and digest tabs. Each request method overwrites its counter
	 * with the page it asks for, so a header refresh resets it to 1, and a footer refresh
	 * increments it before requesting.
	 */
	private int page = 1;
	private int hotPage = 1;
	private int jhPage = 1;
	private MyListView listview_alltz;
	private TZAllListAdapter allListAdapter;
	private LayoutInflater inflater;	
	//三个分页布局
	private View pager_alltz;
	private View pager_hottz;
	private View pager_jhtz;
	private HttpUtils httpUtils;
	/**
	 * tzList, hotList and jhList hold only the most recently received page for their tab. The
	 * alltzList, hottzList and jhtzList fields below accumulate every page and are the lists the
	 * adapters show.
	 */
	private List<TZXQDataData> tzList ;
	private List<TZXQDataData> hotList ;
	private List<TZXQDataData> jhList ;
	/**
	 * Appended to Constant.TZXQURL in every request, and passed on to the search and new-topic
	 * screens.
	 */
	private String fid;
	private ImageView iv_sstz;
	/**
	 * Order matters: index 0, 1 and 2 must line up with the TITLE entries, because the pager
	 * adapter reads both lists by position.
	 */
	private List<View> pagerList = new ArrayList<View>();//pager集合
	private MyListView listview_hottz;
	private TZHotListAdapter hotListAdapter;
	private MyListView listview_jhtz;
	private TZJHListAdapter jhListAdapter;
	private List<TZXQDataData> alltzList = new ArrayList<TZXQDataData>();
	private List<TZXQDataData> hottzList = new ArrayList<TZXQDataData>();
	private List<TZXQDataData> jhtzList = new ArrayList<TZXQDataData>();
	private PullToRefreshView all_pull_refresh_view;
	private PullToRefreshView hottz_pull_refresh_view;
	private PullToRefreshView jh_pull_refresh_view;
	public ProgressDialog pd = null;//进度条
	private ImageView iv_tzxqfatie;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tzxq);
		httpUtils = new HttpUtils();
		
		fid = getIntent().getStringExtra("fid");
		SystemOutUtil.systemOut("fid =  "+fid);
		//实例化布局
		inflater = this.getLayoutInflater();
		// Inflated with no parent. MyViewPagerAdapter attaches and detaches these views as pages
		// are created and destroyed.
		pager_alltz = inflater.inflate(R.layout.pager_alltz, null);
		pager_hottz = inflater.inflate(R.layout.pager_hottz, null);
		pager_jhtz = inflater.inflate(R.layout.pager_jhtz, null);
		
		pagerList.add(pager_alltz);
		pagerList.add(pager_hottz);
		pagerList.add(pager_jhtz);
		
		initView();		
		
	}
	
	private void initView() {
		//搜索贴子
		iv_sstz = (ImageView) findViewById(R.id.iv_sstz);
		iv_sstz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TieZiXQLBActivity.this, SearchTieZi.class);
				i.putExtra("fid", fid);
				startActivity(i);
			}
		});
		//发帖
		iv_tzxqfatie = (ImageView) findViewById(R.id.iv_tzxqfatie);
		iv_tzxqfatie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// Users who are not logged in are sent to LoginActivity instead, and no fid is
				// passed in that case.
				if(!LoginUtils.isLogin(TieZiXQLBActivity.this)){//判断是否登录
					intent = new Intent(TieZiXQLBActivity.this,LoginActivity.class);
				}else{
					intent = new Intent(TieZiXQLBActivity.this,NewTopicActivity.class);
					intent.putExtra("fid", fid);
				}
				startActivity(intent);
			}
		});
		
		 ViewPager viewPager = (ViewPager) findViewById(R.id.viewpage_tzxq);
		 MyViewPagerAdapter vpAdapter = new MyViewPagerAdapter();
		 viewPager.setAdapter(vpAdapter);	
		
		 TabPageIndicator viewIndicator = (TabPageIndicator) findViewById(R.id.indicator_tzxq);
		 viewIndicator.setViewPager(viewPager);
		 viewIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		 
		 //全部listview
		 listview_alltz = (MyListView) pager_alltz.findViewById(R.id.listview_alltz);
		 all_pull_refresh_view = (PullToRefreshView) pager_alltz.findViewById(R.id.all_pull_refresh_view);
		 // The activity itself handles refreshes for the all tab through its onHeaderRefresh and
		 // onFooterRefresh methods. The other two tabs use anonymous listeners.
		 all_pull_refresh_view.setOnHeaderRefreshListener(this);//下拉刷新
		 all_pull_refresh_view.setOnFooterRefreshListener(this);//上拉加载更多
		 all_pull_refresh_view.setLastUpdated(getLastUpdateTime());
		 // The adapter is created once with no data. The success callbacks supply the accumulated
		 // list through setData.
		 if(allListAdapter==null){
			allListAdapter = new TZAllListAdapter(this);
			listview_alltz.setAdapter(allListAdapter);

		 }
		 
		 
		 listview_alltz.setOnItemClickListener(new AdapterView.OnItemClickListener() {    		

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					// The position is read from alltzList, the same list given to the adapter
					// through setData, so the tapped row and the item line up.
					TZXQDataData tzxqDataData = alltzList.get(position);
					Intent i = new Intent(TieZiXQLBActivity.this, TZXQActivity.class);
					i.putExtra("fid", tzxqDataData.getFid());
					i.putExtra("tid",tzxqDataData.getTid());
					i.putExtra("authorid",tzxqDataData.getAuthorid());
					startActivity(i);
			}
		});
		 
		 //热贴listview
		 listview_hottz = (MyListView) pager_hottz.findViewById(R.id.listview_hottz);
		 if(hotListAdapter==null){
			hotListAdapter = new TZHotListAdapter(this,mImageLoader,options);
			listview_hottz.setAdapter(hotListAdapter);
			}
		 
		 listview_hottz.setOnItemClickListener(new AdapterView.OnItemClickListener() {    		

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
						TZXQDataData tzxqDataData = hottzList.get(position);
						Intent i = new Intent(TieZiXQLBActivity.this, TZXQActivity.class);
						i.putExtra("fid", tzxqDataData.getFid());
						i.putExtra("tid",tzxqDataData.getTid());
						i.putExtra("authorid",tzxqDataData.getAuthorid());
						startActivity(i);
				}
			});
		 
		 hottz_pull_refresh_view = (PullToRefreshView) pager_hottz.findViewById(R.id.hottz_pull_refresh_view);
		 hottz_pull_refresh_view.setLastUpdated(getLastUpdateTime());
		 //热帖下拉刷新
		 hottz_pull_refresh_view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// After a one-second delay, the tab's list is cleared and the adapter is notified,
				// so the old rows disappear before page 1 is requested. The request is
				// asynchronous, so the header is marked complete before the response arrives.
				hottz_pull_refresh_view.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						hottzList.clear();
						hotListAdapter.notifyDataSetChanged();
						reqestHotServer(1);
						hottz_pull_refresh_view.onHeaderRefreshComplete(getLastUpdateTime());
						hottz_pull_refresh_view.onHeaderRefreshComplete();
					}
				}, 1000);
			}
		});
		 //上拉加载更多
		hottz_pull_refresh_view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				hottz_pull_refresh_view.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// The counter is incremented first. For example, after the initial load
						// hotPage is 1, so the first pull-up asks for page 2, and reqestHotServer
						// stores that same value.
						hotPage++;
						reqestHotServer(hotPage);
						// This completes the footer as soon as the request is sent. The success
						// callback calls onFooterRefreshComplete again once the data has been
						// handled.
						hottz_pull_refresh_view.onFooterRefreshComplete();
					}
				}, 3000);
			}
		});

		 //精华listview

		 
		 listview_jhtz = (MyListView) pager_jhtz.findViewById(R.id.listview_jhtz);
		 if(jhListAdapter==null){
			jhListAdapter = new TZJHListAdapter(this,mImageLoader,options);
			listview_jhtz.setAdapter(jhListAdapter);
			}     
		 
		 listview_jhtz.setOnItemClickListener(new AdapterView.OnItemClickListener() {    		

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
						TZXQDataData tzxqDataData = jhtzList.get(position);
						Intent i = new Intent(TieZiXQLBActivity.this, TZXQActivity.class);
						i.putExtra("fid", tzxqDataData.getFid());
						i.putExtra("tid",tzxqDataData.getTid());
						i.putExtra("authorid",tzxqDataData.getAuthorid());
						startActivity(i);
				}
			});
		 
		 jh_pull_refresh_view = (PullToRefreshView) pager_jhtz.findViewById(R.id.jh_pull_refresh_view);
		 jh_pull_refresh_view.setLastUpdated(getLastUpdateTime());
		 jh_pull_refresh_view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
				
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				jh_pull_refresh_view.postDelayed(new Runnable() {
						
					@Override
					public void run() {
						// Same pattern as the hot tab: clear and notify, then restart at page 1,
						// which also resets jhPage.
						jhtzList.clear();
						jhListAdapter.notifyDataSetChanged();
						reqestJHServer(1);
						jh_pull_refresh_view.onHeaderRefreshComplete(getLastUpdateTime());
						jh_pull_refresh_view.onHeaderRefreshComplete();
					}
				}, 1000);
			}
		});
		 
		jh_pull_refresh_view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				jh_pull_refresh_view.postDelayed(new Runnable() {
							
					@Override
					public void run() {
						// Increments the digest page counter and requests the next page, three
						// seconds after the pull.
						jhPage++;
						reqestJHServer(jhPage);
						jh_pull_refresh_view.onFooterRefreshComplete();
					}
				}, 3000);
			}
		});
		 TextView tv_tzxqback = (TextView) findViewById(R.id.tv_tzxqback);
		 tv_tzxqback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including after returning from a post or from the new-topic
		// screen, so all three tabs are reloaded from page 1.
		initData();
	}
	
	private String getLastUpdateTime() {
		// Formats the current time as year-month-day hour:minute:second, used as the "last
		// updated" label on the refresh headers.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(System.currentTimeMillis());
	}
	
	private void initData(){
		// The dialog is built and shown only while pd is null, so it appears on the first resume.
		// Only requestAllServer dismisses it.
		if (pd == null)
		{
			pd = new ProgressDialog(this);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage("正在加载数据请稍候....");
			pd.setCanceledOnTouchOutside(false);
			pd.setIndeterminate(false);// 设置是否是模糊进度跳动框
			pd.setCancelable(true);
			pd.show();	
		}
		//全部
		alltzList.clear();
		if(allListAdapter!=null) {
			allListAdapter.notifyDataSetChanged();
		}
		requestAllServer(1);
		//热帖
		hottzList.clear();
		if(hotListAdapter!=null) {
			hotListAdapter.notifyDataSetChanged();
		}
		reqestHotServer(1);
		//精华
		jhtzList.clear();
		if(jhListAdapter!=null) {
			jhListAdapter.notifyDataSetChanged();
		}
		reqestJHServer(1);
	}
	/**
	 * Performs a blocking GET with Apache HttpClient. It returns the response body only for status
	 * 200, and returns null for any other status or after a protocol or I/O exception. The finally
	 * block shuts down the connection manager on every path.
	 */
	public static byte[] getFromNetWork(String path) {
		HttpClient client = new DefaultHttpClient();// 初始化一个客户端
		HttpGet get = new HttpGet(path);// 初始化http连接的方式
		HttpResponse response;
		try {
			response = client.execute(get);// 获取网络连接的结果
			if (response.getStatusLine().getStatusCode() == 200) {
				// 获取html网页的实体数据
				return EntityUtils.toByteArray(response.getEntity());
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 关闭连接
			client.getConnectionManager().shutdown();
		}

		return null;
	}
	
	public static String getString(String path) {
		byte[] data = getFromNetWork(path);
		// new String(byte[]) decodes with the platform default charset. A null result from the
		// network call is passed through as null.
		return data == null ? null : new String(data);
	}
	/**
	 * request server
	 */
	private void reqestJHServer(final int pageNUM){
		// Stores the requested page so the counter matches what was fetched.
		jhPage = pageNUM;
		// With fid "12" and page 3, the query ends "12&filter=digest&page=3".
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.TZXQURL+fid+"&filter=digest&page="+jhPage, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				if(result!=null)
				{					
					// fastjson maps the response body onto TZXQInfo. The post list sits one level
					// down, at getData().getData().
					TZXQInfo tzxqInfo = JSONObject.parseObject(result, TZXQInfo.class);//解析JSONobject
					if(tzxqInfo.getData() != null){			
						jhList = tzxqInfo.getData().getData();
					}else{
						jhList = null;
					}
						
					// A response with no data object is reported as a load failure, and nothing is
					// added to the list.
					if(jhList == null){
						Toast.makeText(TieZiXQLBActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					}else{
						// When the new page has items, they are appended and the whole list is
						// passed to the adapter. An empty page while rows already exist means the
						// end was reached. For example, after two pages of 20 posts, an empty page
						// 3 shows "全部加载完毕" and the list keeps its 40 posts. If both lists are
						// empty, nothing is shown.
						if (jhList.size() != 0 || jhtzList.size() != 0) {
							if(jhList.size() != 0){
								 jhtzList.addAll(jhList);
								 jhListAdapter.setData(jhtzList);
								 jhListAdapter.notifyDataSetChanged();
							}else if(jhList.size() == 0 && jhtzList.size() != 0){           
								Toast.makeText(TieZiXQLBActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
							}
						}
						jh_pull_refresh_view.onFooterRefreshComplete();
					}
				}
			}
		});
	}
	
	/**
	 * Same flow as reqestJHServer, with the hot filter and the hot tab's list, adapter and refresh
	 * view.
	 */
	private void reqestHotServer(final int pageNUM){
		hotPage = pageNUM;
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.TZXQURL+fid+"&filter=hot&page="+hotPage, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				if(result!=null)
				{					
					TZXQInfo tzxqInfo = JSONObject.parseObject(result, TZXQInfo.class);
					if(tzxqInfo.getData() != null){			
						hotList = tzxqInfo.getData().getData();
					}else{
						hotList = null;
					}
					if(hotList == null){
						Toast.makeText(TieZiXQLBActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					}else{
						if (hotList.size() != 0 || hottzList.size() != 0) {
							if(hotList.size() != 0){
								hottzList.addAll(hotList);
								hotListAdapter.setData(hottzList);
								hotListAdapter.notifyDataSetChanged();
							}else if(hotList.size() == 0 && hottzList.size() != 0){
								Toast.makeText(TieZiXQLBActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
							}
						}
						hottz_pull_refresh_view.onFooterRefreshComplete();
					}
				}
			}
		});
	}
	
	private void requestAllServer(final int pageNUM){
		page = pageNUM;
		// The empty filter value requests the unfiltered list for the all tab.
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.TZXQURL+fid+"&filter=&page="+page, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				SystemOutUtil.systemOut("arg0  == "+arg0+"    arg1=== "+arg1);
				// The progress dialog is dismissed only by this method's callbacks, so a failure
				// here is the only failure that closes it.
				pd.dismiss();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				Log.d("cj", "result==========>>>>"+result);
				if(result!=null)
				{					
					TZXQInfo tzxqInfo = JSONObject.parseObject(result, TZXQInfo.class);
					if(tzxqInfo.getData() != null){			
						tzList = tzxqInfo.getData().getData();
					}else{
						tzList = null;
					}
					// A missing data object stops this callback after the toast, before the footer
					// and dialog handling below.
					if(tzList == null){
						Toast.makeText(TieZiXQLBActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
						return;
					}
					if (tzList.size() != 0 || alltzList.size() != 0) {
						if(tzList.size() != 0){
							alltzList.addAll(tzList);
							allListAdapter.setData(alltzList);
							allListAdapter.notifyDataSetChanged();
						}else if(tzList.size() == 0 && alltzList.size() != 0){
							Toast.makeText(TieZiXQLBActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
						}
					}
					all_pull_refresh_view.onFooterRefreshComplete();
				}
				// This is reached whenever the callback runs to the end, even when the result
				// string was null.
				pd.dismiss();
			}
		});
		
	    
	}

	/**
	 * Serves the three prebuilt page views instead of creating new ones. instantiateItem adds the
	 * view and returns the view itself as the page key, so isViewFromObject can compare by
	 * identity, and destroyItem removes the same view.
	 */
	private class MyViewPagerAdapter extends PagerAdapter {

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
			// Fixed at three, matching both pagerList and TITLE.
			return 3;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// For positions 0 to 2 the modulo leaves the index unchanged, so each tab gets its own
			// title.
			return TITLE[position % TITLE.length];
		}
	}

	@Override
	public void PostHandleResult(String method, Object object,
			HashMap<String, Object> params) {

	}

	@Override
	public void GetHandleResult(String method, Object object) {

	}

	// 下拉刷新接口
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down handler for the all tab: after one second it clears alltzList, notifies the
		// adapter and requests page 1, which also resets page.
		all_pull_refresh_view.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				alltzList.clear();
				allListAdapter.notifyDataSetChanged();
				requestAllServer(1);
				all_pull_refresh_view.onHeaderRefreshComplete(getLastUpdateTime());
				all_pull_refresh_view.onHeaderRefreshComplete();
			}
		}, 1000);
		
	}

	// 上拉加载更多接口
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		all_pull_refresh_view.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Advances the all tab to its next page. For example, page goes from 1 to 2 and
				// requestAllServer asks for page=2.
				page++;
				requestAllServer(page);
				all_pull_refresh_view.onFooterRefreshComplete();
			}
		}, 3000);
	}
}
