/*
 * Drives a three-page feed screen (all posts, friends' posts and nearby posts), where each page is
 * an XListView backed by its own accumulating list and adapter. Unfiltered loads go through
 * fgTask.GetHttpData and come back through PostHandleResult, matched by method string.
 * Sex-filtered loads, chosen from a popup, post directly with HttpUtils and parse the JSON in
 * their own callbacks. Both paths share the same accumulated lists, and ManWomanAllTag decides
 * which path pull-to-refresh and load-more use. Every request carries an MD5 sign built from its
 * parameters in alphabetical key order plus a hashed key. onCreate builds the pages and starts the
 * first loads, onCreateView inflates the frame, and onActivityCreated binds the pager and the
 * touch hook that hides or shows the tab header.
 */
package com.evsanor.singapore.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.evsanor.singapore.LocationService;
import com.evsanor.singapore.LoginActivity;
import com.evsanor.singapore.MainActivity;
import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.AddLivelyActivity;
import com.evsanor.singapore.activity.ConfirmPicActivity;
import com.evsanor.singapore.activity.LivelyDetailsActivity;
import com.evsanor.singapore.adapter.FriendAdapter;
import com.evsanor.singapore.adapter.LivelyAdapter;
import com.evsanor.singapore.adapter.MyViewPagerAdapter;
import com.evsanor.singapore.adapter.NearAdapter;
import com.evsanor.singapore.bean.AllLivelyInfo;
import com.evsanor.singapore.bean.FriendListAllInfo;
import com.evsanor.singapore.bean.FriendListInfo;
import com.evsanor.singapore.bean.FriendLivelyInfo;
import com.evsanor.singapore.bean.FriendLivelyListInfo;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.ImageInfo;
import com.evsanor.singapore.bean.LivelyAllList;
import com.evsanor.singapore.bean.NearLivelyInfo;
import com.evsanor.singapore.bean.NearLivelyListInfo;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.constant.DemoContext;
import com.evsanor.singapore.bean.UserInfos;
import com.evsanor.singapore.popupwindow.LivelyChangeModePopWindow;
import com.evsanor.singapore.utils.ImageTools;
import com.evsanor.singapore.utils.LoginUtils;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.utils.Tools;
import com.evsanor.singapore.view.xlistview.XListView;
import com.evsanor.singapore.viewpageindicator.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the AnimatorListener for its own header animations, so onAnimationEnd can finish
 * the layout change once the slide completes and allow the next swipe.
 */
public class FigLivelyFragment extends BaseFragment implements View.OnClickListener, Animator.AnimatorListener {

	private AlertDialog dialog;
	private File file;
	/**
	 * Request code for the round trip through ConfirmPicActivity after a camera shot. Request
	 * codes 1 (album), 2 (camera) and 3 (extras bitmap) are used as bare literals in onClick and
	 * onActivityResult.
	 */
	public static final int REQUEST_CODE_FROM_TAKE_PIC = 2207;
	public static final int REQUEST_CODE_FROM_ALBUM_ZOOM = 2205;
	/**
	 * Passed to ImageTools.getResizedBitmap as the target size when an album picture is loaded.
	 */
	private static final int target = 800;
	private View view;
	private LayoutInflater inflater;
	private HashMap<String, Object> friendListParams;
	private HashMap<String, Object> params;
	private ArrayList<FriendListInfo> friendLists;
	private ImageView iv_livelycamera;
	private XListView gv_livelyall, gv_livelyfriend, gv_livelynear;
	/**
	 * Holds the three page views in the order all, friend, near. That order is what the ViewPager
	 * and the TabPageIndicator show.
	 */
	private List<View> pagerList = new ArrayList<View>();
	private ViewPager pager;
	private View livelyall;
	private View livelyfriend;
	private View livelynear;
	private TabPageIndicator indicator_lively;
	private LivelyAdapter allAdapter;
	private FriendAdapter friendAdapter;
	private NearAdapter nearadapter;
	private ArrayList<FriendLivelyListInfo> friendLivelyList;
	private ArrayList<LivelyAllList> livelyAllList;
	private ArrayList<NearLivelyListInfo> nearlists;
	/**
	 * Each page has three counters, one per ManWomanAllTag mode. Switching mode resets only the
	 * new mode's counters to 1, and load-more increments only the counter of the current mode.
	 */
	private int allpage = 1;
	private int friendpage = 1;
	private int nearpage = 1;
	private int allManpage = 1;
	private int allWoManpage = 1;
	private int friendManpage = 1;
	private int friendWomanpage = 1;
	private int nearManpage = 1;
	private int nearWomanpage = 1;
	/**
	 * Accumulated rows for the friend and near pages. Results from every page request are appended
	 * here, and the adapters are handed these same lists, so clearing one empties what its page
	 * shows after the next notify.
	 */
	private ArrayList<FriendLivelyListInfo> friendLivelyAllList = new ArrayList<FriendLivelyListInfo>();
	private ArrayList<NearLivelyListInfo> nearLivelyAllList = new ArrayList<NearLivelyListInfo>();
	private LinearLayout mlayout;
	private LocationManager locationManager;
	private LinearLayout moreLayout;// 弹出框
	/**
	 * Accumulated rows for the all page. Item clicks index into it, so it must stay in step with
	 * what allAdapter shows.
	 */
	private ArrayList<LivelyAllList> allList = new ArrayList<LivelyAllList>();
	private String allManSign;
	private String allWomanSign;
	/**
	 * 0 means unfiltered requests, 1 means the sex=1 variants and 2 means the sex=2 variants.
	 * Refresh and load-more on every page read this to pick the request method and page counter.
	 */
	private int ManWomanAllTag = 0; 
	private HttpUtils httpUtils;

	
	private int MODE = 1;
	/**
	 * True while the tab header is slid out of view. Each completed swipe animation flips it.
	 */
	private boolean mIsTitleHide = false;
	/**
	 * Set when a header animation starts and cleared in onAnimationEnd. While it is true, touch
	 * events are ignored, so a second swipe cannot start a competing animation.
	 */
	private boolean mIsAnim = false;
	/**
	 * Last touch position, updated on every down and move event, so each move is measured against
	 * the previous event rather than against the start of the gesture.
	 */
	private float lastX = 0;
	private float lastY = 0;
	private MainActivity.MyOnTouchListener myOnTouchListener;
	/**
	 * Which way the last qualifying swipe went. Because touch handling pauses during the
	 * animation, isDown still holds that swipe's value when onAnimationEnd reads it.
	 */
	private boolean isDown = false;
	private boolean isUp = false;

	private String latitude, longitude;
	private String sign;
	private HashMap<String, Object> friendParams,nearParams;
	private String nearLivelySign;
	private String friendLivelySign;
	private String friendManSign;
	private String friendWomanSign;
	private String nearManSign;
	private String nearWomanSign;

