/*
 * Shows a three-tab feed of posts (all, friends, nearby), where each tab keeps one accumulating
 * list that feeds both a staggered-grid adapter and a list adapter. Page 1 comes from the ACache
 * copy when one exists. Otherwise it comes from signed requests sent through fgTask.GetHttpData,
 * whose results come back through PostHandleResult into the show methods. The nearby tab waits
 * until the location listener has coordinates. A popup sets ManWomanAllTag and switches all three
 * tabs to sex-filtered requests, which go straight through HttpUtils and parse their own JSON.
 * Gestures post delayed runnables that reset or page a feed; picked images go to
 * AddLivelyActivity.
 */
package com.evsanor.singapore.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.LocationService;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView;
import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.AddLivelyActivity;
import com.evsanor.singapore.activity.ConfirmPicActivity;
import com.evsanor.singapore.activity.LivelyDetailsActivity;
import com.evsanor.singapore.adapter.LivelyAllAdapter222;
import com.evsanor.singapore.adapter.LivelyAllListAdapter;
import com.evsanor.singapore.adapter.LivelyAllListModeAdapter;
import com.evsanor.singapore.adapter.LivelyFriendAdapter;
import com.evsanor.singapore.adapter.LivelyFriendListAdapter;
import com.evsanor.singapore.adapter.LivelyNearAdapter;
import com.evsanor.singapore.adapter.LivelyNearListAdapter;
import com.evsanor.singapore.bean.AllLivelyInfo;
import com.evsanor.singapore.bean.DeleteLivelyInfo;
import com.evsanor.singapore.bean.FriendLivelyInfo;
import com.evsanor.singapore.bean.FriendLivelyListInfo;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.LivelyAllList;
import com.evsanor.singapore.bean.MyUserInfo;
import com.evsanor.singapore.bean.NearLivelyInfo;
import com.evsanor.singapore.bean.NearLivelyListInfo;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.popupwindow.LivelyChangeModePopWindow;
import com.evsanor.singapore.utils.ImageTools;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.utils.Tools;
import com.evsanor.singapore.view.CustomViewPager;
import com.evsanor.singapore.view.MyListView;
import com.evsanor.singapore.view.StaggeredGridView;
import com.evsanor.singapore.view.SwipeRefreshAndLoadLayout;
import com.evsanor.singapore.viewpageindicator.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.afinal.simplecache.ACache;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热闹
 */
@SuppressLint("NewApi")
public class LivelyFragment extends BaseFragment implements AbsListView.OnScrollListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		SwipeRefreshAndLoadLayout.OnRefreshListener {
	public static final int REQUEST_CODE_FROM_ALBUM_ZOOM = 2205;
	private static final int target = 800;
	/**
	 * Request code for ConfirmPicActivity, which startPicZoom launches after a camera shot; its
	 * result carries a file Uri that onActivityResult decodes, rotates and saves.
	 */
	public static final int REQUEST_CODE_FROM_TAKE_PIC = 2207;
	/**
	 * Tab titles read by MyViewPagerAdapter.getPageTitle. Their order has to match pagerList as
	 * filled in onCreate (all, friends, nearby), and their length matches the 3 returned by
	 * getCount.
	 */
	private static final String[] TITLE = new String[] { "全部", "好友", "附近" };
	
	/**
	 * Page roots are inflated once in onCreate and kept for the fragment's lifetime. init looks up
	 * every per-tab widget inside them, and the pager adapter moves these same instances between
	 * containers.
	 */
	private View livelyfriend;
	private View livelynear;
	private View livelyall;
	private StaggeredGridView gv_livelynear;
	private StaggeredGridView gv_livelyfriend;
	private MyListView lv_livelynear;
	private MyListView lv_livelyfriend;
	private MyListView lv_waterfallhint;
	private ImageView iv_livelycamera;
	private ImageView iv_livelymore;
	private LinearLayout ll_pageralllist;
	private LinearLayout moreLayout;
	/**
	 * Only the entries of the latest all-feed response, set by showAllLively; the accumulated feed
	 * shown on screen is allList.
	 */
	private ArrayList<LivelyAllList> livelyAllList;
	/**
	 * Entries of the latest friends response only, set by showFriendLively; the accumulated feed
	 * is friendLivelyAllList.
	 */
	private ArrayList<FriendLivelyListInfo> friendLivelyList;
	/**
	 * Entries of the latest nearby response only, set by showNearLively; the accumulated feed is
	 * nearLivelyAllList.
	 */
	private ArrayList<NearLivelyListInfo> nearlists;
	private LivelyNearAdapter nearadapter;
	private LivelyNearListAdapter nearListadapter;
	private LivelyFriendAdapter friendAdapter;
	private PullToRefreshView allPullToRefreshView;
	private PullToRefreshView nearPullToRefreshView;
	private LivelyFriendListAdapter friendListAdapter;
	private LivelyAllListAdapter allListAdapter;
	private LivelyAllListModeAdapter allListModeAdapter;
	private PullToRefreshView friend_pull_refresh_view;
	private LivelyAllAdapter222 allAdapter;
	private MyListView lv_livelyall;
	private TextView show;
	
	/**
	 * Started once in onCreate and stopped in onStop; its registered NearLocationListener is what
	 * first triggers the nearby feed.
	 */
	private LocationClient nearLocationClient;
	/**
	 * Stays null until NearLocationListener copies Constant.latitude into it. Nearby requests send
	 * whatever is here, so a request made earlier puts null into the map and the text "null" into
	 * the signed string.
	 */
	private String latitude;
	private String longitude;
	private StaggeredGridView gv_livelyall;
	private List<View> pagerList = new ArrayList<View>();
	private String nickname;
	private ACache mCache;
	private LayoutInflater inflater;
	private View view;
	private CustomViewPager viewpager;
	private File file;
	private String sign;
	/**
	 * Index removed from allList when a delete result with code "0" reaches PostHandleResult; the
	 * two all-tab adapters are then notified.
	 */
	private int DelTag = 0;
	private List<String> image_filenames;
	private final String image_path = "images";
	private Display display;
	private AssetManager assetManager;
	private boolean checkSupportStatusData;
	private LinearLayout waterfall_container;
	private ArrayList<LinearLayout> waterfall_items;
	int MODE = 1;
	private AlertDialog dlg;
	
	/**
	 * requestAllServer writes its page number here. requestFriendServer and requestNearServer
	 * use friendPage and nearPage.
	 */
	private int page = 1;
	private int friendPage = 1;
	private int nearPage = 1;
	/**
	 * Page counters for the sex-filtered requests, one per tab and filter. Each request method
	 * stores its argument here, and the load-more handlers increment first, so page 1 is followed
	 * by 2, 3 and so on.
	 */
	private int allWomanPage = 1;
	private int allManPage = 1;
	private int friendWomanPage = 1;
	private int friendManPage = 1;
	private int nearWomanPage = 1;
	private int nearManPage = 1;
	
	/**
	 * 全部模块参数
	 */
	private HashMap<String, Object> params;
	/**
	 * Shared by the sex-filtered requests and setCount, which post straight to Constant URLs
	 * instead of going through fgTask.
	 */
	private HttpUtils httpUtils;
	/**
	 * Reused by every requestNearServer call. Each put overwrites the previous call's value under
	 * the same key, so the map never grows while the key set stays fixed.
	 */
	private HashMap<String, Object> nearParams;
	private String nearLivelySign;
	
	private boolean refresh = false;
	private int Obj = 0;
	private SwipeRefreshAndLoadLayout nearswipe_refresh;
	private SwipeRefreshAndLoadLayout friendswipe_refresh;
	private SwipeRefreshAndLoadLayout allswipe_refresh;
	/**
	 * Accumulated friends feed. setData hands this same instance to both friends adapters, so a
	 * click position indexes it directly.
	 */
	private ArrayList<FriendLivelyListInfo> friendLivelyAllList = new ArrayList<FriendLivelyListInfo>();
	/**
	 * Accumulated nearby feed, shared with both nearby adapters the same way; the nearby click
	 * handlers index it by position.
	 */
	private ArrayList<NearLivelyListInfo> nearLivelyAllList = new ArrayList<NearLivelyListInfo>();
	/**
	 * Accumulated all-tab feed behind gv_livelyall and lv_livelyall. requestAllWoman's empty
	 * branch swaps this field for a new list and passes the new instance to both adapters.
	 */
	private ArrayList<LivelyAllList> allList = new ArrayList<LivelyAllList>();
	private ArrayList<LivelyAllList> allLivelyList;
	private String allWomanSign;
	private String allManSign;
	private String friendWomanSign;
	private String friendManSign;
	private String nearWomanSign;
	private String nearManSign;
	/**
	 * 用户数据
	 */
	private HashMap<String, Object> userInfoParams;
	private String friendLivelySign;
	