	/**
	 * initView needs the root view from onCreateView and the page views built in onCreate, so it
	 * runs here, after both.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initListener();
	}

	/**
	 * The listener is handed to the hosting activity, so this fragment only works inside
	 * MainActivity. Any other host would fail the cast.
	 */
	private void initListener() {
		myOnTouchListener = new MainActivity.MyOnTouchListener() {
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				return dispathTouchEvent(ev);
			}
		};
		((MainActivity) getActivity())
				.registerMyOnTouchListener(myOnTouchListener);
	}

	/**
	 * Recognises short vertical swipes on each move event. For example, lastY=500, y=470 and an x
	 * change of 3 give deltaY=30 and deltaX=3 with upward motion, so the header hides if it is
	 * showing. A downward move of the same size shows it again if it is hidden.
	 */
	private boolean dispathTouchEvent(MotionEvent event) {
		if (!mIsAnim) {
			int action = event.getAction();
			float x = event.getX();
			float y = event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = Math.abs(y - lastY);
				float deltaX = Math.abs(x - lastX);
				// True when the finger moved down the screen, since y grows downward.
				boolean yMoveSmall = y > lastY;
				lastX = x;
				lastY = y;
				// Both tests need less than 8 px of horizontal and more than 8 px of vertical
				// movement. That keeps sideways pager swipes and jitter from toggling the header.
				isUp = deltaX < 8 && deltaY > 8 && !mIsTitleHide
						&& !yMoveSmall;
				isDown = deltaX < 8 && deltaY > 8 && mIsTitleHide
						&& yMoveSmall;
				if (isUp) {
					// Slides the whole layout up by the indicator's height, taking the tabs off
					// screen.
					ObjectAnimator animator1 = ObjectAnimator.ofFloat(mlayout,
							"translationY", 0, -indicator_lively.getHeight());
					animator1.setInterpolator(new AccelerateDecelerateInterpolator());
					animator1.setDuration(200);
					animator1.start();
					animator1.addListener(this);
					// The pager's top margin is set right away on hide, before the animation
					// plays. On show, it is restored only in onAnimationEnd.
					setMarginTop(mlayout.getHeight() - indicator_lively.getHeight());
				} else if (isDown) {
					ObjectAnimator animator1 = ObjectAnimator.ofFloat(mlayout,
							"translationY", -indicator_lively.getHeight(), 0);
					animator1.setDuration(200);
					animator1.setInterpolator(new AccelerateDecelerateInterpolator());
					animator1.start();
					animator1.addListener(this);
				} else {
					// A move that qualifies as neither swipe leaves the header state and the
					// animation flag untouched.
					break;
				}

				// The flip and the busy flag are set only after an animation has been started.
				mIsTitleHide = !mIsTitleHide;
				mIsAnim = true;
				break;
			default:
				break;
			}
		}

		// Returns false in every case, so this hook only watches touches and never claims them
		// from the activity.
		return false;

	}
	

	/**
	 * Inflates only the outer frame. The pager pages were already inflated in onCreate and are
	 * attached later by initView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("lxx", "oncreateView..");
		view = inflater.inflate(R.layout.fragment_lively, null);
		return view;
	}
	/**
	 * Registers for the notification broadcast, and the registration is undone in onDestroy. Then
	 * it builds the three list pages with their listeners and adapters and starts the first loads,
	 * all before any view of the fragment exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("lxx", "oncreate..");
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evsanor.singapore.action.NOTIFICATION");
		getActivity().registerReceiver(notificationReceiver,filter);
		// With stored coordinates, the nearby page can load at once. Without them, LocationService
		// is started and the nearby list waits; the broadcast handler reloads it later.
		if(Constant.latitude!=null && Constant.longitude!=null){
			latitude = Constant.latitude;
			longitude = Constant.longitude;
			Log.d("lxx", "latitude=====>>>>" + latitude);
		}else{
			Log.d("lxx", "this=====>>>>");
			Intent intent2 = new Intent(getActivity(), LocationService.class);
			getActivity().startService(intent2);
		}
		friendParams = new HashMap<>();
		nearParams = new HashMap<>();
		params = new HashMap<String, Object>();
		httpUtils = new HttpUtils();
		inflater = getActivity().getLayoutInflater();
		// The page views are added to pagerList in the order all, friend, near, which is the order
		// of the tabs.
		livelyfriend = inflater.inflate(R.layout.fig_pager_friend, null);
		livelynear = inflater.inflate(R.layout.fig_pager_near, null);
		livelyall = inflater.inflate(R.layout.fig_pager_all, null);
		pagerList.add(livelyall);
		pagerList.add(livelyfriend);
		pagerList.add(livelynear);
		gv_livelyall = (XListView) livelyall.findViewById(R.id.gv_livelyall);
		// Enables the footer that triggers onLoadMored when the user reaches the end of the list.
		gv_livelyall.setPullLoadEnable(true);
		gv_livelyall.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefreshd() {
				// Clears the shared list first, then restarts the current mode at page 1. The
				// response callback appends to the emptied list.
				allList.clear();
				if(ManWomanAllTag == 0){
					allpage = 1;
					requestAllServer(allpage);
				}else if(ManWomanAllTag == 1){
					allManpage = 1;
					requestAllMan(allManpage);
				}else if(ManWomanAllTag == 2){
					allWoManpage = 1;
					requestAllWoman(allWoManpage);
				}

			}

			@Override
			public void onLoadMored() {
				// Advances only the current mode's counter. For example, with ManWomanAllTag 0 and
				// allpage 1, one load-more requests page 2 and its rows are appended after page 1.
				if(ManWomanAllTag == 0){
					allpage++;
					requestAllServer(allpage);
				}else if(ManWomanAllTag == 1){
					allManpage++;
					requestAllMan(allManpage);
				}else if(ManWomanAllTag == 2){
					allWoManpage++;
					requestAllWoman(allWoManpage);
				}
			}
		});
		gv_livelyall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The list reports one position more than the index in allList, so the first entry
				// arrives as position 1. setCount is called to count a view before the details
				// screen opens with the entry's id and uid.
				String itemId = allList.get(position - 1).getId();
				setCount(itemId);
				Intent intent = new Intent(getActivity(),
						LivelyDetailsActivity.class);
				intent.putExtra("id", itemId);
				intent.putExtra("uid", allList.get(position - 1).getUid());
				startActivity(intent);
			}
		});
		// The adapter is created once per fragment instance, with the image loader and display
		// options provided by the base class.
		if (allAdapter == null) {
			allAdapter = new LivelyAdapter(getActivity(),mImageLoader,options);
			gv_livelyall.setAdapter(allAdapter);
		}
		gv_livelyfriend = (XListView) livelyfriend
				.findViewById(R.id.gv_livelyfriend);
		gv_livelyfriend.setPullLoadEnable(true);
		gv_livelyfriend.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefreshd() {
				// Same refresh and load-more scheme as the all page, driven by the friend
				// counters.
				friendLivelyAllList.clear();
				if(ManWomanAllTag == 0){
					friendpage = 1;
					requestFriendServer(friendpage);
				}else if(ManWomanAllTag == 1){
					friendManpage = 1;
					requestFriendMan(friendManpage);
				}else if(ManWomanAllTag == 2){
					friendWomanpage = 1;
					requestFriendWoman(friendWomanpage);
				}
				
			}

			@Override
			public void onLoadMored() {
				if(ManWomanAllTag == 0){
					friendpage += 1;
					requestFriendServer(friendpage);
				}else if(ManWomanAllTag == 1){
					friendManpage++;
					requestFriendMan(friendManpage);
				}else if(ManWomanAllTag == 2){
					friendWomanpage++;
					requestFriendWoman(friendWomanpage);
				}

			}
		});
		gv_livelyfriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Uses the same position offset of one as the all page.
				String itemId = friendLivelyAllList.get(position - 1).getId();
				setCount(itemId);
				Intent intent = new Intent(getActivity(),LivelyDetailsActivity.class);
				intent.putExtra("id", itemId);
				intent.putExtra("uid", friendLivelyAllList.get(position - 1).getUid());
				startActivity(intent);
			}
		});
		if (friendAdapter == null) {
			friendAdapter = new FriendAdapter(getActivity(),mImageLoader,optionsSquare);
			gv_livelyfriend.setAdapter(friendAdapter);
		}
		// The nearby page follows the same scheme, driven by the near counters, and its item
		// clicks also open LivelyDetailsActivity.
		gv_livelynear = (XListView) livelynear.findViewById(R.id.gv_livelynear);
		gv_livelynear.setPullLoadEnable(true);
		gv_livelynear.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefreshd() {
				nearLivelyAllList.clear();
				if(ManWomanAllTag == 0){
					nearpage = 1;
					requestNearServer(nearpage);
				}else if(ManWomanAllTag == 1){
					nearManpage = 1;
					requestNearMan(nearManpage);
				}else if(ManWomanAllTag == 2){
					nearWomanpage = 1;
					requestNearWoman(nearWomanpage);
				}
			}

			@Override
			public void onLoadMored() {
				if(ManWomanAllTag == 0){
					nearpage += 1;
					requestNearServer(nearpage);
				}else if(ManWomanAllTag == 1){
					nearManpage++;
					requestNearMan(nearManpage);
				}else if(ManWomanAllTag == 2){
					nearWomanpage++;
					requestNearWoman(nearWomanpage);
				}
			}
		});
		gv_livelynear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String itemId = nearLivelyAllList.get(position - 1).getId();
				setCount(itemId);
				Intent intent = new Intent(getActivity(), LivelyDetailsActivity.class);
				intent.putExtra("id", itemId);
				intent.putExtra("uid", nearLivelyAllList.get(position-1).getUid());
				startActivity(intent);
			}
		});
		if (nearadapter == null) {
			nearadapter = new NearAdapter(getActivity(),mImageLoader,optionsSquare);
			gv_livelynear.setAdapter(nearadapter);
		}
		
		// initData loads the all and friend pages. The nearby page loads here only if coordinates
		// were known when onCreate ran; otherwise it waits for the broadcast.
		initData();
		if (latitude != null) requestNearServer(nearpage);
	}

 

	/**
	 * On the notification action, the nearby list restarts from page 1. The emptied list is shown
	 * before the request so old rows disappear, and requestNearServer reads the current Constant
	 * coordinates.
	 */
	private BroadcastReceiver notificationReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("lxx", "receiver...");
			if(intent.getAction().equals("com.evsanor.singapore.action.NOTIFICATION")){
				Log.d("lxx","equalse...");
				Log.d("lxx","constant..."+Constant.latitude+"==="+Constant.longitude);
				nearpage = 1;
				nearLivelyAllList.clear();
				if(nearadapter!=null){
					nearadapter.notifyDataSetChanged();
				}
				requestNearServer(nearpage);
			}
		}
	};
	/**
	 * Formats the current time as yyyy-MM-dd HH:mm:ss for the refresh-time label that loadMore
	 * sets on each list.
	 */
	private String getLastUpdateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str = sdf.format(System.currentTimeMillis());
		return str;

	}

	/**
	 * Posts a request that raises the view_count of the given entry by step 1. The response is
	 * only logged and nothing in the UI depends on it.
	 */
	private void setCount(String id) {
		RequestParams params = new RequestParams();
		// The time parameter is Unix seconds, so milliseconds are divided by 1000. The same value
		// must go into both the body and the signed string.
		String loginTime = String.valueOf(System.currentTimeMillis() / 1000);
		params.addBodyParameter("id", id);
		params.addBodyParameter("type", "view_count");
		params.addBodyParameter("appid", Constant.appid + "");
		params.addBodyParameter("time", loginTime);
		params.addBodyParameter("release", "20150106");
		params.addBodyParameter("step", "1");
		String md5 = "";
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// The signed string lists the body's keys plus method in alphabetical order (appid,
			// id, method, release, step, time, type), then '&' and the MD5 of AUTH_KEY. Any
			// parameter change must be made in both places.
			String strs = "appid=" + Constant.appid + "&id=" + id
					+ "&method=User/Affair/setCountInc"
					+ "&release=20150106&step=1" + "&time=" + loginTime
					+ "&type=view_count" + '&' + auth_key;
			md5 = MD5.getMD5(strs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign",md5);
		// Sent on the fragment's shared HttpUtils. If hashing threw, the empty sign left in md5 is
		// sent.
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.SETCOUNT,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.d("cj", "HttpException---result--->");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						Log.d("cj", "setInfo---result--->" + result);
					}
				});
	}

	/**
	 * Runs after onCreateView, so view is set. It binds the already-filled pagerList to the pager
	 * and tabs, wires the camera and filter buttons, and starts the friend-list load that feeds
	 * the chat user lookup.
	 */
	private void initView() {
		friendListParams = new HashMap<String, Object>();
		mlayout = (LinearLayout) view.findViewById(R.id.layout);
		iv_livelycamera = (ImageView) view.findViewById(R.id.iv_livelycamera);
		iv_livelycamera.setOnClickListener(this);
		moreLayout = (LinearLayout) view.findViewById(R.id.moreLayout);
		moreLayout.setOnClickListener(this);
		// The adapter takes pagerList as it is at this moment, with the three pages added in
		// onCreate.
		MyViewPagerAdapter adapter = new MyViewPagerAdapter(pagerList);
		pager = (ViewPager) view.findViewById(R.id.pager_lively);
		pager.setAdapter(adapter);
		indicator_lively = (TabPageIndicator) view.findViewById(R.id.indicator_lively);
		indicator_lively.setViewPager(pager);
		// Fills the pages here only when onCreate has not already done so.
		if (pagerList.isEmpty()) {
			inflater = getActivity().getLayoutInflater();
			livelyfriend = inflater.inflate(R.layout.pager_friend, null);
			livelynear = inflater.inflate(R.layout.pager_near, null);
			livelyall = inflater.inflate(R.layout.fig_pager_all, null);
			pagerList.add(livelyall);
			pagerList.add(livelyfriend);
			pagerList.add(livelynear);
		}
		requestFriendList();
	}

	/**
	 * Requests up to 1000 friends in one page. showFriendList uses the result to answer chat user
	 * lookups.
	 */
	private void requestFriendList() {
		String friendListTime = String.valueOf(System.currentTimeMillis()/1000);
		String sign = "";
		friendListParams.put("uid",G.USERID);
		friendListParams.put("page", "" + 1);
		friendListParams.put("limit", 1000);
		friendListParams.put("order", "create_time desc");
		friendListParams.put("appid", Constant.appid);
		friendListParams.put("time", friendListTime);
		friendListParams.put("release", 20150106);
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// Keys in alphabetical order (appid, limit, method, order, page, release, time, uid),
			// with the fixed values written inline. Those inline values must match the ones put
			// into friendListParams above.
			sign = MD5.getMD5("appid=" + Constant.appid
					+ "&limit=1000&method=User/Friend/getList"
					+ "&order=create_time desc" + "&page=" + 1
					+ "&release=20150106" + "&time=" + friendListTime
					+ "&uid=" + G.USERID + '&'+ auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		friendListParams.put("sign",sign);
		String method = "User&c=Friend&a=getList";
		// The method string doubles as the tag PostHandleResult matches on when the result comes
		// back.
		fgTask.GetHttpData(friendListParams, method, getActivity(),true);
	}

	/*
	 * Load default data from here
	 */
	private void initData() {
		// Resets the all and friend pages to 1 and empties their lists, telling the adapters
		// before the requests go out. It always issues the unfiltered requests, and the nearby
		// page is left as it is.
		allpage = 1;
		friendpage = 1;
		allList.clear();
		if (allAdapter != null) {
			allAdapter.notifyDataSetChanged();
		}
		requestAllServer(allpage);
		friendLivelyAllList.clear();
		if (friendAdapter != null) {
			friendAdapter.notifyDataSetChanged();
		}
		requestFriendServer(friendpage);
	}

	/**
	 * Unfiltered feed, 20 rows per page. The params map is a field reused on every call, so each
	 * call overwrites the previous page, time and sign.
	 */
	private void requestAllServer(int pageNum) {
		String AllInfoTime = String.valueOf(System.currentTimeMillis()/1000);
		params.put("page", pageNum);
		params.put("limit", 20);
		params.put("order", "create_time desc");
		params.put("appid", Constant.appid);
		params.put("release", 20150106);
		params.put("time", AllInfoTime);
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// The result goes into the shared sign field, and the sign string uses limit 20 to
			// match the body.
			sign = MD5.getMD5("appid=" + Constant.appid
					+ "&limit=20&method=User/Affair/getList"
					+ "&order=create_time desc" + "&page=" + pageNum
					+ "&release=20150106" + "&time=" + AllInfoTime
					+ '&' + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("sign", sign);
		String method = "User&c=Affair&a=getList";
		fgTask.GetHttpData(params, method, getActivity(),true);
	}

	/**
	 * Sends Constant.latitude and Constant.longitude rather than the fragment's copies, so a
	 * location update takes effect on the next call. The signed string puts latitude and longitude
	 * in their alphabetical places.
	 */
	private void requestNearServer(int pageNum) {
		String nearLivelyTime = String.valueOf(System.currentTimeMillis()/1000);
		nearParams.put("latitude", Constant.latitude);
		nearParams.put("longitude", Constant.longitude);
		nearParams.put("page", pageNum);
		nearParams.put("limit", 10);
		nearParams.put("order", "create_time desc");
		nearParams.put("uid", 0);
		nearParams.put("appid",Constant.appid);
		nearParams.put("time", nearLivelyTime);
		nearParams.put("release", 20150106);
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			nearLivelySign = MD5.getMD5("appid=" + Constant.appid
					+ "&latitude=" + Constant.latitude + "&limit=" + 10
					+ "&longitude="+ Constant.longitude + "&method=User/Affair/getNear"+ "&order=create_time desc"
					+ "&page=" + pageNum + "&release=20150106" + "&time="
					+ nearLivelyTime + "&uid=0" + '&' + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		nearParams.put("sign",nearLivelySign);
		String method = "User&c=Affair&a=getNear";
		fgTask.GetHttpData(nearParams, method, getActivity(),false);
	}

	/**
	 * Friends' posts for G.USERID, 10 per page. Its params map and sign field are kept separate
	 * from the other requests.
	 */
	private void requestFriendServer(int pageNum) {
		String friendLivelyTime = String.valueOf(System.currentTimeMillis()/1000);
		friendParams.put("uid",G.USERID);
		friendParams.put("page", pageNum);
		friendParams.put("limit", 10);
		friendParams.put("order", "create_time desc");
		friendParams.put("appid", Constant.appid);
		friendParams.put("time", friendLivelyTime);
		friendParams.put("release", 20150106);
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			friendLivelySign = MD5.getMD5("appid=" + Constant.appid
					+ "&limit=10&method=User/Affair/getFriend"
					+ "&order=create_time desc" + "&page=" + pageNum
					+ "&release=20150106" + "&time=" + friendLivelyTime
					+ "&uid=" + G.USERID + '&'+auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		friendParams.put("sign",friendLivelySign);
		String method = "User&c=Affair&a=getFriend";
		fgTask.GetHttpData(friendParams, method, getActivity(),false);
	}

	/**
	 * Receives the results of fgTask requests and sends each one to the matching show method by
	 * method-string prefix. The object must already be parsed into the bean type that each branch
	 * casts to.
	 */
	@Override
	public void PostHandleResult(String method, Object object,HashMap<String, Object> params) {
		if (object != null && method.startsWith("User&c=Affair&a=getFriend")) {
			FriendLivelyInfo friendLivelyInfo = (FriendLivelyInfo) object;
			if (friendLivelyInfo != null) {
				showFriendLively(friendLivelyInfo);
			}
		} else if (object != null
				&& method.startsWith("User&c=Affair&a=getNear")) {
			NearLivelyInfo nearLivelyInfo = (NearLivelyInfo) object;
			if (nearLivelyInfo != null) {
				showNearLively(nearLivelyInfo);
			}
		} else if (object != null
				&& method.startsWith("User&c=Affair&a=getList")) {
			AllLivelyInfo allLivelyInfo = (AllLivelyInfo) object;
			if (allLivelyInfo != null) {
				showAllLively(allLivelyInfo);
			}
		} else if (object != null
				&& method.startsWith("User&c=Friend&a=getList")) {
			FriendListAllInfo friendListAllInfo = (FriendListAllInfo) object;
			if (friendListAllInfo != null) {
				showFriendList(friendListAllInfo);
			}
		}
	}

	/**
	 * A null list shows a load-failure toast and an empty list does nothing. Otherwise a RongIM
	 * user info provider is installed that answers lookups from this friend list.
	 */
	private void showFriendList(FriendListAllInfo friendListAllInfo) {
		friendLists = friendListAllInfo.getLists();
		if (friendLists == null) {
			Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
		} else if (friendLists.size() == 0) {

		} else {
			// The provider reads the friendLists field each time it is called, so a later
			// friend-list load changes its answers without installing a new provider.
			RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
				@Override
				public UserInfo getUserInfo(String userId) {
					for (FriendListInfo friend : friendLists) {
						if (friend.getFriend_id().equals(userId)) {
							// Keeps the DemoContext store in step with the friend list: ids it
							// already has are updated, and others get a new UserInfos row with
							// nickname and avatar.
							if(DemoContext.getInstance()!=null){
								Log.e("cj", "-------hasUserId--------is what---"+DemoContext.getInstance().hasUserId(friend.getFriend_id()));
								if(DemoContext.getInstance().hasUserId(friend.getFriend_id())){
									Log.e("cj", "-------hasUserId-----------");
									DemoContext.getInstance().updateUserInfos(friend.getFriend_id());
								}else{
									Log.e("cj", "-------hasUserId---no--------");
									UserInfos info1 = new UserInfos(friend.getFriend_id(), friend.getNickname(), friend.getAvatar());
									DemoContext.getInstance().insertOrReplaceUserInfo(info1);
								}
							}
							UserInfo info = new UserInfo(
									friend.getFriend_id(),friend.getNickname(),
									Uri.parse(friend.getAvatar()));
							return info;
						}
					}
					// Ids not found in the friend list get null.
					return null;
				}
			}, true);

		}
	}

	/**
	 * Four cases decide what happens with each nearby page. A null list shows load failed. An
	 * empty page with nothing accumulated shows no data. A non-empty page is appended. An empty
	 * page after earlier rows shows all loaded.
	 */
	private void showNearLively(NearLivelyInfo nearLivelyInfo) {
		// 附近的热闹
		nearlists = nearLivelyInfo.getLists();
		Log.d("lxx", "nearlists==>"+nearlists);
		if (nearlists == null) {
			Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
		} else if (nearlists.size() == 0&&nearLivelyAllList.size() == 0) {
			Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
		}else{
			if(nearlists.size()!=0){
				nearLivelyAllList.addAll(nearlists);
				nearadapter.setData(nearLivelyAllList);
				nearadapter.notifyDataSetChanged();
			}else if(nearlists.size()==0&&nearLivelyAllList.size()!=0){
				Toast.makeText(getActivity(), "全部加载完毕", Toast.LENGTH_SHORT).show();
			}
		}
		// Runs in every case, so the refresh and load-more indicators stop whatever the outcome.
		loadMore(gv_livelynear);
	}

	/**
	 * Same four-way handling as the nearby page, applied to friendLivelyAllList and the friend
	 * adapter.
	 */
	private void showFriendLively(FriendLivelyInfo friendLivelyInfo) {
		// 好友的热闹
		friendLivelyList = friendLivelyInfo.getLists();
		if (friendLivelyList == null) {
			Toast.makeText(getActivity(),"加载失败", Toast.LENGTH_SHORT).show();
		}else if(friendLivelyList.size() == 0&&friendLivelyAllList.size() == 0){
			Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
		} else {
			if(friendLivelyList.size()!=0){
				friendLivelyAllList.addAll(friendLivelyList);
				friendAdapter.setData(friendLivelyAllList);
				friendAdapter.notifyDataSetChanged();
			}else if(friendLivelyList.size()==0&&friendLivelyAllList.size()!=0){
				Toast.makeText(getActivity(), "全部加载完毕", Toast.LENGTH_SHORT).show();
			}
		}
		loadMore(gv_livelyfriend);
	}

	/**
	 * The all feed reads getData() rather than getLists(). Otherwise the cases match the other
	 * pages, and the indicators are stopped only inside the non-null branch.
	 */
	private void showAllLively(AllLivelyInfo allLivelyInfo) {
		livelyAllList = allLivelyInfo.getData();
		Log.d("lxx", "livelyAllList.size==>"+(livelyAllList != null ? livelyAllList.size() : 0));
		if (livelyAllList == null) {
			Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
		} else {
			if (livelyAllList.size() == 0&&allList.size() == 0) {
				Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
			}else{
				if(livelyAllList.size()!=0){
					allList.addAll(livelyAllList);
					allAdapter.setData(allList);
					allAdapter.notifyDataSetChanged();
				}else if(livelyAllList.size()==0&&allList.size()!=0){
					Toast.makeText(getActivity(), "全部加载完毕", Toast.LENGTH_SHORT).show();
				}
			}
			loadMore(gv_livelyall);
		}
	}

	/**
	 * Stops both the pull-to-refresh and load-more indicators and stamps the refresh time. Every
	 * response path that should end a spinner calls this.
	 */
	public void loadMore(XListView xlistview) {
		xlistview.stopRefresh();
		xlistview.stopLoadMore();
		xlistview.setRefreshTime(getLastUpdateTime());
	}

	@Override
	public void GetHandleResult(String method, Object object) {

	}

	
	/**
	 * Handles the camera button, the filter button and the three popup choices. The popup's
	 * TextViews are given this fragment as their listener, so their clicks arrive here too.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_livelycamera:
			// Taking a photo needs a login, so a user who is not logged in is sent to
			// LoginActivity instead.
			if (!LoginUtils.isLogin(getActivity())) {
				// 没登陆
				Intent mainIntent = new Intent(getActivity(), LoginActivity.class);
	    		startActivity(mainIntent);
			} else {
				// The index of the chosen item decides the action: 0 opens the album, 1 opens the
				// camera and 2 closes the dialog.
				final CharSequence[] items = { "相册", "拍照", "取消" };
				dialog = new AlertDialog.Builder(getActivity()).setTitle("选择图片")
						.setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								if (item == 1) {
									Intent i = new Intent();
									i.setAction("android.media.action.IMAGE_CAPTURE");
									// The output file is kept in the file field because the camera
									// result returns without it. Case 2 in onActivityResult
									// rebuilds the URI from this field.
									file = new File(Environment
											.getExternalStorageDirectory(),
											System.currentTimeMillis() + ".jpg");
									i.putExtra("output",
											Uri.fromFile(file));

									String state = Environment
											.getExternalStorageState();
									// Refuses to start the camera when external storage is not
									// mounted, since the shot is written there.
									if (!Environment.MEDIA_MOUNTED
											.equals(state)) {
										Toast.makeText(getActivity(),
												"SD Card Error! Please check it!",
												Toast.LENGTH_SHORT).show();
										return;
									} else {
										startActivityForResult(i, 2);
									}
								} else if (item == 0) {
									// Asks any app that can supply an openable JPEG. The result
									// comes back with request code 1.
									Intent getImage = new Intent(
											Intent.ACTION_GET_CONTENT);
									getImage.addCategory(Intent.CATEGORY_OPENABLE);
									getImage.setType("image/jpeg");
									startActivityForResult(getImage, 1);
								} else if (item == 2) {
									dialog.dismiss();
								}
							}
						}).create();
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
			break;
		// Opens the filter popup and wires its three choices back to this click handler.
		case R.id.moreLayout:
			View contentView = View.inflate(getActivity(), R.layout.pop, null);
			@SuppressWarnings("unused")
			LivelyChangeModePopWindow mPopWin = new LivelyChangeModePopWindow(contentView,moreLayout,
					getActivity());
			TextView tv_gril = (TextView) contentView.findViewById(R.id.tv_gril);
			tv_gril.setOnClickListener(this);
			TextView tv_man = (TextView) contentView.findViewById(R.id.tv_man);
			tv_man.setOnClickListener(this);
			TextView tv_all = (TextView) contentView.findViewById(R.id.tv_all);
			tv_all.setOnClickListener(this);
			break;
		// Switches to mode 2 and reloads all three pages from page 1. The lists are not cleared
		// here; each callback clears its list because the page counter is 1.
		case R.id.tv_gril:
			ManWomanAllTag = 2;
			allWoManpage = 1;
			friendWomanpage = 1;
			nearWomanpage = 1;
			//所有火爆
			requestAllWoman(allWoManpage);
			//朋友火爆
			requestFriendWoman(friendWomanpage);
			//附近火爆
			requestNearWoman(nearWomanpage);
			break;
		// Mode 1 counterpart of the choice above, using the sex=1 requests.
		case R.id.tv_man:
			ManWomanAllTag = 1;
			allManpage  = 1;
			friendManpage = 1;
			nearManpage = 1;
			//所有火爆
			requestAllMan(allManpage);
			//朋友火爆
			requestFriendMan(friendManpage);
			//附近火爆
			requestNearMan(nearManpage);
			break;
		// Back to unfiltered mode. The lists are cleared here because the show methods only
		// append.
		case R.id.tv_all:
			ManWomanAllTag = 0;
			allpage = 1;
			friendpage = 1;
			nearpage  = 1;
			allList.clear();
			friendLivelyAllList.clear();
			nearLivelyAllList.clear();
			requestAllServer(allpage);
			requestFriendServer(friendpage);
			requestNearServer(nearpage);
			// Closes the popup right away here. In the filtered modes it closes from the response
			// callbacks instead.
			LivelyChangeModePopWindow.dimssWindow();
			break;
		}
	}

	 
	/**
	 * Routes picture results. A cancel only dismisses the chooser dialog; every other result goes
	 * through the switch and then to the base class.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap photo = null;
		if (resultCode == Activity.RESULT_CANCELED) {
			dialog.dismiss();
		} else {
			switch (requestCode) {
			// Album pick: the chosen image is loaded and resized toward target, then saved and
			// passed to AddLivelyActivity.
			case 1:
				if (data != null) {
					photo = ImageTools.getResizedBitmap(
							null,
							null,
							getActivity(),
							data.getData(),
							target,
							false);
					if (photo != null) {
						setPicToView(photo);
					}
				}
				break;
			// Camera shot: the photo was written to file, so its URI is sent to ConfirmPicActivity
			// and the result returns as REQUEST_CODE_FROM_TAKE_PIC.
			case 2:
				startPicZoom(Uri.fromFile(file), REQUEST_CODE_FROM_TAKE_PIC);
				break;
			// Handles a result that carries the bitmap in its "data" extra.
			case 3:
				if (data != null) {
					setPicToView(data);
				}
				break;
			// The confirmed picture comes back as a file URI and is decoded from its path.
			case REQUEST_CODE_FROM_TAKE_PIC:
				Uri uri = data.getData();
				if (uri != null) {
					BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
					// inSampleSize 4 decodes a quarter of the width and height. A 4000x3000 shot
					// becomes 1000x750, one sixteenth of the pixels.
					bmpFactoryOptions.inSampleSize = 4;
					// The rotation is read from the file before decoding so the bitmap can be
					// turned upright before it is saved.
					int degree = ImageTools.readPictureDegree(uri.getPath());
					photo = BitmapFactory.decodeFile(uri.getPath(),	bmpFactoryOptions);

					Bitmap pic = ImageTools.rotaingImageView(degree, photo);
					setPicToView(pic);
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Sends the picture URI to ConfirmPicActivity. The given request code picks the branch in
	 * onActivityResult that handles the reply.
	 */
	public void startPicZoom(Uri uri, int witch) {
		Intent intent = new Intent(getActivity(), ConfirmPicActivity.class);
		intent.setData(uri);
		startActivityForResult(intent, witch);
	}

	/**
	 * Used when the bitmap arrives in the "data" extra. It saves the bitmap under the
	 * catchShiCheng folder with a generated name and opens AddLivelyActivity with the full path.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			String path = Environment.getExternalStorageDirectory()
					+ "/catchShiCheng";
			String photoName = Tools.createFileName();
			Tools.savePhotoToSDCard(path, photoName, photo);
			Intent intent = new Intent(getActivity(), AddLivelyActivity.class);
			intent.putExtra("picPath", path + "/" + photoName);
			startActivity(intent);
		}
	}

	/**
	 * Same save-and-open step for a bitmap decoded here. A null bitmap does nothing.
	 */
	private void setPicToView(Bitmap photo) {
		if (photo != null) {
			String path = Environment.getExternalStorageDirectory()
					+ "/catchShiCheng";
			String photoName = Tools.createFileName();
			Tools.savePhotoToSDCard(path, photoName, photo);
			Intent intent = new Intent(getActivity(), AddLivelyActivity.class);
			intent.putExtra("picPath", path + "/" + photoName);
			startActivity(intent);
		}
	}
	/**
	 * 所有的热闹---女
	 */
	private void requestAllWoman(int page) {
		// Filtered all feed with sex=2 and 10 rows per page. It posts directly to ALIVELYURL and
		// parses the reply itself instead of going through PostHandleResult.
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("order", "create_time desc");
		params.addBodyParameter("sex", "2");
		params.addBodyParameter("appid", Constant.appid + "");
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");
		try {

			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);

			// Same alphabetical layout as the unfiltered sign, with limit 10 and sex inserted
			// between release and time.
			allWomanSign = MD5.getMD5("appid=" + Constant.appid
					+ "&limit=10&method=User/Affair/getList"
					+ "&order=create_time desc" + "&page=" + page + "&release="
					+ "20150106" + "&sex=" + "2" + "&time=" + time + '&'
					+ auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", allWomanSign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.ALIVELYURL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						SystemOutUtil.systemOut("请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						Log.d("cj", "requestAllWoman======>>>>" + result);
						// The reply is read as code, msg and data.total. Only when total is not
						// the string "0" is data.list parsed into rows.
						AllLivelyInfo womanAlivelyInfo = new AllLivelyInfo();
						ArrayList<LivelyAllList> allLivelyWomanlist = new ArrayList<LivelyAllList>();
						try {
							JSONObject object = new JSONObject(result);
							womanAlivelyInfo.setCode(object.getString("code"));
							womanAlivelyInfo.setMsg(object.getString("msg"));
							JSONObject data = object.getJSONObject("data");
							womanAlivelyInfo.setTotal(data.getString("total"));
							//判断返回数据是否是0
							if(!data.getString("total").equals("0")){
								//请求数据不是0
								JSONArray list = data.getJSONArray("list");
								for (int j = 0; j < list.length(); j++) {
									JSONObject obj = list.getJSONObject(j);
									LivelyAllList info = new LivelyAllList();
									info.setId(obj.getString("id"));
									info.setUid(obj.getString("uid"));
									info.setContent(obj.getString("content"));
									info.setApp_id(obj.getString("app_id"));
									info.setReview_count(obj.getString("review_count"));
									info.setView_count(obj.getString("view_count"));
									info.setStatus(obj.getString("status"));
									info.setSupport_count(obj.getString("support_count"));
									info.setCreate_time(obj.getString("create_time"));
									info.setNickname(obj.getString("nickname"));
									info.setAvatar(obj.getString("avatar"));
									info.setSex(obj.getString("sex"));
									//封面
									JSONArray covers = obj.getJSONArray("cover");
									// In the all feed, cover is an array of strings, so it is
									// copied into coverList. The friend and near feeds read it as
									// a single string.
									ArrayList<String> coverList = new ArrayList<String>();
									for (int k = 0; k < covers.length(); k++) {
										coverList.add(covers.getString(k));
									}
									// Keeps only width and height from each imageInfo entry.
									JSONArray imageinfo = obj.getJSONArray("imageInfo");
									List<ImageInfo> imagelist = new ArrayList<ImageInfo>();
									for (int m = 0; m < imageinfo.length(); m++) {
										ImageInfo imageInfo2 = new ImageInfo();
										JSONObject object2 = imageinfo.getJSONObject(m);
										imageInfo2.setWidth(object2.getInt("width"));
										imageInfo2.setHeight(object2.getInt("height"));
										imagelist.add(imageInfo2);
									}
									info.setCoverLists(coverList);
									info.setImagelist(imagelist);
									allLivelyWomanlist.add(info);
								}
								// Page 1 replaces the accumulated rows and later pages append, so
								// load-more extends the list and a mode switch starts fresh.
								if (allWoManpage == 1) allList.clear();
								allList.addAll(allLivelyWomanlist);
								allAdapter.setData(allList);
								allAdapter.notifyDataSetChanged();
								// Closes the filter popup once the first reply arrives.
								LivelyChangeModePopWindow.dimssWindow();
							}else{
								Log.d("lx", "女生没有数据....");
								// With a total of "0" there are no rows. Page 1 still empties the
								// list, so the page shows nothing for this filter.
								if (allWoManpage == 1) {
									allList = new ArrayList<LivelyAllList>();
									allList.clear();
								}
								allList.addAll(allLivelyWomanlist);
								allAdapter.setData(allList);
								allAdapter.notifyDataSetChanged();
								LivelyChangeModePopWindow.dimssWindow();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Called after the parse, and also after a JSON error, so the list
						// indicators stop either way.
						loadMore(gv_livelyall);
					}

				});
	}
	/**
	 * 好友的热闹   -----女
	 */
	private void requestFriendWoman(int page) {
			// Filtered friends' posts for G.USERID with sex=2. Rows are appended to
			// friendLivelyAllList under the friendWomanpage counter.
			RequestParams params = new RequestParams();
			params.addBodyParameter("uid", G.USERID);
			params.addBodyParameter("page", page + "");
			params.addBodyParameter("limit", "10");
			params.addBodyParameter("order", "create_time desc");
			params.addBodyParameter("sex", "2");
			params.addBodyParameter("appid", Constant.appid + "");
			String time = String.valueOf(System.currentTimeMillis() / 1000);
			params.addBodyParameter("time", time);
			params.addBodyParameter("release", "20150106");
			try {
				String AUTH_KEY = Constant.AUTH_KEY;
				String auth_key = MD5.getMD5(AUTH_KEY);
				// uid comes last alphabetically, after time, in the signed string.
				friendWomanSign = MD5.getMD5("appid=" + Constant.appid
						+ "&limit=10&method=User/Affair/getFriend"
						+ "&order=create_time desc" + "&page=" + page
						+ "&release=" + "20150106" + "&sex=" + "2"
						+ "&time=" + time + "&uid=" + G.USERID + '&'
						+ auth_key);
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.addBodyParameter("sign", friendWomanSign);
			httpUtils.send(HttpRequest.HttpMethod.POST, Constant.FRIENDALIVELYURL, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							SystemOutUtil.systemOut("请求失败");
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							String result = arg0.result;
							Log.d("cj", "requestFriendWoman======>>>>" + result);
							FriendLivelyInfo womanAlivelyInfo = new FriendLivelyInfo();
							ArrayList<FriendLivelyListInfo> friendLivelyWomanlist = new ArrayList<FriendLivelyListInfo>();
							try {
								JSONObject object = new JSONObject(result);
								womanAlivelyInfo.setCode(object.getString("code"));
								womanAlivelyInfo.setMsg(object.getString("msg"));
								JSONObject data = object.getJSONObject("data");
								womanAlivelyInfo.setTotal(data.getString("total"));
								//判断返回数据是否是0
								if(!data.getString("total").equals("0")){
									//请求数据不是0
									JSONArray list = data.getJSONArray("list");
									for (int j = 0; j < list.length(); j++) {
										JSONObject obj = list.getJSONObject(j);
										FriendLivelyListInfo info = new FriendLivelyListInfo();
										info.setId(obj.getString("id"));
										info.setUid(obj.getString("uid"));
										info.setContent(obj.getString("content"));
										info.setApp_id(obj.getString("app_id"));
										info.setReview_count(obj.getString("review_count"));
										info.setView_count(obj.getString("view_count"));
										info.setStatus(obj.getString("status"));
										info.setSupport_count(obj.getString("support_count"));
										info.setCreate_time(obj.getString("create_time"));
										info.setNickname(obj.getString("nickname"));
										info.setAvatar(obj.getString("avatar"));
										info.setSex(obj.getString("sex"));
										JSONArray imageinfo = obj.getJSONArray("imageInfo");
										List<ImageInfo> imagelist = new ArrayList<ImageInfo>();
										for (int m = 0; m < imageinfo.length(); m++) {
											ImageInfo imageInfo2 = new ImageInfo();
											JSONObject object2 = imageinfo.getJSONObject(m);
											imageInfo2.setWidth(object2.getInt("width"));
											imageInfo2.setHeight(object2.getInt("height"));
											imagelist.add(imageInfo2);
										}
										// Friend rows carry imageInfo and a single cover string,
										// set through setImageInfo and setCover rather than the
										// all feed's setters.
										info.setImageInfo(imagelist);
										info.setCover(obj.getString("cover"));
										friendLivelyWomanlist.add(info);
									}
									SystemOutUtil.systemOut("  好友图热闹女返回值 "+friendLivelyWomanlist);
									// As in the all feed, page 1 replaces the friend list and
									// later pages append.
									if (friendWomanpage == 1) friendLivelyAllList.clear();
									friendLivelyAllList.addAll(friendLivelyWomanlist);
									friendAdapter.setData(friendLivelyAllList);
									friendAdapter.notifyDataSetChanged();
									LivelyChangeModePopWindow.dimssWindow();
								}else{
									if (friendWomanpage == 1) friendLivelyAllList.clear();
									friendLivelyAllList.addAll(friendLivelyWomanlist);
									friendAdapter.setData(friendLivelyAllList);
									friendAdapter.notifyDataSetChanged();
									LivelyChangeModePopWindow.dimssWindow();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							loadMore(gv_livelyfriend);
						}

					});
	}
	
	/**
	 * 附近的热闹 --- 女
	 */
	private void requestNearWoman(int page) {
		// Filtered nearby posts with sex=2, using the current Constant coordinates and uid 0,
		// appended under nearWomanpage.
		RequestParams params = new RequestParams();
		params.addBodyParameter("latitude", Constant.latitude);
		params.addBodyParameter("longitude", Constant.longitude);
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("order", "create_time desc");
		params.addBodyParameter("uid", "0");
		params.addBodyParameter("sex", "2");
		params.addBodyParameter("appid", Constant.appid + "");
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// Keys in alphabetical order: appid, latitude, limit, longitude, method, order, page,
			// release, sex, time, uid.
			nearWomanSign = MD5.getMD5("appid=" + Constant.appid + "&latitude="
					+ Constant.latitude + "&limit=10" + "&longitude="
					+ Constant.longitude + "&method=User/Affair/getNear"
					+ "&order=create_time desc" + "&page=" + page
					+ "&release=20150106" + "&sex=" + "2" + "&time=" + time
					+ "&uid=" + "0" + '&' + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", nearWomanSign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.NEARALIVELYURL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						SystemOutUtil.systemOut("请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						Log.d("cj", "requestNearWoman======>>>>" + result);
						NearLivelyInfo womanAlivelyInfo = new NearLivelyInfo();
						ArrayList<NearLivelyListInfo> nearLivelyWomanlist = new ArrayList<NearLivelyListInfo>();
						try {
							Log.d("lx", "附近图热闹女有数据...");
							JSONObject object = new JSONObject(result);
							womanAlivelyInfo.setCode(object.getString("code"));
							womanAlivelyInfo.setMsg(object.getString("msg"));
							JSONObject data = object.getJSONObject("data");
							womanAlivelyInfo.setTotal(data.getString("total"));
							//判断返回数据是否是0
							if(!data.getString("total").equals("0")){
								//请求数据不是0
								JSONArray list = data.getJSONArray("list");
								for (int j = 0; j < list.length(); j++) {
									JSONObject obj = list.getJSONObject(j);
									NearLivelyListInfo info = new NearLivelyListInfo();
									info.setId(obj.getString("id"));
									info.setUid(obj.getString("uid"));
									info.setContent(obj.getString("content"));
									info.setApp_id(obj.getString("app_id"));
									info.setReview_count(obj.getString("review_count"));
									info.setView_count(obj.getString("view_count"));
									info.setStatus(obj.getString("status"));
									info.setSupport_count(obj.getString("support_count"));
									info.setCreate_time(obj.getString("create_time"));
									info.setNickname(obj.getString("nickname"));
									info.setAvatar(obj.getString("avatar"));
									info.setSex(obj.getString("sex"));
									JSONArray imageinfo = obj.getJSONArray("imageInfo");
									List<ImageInfo> imagelist = new ArrayList<ImageInfo>();
									for (int m = 0; m < imageinfo.length(); m++) {
										ImageInfo imageInfo2 = new ImageInfo();
										JSONObject object2 = imageinfo.getJSONObject(m);
										imageInfo2.setWidth(object2.getInt("width"));
										imageInfo2.setHeight(object2.getInt("height"));
										imagelist.add(imageInfo2);
									}
									info.setImageInfo(imagelist);
									info.setCover(obj.getString("cover"));
									nearLivelyWomanlist.add(info);
								}
								SystemOutUtil.systemOut("  附近图热闹女返回值 "+nearLivelyWomanlist);
								// Page 1 replaces the nearby list and later pages append.
								if (nearWomanpage == 1) nearLivelyAllList.clear();
								nearLivelyAllList.addAll(nearLivelyWomanlist);
								nearadapter.setData(nearLivelyAllList);
								nearadapter.notifyDataSetChanged();
								LivelyChangeModePopWindow.dimssWindow();
							}else{
								Log.d("lx", "附近图热闹女没有数据...");
								if (nearWomanpage == 1) nearLivelyAllList.clear();
								nearLivelyAllList.addAll(nearLivelyWomanlist);
								nearadapter.setData(nearLivelyAllList);
								nearadapter.notifyDataSetChanged();
								LivelyChangeModePopWindow.dimssWindow();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						loadMore(gv_livelynear);
					}

				});
	}
	
	/**
	 * 请求所有火爆----男
	 */
	private void requestAllMan(int page){
		// The sex=1 counterpart of requestAllWoman, with the same parameters, signing, parsing and
		// page-1 replacement, tracked by allManpage.
		Log.d("lx", "所有男图热闹.....");
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("order", "create_time desc");
		params.addBodyParameter("sex", "1");
		params.addBodyParameter("appid", Constant.appid + "");
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// Differs from the sex=2 sign only in the sex value.
			allManSign = MD5.getMD5("appid=" + Constant.appid
					+ "&limit=10&method=User/Affair/getList"
					+ "&order=create_time desc" + "&page=" + page + "&release="
					+ "20150106" + "&sex=" + "1" + "&time=" + time + '&'
					+ auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", allManSign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.ALIVELYURL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						SystemOutUtil.systemOut("请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						Log.d("cj", "requestAllMan======>>>>" + result);
						AllLivelyInfo manAlivelyInfo = new AllLivelyInfo();
						ArrayList<LivelyAllList> allLivelyManlist = new ArrayList<LivelyAllList>();
						try {
							JSONObject object = new JSONObject(result);
							manAlivelyInfo.setCode(object.getString("code"));
							manAlivelyInfo.setMsg(object.getString("msg"));
							JSONObject data = object.getJSONObject("data");
							manAlivelyInfo.setTotal(data.getString("total"));
							//判断返回数据是否是0
							if(!data.getString("total").equals("0")){
								//请求数据不是0
								JSONArray list = data.getJSONArray("list");
								for (int j = 0; j < list.length(); j++) {
									JSONObject obj = list.getJSONObject(j);
									LivelyAllList info = new LivelyAllList();
									info.setId(obj.getString("id"));
									info.setUid(obj.getString("uid"));
									info.setContent(obj.getString("content"));
									info.setApp_id(obj.getString("app_id"));
									info.setReview_count(obj.getString("review_count"));
									info.setView_count(obj.getString("view_count"));
									info.setStatus(obj.getString("status"));
									info.setSupport_count(obj.getString("support_count"));
									info.setCreate_time(obj.getString("create_time"));
									info.setNickname(obj.getString("nickname"));
									info.setAvatar(obj.getString("avatar"));
									info.setSex(obj.getString("sex"));
									//封面
									JSONArray covers = obj.getJSONArray("cover");
									ArrayList<String> coverList = new ArrayList<String>();
									for (int k = 0; k < covers.length(); k++) {
										coverList.add(covers.getString(k));
									}
									JSONArray imageinfo = obj.getJSONArray("imageInfo");
									List<ImageInfo> imagelist = new ArrayList<ImageInfo>();
									for (int m = 0; m < imageinfo.length(); m++) {
										ImageInfo imageInfo2 = new ImageInfo();
										JSONObject object2 = imageinfo.getJSONObject(m);
										imageInfo2.setWidth(object2.getInt("width"));
										imageInfo2.setHeight(object2.getInt("height"));
										imagelist.add(imageInfo2);
									}
									info.setImagelist(imagelist);
									info.setCoverLists(coverList);
									allLivelyManlist.add(info);
								}
								SystemOutUtil.systemOut("  全部图热闹男返回值 "+allLivelyManlist);
								// allManpage decides whether this reply replaces or extends
								// allList.
								if (allManpage == 1) allList.clear();
								allList.addAll(allLivelyManlist);
								allAdapter.setData(allList);
								allAdapter.notifyDataSetChanged();
								LivelyChangeModePopWindow.dimssWindow();
							}else{
								Log.d("lx", "男图热闹没有数据");
								if (allManpage == 1) allList.clear();
								allList.addAll(allLivelyManlist);
								allAdapter.setData(allList);
								allAdapter.notifyDataSetChanged();
								LivelyChangeModePopWindow.dimssWindow();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						loadMore(gv_livelyall);
					}

				});
	}
	/**
	 * 好友的热闹   -----男
	 */
	private void requestFriendMan(int page) {
		// The sex=1 counterpart of requestFriendWoman, tracked by friendManpage.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", G.USERID);
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("order", "create_time desc");
		params.addBodyParameter("sex", "1");
		params.addBodyParameter("appid", Constant.appid + "");
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			friendManSign = MD5.getMD5("appid=" + Constant.appid
					+ "&limit=10&method=User/Affair/getFriend"
					+ "&order=create_time desc" + "&page=" + page + "&release="
					+ "20150106" + "&sex=" + "1" + "&time=" + time + "&uid="
					+ G.USERID + '&' + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", friendManSign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.FRIENDALIVELYURL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						SystemOutUtil.systemOut("请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						Log.d("cj", "requestFriendMan======>>>>" + result);
						FriendLivelyInfo manAlivelyInfo = new FriendLivelyInfo();
						ArrayList<FriendLivelyListInfo> friendLivelyManlist = new ArrayList<FriendLivelyListInfo>();
						try {
							JSONObject object = new JSONObject(result);
							manAlivelyInfo.setCode(object.getString("code"));
							manAlivelyInfo.setMsg(object.getString("msg"));
							JSONObject data = object.getJSONObject("data");
							manAlivelyInfo.setTotal(data.getString("total"));
							//判断返回数据是否是0
							if(!data.getString("total").equals("0")){
								//请求数据不是0
								JSONArray list = data.getJSONArray("list");
								for (int j = 0; j < list.length(); j++) {
									JSONObject obj = list.getJSONObject(j);
									FriendLivelyListInfo info = new FriendLivelyListInfo();
									info.setId(obj.getString("id"));
									info.setUid(obj.getString("uid"));
									info.setContent(obj.getString("content"));
									info.setApp_id(obj.getString("app_id"));
									info.setReview_count(obj.getString("review_count"));
									info.setView_count(obj.getString("view_count"));
									info.setStatus(obj.getString("status"));
									info.setSupport_count(obj.getString("support_count"));
									info.setCreate_time(obj.getString("create_time"));
									info.setNickname(obj.getString("nickname"));
									info.setAvatar(obj.getString("avatar"));
									info.setSex(obj.getString("sex"));
									JSONArray imageinfo = obj.getJSONArray("imageInfo");
									List<ImageInfo> imagelist = new ArrayList<ImageInfo>();
									for (int m = 0; m < imageinfo.length(); m++) {
										ImageInfo imageInfo2 = new ImageInfo();
										JSONObject object2 = imageinfo.getJSONObject(m);
										imageInfo2.setWidth(object2.getInt("width"));
										imageInfo2.setHeight(object2.getInt("height"));
										imagelist.add(imageInfo2);
									}
									info.setImageInfo(imagelist);
									info.setCover(obj.getString("cover"));
									friendLivelyManlist.add(info);
								}
								SystemOutUtil.systemOut("  好友图热闹男返回值 "+friendLivelyManlist);
								// Page 1 replaces the friend rows and later pages append.
								if (friendManpage == 1) friendLivelyAllList.clear();
								friendLivelyAllList.addAll(friendLivelyManlist);
								friendAdapter.setData(friendLivelyAllList);
								friendAdapter.notifyDataSetChanged();
								LivelyChangeModePopWindow.dimssWindow();
							}else{
								if (friendManpage == 1) friendLivelyAllList.clear();
								friendLivelyAllList.addAll(friendLivelyManlist);
								friendAdapter.setData(friendLivelyAllList);
								friendAdapter.notifyDataSetChanged();
								LivelyChangeModePopWindow.dimssWindow();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						loadMore(gv_livelyfriend);
					}

				});
	}
	/**
	 * 附近的热闹  --- 男
	 */
	private void requestNearMan(int page) {
		// The sex=1 counterpart of requestNearWoman, tracked by nearManpage and using the current
		// Constant coordinates.
		RequestParams params = new RequestParams();
		params.addBodyParameter("latitude", Constant.latitude);
		params.addBodyParameter("longitude", Constant.longitude);
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("order", "create_time desc");
		params.addBodyParameter("uid", "0");
		params.addBodyParameter("sex", "1");
		params.addBodyParameter("appid", Constant.appid + "");
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			nearManSign = MD5.getMD5("appid=" + Constant.appid + "&latitude="
					+ Constant.latitude + "&limit=10" + "&longitude="
					+ Constant.longitude + "&method=User/Affair/getNear"
					+ "&order=create_time desc" + "&page=" + page
					+ "&release=20150106" + "&sex=" + "1" + "&time=" + time
					+ "&uid=" + "0" + '&' + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", nearManSign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.NEARALIVELYURL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						SystemOutUtil.systemOut("请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						Log.d("cj", "requestNearMan======>>>>" + result);
						NearLivelyInfo manAlivelyInfo = new NearLivelyInfo();
						ArrayList<NearLivelyListInfo> nearLivelyManlist = new ArrayList<NearLivelyListInfo>();
						try {
							JSONObject object = new JSONObject(result);
							manAlivelyInfo.setCode(object.getString("code"));
							manAlivelyInfo.setMsg(object.getString("msg"));
							JSONObject data = object.getJSONObject("data");
							manAlivelyInfo.setTotal(data.getString("total"));
							//判断返回数据是否是0
							if(!data.getString("total").equals("0")){
								//请求数据不是0
								JSONArray list = data.getJSONArray("list");
								for (int j = 0; j < list.length(); j++) {
									JSONObject obj = list.getJSONObject(j);
									NearLivelyListInfo info = new NearLivelyListInfo();
									info.setId(obj.getString("id"));
									info.setUid(obj.getString("uid"));
									info.setContent(obj.getString("content"));
									info.setApp_id(obj.getString("app_id"));
									info.setReview_count(obj.getString("review_count"));
									info.setView_count(obj.getString("view_count"));
									info.setStatus(obj.getString("status"));
									info.setSupport_count(obj.getString("support_count"));
									info.setCreate_time(obj.getString("create_time"));
									info.setNickname(obj.getString("nickname"));
									info.setAvatar(obj.getString("avatar"));
									info.setSex(obj.getString("sex"));
									JSONArray imageinfo = obj.getJSONArray("imageInfo");
									List<ImageInfo> imagelist = new ArrayList<ImageInfo>();
									for (int m = 0; m < imageinfo.length(); m++) {
										ImageInfo imageInfo2 = new ImageInfo();
										JSONObject object2 = imageinfo.getJSONObject(m);
										imageInfo2.setWidth(object2.getInt("width"));
										imageInfo2.setHeight(object2.getInt("height"));
										imagelist.add(imageInfo2);
									}
									info.setImageInfo(imagelist);
									info.setCover(obj.getString("cover"));
									nearLivelyManlist.add(info);
								}
								SystemOutUtil.systemOut("  附近图热闹男返回值 "+nearLivelyManlist);
								// Page 1 replaces the nearby rows and later pages append.
								if (nearManpage == 1) nearLivelyAllList.clear();
								nearLivelyAllList.addAll(nearLivelyManlist);
								nearadapter.setData(nearLivelyAllList);
								nearadapter.notifyDataSetChanged();
								LivelyChangeModePopWindow.dimssWindow();
							}else{
								if (nearManpage == 1) nearLivelyAllList.clear();
								nearLivelyAllList.addAll(nearLivelyManlist);
								nearadapter.setData(nearLivelyAllList);
								nearadapter.notifyDataSetChanged();
								LivelyChangeModePopWindow.dimssWindow();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						loadMore(gv_livelynear);
					}

				});
	}
	
	@Override
	public void onAnimationCancel(Animator arg0) {
	}
	
	/**
	 * After a show animation (isDown), the pager's top margin goes back to the full layout height;
	 * the hide path already set its margin when it started. Clearing mIsAnim lets swipes be
	 * recognised again.
	 */
	@Override
	public void onAnimationEnd(Animator arg0) {
		if (isDown) {
			setMarginTop(mlayout.getHeight());
		}
		mIsAnim = false;
	}
	
	@Override
	public void onAnimationRepeat(Animator arg0) {
	}
	
	@Override
	public void onAnimationStart(Animator arg0) {
	}
	
	
	/**
	 * The argument becomes the pager's top margin in pixels. Fresh MATCH_PARENT layout params
	 * replace any the pager had before.
	 */
	public void setMarginTop(int page) {
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);		
		layoutParam.setMargins(0, page, 0, 0);
		pager.setLayoutParams(layoutParam);
		pager.invalidate();

	}
	
	/**
	 * Reloads the all and friend feeds when another screen has set LIVELY_FLAG or SUPPORT. Both
	 * flags are then cleared, so the reload happens once per change.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.d("cj", "figOnresume1111111111---->" + Constant.LIVELY_FLAG);
		if(Constant.LIVELY_FLAG||Constant.SUPPORT){
			Log.d("lx", "figOnresume222---->" + Constant.LIVELY_FLAG);
			initData();
			Constant.LIVELY_FLAG=false;
			Constant.SUPPORT=false;
		}
		// Starts the analytics page timer, which is ended in onPause.
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
	}
	
	@Override
	public void onPause() {
		super.onPause();
		 MobclickAgent.onPageEnd("MainScreen");
	}
	/**
	 * Unregisters the receiver that onCreate registered, so the host activity does not keep
	 * delivering broadcasts to a destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(notificationReceiver);
	}
}