	private HashMap<String, Object> dellivelyparams;
	private HashMap<String, Object> friendParams;
	/**
	 * Filter state: 4 at start, set to 2, 1 or 3 by the popup's three choices. The show methods
	 * append a response only while it is 4, and replace the list for 1, 2 or 3. The refresh
	 * handlers pick sex-filtered requests for 1 and 2.
	 */
	private int ManWomanAllTag = 4;
	/**
	 * Set true when a getList result reaches PostHandleResult; onScroll requests a further page
	 * only while it is false and sets it true as it does so.
	 */
	private boolean mHasRequestedMore = false;
	/**
	 * 用户信息签名
	 */
	private String userInfoSign;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// init runs here because it needs both the page views built in onCreate and the root view
		// returned by onCreateView.
		super.onActivityCreated(savedInstanceState);
		init();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking opened here is closed by onPageEnd in onPause, under the same page name.
		MobclickAgent.onPageStart("MainScreen");
		// On every resume, cached feeds are shown if present and nothing is shown yet, and page 1
		// is requested when there is no cache.
		// The user info request fills nickname.
		initData();
		// Its result only sets nickname, in PostHandleResult.
		requestUserInfo();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Disk cache holding the last received all, friends and nearby responses; initData and the
		// location listener read it before asking the server.
		mCache = ACache.get(getActivity());
		friendParams = new HashMap<String, Object>();
		nearParams = new HashMap<String, Object>();
		params = new HashMap<String, Object>();
		dellivelyparams = new HashMap<String, Object>();
		httpUtils = new HttpUtils();
		/**
		 * 附近定位
		 */
		nearLocationClient = new LocationClient(getActivity());
		NearLocationListener mMyLocationListener = new NearLocationListener();
		nearLocationClient.registerLocationListener(mMyLocationListener);
		LocationClientOption optionNear = new LocationClientOption();
		// High-accuracy mode with gcj02 coordinates and address lookup; these options only affect
		// the fix the listener receives.
		optionNear.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		optionNear.setCoorType("gcj02"); // 设置定位
		optionNear.setIsNeedAddress(true);
		nearLocationClient.setLocOption(optionNear);
		nearLocationClient.start();// 开始定位
		inflater = getActivity().getLayoutInflater();
		// Inflated with no parent so the pager adapter can attach them to its own container later.
		livelyfriend = inflater.inflate(R.layout.pager_friend, null);
		livelynear = inflater.inflate(R.layout.pager_near, null);
		livelyall = inflater.inflate(R.layout.fig_pager_all, null);
		// Add order fixes pager positions 0, 1 and 2, which TITLE and the click handlers rely on.
		pagerList.add(livelyall);
		pagerList.add(livelyfriend);
		pagerList.add(livelynear);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	private void initData() {
		// The nearby feed is not handled here; NearLocationListener loads it once coordinates
		// exist.
		AllLivelyInfo allLivelyInfo = (AllLivelyInfo) mCache.getAsObject("allLivelyInfo");
		FriendLivelyInfo friendLivelyInfo = (FriendLivelyInfo) mCache.getAsObject("friendLivelyInfo");
		if (allLivelyInfo != null) {
			Log.d("cj", "读取缓存全部图热闹=======>>>>>");
			// Showing is skipped when the list already holds entries, because under filter 4 the
			// show methods append and a second show would repeat the cached page.
			if (allList.isEmpty()) {
				showAllLively(allLivelyInfo);
			}
		} else {
			Log.d("cj", "allList=======>>>>>");
			// Cleared before page 1 is requested because under filter 4 showAllLively appends;
			// without this the fresh page 1 would follow any older entries.
			allList.clear();
			requestAllServer(1);//查询全部内容
		}
		if (friendLivelyInfo != null) {
			Log.d("cj", "读取缓存好友图热闹=====>>>>");
			if (friendLivelyAllList.isEmpty()) {
				showFriendLively(friendLivelyInfo);
			}
		} else {
			Log.d("cj", "friendLivelyAllList=======>>>>>");
			// Same reason as for the all feed: the append path in showFriendLively needs an empty
			// list for page 1.
			friendLivelyAllList.clear();
			requestFriendServer(1);//查询全部好友内容
		}
	}
		
	private void requestUserInfo() {
		
		// Seconds since the epoch as text; for example 12345678 ms gives "12345". The same string
		// goes into the map and into the signed text.
		String userInfoTime = String.valueOf(System.currentTimeMillis() / 1000);// 时间戳
		userInfoParams = new HashMap<String, Object>();
		userInfoParams.put("uid", G.USERID);
		userInfoParams.put("appid", Constant.appid);
		userInfoParams.put("time", userInfoTime);
		userInfoParams.put("release", 20150106);
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// Signed text lists the fields in alphabetical key order, adds a method entry that is
			// not sent as a parameter, and ends with the MD5 of Constant.AUTH_KEY. If hashing
			// throws, the field keeps the previous call's sign and that one is sent.
			userInfoSign = MD5.getMD5("appid=" + Constant.appid + "&method=User/Member/getInfo"
							+ "&release=20150106&time=" + userInfoTime + "&uid="
							+ G.USERID + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		userInfoParams.put("sign", userInfoSign);
		String method = "User&c=Member&a=getInfo";
		// The method string passed here is what PostHandleResult matches on to route the parsed
		// MyUserInfo.
		fgTask.GetHttpData(userInfoParams, method,getActivity(), true);
	}
	
	private void requestAllServer(int pageNum) {
		// Written first so the map, the signed text and later onFooterRefresh increments all use
		// the same page.
		page = pageNum;
		String AllInfoTime = String.valueOf(System.currentTimeMillis() / 1000);// 时间戳
		// params is a reused field; every call puts the same keys, so values from the last call
		// are overwritten rather than left behind.
		params.put("page", page);
		params.put("limit", 10);
		params.put("order", "create_time desc");
		params.put("appid", Constant.appid);
		params.put("release", 20150106);
		params.put("time", AllInfoTime);
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// For page 2 the signed text reads appid, limit=10, method, order, page=2, release,
			// time, in that order. Any value sent in params needs the identical value here so the
			// two agree.
			sign = MD5.getMD5("appid=" + Constant.appid + "&limit=" + 10 + "&method=User/Affair/getList" + "&order="
					+ "create_time desc" + "&page=" + page + "&release=" + 20150106 + "&time=" + AllInfoTime + "&"
					+ auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("sign", sign);
		String method = "User&c=Affair&a=getList";
		// The result comes back through PostHandleResult under the getList branch, where it is
		// cached and shown.
		fgTask.GetHttpData(params, method, getActivity(), true);
	}
	
	private void requestNearServer(int pageNum) {
		String nearLivelyTime = String.valueOf(System.currentTimeMillis() / 1000);
		// Stored before use so the load-more handlers can continue from this page.
		nearPage = pageNum;
		nearParams.put("latitude", latitude);
		nearParams.put("longitude", longitude);
		nearParams.put("page", nearPage);
		nearParams.put("limit", 10);
		nearParams.put("order", "create_time desc");
		// uid is sent as 0 here, and the signed text carries the literal "uid=0" to match.
		nearParams.put("uid", 0);
		nearParams.put("appid", Constant.appid);
		nearParams.put("time", nearLivelyTime);
		nearParams.put("release", 20150106);
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// Alphabetical order puts latitude after appid and longitude after limit; both are
			// concatenated as they stand, so null coordinates are signed as "null".
			nearLivelySign = MD5.getMD5("appid=" + Constant.appid + "&latitude=" + latitude + "&limit=" + 10
					+ "&longitude=" + longitude + "&method=User/Affair/getNear"
					+ "&order=create_time desc" + "&page=" + nearPage
					+ "&release=" + 20150106 + "&time=" + nearLivelyTime + "&"
					+ "uid=0" + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		nearParams.put("sign", nearLivelySign);
		String method = "User&c=Affair&a=getNear";
		// Routed back to PostHandleResult's getNear branch, which caches and shows the result.
		fgTask.GetHttpData(nearParams, method, getActivity(), false);
	}
	
	private void requestFriendServer(int pageNum) {
		String friendLivelyTime = String.valueOf(System.currentTimeMillis() / 1000);
		friendPage = pageNum;
		// The current user's id, which also goes into the signed text as the last field before the
		// key hash.
		friendParams.put("uid", G.USERID);
		friendParams.put("page", friendPage);
		friendParams.put("limit", 10);
		friendParams.put("order", "create_time desc");
		friendParams.put("appid", Constant.appid);
		friendParams.put("time", friendLivelyTime);
		friendParams.put("release", 20150106);
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// Same scheme as the other feeds, with uid last in alphabetical order.
			friendLivelySign = MD5.getMD5("appid=" + Constant.appid + "&limit=" + 10
					+ "&method=User/Affair/getFriend" + "&order="
					+ "create_time desc" + "&page=" + friendPage + "&release="
					+ 20150106 + "&time=" + friendLivelyTime + "&uid="
					+ G.USERID + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		friendParams.put("sign", friendLivelySign);
		String method = "User&c=Affair&a=getFriend";
		fgTask.GetHttpData(friendParams, method, getActivity(), false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent and kept in view; init later finds moreLayout, the camera icon
		// and the pager inside it.
		view = inflater.inflate(R.layout.fragment_lively, null);
		return view;
	}

	private void init() {
		// Each tab has both a staggered grid and a list bound to the same feed list, so either
		// view's positions index that list.
		gv_livelyall = (StaggeredGridView) livelyall.findViewById(R.id.gv_livelyall);
		gv_livelyall.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {
			
			@Override
			public void onItemClick(StaggeredGridView parent, View view,int position, long id) {
				// Position indexes allList, the instance given to allAdapter; setCount bumps the
				// view count before the details screen opens.
				String id_a = allList.get(position).getId();
				setCount(id_a);
				Intent intent = new Intent(getActivity(),LivelyDetailsActivity.class);
				intent.putExtra("id", id_a);
				intent.putExtra("uid", allList.get(position).getUid());
				startActivity(intent);
			}
		});
		allswipe_refresh = (SwipeRefreshAndLoadLayout) livelyall.findViewById(R.id.allswipe_refresh);
		allswipe_refresh.setOnRefreshListener(this);
		// BOTH lets this layout call both onRefresh and onLoadMore, which are implemented by this
		// fragment further down.
		allswipe_refresh.setmMode(SwipeRefreshAndLoadLayout.Mode.BOTH);
		allswipe_refresh.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_green_light,
				android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
		// Created only on the first init, so the adapters survive a repeat of onActivityCreated
		// and keep their data.
		if (allAdapter == null) {
			allAdapter = new LivelyAllAdapter222(getActivity(),mImageLoader, options);
			gv_livelyall.setAdapter(allAdapter);
		}
		lv_livelyall = (MyListView) livelyall.findViewById(R.id.lv_livelyall);
		lv_livelyall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Same mapping as the grid: the list adapter was given the same allList instance.
				String id_a = allList.get(position).getId();
				setCount(id_a);
				Intent intent = new Intent(getActivity(),LivelyDetailsActivity.class);
				intent.putExtra("id", id_a);
				intent.putExtra("uid", allList.get(position).getUid());
				startActivity(intent);
			}
		});
		//全部Adapter
		allPullToRefreshView = (PullToRefreshView) livelyall.findViewById(R.id.all_pull_refresh_view);
		allPullToRefreshView.setOnHeaderRefreshListener(this);
		allPullToRefreshView.setOnFooterRefreshListener(this);
		// Shows the current time until the first header refresh replaces it.
		allPullToRefreshView.setLastUpdated(getLastUpdateTime());
		if (allListAdapter == null) {
			allListAdapter = new LivelyAllListAdapter(getActivity(),mImageLoader, options,optionsSquare);
			lv_livelyall.setAdapter(allListAdapter);
			
		}
		gv_livelyfriend = (StaggeredGridView) livelyfriend.findViewById(R.id.gv_livelyfriend);
		friendswipe_refresh = (SwipeRefreshAndLoadLayout) livelyfriend.findViewById(R.id.friendswipe_refresh);
		friendswipe_refresh.setmMode(SwipeRefreshAndLoadLayout.Mode.BOTH);
		friendswipe_refresh.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_green_light,
				android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
		gv_livelyfriend.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {
			
			@Override
			public void onItemClick(StaggeredGridView parent, View view,int position, long id) {
				// Indexes friendLivelyAllList, the list both friends adapters received through
				// setData.
				String friendid = friendLivelyAllList.get(position).getId();
				setCount(friendid);
				Intent intent = new Intent(getActivity(),LivelyDetailsActivity.class);
				intent.putExtra("id", friendid);
				intent.putExtra("uid", friendLivelyAllList.get(position).getUid());
				
				startActivity(intent);
			}
		});
		gv_livelyfriend.setOnItemLongClickListener(new StaggeredGridView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(StaggeredGridView parent, View view,int position, long id) {
				// Returning false leaves the long press unconsumed.
				return false;
			}
			
		});
		friendswipe_refresh.setOnRefreshListener(new SwipeRefreshAndLoadLayout.OnRefreshListener(){

			@Override
			public void onRefresh() {
				// After 2 s the list is cleared and page 1 requested; the spinner is hidden as
				// soon as the request is sent, not when the response arrives.
				friendswipe_refresh.postDelayed(new Runnable()
		        {
					@Override
		            public void run() 
		            {
						friendLivelyAllList.clear();
						requestFriendServer(1);
						friendswipe_refresh.setRefreshing(false);
		            }
		        }, 2000);
			}
			
			@Override
			public void onLoadMore() {
				friendswipe_refresh.postDelayed(new Runnable()
		        {
					@Override
		            public void run() 
		            {
						// This increments friendPage, not friendWomanPage or
						// friendManPage.
						friendPage ++;
						requestFriendServer(friendPage);
						friendswipe_refresh.setRefreshing(false);
		            }
		        }, 3000);
			}
			
		});
		// Square image options for the grid; the list adapter gets both option sets.
		if (friendAdapter == null) {
			friendAdapter = new LivelyFriendAdapter(getActivity(),mImageLoader, optionsSquare);
			gv_livelyfriend.setAdapter(friendAdapter);
		}
		lv_livelyfriend = (MyListView) livelyfriend.findViewById(R.id.lv_livelyfriend);
		// Routed to the fragment's own onItemClick, which reads friendLivelyAllList.
		lv_livelyfriend.setOnItemClickListener(this);
		lv_livelyfriend.setOnItemLongClickListener(this);
		friend_pull_refresh_view = (PullToRefreshView) livelyfriend.findViewById(R.id.friend_pull_refresh_view);
		friend_pull_refresh_view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(final PullToRefreshView view) {
				// Clearing before page 1 keeps the append path in showFriendLively from stacking a
				// new page 1 onto old entries.
				friend_pull_refresh_view.postDelayed(new Runnable() {
					@Override
					public void run() {
						friendLivelyAllList.clear();
						requestFriendServer(1);
						friend_pull_refresh_view.onHeaderRefreshComplete(getLastUpdateTime());
						friend_pull_refresh_view.onHeaderRefreshComplete();
					}
				}, 1000);
			}
		});
		
		friend_pull_refresh_view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(final PullToRefreshView view) {
				// Three-second delay, then the shared friendPage advances and the next page is
				// requested; the footer is marked complete right after sending.
				friend_pull_refresh_view.postDelayed(new Runnable() {
					@Override
					public void run() {
						//上拉时页面+1并查询
						friendPage++;
						requestFriendServer(friendPage);
						friend_pull_refresh_view.onFooterRefreshComplete();
					}
				}, 3000);
			}
		});
		friend_pull_refresh_view.setLastUpdated(getLastUpdateTime());
		if (friendListAdapter == null) {
			friendListAdapter = new LivelyFriendListAdapter(getActivity(),mImageLoader, options,optionsSquare);
			lv_livelyfriend.setAdapter(friendListAdapter);
		}
		gv_livelynear = (StaggeredGridView) livelynear.findViewById(R.id.gv_livelynear);
		nearswipe_refresh = (SwipeRefreshAndLoadLayout) livelynear.findViewById(R.id.nearswipe_refresh);
		nearswipe_refresh.setmMode(SwipeRefreshAndLoadLayout.Mode.BOTH);
		nearswipe_refresh.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_green_light,
				android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
		gv_livelynear.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {
			
			@Override
			public void onItemClick(StaggeredGridView parent, View view,int position, long id) {
				// Indexes nearLivelyAllList, the list both nearby adapters share.
				String nearid = nearLivelyAllList.get(position).getId();
				setCount(nearid);
				Intent intent = new Intent(getActivity(),LivelyDetailsActivity.class);
				intent.putExtra("id", nearid);
				intent.putExtra("uid", nearLivelyAllList.get(position).getUid());
				Log.d("cj", "id=====>>>>"+nearid+"=====uid====>>>>"+nearLivelyAllList.get(position).getUid());
				startActivity(intent);
			}
		});
		gv_livelynear.setOnItemLongClickListener(new StaggeredGridView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(StaggeredGridView parent, View view,int position, long id) {
				return false;
			}
			
		});
		nearswipe_refresh.setOnRefreshListener(new SwipeRefreshAndLoadLayout.OnRefreshListener(){

			@Override
			public void onRefresh() {
				// Same pattern as the friends swipe: clear, request page 1, hide the spinner once
				// the request is sent.
				nearswipe_refresh.postDelayed(new Runnable()
		        {
					@Override
		            public void run() 
		            {
						nearLivelyAllList.clear();
						requestNearServer(1);
						nearswipe_refresh.setRefreshing(false);
		            }
		        }, 2000);
			}
			
			@Override
			public void onLoadMore() {
				nearswipe_refresh.postDelayed(new Runnable()
		        {
					@Override
		            public void run() 
		            {
						// Advances nearPage, the counter requestNearServer also writes, so the
						// next load continues from here.
						nearPage ++;
						requestNearServer(nearPage);
						nearswipe_refresh.setRefreshing(false);
		            }
		        }, 3000);
			}
			
		});
		if (nearadapter == null) {
			nearadapter = new LivelyNearAdapter(getActivity(),mImageLoader, optionsSquare);
			gv_livelynear.setAdapter(nearadapter);
		}
		lv_livelynear = (MyListView) livelynear.findViewById(R.id.lv_livelynear);
		lv_livelynear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes both the post id and its uid to the details screen, in the same form as
				// the grid handler.
				String nearid = nearLivelyAllList.get(position).getId();
				setCount(nearid);
				Intent intent = new Intent(getActivity(),LivelyDetailsActivity.class);
				intent.putExtra("uid", nearLivelyAllList.get(position).getUid());
				intent.putExtra("id", nearid);
				startActivity(intent);
			}
		});
		
		// The fragment's onItemLongClick returns false, so long presses are not consumed.
		lv_livelynear.setOnItemLongClickListener(this);
		nearPullToRefreshView = (PullToRefreshView) livelynear.findViewById(R.id.near_pull_refresh_view);
		nearPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(final PullToRefreshView view) {
				nearPullToRefreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Cleared for the same reason as the swipe refresh: the show method
						// appends under filter 4.
						nearLivelyAllList.clear();
						requestNearServer(1);
						nearPullToRefreshView.onHeaderRefreshComplete(getLastUpdateTime());
						nearPullToRefreshView.onHeaderRefreshComplete();
					}
				}, 1000);
			}
		});
		nearPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(final PullToRefreshView view) {
				nearPullToRefreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Each footer pull advances nearPage by one; with three pulls after page
						// 1, pages 2, 3 and 4 are requested in turn.
						nearPage++;
						requestNearServer(nearPage);
						nearPullToRefreshView.onFooterRefreshComplete();
					}
				}, 3000);
			}
		});
		// Initial label until the first header refresh completes.
		nearPullToRefreshView.setLastUpdated(getLastUpdateTime());
		if (nearListadapter == null) {
			nearListadapter = new LivelyNearListAdapter(getActivity(),mImageLoader, options,optionsSquare);
			lv_livelynear.setAdapter(nearListadapter);
		}
		// Opens the filter popup; each choice sets ManWomanAllTag and reloads page 1 of all three
		// tabs.
		moreLayout = (LinearLayout) view.findViewById(R.id.moreLayout);
		moreLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

				View contentView = View.inflate(getActivity(), R.layout.pop, null);
				// The popup is not kept in a field; the static dimssWindow closes it later.
				new LivelyChangeModePopWindow(contentView, v, getActivity());
				TextView tv_gril = (TextView) contentView
							.findViewById(R.id.tv_gril);
					tv_gril.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// For this choice the popup is closed by dimssWindow inside each
							// response's parsing, so it stays open until a response arrives.
							ManWomanAllTag = 2;
							requestAllWoman(1);
							requestFriendWoman(1);
							requestNearWoman(1);
						}
					});
					TextView tv_man = (TextView) contentView
							.findViewById(R.id.tv_man);
					tv_man.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Log.d("lx", "只看男生...");
							// Filter 1 maps to the requests that send sex "1".
							ManWomanAllTag = 1;
							requestAllMan(1);
							requestFriendMan(1);
							requestNearMan(1);
						}
					});
					TextView tv_all = (TextView) contentView.findViewById(R.id.tv_all);
					tv_all.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Filter 3 goes back to the unfiltered requests, and the show methods
							// then replace rather than append.
							ManWomanAllTag = 3;
							requestAllServer(1);
							requestFriendServer(1);
							requestNearServer(1);
							LivelyChangeModePopWindow.dimssWindow();
						}
					});
				}
			});
		iv_livelycamera = (ImageView) view.findViewById(R.id.iv_livelycamera);
		iv_livelycamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Item index decides the branch: 0 opens the gallery, 1 the camera, 2 just
				// dismisses.
				CharSequence[] items = { "相册", "拍照", "取消" };
				dlg = new AlertDialog.Builder(getActivity())
						.setTitle("选择图片")
						.setItems(items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								
								if (item == 1)// 拍照
								{
									Intent i = new Intent();
									i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
									// Named by current milliseconds in the storage root; the field
									// keeps it so onActivityResult can pass it to
									// ConfirmPicActivity.
									file = new File(
											Environment
													.getExternalStorageDirectory(),
											System.currentTimeMillis() + ".jpg");
									i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(file));
									String state = Environment
											.getExternalStorageState();
									// The camera is launched only when external storage is
									// mounted; otherwise a toast is shown and nothing starts.
									if (!Environment.MEDIA_MOUNTED.equals(state)) {
										Toast.makeText(getActivity(),"SD Card Error! Please check it!",
														Toast.LENGTH_SHORT)
												.show();
									} else {
										// Request code 2 is the camera case in onActivityResult.
										startActivityForResult(i, 2);
									}
								} else if (item == 0) {// 相册选取
									Intent getImage = new Intent(
											Intent.ACTION_GET_CONTENT);
									getImage.addCategory(Intent.CATEGORY_OPENABLE);
									// JPEG only, returned under request code 1, which resizes to
									// 800 in onActivityResult.
									getImage.setType("image/jpeg");
									startActivityForResult(getImage, 1);
								} else if (item == 2) {
									dlg.dismiss();// 取消
								}
							}
						}).create();
				dlg.setCancelable(false);
				// Touching outside the dialog cancels it.
				dlg.setCanceledOnTouchOutside(true);
				dlg.show();

			}
		});
		MyViewPagerAdapter adapter = new MyViewPagerAdapter();
		// The adapter serves the three page views from pagerList; the indicator reads titles from
		// it.
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager_lively);
		pager.setAdapter(adapter);

		TabPageIndicator indicator_lively = (TabPageIndicator) view.findViewById(R.id.indicator_lively);
		indicator_lively.setViewPager(pager);
		// All three callbacks are empty, so page changes trigger no loading.
		indicator_lively.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {

			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	private void requestAllWoman(int i) {
		// Stored so onLoadMore can increment it and continue from here.
		allWomanPage = i;
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("page", ""+allWomanPage);
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("order", "create_time desc");
		// sex "2" is also written into the signed text, between release and time, in alphabetical
		// order.
		params.addBodyParameter("sex", "2");
		params.addBodyParameter("appid", ""+Constant.appid);
		String time = String.valueOf(System.currentTimeMillis() / 1000);// 时间戳
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			
			allWomanSign = MD5.getMD5("appid="+ Constant.appid + "&limit=" + 10 + "&method=User/Affair/getList" +
					"&order=" + "create_time desc" + "&page=" + allWomanPage + "&release=" + 20150106 + "&sex="
					+ 2 + "&time=" + time + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", allWomanSign);
		
		// Posted directly rather than through fgTask, so PostHandleResult is not involved; the
		// callback parses the response and updates the adapters itself.
		httpUtils.send(HttpRequest.HttpMethod.POST,Constant.ALIVELYURL, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				SystemOutUtil.systemOut("请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.d("cj", "requestAllWoman======>>>>" + result);
				AllLivelyInfo womanAlivelyInfo = new AllLivelyInfo();
				ArrayList<LivelyAllList> allLivelyWomanlist = new ArrayList<LivelyAllList>();
				try {
					// 解析一级jsonObject
					JSONObject object = new JSONObject(result);
					// getString throws JSONException for a missing key; the catch at the end
					// prints it and leaves allList as it was.
					womanAlivelyInfo.setCode(object.getString("code"));
					womanAlivelyInfo.setMsg(object.getString("msg"));
					JSONObject data = object.getJSONObject("data");
					womanAlivelyInfo.setTotal(data.getString("total"));
					// total is compared as text, so only the exact string "0" takes the empty
					// branch.
					if (!data.getString("total").equals("0")) {
						JSONArray list = data.getJSONArray("list");
						Log.d("lx", "女生list.length---->" + list.length());
						// 解析二级jsonArray
						for (int j = 0; j < list.length(); j++) {
							JSONObject obj = list.getJSONObject(j);
							LivelyAllList info = new LivelyAllList();
							info.setId(obj.getString("id"));
							info.setUid(obj.getString("uid"));
							info.setContent(obj.getString("content"));
							info.setApp_id(obj.getString("app_id"));
							info.setReview_count(obj.getString("review_count"));
							info.setStatus(obj.getString("status"));
							info.setSupport_count(obj.getString("support_count"));
							info.setCreate_time(obj.getString("create_time"));
							info.setNickname(obj.getString("nickname"));
							info.setAvatar(obj.getString("avatar"));
							info.setSex(obj.getString("sex"));
							// 解析三级jsonArray
							JSONArray covers = obj.getJSONArray("cover");
							ArrayList<String> coverList = new ArrayList<String>();
							
							for (int k = 0; k < covers.length(); k++) {
								coverList.add(covers.getString(k));
							}
							info.setCoverLists(coverList);
							allLivelyWomanlist.add(info);
						}
						SystemOutUtil.systemOut("  全部图热闹女返回值 "+ allLivelyWomanlist);
						
						// The list is replaced for page 1, and later pages are appended.
						if (allWomanPage == 1) {
							allList.clear();
						}
						allList.addAll(allLivelyWomanlist);
						allAdapter.setData(allList);
						allListAdapter.setData(allList);
						// The popup closes only once a response has been parsed; a failed request
						// leaves it open.
						LivelyChangeModePopWindow.dimssWindow();
						
					} else {
						Log.d("lx", "女生没有数据....");
						ArrayList<LivelyAllList> allLivelyWomanlist1 = new ArrayList<LivelyAllList>();
						// A total of "0" replaces allList with a new empty list on any page, so
						// the screen empties even when loading a later page.
						allList = new ArrayList<LivelyAllList>();
						allList.clear();
						allList.addAll(allLivelyWomanlist1);
						allAdapter.setData(allList);
						allListAdapter.setData(allList);
						LivelyChangeModePopWindow.dimssWindow();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void requestFriendWoman(int i) {
		friendWomanPage = i;
		RequestParams params = new RequestParams();
		// The user id goes both into the body and, as the last field, into the signed text.
		params.addBodyParameter("uid", G.USERID);
		params.addBodyParameter("page", ""+friendWomanPage);
		params.addBodyParameter("limit","10");
		params.addBodyParameter("order", "create_time desc");
		params.addBodyParameter("sex", "2");
		params.addBodyParameter("appid", ""+Constant.appid);
		String time = String.valueOf(System.currentTimeMillis() / 1000);// 时间戳
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			
			friendWomanSign = MD5.getMD5("appid="+ Constant.appid + "&limit=" + 10 + "&method=User/Affair/getFriend" +
					"&order=" + "create_time desc" + "&page=" + friendWomanPage + "&release=" + 20150106 + "&sex="
					+ 2 + "&time=" + time + "&uid=" + G.USERID + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", friendWomanSign);
		
		// Direct POST to the friends URL; results bypass showFriendLively and its ManWomanAllTag
		// check.
		httpUtils.send(HttpRequest.HttpMethod.POST,Constant.FRIENDALIVELYURL, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				SystemOutUtil.systemOut("请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.d("cj", "requestFriendWoman======>>>>" + result);
				FriendLivelyInfo womanAlivelyInfo = new FriendLivelyInfo();
				
				ArrayList<FriendLivelyListInfo> friendLivelyWomanlist = new ArrayList<FriendLivelyListInfo>();
				try {
					// 解析一级jsonObject
					JSONObject object = new JSONObject(result);
					womanAlivelyInfo.setCode(object.getString("code"));
					womanAlivelyInfo.setMsg(object.getString("msg"));
					JSONObject data = object.getJSONObject("data");
					womanAlivelyInfo.setTotal(data.getString("total"));
					if (!data.getString("total").equals("0")) {
						JSONArray list = data.getJSONArray("list");
						// 解析二级jsonArray
						for (int j = 0; j < list.length(); j++) {
							JSONObject obj = list.getJSONObject(j);
							FriendLivelyListInfo info = new FriendLivelyListInfo();
							info.setId(obj.getString("id"));
							info.setUid(obj.getString("uid"));
							info.setContent(obj.getString("content"));
							info.setApp_id(obj.getString("app_id"));
							info.setReview_count(obj.getString("review_count"));
							info.setStatus(obj.getString("status"));
							info.setSupport_count(obj.getString("support_count"));
							info.setCreate_time(obj.getString("create_time"));
							
							info.setNickname(obj.getString("nickname"));
							info.setAvatar(obj.getString("avatar"));
							info.setSex(obj.getString("sex"));
							// Friends and nearby entries carry cover as one string, unlike the all
							// feed's array.
							info.setCover(obj.getString("cover"));
							
							friendLivelyWomanlist.add(info);
						}
						SystemOutUtil.systemOut("  好友图热闹女返回值 "+ friendLivelyWomanlist);
						// Page 1 replaces, later pages append; for example 10 shown plus 10 from
						// page 2 gives 20.
						if (friendWomanPage == 1) {
							friendLivelyAllList.clear();
						}
						friendLivelyAllList.addAll(friendLivelyWomanlist);
						friendAdapter.setData(friendLivelyAllList);
						friendListAdapter.setData(friendLivelyAllList);
						LivelyChangeModePopWindow.dimssWindow();
					} else {
						// A total of "0" empties the shown friends list whatever page was
						// requested.
						friendLivelyAllList.clear();
						friendLivelyAllList.addAll(friendLivelyWomanlist);
						friendAdapter.setData(friendLivelyAllList);
						friendListAdapter.setData(friendLivelyAllList);
						LivelyChangeModePopWindow.dimssWindow();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void requestNearWoman(int i) {
		nearWomanPage = i;
		RequestParams params = new RequestParams();
		// Sent as they stand; if no location has arrived yet both values are null.
		params.addBodyParameter("latitude", latitude);
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("page", ""+nearWomanPage);
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("order", "create_time desc");
		params.addBodyParameter("uid", "0");
		params.addBodyParameter("sex", "2");
		params.addBodyParameter("appid", ""+Constant.appid);
		String time = String.valueOf(System.currentTimeMillis() / 1000);// 时间戳
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			
			nearWomanSign = MD5.getMD5("appid="+ Constant.appid + "&latitude=" + latitude + "&limit=" + 10 + "&longitude="
					+ longitude + "&method=User/Affair/getNear" + "&order=create_time desc" + "&page="
					+ nearWomanPage + "&release=" + 20150106 + "&sex=" + 2 + "&time=" + time
					+ "&uid=0" + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", nearWomanSign);
		
		httpUtils.send(HttpRequest.HttpMethod.POST,Constant.NEARALIVELYURL, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				SystemOutUtil.systemOut("请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.d("cj", "requestNearWoman======>>>>" + result);
				NearLivelyInfo womanAlivelyInfo = new NearLivelyInfo();
				ArrayList<NearLivelyListInfo> nearLivelyWomanlist = new ArrayList<NearLivelyListInfo>();
				try {
					Log.d("lx", "附近图热闹女有数据...");
					// 解析一级jsonObject
					JSONObject object = new JSONObject(result);
					womanAlivelyInfo.setCode(object.getString("code"));
					womanAlivelyInfo.setMsg(object.getString("msg"));
					JSONObject data = object.getJSONObject("data");
					womanAlivelyInfo.setTotal(data.getString("total"));
					// Only the exact string "0" counts as empty; any other total parses data.list.
					if (!data.getString("total").equals("0")) {
						JSONArray list = data.getJSONArray("list");
						// 解析二级jsonArray
						for (int j = 0; j < list.length(); j++) {
							JSONObject obj = list.getJSONObject(j);
							NearLivelyListInfo info = new NearLivelyListInfo();
							info.setId(obj.getString("id"));
							info.setUid(obj.getString("uid"));
							info.setContent(obj.getString("content"));
							info.setApp_id(obj.getString("app_id"));
							info.setReview_count(obj.getString("review_count"));
							info.setStatus(obj.getString("status"));
							info.setSupport_count(obj.getString("support_count"));
							info.setCreate_time(obj.getString("create_time"));
							
							info.setNickname(obj.getString("nickname"));
							info.setAvatar(obj.getString("avatar"));
							info.setSex(obj.getString("sex"));
							info.setCover(obj.getString("cover"));
							nearLivelyWomanlist.add(info);
						}
						SystemOutUtil.systemOut("  附近图热闹女返回值 "+ nearLivelyWomanlist);
						// Page 1 replaces the nearby list, later pages append to it.
						if (nearWomanPage == 1) {
							nearLivelyAllList.clear();
						}
						nearLivelyAllList.addAll(nearLivelyWomanlist);
						nearadapter.setData(nearLivelyAllList);
						nearListadapter.setData(nearLivelyAllList);
						LivelyChangeModePopWindow.dimssWindow();
					} else {
						Log.d("lx", "附近图热闹女没有数据...");
						// An empty result clears the nearby list, including when a later page was
						// requested.
						nearLivelyAllList.clear();
						nearLivelyAllList.addAll(nearLivelyWomanlist);
						nearadapter.setData(nearLivelyAllList);
						nearListadapter.setData(nearLivelyAllList);
						LivelyChangeModePopWindow.dimssWindow();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void requestAllMan(int i) {
		Log.d("lx", "所有男图热闹.....");
		// Stored so onLoadMore can advance it from the page last requested.
		allManPage = i;
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("page", ""+allManPage);
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("order", "create_time desc");
		// sex "1" is sent here and signed between release and time.
		params.addBodyParameter("sex", "1");
		params.addBodyParameter("appid", ""+Constant.appid);
		String time = String.valueOf(System.currentTimeMillis() / 1000);// 时间戳
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			
			allManSign = MD5.getMD5("appid="+ Constant.appid + "&limit=" + 10 + "&method=User/Affair/getList" +
					"&order=" + "create_time desc" + "&page=" + allManPage + "&release=" + 20150106 + "&sex="
					+ 1 + "&time=" + time + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", allManSign);
		
		httpUtils.send(HttpRequest.HttpMethod.POST,Constant.ALIVELYURL, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				SystemOutUtil.systemOut("请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.d("cj", "requestAllMan======>>>>" + result);
				AllLivelyInfo manAlivelyInfo = new AllLivelyInfo();
				ArrayList<LivelyAllList> allLivelyManlist = new ArrayList<LivelyAllList>();
				try {
					// 解析一级jsonObject
					JSONObject object = new JSONObject(result);
					manAlivelyInfo.setCode(object.getString("code"));
					manAlivelyInfo.setMsg(object.getString("msg"));
					JSONObject data = object.getJSONObject("data");
					manAlivelyInfo.setTotal(data.getString("total"));
					if (!data.getString("total").equals("0")) {
						JSONArray list = data.getJSONArray("list");
						Log.d("lx", "男图热闹list.length-->"+list.length());
						// 解析二级jsonArray
						for (int j = 0; j < list.length(); j++) {
							JSONObject obj = list.getJSONObject(j);
							LivelyAllList info = new LivelyAllList();
							info.setId(obj.getString("id"));
							info.setUid(obj.getString("uid"));
							info.setContent(obj.getString("content"));
							info.setApp_id(obj.getString("app_id"));
							info.setReview_count(obj.getString("review_count"));
							info.setStatus(obj.getString("status"));
							info.setSupport_count(obj.getString("support_count"));
							info.setCreate_time(obj.getString("create_time"));
							info.setNickname(obj.getString("nickname"));
							info.setAvatar(obj.getString("avatar"));
							info.setSex(obj.getString("sex"));
							// 解析三级jsonArray
							JSONArray covers = obj.getJSONArray("cover");
							ArrayList<String> coverList = new ArrayList<String>();
							for (int k = 0; k < covers.length(); k++) {
								coverList.add(covers.getString(k));
							}
							info.setCoverLists(coverList);
							allLivelyManlist.add(info);
						}
						SystemOutUtil.systemOut("  全部图热闹男返回值 "+ allLivelyManlist);
						// Appends by putting the old list in front of the new one and then copying
						// back; with 10 shown and 10 from page 2, allList ends with the old 10
						// followed by the new 10.
						if (allManPage != 1) {
							allLivelyManlist.addAll(0, allList);
						}
						
						// For page 1 this replaces the list with just the response.
						allList.clear();
						allList.addAll(allLivelyManlist);
						allAdapter.setData(allList);
						allListAdapter.setData(allList);
						LivelyChangeModePopWindow.dimssWindow();
					} else {
						Log.d("lx", "男图热闹没有数据");
						// On a total of "0" allList is cleared, and since the new list is empty
						// the screen empties.
						allList.clear();
						allList.addAll(allLivelyManlist);
						allAdapter.setData(allList);
						allListAdapter.setData(allList);
						LivelyChangeModePopWindow.dimssWindow();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void requestFriendMan(int i) {
		friendManPage = i;
		RequestParams params = new RequestParams();
		// Body and signed text both carry the user id; sex "1" sits between release and time.
		params.addBodyParameter("uid", G.USERID);
		params.addBodyParameter("page", ""+friendManPage);
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("order", "create_time desc");
		params.addBodyParameter("sex", "1");
		params.addBodyParameter("appid", ""+Constant.appid);
		String time = String.valueOf(System.currentTimeMillis() / 1000);// 时间戳
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			
			friendManSign = MD5.getMD5("appid="+ Constant.appid + "&limit=" + 10 + "&method=User/Affair/getFriend" +
					"&order=" + "create_time desc" + "&page=" + friendManPage + "&release=" + 20150106 + "&sex="
					+ 1 + "&time=" + time + "&uid=" + G.USERID + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", friendManSign);
		
		httpUtils.send(HttpRequest.HttpMethod.POST,Constant.FRIENDALIVELYURL, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				SystemOutUtil.systemOut("请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.d("cj", "requestNearWoman======>>>>" + result);
				FriendLivelyInfo manAlivelyInfo = new FriendLivelyInfo();
				ArrayList<FriendLivelyListInfo> friendLivelyManlist = new ArrayList<FriendLivelyListInfo>();
				try {
					// 解析一级jsonObject
					JSONObject object = new JSONObject(result);
					manAlivelyInfo.setCode(object.getString("code"));
					manAlivelyInfo.setMsg(object.getString("msg"));
					JSONObject data = object.getJSONObject("data");
					manAlivelyInfo.setTotal(data.getString("total"));
					if (!data.getString("total").equals("0")) {
						JSONArray list = data.getJSONArray("list");
						// 解析二级jsonArray
						for (int j = 0; j < list.length(); j++) {
							JSONObject obj = list.getJSONObject(j);
							FriendLivelyListInfo info = new FriendLivelyListInfo();
							info.setId(obj.getString("id"));
							info.setUid(obj.getString("uid"));
							info.setContent(obj.getString("content"));
							info.setApp_id(obj.getString("app_id"));
							info.setReview_count(obj.getString("review_count"));
							info.setStatus(obj.getString("status"));
							info.setSupport_count(obj.getString("support_count"));
							info.setCreate_time(obj.getString("create_time"));
							
							info.setNickname(obj.getString("nickname"));
							info.setAvatar(obj.getString("avatar"));
							info.setSex(obj.getString("sex"));
							info.setCover(obj.getString("cover"));
							
							friendLivelyManlist.add(info);
						}
						SystemOutUtil.systemOut("  好友图热闹男返回值 "+ friendLivelyManlist);
						// Page 1 replaces the friends list, later pages append.
						if (friendManPage == 1) {
							friendLivelyAllList.clear();
						}
						friendLivelyAllList.addAll(friendLivelyManlist);
						friendAdapter.setData(friendLivelyAllList);
						friendListAdapter.setData(friendLivelyAllList);
						LivelyChangeModePopWindow.dimssWindow();
					} else {
						friendLivelyAllList.clear();
						friendLivelyAllList.addAll(friendLivelyManlist);
						friendAdapter.setData(friendLivelyAllList);
						friendListAdapter.setData(friendLivelyAllList);
						LivelyChangeModePopWindow.dimssWindow();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void requestNearMan(int i) {
		nearManPage = i;
		RequestParams params = new RequestParams();
		// Null until the location listener sets them, in which case null is sent and "null" is
		// signed.
		params.addBodyParameter("latitude", latitude);
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("page", ""+nearManPage);
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("order", "create_time desc");
		params.addBodyParameter("uid", "0");
		params.addBodyParameter("sex", "1");
		params.addBodyParameter("appid", ""+Constant.appid);
		String time = String.valueOf(System.currentTimeMillis() / 1000);// 时间戳
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			
			nearManSign = MD5.getMD5("appid="+ Constant.appid + "&latitude=" + latitude + "&limit=" + 10 + "&longitude="
					+ longitude + "&method=User/Affair/getNear" + "&order=create_time desc" + "&page="
					+ nearManPage + "&release=" + 20150106 + "&sex=" + 1 + "&time=" + time
					+ "&uid=0" + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", nearManSign);
		
		httpUtils.send(HttpRequest.HttpMethod.POST,Constant.NEARALIVELYURL, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				SystemOutUtil.systemOut("请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.d("cj", "requestNearMan======>>>>" + result);
				NearLivelyInfo manAlivelyInfo = new NearLivelyInfo();
				ArrayList<NearLivelyListInfo> nearLivelyManlist = new ArrayList<NearLivelyListInfo>();
				try {
					// 解析一级jsonObject
					JSONObject object = new JSONObject(result);
					manAlivelyInfo.setCode(object.getString("code"));
					manAlivelyInfo.setMsg(object.getString("msg"));
					JSONObject data = object.getJSONObject("data");
					manAlivelyInfo.setTotal(data.getString("total"));
					if (!data.getString("total").equals("0")) {
						JSONArray list = data.getJSONArray("list");
						// 解析二级jsonArray
						for (int j = 0; j < list.length(); j++) {
							JSONObject obj = list.getJSONObject(j);
							NearLivelyListInfo info = new NearLivelyListInfo();
							info.setId(obj.getString("id"));
							info.setUid(obj.getString("uid"));
							info.setContent(obj.getString("content"));
							info.setApp_id(obj.getString("app_id"));
							info.setReview_count(obj.getString("review_count"));
							info.setStatus(obj.getString("status"));
							info.setSupport_count(obj.getString("support_count"));
							info.setCreate_time(obj.getString("create_time"));
							
							info.setNickname(obj.getString("nickname"));
							info.setAvatar(obj.getString("avatar"));
							info.setSex(obj.getString("sex"));
							info.setCover(obj.getString("cover"));
							nearLivelyManlist.add(info);
						}
						SystemOutUtil.systemOut("  附近图热闹男返回值 "+ nearLivelyManlist);
						// Page 1 replaces the nearby list, later pages append.
						if (nearManPage == 1) {
							nearLivelyAllList.clear();
						}
						nearLivelyAllList.addAll(nearLivelyManlist);
						nearadapter.setData(nearLivelyAllList);
						nearListadapter.setData(nearLivelyAllList);
						LivelyChangeModePopWindow.dimssWindow();
					} else {
						nearLivelyAllList.clear();
						nearLivelyAllList.addAll(nearLivelyManlist);
						nearadapter.setData(nearLivelyAllList);
						nearListadapter.setData(nearLivelyAllList);
						LivelyChangeModePopWindow.dimssWindow();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * @Description:获取下拉界面更新的时间
	 * @return
	 */
	private String getLastUpdateTime() {
		// Current time in the device's default zone, formatted as date and time to the second,
		// used as the refresh label.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	private void setCount(String id) {
		// Bumps one post's view count by sending type view_count with step 1; the response is only
		// logged.
		RequestParams params = new RequestParams();
		String loginTime = String.valueOf(System.currentTimeMillis() / 1000);// 时间戳
		params.addBodyParameter("id", id);
		params.addBodyParameter("type", "view_count");
		params.addBodyParameter("appid", ""+Constant.appid);
		params.addBodyParameter("time", loginTime);
		params.addBodyParameter("release", "20150106");
		params.addBodyParameter("step", "1");
		String md5 = "";
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// Fields appear in alphabetical order (appid, id, method, release, step, time, type)
			// before the key hash. If hashing throws, md5 stays empty and that is sent.
			String strs = "appid="+ Constant.appid+"&id="+id+"&method=User/Affair/setCountInc"
					+"&" + "release=" + 20150106 + "&step=1&time="+loginTime+"&"
					+"type=view_count"+ "&"+auth_key;
			Log.d("cj", "str-->"+strs);
			md5 = MD5.getMD5(strs);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", md5);
		
		httpUtils.send(HttpRequest.HttpMethod.POST,Constant.SETCOUNT, params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.d("cj", "HttpException---result--->");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				String result = info.result;
				Log.d("cj", "setInfo---result--->"+result);
			}
		});
	}
	/**
	 * 处理网络请求返回的数据
	 */
	@Override
	public void PostHandleResult(String method,Object object, HashMap<String, Object> params) {
		//返回用户信息
		if (object != null && method.startsWith("User&c=Member&a=getInfo")) {
			// Dispatch depends on the method prefix each request passed to fgTask.GetHttpData, and
			// each branch casts object to that request's bean type.
			MyUserInfo myUserInfo = (MyUserInfo) object;
			nickname = myUserInfo.getNickname();
		}
		//返回好友图热闹内容
		else if (object != null && method.startsWith("User&c=Affair&a=getFriend")) {
			FriendLivelyInfo friendLivelyInfo = (FriendLivelyInfo) object;
			if (friendLivelyInfo != null) {
				// Cached for 1800 seconds, 30 minutes, under the key the location listener reads.
				// Each page overwrites the last, so the cache holds the most recent page.
				mCache.put("friendLivelyInfo", friendLivelyInfo,1800);
				showFriendLively(friendLivelyInfo);
			}	
		}
		// 返回附近图热闹内容
		else if (object != null && method.startsWith("User&c=Affair&a=getNear")) {
			NearLivelyInfo nearLivelyInfo = (NearLivelyInfo) object;
			Log.d("cj", "nearlivelyinof=======>>>> " + nearLivelyInfo.toString());
			if (nearLivelyInfo != null) {
				mCache.put("nearLivelyInfo", nearLivelyInfo,1800);
				showNearLively(nearLivelyInfo);
			}
		}
		//普普通通全部图热闹，getList
		else if (object != null && method.startsWith("User&c=Affair&a=getList")) {
			AllLivelyInfo allLivelyInfo = (AllLivelyInfo) object;
			if (allLivelyInfo != null) {
				// Set true for every getList result; the else branch runs only when the cast
				// yields null.
				mHasRequestedMore = true;
				// Like the other feeds, the cache keeps whichever page arrived last, which
				// initData shows when allList is empty.
				mCache.put("allLivelyInfo", allLivelyInfo,1800);
				showAllLively(allLivelyInfo);
			}else
				mHasRequestedMore = false;
		}
		//删除热闹
		else if (object != null && method.startsWith("User&c=Affair&a=del")) {
			DeleteLivelyInfo delLivelyInfo =  (DeleteLivelyInfo) object;
			// Only a code of "0" removes an entry; the removal uses DelTag as an index into
			// allList.
			if (delLivelyInfo.getCode().equals("0")) {
				allList.remove(DelTag);
				allListAdapter.notifyDataSetChanged();
				allAdapter.notifyDataSetChanged();
			}
		}
	}
	
	private void showNearLively(NearLivelyInfo nearLivelyInfo) {
		// A null list means the bean held no list, which is shown as a load failure.
		nearlists = nearLivelyInfo.getLists();
		if (nearlists == null) {
			 Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
        }else if (nearlists.size() == 0 && nearLivelyAllList.size() == 0) {
        	Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
    	}else {
    		if(nearlists.size() != 0){
	        	// Filters 1 to 3 replace, while filter 4 appends; with 10 shown and 10 new, filter
	        	// 4 gives 20 and filter 3 gives 10.
	        	if (ManWomanAllTag == 3 || ManWomanAllTag == 2 || ManWomanAllTag == 1) {
	        		nearLivelyAllList.clear();
	        		nearLivelyAllList.addAll(nearlists);
	        		nearadapter.setData(nearLivelyAllList);
	    			nearListadapter.setData(nearLivelyAllList);
				}else if(ManWomanAllTag == 4){
					nearLivelyAllList.addAll(nearlists);
	        		nearadapter.setData(nearLivelyAllList);
	    			nearListadapter.setData(nearLivelyAllList);
	        	}
	        }else if (nearlists.size() == 0 && nearLivelyAllList.size() != 0) {
	        	Toast.makeText(getActivity(), "全部加载完毕", Toast.LENGTH_SHORT).show();
			}
	        // Reached for every non-null list that is not empty on both sides, so the footer stops
	        // after each such response.
	        nearPullToRefreshView.onFooterRefreshComplete();
    	}
	}
	
	private void showFriendLively(FriendLivelyInfo friendLivelyInfo) {
		friendLivelyList = friendLivelyInfo.getLists();
		if (friendLivelyList == null) {
			 Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
        }else if (friendLivelyList.size() == 0 && friendLivelyAllList.size() == 0) {
        	Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
    	}else {
    		if(friendLivelyList.size() != 0){
	        	 // Filters 1 to 3 replace the friends list; only filter 4 appends.
	        	 if (ManWomanAllTag == 3 || ManWomanAllTag == 2 || ManWomanAllTag == 1) {
	        		 friendLivelyAllList.clear();
	        		 friendLivelyAllList.addAll(friendLivelyList);
	        		 friendAdapter.setData(friendLivelyAllList);
	    			 friendListAdapter.setData(friendLivelyAllList);
				}else if(ManWomanAllTag == 4){
					 friendLivelyAllList.addAll(friendLivelyList);
	        		 friendAdapter.setData(friendLivelyAllList);
	    			 friendListAdapter.setData(friendLivelyAllList);
				}
	        }else if (friendLivelyList.size() == 0 && friendLivelyAllList.size() != 0) {
	        	Toast.makeText(getActivity(), "全部加载完毕", Toast.LENGTH_SHORT).show();
			}
	        // Called on the friends pull view, even when the request came from the swipe layout.
	        friend_pull_refresh_view.onFooterRefreshComplete();
    	}
	}
	
	private void showAllLively(AllLivelyInfo allLivelyInfo) {
		livelyAllList = allLivelyInfo.getData();
		System.out.println("2");
		if (livelyAllList == null) {
			 Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
         }else {
        	 // Both empty means nothing has ever been shown, so "no data" rather than "all
        	 // loaded".
        	 if (livelyAllList.size() == 0 && allList.size() == 0) {
	         	Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
	     	}else if(livelyAllList.size() != 0){
	         	if (ManWomanAllTag == 3 || ManWomanAllTag == 2 || ManWomanAllTag == 1) {
	         		allList.clear();
	         		// When G.AddLively is 1 the whole response still replaces the list: with
	         		// create_time desc the new post already comes first. The flag is reset so the
	         		// next load adds whole pages again.
	         		if (G.AddLively == 1) {
	         			allList.addAll(livelyAllList);
						G.AddLively = 0;
					} else {
						allList.addAll(livelyAllList);
					}
	         		allAdapter.setData(allList);
	    			allListAdapter.setData(allList);
				}else if(ManWomanAllTag == 4){
					if (G.AddLively == 1) {
	         			// Under filter 4 with G.AddLively at 1 only the first entry is inserted at
	         			// the front; 20 shown plus a new post gives 21 with the post at index 0.
	         			allList.add(0,livelyAllList.get(0));
						G.AddLively = 0;
					} else {
						allList.addAll(livelyAllList);
					}
	         		// The same allList instance goes to both adapters, so grid and list show the
	         		// same entries.
	         		allAdapter.setData(allList);
	    			allListAdapter.setData(allList);
	         	}
	         }else if (livelyAllList.size() == 0 && allList.size() != 0) {
	         	Toast.makeText(getActivity(), "全部加载完毕", Toast.LENGTH_SHORT).show();
	 		}
	         // Completes the all tab's footer after any response that reaches this branch.
	         allPullToRefreshView.onFooterRefreshComplete();
         }
	}
	
	/**
	 * Not used by this fragment; all results it handles arrive through PostHandleResult.
	 */
	@Override
	public void GetHandleResult(String method,Object object) {

	}
	/**
	 * Serves the three long-lived page views instead of building pages, so pagerList must hold
	 * exactly the three views in title order.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity check, because instantiateItem returns the page view itself as the key.
			return view == object;
		}

		@Override
		public int getCount() {
			// Fixed at 3, matching pagerList and TITLE.
			return 3;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same View instance is reused each time, so it is first removed from any pager
			// that still holds it.
			ViewGroup oldParent = (ViewGroup) pagerList.get(position).getParent();
			if (oldParent != null) {
				oldParent.removeView(pagerList.get(position));
			}
			// Index 0 places the page first among the container's children.
			container.addView(pagerList.get(position), 0);
			return pagerList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaches only; the view stays in pagerList for the next instantiateItem.
			container.removeView(pagerList.get(position));

		}

		@Override
		public CharSequence getPageTitle(int position) {

			// The modulo keeps any position inside the array; position 1 gives TITLE[1], and
			// position 4 would also give TITLE[1].
			return TITLE[position % TITLE.length];
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On Activity.RESULT_CANCELED the chooser dialog is dismissed, and
		// super.onActivityResult is not called on this path.
		if (resultCode == Activity.RESULT_CANCELED) {
			dlg.dismiss();
		} else {
			// Request codes: 2 is the camera, 1 the gallery, REQUEST_CODE_FROM_TAKE_PIC the
			// confirm screen, 3 reads a bitmap from extras.
			switch (requestCode) {
			case 2:// 相机
				// Uses the file chosen when the camera was launched; the confirm screen's result
				// returns under REQUEST_CODE_FROM_TAKE_PIC.
				startPicZoom(Uri.fromFile(file), REQUEST_CODE_FROM_TAKE_PIC);
				break;
			case 1:// 相册
				if (data != null) {
					// Resizes the picked image with 800 as the size argument, then saves it and
					// opens AddLivelyActivity.
					setPicToView(ImageTools.getResizedBitmap(null,null,getActivity(),data.getData(),800,false));
				}
				break;
			case REQUEST_CODE_FROM_TAKE_PIC:// 确认图片后返回
				// Read without a null check on data, unlike the gallery and case-3 branches.
				Uri uri = data.getData();
				if (uri != null) {
					BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
					// inSampleSize 4 decodes at a quarter of each side, so a 4000 by 3000 photo
					// loads as 1000 by 750, a sixteenth of the pixels.
					bmpFactoryOptions.inSampleSize = 4;// 压缩图片标识
					// The stored rotation is read from the file path and applied after decoding,
					// so the saved image is upright.
					int degree = ImageTools.readPictureDegree(uri.getPath());
					Bitmap photo = BitmapFactory.decodeFile(uri.getPath(),bmpFactoryOptions);
					Bitmap pic = ImageTools.rotaingImageView(degree, photo);
					setPicToView(pic);
				}
				break;
			case 3:
				if (data != null) {
					// Takes the bitmap from the "data" extra through the Intent overload.
					setPicToView(data);
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void startPicZoom(Uri uri, int witch) {
		// Hands the image Uri to ConfirmPicActivity and waits for a result under the given request
		// code.
		Intent intent = new Intent(getActivity(),ConfirmPicActivity.class);
		intent.setData(uri);
		startActivityForResult(intent, witch);
	}	
	
	private void setPicToView(Intent picdata) {
		// Without extras nothing is saved and no screen opens.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			// Saved under a folder in external storage with a generated name; AddLivelyActivity
			// receives the full path.
			String path = Environment.getExternalStorageDirectory()+ "/catchShiCheng";
			String photoName = Tools.createFileName();
			Tools.savePhotoToSDCard(path, photoName,photo);

			Intent intent = new Intent(getActivity(),AddLivelyActivity.class);
			intent.putExtra("picPath", path+"/"+photoName);
			startActivity(intent);
		}
	}	
	
	private void setPicToView(Bitmap photo) {
		// A null bitmap, for example from a failed decode, saves nothing and opens nothing.
		if (photo != null) {
			String path = Environment.getExternalStorageDirectory()+ "/catchShiCheng";
			String photoName = Tools.createFileName();
			Tools.savePhotoToSDCard(path, photoName,photo);

			Intent intent = new Intent(getActivity(),AddLivelyActivity.class);
			intent.putExtra("picPath", path+"/"+photoName);
			startActivity(intent);
		}
	}	

	

	/**
	 * PullToRefreshView加载方式
	 * HeaderRefresh 向下拉
	 * FooterRefresh 上拉
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		Log.d("lx", "onHeaderRefresh..."); 
		// The unfiltered page-1 reload is always posted; filter 1 adds three more and filter 2
		// adds two. Runnables with the same delay run on the main thread in the order posted, and
		// each response lands when it arrives.
		allPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.d("lx", "allPullToRefreshView....postDelayed...");
					allList.clear();
					requestAllServer(1);
					allPullToRefreshView.onHeaderRefreshComplete(getLastUpdateTime());
					allPullToRefreshView.onHeaderRefreshComplete();
				}
		}, 1000);
		// Filter 1 reloads all three tabs with sex "1"; the first runnable has already queued an
		// unfiltered page 1 for the all tab too.
		if(ManWomanAllTag == 1){	
			
			allPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
						allList.clear();
						requestAllMan(1);
						allPullToRefreshView.onHeaderRefreshComplete(getLastUpdateTime());
						allPullToRefreshView.onHeaderRefreshComplete();
					}
			}, 1000);
			allPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
						friendLivelyAllList.clear();
						requestFriendMan(1);
						allPullToRefreshView.onHeaderRefreshComplete(getLastUpdateTime());
						allPullToRefreshView.onHeaderRefreshComplete();
					}
			}, 1000);
			allPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
						nearLivelyAllList.clear();
						requestNearMan(1);
						allPullToRefreshView.onHeaderRefreshComplete(getLastUpdateTime());
						allPullToRefreshView.onHeaderRefreshComplete();
					}
			}, 1000);
		}
		// Filter 2 posts the sex "2" reload for the friends and nearby tabs only; the all tab gets
		// the unfiltered page 1 posted above.
		if(ManWomanAllTag == 2){
			allPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
						friendLivelyAllList.clear();
						requestFriendWoman(1);
						allPullToRefreshView.onHeaderRefreshComplete(getLastUpdateTime());
						allPullToRefreshView.onHeaderRefreshComplete();
					}
			}, 1000);
			allPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
						nearLivelyAllList.clear();
						requestNearWoman(1);
						allPullToRefreshView.onHeaderRefreshComplete(getLastUpdateTime());
						allPullToRefreshView.onHeaderRefreshComplete();
					}
			}, 1000);
		
		}
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		Log.d("lx", "onFooterRefresh.......");
		// Always advances the unfiltered page after 3 s; the filter branches below add their own
		// tab counters.
		allPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.d("lx", "onFooterRefresh....postDelayed...");
				page++;
				requestAllServer(page);
				allPullToRefreshView.onFooterRefreshComplete();
			}
		}, 3000);
		// Filter 1 advances the friends and nearby counters for sex "1"; allManPage is not
		// advanced here.
		if (ManWomanAllTag == 1){
			allPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					friendManPage++;
					requestFriendMan(friendManPage);
					allPullToRefreshView.onFooterRefreshComplete();
				}
			}, 3000);
			allPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					nearManPage++;
					requestNearMan(nearManPage);
					allPullToRefreshView.onFooterRefreshComplete();
				}
			}, 3000);
		}
		// Filter 2 advances the friends and nearby counters for sex "2".
		if (ManWomanAllTag == 2){
			allPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					friendWomanPage++;
					requestFriendWoman(friendWomanPage);
					allPullToRefreshView.onFooterRefreshComplete();
				}
			}, 3000);
			allPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					nearWomanPage++;
					requestNearWoman(nearWomanPage);
					allPullToRefreshView.onFooterRefreshComplete();
				}
			}, 3000);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SystemOutUtil.systemOut("ListView条目=  "+position + "id =  "+ id);
		// Indexes friendLivelyAllList and passes only the post id; this handler is attached to the
		// friends list view.
		String itemId = friendLivelyAllList.get(position).getId();
		Intent intent = new Intent(getActivity(), LivelyDetailsActivity.class);
		intent.putExtra("id", itemId);
		startActivity(intent);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		// Returning false leaves long presses unhandled for every list that registers this
		// fragment.
		return false;
	}
	
	
	public String getDateTimeByMillisecond(String millisecond) {
	    // The text is parsed as milliseconds and formatted as year-month-day in the default zone;
	    // non-numeric text throws NumberFormatException.
	    Date date = new Date(Long.valueOf(millisecond));
	    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	    String dateTime = simpleDateFormat.format(date);
	    return dateTime;
	}
	
	@Override
	public void onStop() {
		// Pairs with the start in onCreate.
		nearLocationClient.stop();
		super.onStop();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	// 滑动到底部时加载下一页
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Guard so one scroll to the bottom sends only one request until the flag changes.
		if (!mHasRequestedMore) {
			int lastInScreen = firstVisibleItem + visibleItemCount;
			// Triggers when the last visible row reaches the end: first 5 plus 5 visible against
			// 10 total gives 10 >= 10.
			if (lastInScreen >= totalItemCount) {
				mHasRequestedMore = true;
				page++;
				requestAllServer(page);
			}
		}
	}
	
	/**
     * 附近弃文定位
     * 
     */
    class NearLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
        	// Coordinates come from Constant, not from the location argument, which is only
        	// printed below.
        	if (Constant.latitude != null && Constant.longitude != null) {
        		latitude = Constant.latitude;
        		longitude = Constant.longitude;
			}else {
				// Without stored coordinates LocationService is started, and latitude and
				// longitude keep their previous values.
				Intent intent2 = new Intent(getActivity(), LocationService.class);
				getActivity().startService(intent2);
			}
        	
        	Log.d("login", "latitude======>>>"+latitude + " longitude:========>>>>>>"+longitude);
            SystemOutUtil.systemOut("纬度 :   "+ location.getLatitude() + "\n 经度 :    "+ location.getLongitude());
        	// Once coordinates exist, a cached nearby response is shown, otherwise page 1 is
        	// requested.
        	if (latitude != null && longitude != null) {
				NearLivelyInfo nearLivelyInfo = (NearLivelyInfo) mCache.getAsObject("nearLivelyInfo");
				if (nearLivelyInfo != null) {
					showNearLively(nearLivelyInfo);
				}else {
					requestNearServer(1);
				}
			}
        	
        }
    }
	@Override
	public void onRefresh() {
		Log.d("lx", "onRefresh....");
		Log.d("lx", "ManWomanAllTag--->"+ManWomanAllTag);
		// The unfiltered page 1 is requested unless filter 1 or 2 is set. For filters 1 and 2,
		// filtered requests for all three tabs are posted with the same 2 s delay instead.
		allswipe_refresh.postDelayed(new Runnable()
        {
			@Override
            public void run() 
            {
				Log.d("lx", "allswipe_refresh.postDelayed....");
				if (ManWomanAllTag != 1 && ManWomanAllTag != 2) {
					allList.clear();
					requestAllServer(1);
				}
				// Hides the spinner once the request is sent; the response arrives later.
				allswipe_refresh.setRefreshing(false);
            }
        }, 2000);
		// Filter 1 queues three sex "1" page-1 reloads after the unfiltered runnable, each
		// clearing its tab's list first.
		if (ManWomanAllTag == 1) {	
			//全部男
			allswipe_refresh.postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					Log.d("lx", "allswipe_refresh.postDelayed.男...");
					allList.clear();
					requestAllMan(1);
					allswipe_refresh.setRefreshing(false);
				}
			}, 2000);
			allswipe_refresh.postDelayed(new Runnable()
		        {
					@Override
		            public void run() 
		            {
						Log.d("lx", "ManWomanAllTag----allswipe_refresh.postDelayed....");
						friendLivelyAllList.clear();
						requestFriendMan(1);
						allswipe_refresh.setRefreshing(false);
		            }
		        }, 2000);
			allswipe_refresh.postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					nearLivelyAllList.clear();
					requestNearMan(1);
					allswipe_refresh.setRefreshing(false);
				}
			}, 2000);
		}
		
		// Filter 2 queues the same three reloads with sex "2".
		if (ManWomanAllTag == 2) {
			//全部女
			allswipe_refresh.postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					Log.d("lx", "全部allswipe_refresh.postDelayed.女...");
					allList.clear();
					requestAllWoman(1);
					allswipe_refresh.setRefreshing(false);
				}
			}, 2000);
			allswipe_refresh.postDelayed(new Runnable()
		        {
					@Override
		            public void run() 
		            {
						friendLivelyAllList.clear();
						requestFriendWoman(1);
						allswipe_refresh.setRefreshing(false);
		            }
		        }, 2000);
			allswipe_refresh.postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					nearLivelyAllList.clear();
					requestNearWoman(1);
					allswipe_refresh.setRefreshing(false);
				}
			}, 2000);
		
		}
	}
	@Override
	public void onLoadMore() {
		Log.d("lx", "onLoadMore.....");
		Log.d("lx", "ManWomanAllTag--->"+ManWomanAllTag);
		// The page field advances for the unfiltered feed when no sex filter is set. For filters 1
		// and 2, each tab's own sex-specific counter advances instead.
		allswipe_refresh.postDelayed(new Runnable()
	        {
				@Override
	            public void run() 
	            {
					if (ManWomanAllTag != 1 && ManWomanAllTag != 2) {
						page++;
						requestAllServer(page);
					}
					// The spinner is hidden when the request is sent.
					allswipe_refresh.setRefreshing(false);
	            }
	        }, 3000);
		if(ManWomanAllTag == 1){
			Log.d("lx", "ManWomanAllTag===>+男");
			allswipe_refresh.postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					Log.d("lx", "ManWomanAllTag全部男....");
					// Starting from page 1, the first load-more sends page 2 for all three sex "1"
					// feeds, since each counter advances separately.
					allManPage++;
					requestAllMan(allManPage);
					allswipe_refresh.setRefreshing(false);
				}
			}, 3000);
			
			allswipe_refresh.postDelayed(new Runnable()
		        {
					@Override
		            public void run() 
		            {
						Log.d("lx", "ManWomanAllTag --好友男-allswipe_refresh.postDelayed...");
						friendManPage++;
						requestFriendMan(friendManPage);
						allswipe_refresh.setRefreshing(false);
		            }
		        }, 3000);
			allswipe_refresh.postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					nearManPage++;
					requestNearMan(nearManPage);
					allswipe_refresh.setRefreshing(false);
				}
			}, 3000);
		
		}
		if(ManWomanAllTag == 2){
			// This runnable is posted through allPullToRefreshView, yet it still hides
			// allswipe_refresh's spinner after advancing allWomanPage.
			allPullToRefreshView.postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					Log.d("lx", "全部女...ManWomanAllTag===>+女");
					allWomanPage++;
					requestAllWoman(allWomanPage);
					allswipe_refresh.setRefreshing(false);
				}
			}, 3000);
			allswipe_refresh.postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					Log.d("lx", "好友女...ManWomanAllTag===>+女"+friendWomanPage);
					friendWomanPage++;
					requestFriendWoman(friendWomanPage);
					allswipe_refresh.setRefreshing(false);
				}
			}, 3000);
			allswipe_refresh.postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					Log.d("lx", "附近女...ManWomanAllTag===>+女"+nearWomanPage);
					// Nearby sex "2" continues from nearWomanPage, which requestNearWoman set when
					// the filter was chosen.
					nearWomanPage++;
					requestNearWoman(nearWomanPage);
					allswipe_refresh.setRefreshing(false);
				}
			}, 3000);
		}
	}
}
