/*
 * Shows picture posts in three pager tabs (all, friends, near), pages each tab from the server
 * with pull-to-refresh and load-more, and starts posting a new picture from the album or the
 * camera. Each tab keeps one accumulated list and adapter, with a page counter per filter.
 * ManWomanAllTag picks the unfiltered requests, which go through fgTask and return in
 * PostHandleResult, or the sex-filtered ones, which POST with HttpUtils and parse their own JSON.
 * Every request signs its values with an MD5 over keys in alphabetical order plus the MD5 of
 * Constant.AUTH_KEY. A MainActivity touch hook slides the tab header away, a broadcast reloads the
 * near tab, and the friend list feeds a RongIM user-info provider.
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
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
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
import com.evsanor.singapore.MainActivity;
import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.AddLivelyActivity;
import com.evsanor.singapore.activity.ConfirmPicActivity;
import com.evsanor.singapore.activity.LivelyDetailsActivity;
import com.evsanor.singapore.adapter.LivelyAllAdapter222;
import com.evsanor.singapore.adapter.LivelyFriendAdapter;
import com.evsanor.singapore.adapter.LivelyNearAdapter;
import com.evsanor.singapore.adapter.MyViewPagerAdapter;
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
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.utils.Tools;
import com.evsanor.singapore.view.xlistview.PLA_AdapterView;
import com.evsanor.singapore.view.xlistview.PLA_XListView;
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
 * Acts as click listener for the camera button, the filter button and the three popup choices, and
 * as listener of the header slide animations, whose end handler restores the pager margin after a
 * show and re-enables touch handling.
 */
public class FigLivelyFragment2 extends BaseFragment implements View.OnClickListener,Animator.AnimatorListener{	
	
	private ImageView iv_livelycamera;
	/**
	 * Pages in pager order, index 0 all, 1 friends, 2 near; filled in onCreate before initView
	 * gives the list to MyViewPagerAdapter.
	 */
	private List<View> pagerList = new ArrayList<View>();
	private ViewPager pager;
	private View view,livelyfriend,livelynear,livelyall;
	private LayoutInflater inflater;
	private TabPageIndicator indicator_lively;
	/**
	 * Size handed to ImageTools.getResizedBitmap when an album picture comes back under request
	 * code 1.
	 */
	private static final int target = 800;
	public final static int REQUEST_CODE_FROM_ALBUM_ZOOM = 2205;//相册				
	/**
	 * Request code under which ConfirmPicActivity returns after the camera; onActivityResult then
	 * reads the picture from the returned Uri path.
	 */
	public final static int REQUEST_CODE_FROM_TAKE_PIC = 2207;//拍照
	/**
	 * Picker dialog built anew on each camera-button click; onActivityResult dismisses it when a
	 * result comes back cancelled.
	 */
	private AlertDialog dialog;
	/**
	 * Camera output file, set just before the capture intent starts and read back as a Uri when
	 * request code 2 returns.
	 */
	private File file;
	
	private PLA_XListView gv_livelyfriend,gv_livelynear,gv_livelyall;
	private HashMap<String, Object> friendListParams;
	private LivelyAllAdapter222 allAdapter;
	private LivelyFriendAdapter friendAdapter;
	private LivelyNearAdapter nearadapter;
	
	private HttpUtils httpUtils;
	
	/**
	 * Nine page counters, one per tab and filter. Refresh resets the active filter's counter to 1
	 * and load-more increments it; the filtered callbacks treat a value of 1 as replace and
	 * anything larger as append.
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
	 * Accumulated rows of each tab; new pages are appended here and the adapters receive these
	 * lists through setData before notifyDataSetChanged.
	 */
	private ArrayList<FriendLivelyListInfo> friendLivelyAllList = new ArrayList<FriendLivelyListInfo>();
	private ArrayList<NearLivelyListInfo> nearLivelyAllList = new ArrayList<NearLivelyListInfo>();
	private ArrayList<LivelyAllList> allList = new ArrayList<LivelyAllList> ();
	/**
	 * Last page parsed by showAllLively, held only until it is added to allList.
	 */
	private ArrayList<LivelyAllList> livelyAllList;
	
	/**
	 * Last pages received for the friend and near tabs, kept until they are appended to the
	 * accumulated lists.
	 */
	private ArrayList<FriendLivelyListInfo> friendLivelyList;
	private ArrayList<NearLivelyListInfo> nearlists;
	/**
	 * Reused request maps of the unfiltered requests; each call puts the same keys again, so the
	 * map holds only the newest page, time and sign.
	 */
	private HashMap<String, Object> params;
	/**
	 * Last signature computed for each request kind; when the MD5 step throws, the field keeps the
	 * value from the previous call and that value is sent.
	 */
	private String sign;
	private String nearLivelySign;
	private String friendLivelySign;
	private String allManSign;
	private String nearManSign;
	private String friendManSign;
	private String allWomanSign;
	private String nearWomanSign;
	private String friendWomanSign;
	private HashMap<String, Object> friendParams;
	private HashMap<String, Object> nearParams;
	@SuppressWarnings("deprecation")
	private LocationManager locationManager;
	/**
	 * Active filter: 0 routes refresh and load-more to the unfiltered requests, 1 to those sending
	 * sex=1, 2 to those sending sex=2. Only the popup choices in onClick change it.
	 */
	private int ManWomanAllTag = 0;
	private LinearLayout moreLayout;
	
	/**
	 * Copied from Constant when onCreate finds a stored position; the near requests read
	 * Constant.latitude and Constant.longitude directly at send time.
	 */
	private String latitude;
	
	private String longitude;
	
	/**
	 * Container translated upward to hide the tab indicator; its height also sets the pager's top
	 * margin in setMarginTop.
	 */
	private LinearLayout mlayout;
	
	private ArrayList<FriendListInfo> friendLists;
	
	private int MODE = 1;
	
	/**
	 * Forwards each event MainActivity passes in to dispathTouchEvent.
	 */
	private MainActivity.MyOnTouchListener myOnTouchListener;
	
	/**
	 * mIsTitleHide is true while the header is slid up; mIsAnim is true during the 200 ms of a
	 * slide and makes dispathTouchEvent ignore every event.
	 */
	private boolean mIsTitleHide = false;
	private boolean mIsAnim = false;
	/**
	 * Previous touch point; each move compares against it and then overwrites it, so the swipe
	 * thresholds apply per event, not per whole gesture.
	 */
	private float lastX = 0,lastY = 0;
	/**
	 * Runs after onCreateView, so view exists for initView; the pager pages it attaches were
	 * already inflated in onCreate.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("login", "onActivityCreated..");
		initView();
		initListener();
	}
	/**
	 * Registers with MainActivity so this fragment sees touch events passed through the activity;
	 * the value handed back is always false because dispathTouchEvent never returns true.
	 */
	private void initListener() {
		myOnTouchListener = new MainActivity.MyOnTouchListener() {
			
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				return dispathTouchEvent(ev);
			}
			
		};
		((MainActivity)getActivity()).registerMyOnTouchListener(myOnTouchListener);
	}
	/**
	 * On the notification action, restarts the near tab from page 1 with the unfiltered request
	 * whatever ManWomanAllTag holds; registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("login", "receiver...");
			if(intent.getAction().equals("com.evsanor.singapore.action.NOTIFICATION")){
				Log.d("login", "equalse...");
				Log.d("login", "constant..."+Constant.latitude+"==="+Constant.longitude);
				// Clearing and notifying before the request makes the old rows vanish at once; the
				// new page arrives later through showNearLively.
				nearpage = 1;
				nearLivelyAllList.clear();
				if (nearadapter != null) {
					nearadapter.notifyDataSetChanged();
				}
				requestNearServer(nearpage);
			}
		}
	};
	 /**
	  * Inflates only the outer layout; the three pages and their list views were built in
	  * onCreate, which runs before this method.
	  */
	 @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
		    Log.d("login", "oncreateView..");
			view = inflater.inflate(R.layout.fragment_lively, null);
			
			return view;
		}
	 /**
	  * Builds all three pages, their lists, adapters and listeners here instead of in
	  * onCreateView, then calls initData, so the first requests are sent before the outer view
	  * exists; initView later puts these pages into the pager.
	  */
	 @Override
		public void onCreate(Bundle savedInstanceState) {
		     Log.d("login", "oncreate..");
			 super.onCreate(savedInstanceState);
			 
			 IntentFilter filter = new IntentFilter();
			 filter.addAction("com.evsanor.singapore.action.NOTIFICATION");
			 getActivity().registerReceiver(notificationReceiver, filter);
			// Without a stored position LocationService is started; in either case nothing in
			// onCreate requests the near tab, which loads on the broadcast, a pull, or a filter
			// choice.
			if(Constant.latitude!=null&& Constant.longitude != null){
				//判断有没有找到坐标 
				latitude = Constant.latitude;
				longitude = Constant.longitude;
				Log.d("lxx", "latitude=====>>>>"+latitude);
			} else {
				//没找到要开服务
				Log.d("lxx", "this=====>>>>");
				Intent intent2 = new Intent(getActivity(), LocationService.class);
				getActivity().startService(intent2);	
			}
			
			friendParams = new HashMap<String, Object>();
			nearParams = new HashMap<String, Object>();
			params = new HashMap<String, Object>();
			httpUtils = new HttpUtils();
			// Taken from the activity because onCreateView's inflater is not available yet at this
			// point.
			inflater = getActivity().getLayoutInflater();
			livelyfriend = inflater.inflate(R.layout.fragment_pager_friend, null);			
			livelynear = inflater.inflate(R.layout.fragment_pager_near, null);			
			livelyall = inflater.inflate(R.layout.fragment_pager_all, null);
			// Adding order fixes tab order: all first, friends second, near third.
			pagerList.add(livelyall);
			pagerList.add(livelyfriend);
			pagerList.add(livelynear);
			
			gv_livelyall = (PLA_XListView) livelyall.findViewById(R.id.gv_livelyall);
			gv_livelyall.setPullLoadEnable(true);
			gv_livelyall.setPullRefreshEnable(true);
			gv_livelyfriend = (PLA_XListView) livelyfriend.findViewById(R.id.gv_livelyfriend);
			gv_livelyfriend.setPullLoadEnable(true);
			gv_livelyfriend.setPullRefreshEnable(true);
			gv_livelynear = (PLA_XListView) livelynear.findViewById(R.id.gv_livelynear);
			gv_livelynear.setPullLoadEnable(true);
			gv_livelynear.setPullRefreshEnable(true);
			
			// Each list header gets the current time as formatted by getLastUpdateTime, taken once
			// when the page is built.
			gv_livelyall.setRefreshTime(getLastUpdateTime());
			gv_livelyall.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(PLA_AdapterView<?> parent, View view,
						int position, long id) {
					// Positions run one ahead of allList indexes, so position 1 opens
					// allList.get(0); the view count is raised before LivelyDetailsActivity opens
					// with id and uid.
					String id2 = allList.get(position-1).getId();
					setCount(id2);
					Intent intent=new Intent(getActivity(), LivelyDetailsActivity.class);
					intent.putExtra("id", id2);
					intent.putExtra("uid", allList.get(position-1).getUid());
					startActivity(intent);
				}
			});
			// Each adapter is made once and bound to its list; later pages reach it through
			// setData and notifyDataSetChanged.
			if (allAdapter == null) {
				allAdapter = new LivelyAllAdapter222(getActivity(),mImageLoader,options);
				gv_livelyall.setAdapter(allAdapter);
			}
			gv_livelyall.setXListViewListener(new PLA_XListView.IXListViewListener() {

				public void onRefresh() {
					// Waits 2 s on the list view before acting; allList is cleared then, but the
					// adapter only shows the change when a reply calls setData.
					gv_livelyall.postDelayed(new Runnable() {
						
						public void run() {
							allList.clear();
							// Picks the request by filter: after tv_man (tag 1) a pull resets
							// allManpage to 1 and calls requestAllMan, whose callback replaces
							// allList because the counter is 1.
							if(ManWomanAllTag == 0){
								allpage = 1;
								requestAllServer(allpage);
							}
							else if(ManWomanAllTag == 1){
								allManpage = 1;
								requestAllMan(allManpage);
							}
							else if(ManWomanAllTag == 2){
								allWoManpage = 1;
								requestAllWoman(allWoManpage);
							}
							gv_livelyall.setPullLoadEnable(true);
							// stopRefresh runs right after the request is issued, not when its
							// reply arrives.
							gv_livelyall.stopRefresh();
						}
					}, 2000);
				}

				public void onLoadMore() {
					// Waits 3 s, then advances only the active filter's counter: with tag 0 and
					// allpage at 2, the next call asks for page 3 and showAllLively appends it.
					gv_livelyall.postDelayed(new Runnable() {
						
						public void run() {
							if(ManWomanAllTag == 0){
								allpage++;
								requestAllServer(allpage);
							}
							else if(ManWomanAllTag == 1){
								allManpage++;
								requestAllMan(allManpage);
							}
							else if(ManWomanAllTag == 2){
								allWoManpage++;
								requestAllWoman(allWoManpage);
							}
							gv_livelyall.setPullLoadEnable(true);
							gv_livelyall.stopLoadMore();
						}
					}, 3000);
					
				}
			});
			
			gv_livelyfriend.setRefreshTime(getLastUpdateTime());
			gv_livelyfriend.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(PLA_AdapterView<?> parent, View view,
						int position, long id) {
					// Same one-position offset as the all tab, here against friendLivelyAllList.
					String id2 = friendLivelyAllList.get(position-1).getId();
					setCount(id2);
					Intent intent=new Intent(getActivity(), LivelyDetailsActivity.class);
					intent.putExtra("id", id2);
					intent.putExtra("uid", friendLivelyAllList.get(position-1).getUid());
					startActivity(intent);
				}
			});
			if (friendAdapter == null) {
				friendAdapter = new LivelyFriendAdapter(getActivity(),mImageLoader,optionsSquare);
				gv_livelyfriend.setAdapter(friendAdapter);
			}
			gv_livelyfriend.setXListViewListener(new PLA_XListView.IXListViewListener() {

				// Same refresh flow as the all tab, clearing friendLivelyAllList and resetting the
				// friend counter of the active filter.
				public void onRefresh() {
					gv_livelyfriend.postDelayed(new Runnable() {
						
						public void run() {
							friendLivelyAllList.clear();
							if(ManWomanAllTag == 0){
								friendpage = 1;
								requestFriendServer(friendpage);
								}
							else if(ManWomanAllTag == 1){
								friendManpage = 1;
								requestFriendMan(friendManpage);
							}
							else if(ManWomanAllTag == 2){
								friendWomanpage = 1;
								requestFriendWoman(friendWomanpage);
							}
							gv_livelyfriend.setPullLoadEnable(true);
							gv_livelyfriend.stopRefresh();
						}
					}, 2000);
				}

				// Friend load-more also waits 3 s before raising its counter and requesting the
				// next page.
				public void onLoadMore() {
					gv_livelyfriend.postDelayed(new Runnable() {
						
						public void run() {
							if(ManWomanAllTag == 0){
								friendpage++;
								requestFriendServer(friendpage);
							}
							else if(ManWomanAllTag == 1){
								friendManpage ++;
								requestFriendMan(friendManpage);
							}
							else if(ManWomanAllTag == 2){
								friendWomanpage ++;
								requestFriendWoman(friendWomanpage);
							}
							
							gv_livelyfriend.setPullLoadEnable(true);
							gv_livelyfriend.stopLoadMore();
						}
					}, 3000);
					
				}
			});
			
			gv_livelynear.setRefreshTime(getLastUpdateTime());
			gv_livelynear.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(PLA_AdapterView<?> parent, View view,
						int position, long id) {
					// Same offset and view-count bump, against nearLivelyAllList.
					String id2 = nearLivelyAllList.get(position-1).getId();
					setCount(id2);
					Intent intent=new Intent(getActivity(), LivelyDetailsActivity.class);
					intent.putExtra("id", id2);
					intent.putExtra("uid", nearLivelyAllList.get(position-1).getUid());
					startActivity(intent);
				}
			});
			gv_livelynear.setXListViewListener(new PLA_XListView.IXListViewListener() {

				// Near refresh clears nearLivelyAllList and restarts the active filter at page 1
				// after 2 s.
				public void onRefresh() {
					gv_livelynear.postDelayed(new Runnable() {
						
						public void run() {
							nearLivelyAllList.clear();
							if(ManWomanAllTag == 0){
								nearpage = 1;
								requestNearServer(nearpage);
								}
							else if(ManWomanAllTag == 1){
								nearManpage = 1;
								requestNearMan(nearManpage);
							}
							else if(ManWomanAllTag == 2){
								nearWomanpage = 1;
								requestNearWoman(nearWomanpage);
							}
							gv_livelynear.setPullLoadEnable(true);
							gv_livelynear.stopRefresh();
						}
					}, 2000);
				}

				public void onLoadMore() {
					// Near load-more waits 2 s, shorter than the 3 s of the other two tabs.
					gv_livelynear.postDelayed(new Runnable() {
						
						public void run() {
							if(ManWomanAllTag == 0){
								nearpage++;
								requestNearServer(nearpage);
							}
							else if(ManWomanAllTag == 1){
								nearManpage++;
								requestNearMan(nearManpage);
							}
							else if(ManWomanAllTag == 2){
								nearWomanpage++;
								requestNearWoman(nearWomanpage);
							}
							gv_livelynear.setPullLoadEnable(true);
							gv_livelynear.stopLoadMore();
						}
					}, 2000);
					
				}
			});
			// The near adapter is created after its listeners are set, once, like the other two
			// adapters.
			if (nearadapter == null) {
				nearadapter = new LivelyNearAdapter(getActivity(),mImageLoader,optionsSquare);
				gv_livelynear.setAdapter(nearadapter);
				
			}
			
			// Loads page 1 of the all and friend tabs only.
			initData();
		}
	 
	/**
	 * Formats the current time with the pattern yyyy-MM-dd HH:mm:ss; onCreate calls it once per
	 * list for the refresh headers.
	 */
	private String getLastUpdateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(System.currentTimeMillis());
	}
	
	/**
	 * Request codes: 1 is the album picker, 2 is the camera, 3 returns a bitmap in the "data"
	 * extra, and REQUEST_CODE_FROM_TAKE_PIC is the return from ConfirmPicActivity. A result code
	 * of RESULT_CANCELED only dismisses the picker dialog.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 结果码为取消时关闭对话框
		if (resultCode==Activity.RESULT_CANCELED) {
			// A cancelled result of any request code, including the return from
			// ConfirmPicActivity, only closes the picker dialog and skips the super call.
			dialog.dismiss();
		}else {
			switch (requestCode) {
				case 1://相册
					if (data != null) {
	
						// Album pick: the chosen Uri is loaded at target 800 through ImageTools,
						// and a null bitmap stops the flow without a message.
						Bitmap photo = ImageTools.getResizedBitmap(null, null, getActivity(),
								data.getData(), target, false);
						if (photo!=null) {
							setPicToView(photo);
						}
					}
					break;
	
				case 2://拍照
					// Camera: the photo was written to file, so its Uri goes to ConfirmPicActivity
					// and returns under REQUEST_CODE_FROM_TAKE_PIC.
					startPicZoom(Uri.fromFile(file), REQUEST_CODE_FROM_TAKE_PIC);
					break;
				case 3://截图
					if (data != null) {
						// Uses the Intent overload, which reads the bitmap from the data extra.
						setPicToView(data);
					}
					break;
	
				case REQUEST_CODE_FROM_TAKE_PIC://拍照返回
	
					// The confirmed picture is decoded from the Uri path with inSampleSize 4,
					// which keeps every fourth pixel each way: a 4000 x 3000 photo decodes as 1000
					// x 750.
					Uri uri = data.getData();
	
					if (uri != null) {
						BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
						bmpFactoryOptions.inSampleSize = 4;
	
	
						// The degree read from the file is applied by rotaingImageView to the
						// decoded bitmap before it is saved.
						int degree = ImageTools.readPictureDegree(uri.getPath());
	
						Bitmap photo = BitmapFactory.decodeFile(uri.getPath(), bmpFactoryOptions);
						Bitmap pic = ImageTools.rotaingImageView(degree, photo);
	
	
						setPicToView(pic);
					}
	
					break;
				default:
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	 
		/**
		 * Opens ConfirmPicActivity on uri and waits for its result under witch, so
		 * onActivityResult chooses its branch by that code.
		 */
		public void startPicZoom(Uri uri, int witch) {
			Intent intent = new Intent(getActivity(),ConfirmPicActivity.class);
			intent.setData(uri);
			startActivityForResult(intent, witch);
		}
		
		/**
		 * 保存返回的图片并打开发布页面
		 * @param picdata
		 */
		private void setPicToView(Intent picdata) {
			// Without extras nothing is saved and no screen opens.
			Bundle extras = picdata.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				// Saves under the catchShiCheng folder of external storage with a name from
				// Tools.createFileName, then hands the full path to AddLivelyActivity as picPath.
				String path = Environment.getExternalStorageDirectory()+"/catchShiCheng";
				String photoName = Tools.createFileName();
				Tools.savePhotoToSDCard(path, photoName, photo);
				Intent intent = new Intent(getActivity(), AddLivelyActivity.class);
				intent.putExtra("picPath", path+"/"+photoName);
				startActivity(intent);
				
			}
		}
	
	
		/**
		 * 保存图片并打开发布页面
		 * @param photo
		 */
		private void setPicToView(Bitmap photo) {
			// Same save-then-open steps as the Intent overload, for a bitmap already decoded; null
			// does nothing.
			if (photo!=null) {
				String path = Environment.getExternalStorageDirectory()+"/catchShiCheng";
				String photoName = Tools.createFileName();
				Tools.savePhotoToSDCard(path, photoName, photo);
				Intent intent = new Intent(getActivity(), AddLivelyActivity.class);
				intent.putExtra("picPath", path+"/"+photoName);
				startActivity(intent);
				
			}
		}

	/**
	 * Resets the all and friend tabs to page 1 and requests them unfiltered; ManWomanAllTag keeps
	 * its value, so later refresh and load-more still follow the last chosen filter.
	 */
	private void initData() {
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
	  * Asks for one page of all posts, 20 per page newest first, through fgTask; PostHandleResult
	  * picks the reply by the getList method string.
	  */
	 private void requestAllServer(int pageNum){
			// Unix seconds, taken by integer division of the millisecond clock: 12345678 ms gives
			// 12345. The same string goes into the map and into the signed text.
			String AllInfoTime = String.valueOf(System.currentTimeMillis()/1000);
			params.put("page", pageNum);
			params.put("limit", 20);
			params.put("order", "create_time desc");
			params.put("appid", Constant.appid);
			params.put("release", 20150106);
			params.put("time", AllInfoTime);
			try {
				// The signed text lists keys alphabetically, with method as a slash path, then
				// appends the MD5 of AUTH_KEY; for page 2 it reads
				// appid=…&limit=20&method=User/Affair/getList&order=create_time
				// desc&page=2&release=…&time=…&<hash>, and its MD5 becomes sign.
				String AUTH_KEY = Constant.AUTH_KEY;
				String auth_key = MD5.getMD5(AUTH_KEY);
				String dddd = "appid="+Constant.appid+"&limit=20&method=User/Affair/getList&order=create_time desc&page="+pageNum+"&release=20150106&time="+AllInfoTime+"&"+auth_key;
				sign = MD5.getMD5(dddd);
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.put("sign", sign);
			String method="User&c=Affair&a=getList";			
			fgTask.GetHttpData(params,method,getActivity(),true);
			
		}
	 /**
	  * Nearby posts, 10 per page, sending uid 0 and the coordinates from Constant; the same
	  * coordinates appear between appid and limit, and between limit and method, in the signed
	  * text.
	  */
	 private void requestNearServer(int pageNum){
		 //附近图热闹
		 	String nearLivelyTime = String.valueOf(System.currentTimeMillis()/1000);
			nearParams.put("latitude", Constant.latitude);
			nearParams.put("longitude", Constant.longitude);
			nearParams.put("page", pageNum);
			nearParams.put("limit", 10);
			nearParams.put("order", "create_time desc");
			nearParams.put("uid", 0);
			nearParams.put("appid", Constant.appid);
			nearParams.put("time", nearLivelyTime);
			nearParams.put("release", 20150106);
			try {
				String AUTH_KEY = Constant.AUTH_KEY;
				String auth_key = MD5.getMD5(AUTH_KEY);
				String dddd = "appid="+Constant.appid+"&latitude="+Constant.latitude+"&limit=10&longitude="+Constant.longitude+"&method=User/Affair/getNear&order=create_time desc&page="+pageNum+"&release=20150106&time="+nearLivelyTime+"&uid=0&"+auth_key;
				nearLivelySign = MD5.getMD5(dddd);
			} catch (Exception e) {
				e.printStackTrace();
			}
			nearParams.put("sign", nearLivelySign);
			String method="User&c=Affair&a=getNear";			
			fgTask.GetHttpData(nearParams,method,getActivity(),false);
		 }
		 
	 /**
	  * Friends' posts for the id in G.USERID, 10 per page; uid sorts last, so it closes the signed
	  * text just before the key hash.
	  */
	 private void requestFriendServer(int pageNum){
		 //好友图热闹
			String friendLivelyTime = String.valueOf(System.currentTimeMillis()/1000);
			friendParams.put("uid", G.USERID);
			friendParams.put("page", pageNum);
			friendParams.put("limit", 10);
			friendParams.put("order", "create_time desc");
			friendParams.put("appid", Constant.appid);
			friendParams.put("time", friendLivelyTime);
			friendParams.put("release", 20150106);
			try {
				String AUTH_KEY = Constant.AUTH_KEY;
				String auth_key = MD5.getMD5(AUTH_KEY);
				String dddd = "appid="+Constant.appid+"&limit=10&method=User/Affair/getFriend&order=create_time desc&page="+pageNum+"&release=20150106&time="+friendLivelyTime+"&uid="+G.USERID+"&"+auth_key;
				friendLivelySign = MD5.getMD5(dddd);
			} catch (Exception e) {
				e.printStackTrace();
			}
			friendParams.put("sign", friendLivelySign);
			String method="User&c=Affair&a=getFriend";			
			fgTask.GetHttpData(friendParams,method,getActivity(),false);
		}
	/**
	 * Routes fgTask replies by method prefix and casts each result to the bean that request
	 * produces; a null object matches no branch and is dropped.
	 */
	@Override
	public void PostHandleResult(String method, Object object, HashMap<String,Object> params) {
		if(object!=null&&method.startsWith("User&c=Affair&a=getFriend")){
			FriendLivelyInfo friendLivelyInfo = (FriendLivelyInfo) object;
			if (friendLivelyInfo != null) {
				showFriendLively(friendLivelyInfo);
			}
		}else if(object!=null&&method.startsWith("User&c=Affair&a=getNear")){
			NearLivelyInfo nearLivelyInfo = (NearLivelyInfo) object;
			if (nearLivelyInfo != null) {
				showNearLively(nearLivelyInfo);
			}
		}else if(object!=null&&method.startsWith("User&c=Affair&a=getList")){
			
			AllLivelyInfo allLivelyInfo = (AllLivelyInfo) object;
			if (allLivelyInfo != null) {
				showAllLively(allLivelyInfo);
			}
		}else if(object!=null&&method.startsWith("User&c=Friend&a=getList")){
			
			final FriendListAllInfo friendListAllInfo = (FriendListAllInfo) object;
			if (friendListAllInfo != null) {
				showFriendList(friendListAllInfo);
			}
		}
	}
	/**
	 * Installs a RongIM user-info provider over the friend list; null shows the load-failed toast
	 * and an empty list installs nothing.
	 */
	private void showFriendList(FriendListAllInfo friendListAllInfo) {
		friendLists = friendListAllInfo.getLists();
		if(friendLists==null){
			Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
		}else if(friendLists.size()!=0){
			// The provider scans friendLists on each lookup, so it uses whatever list the latest
			// showFriendList stored.
			RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
				
				@Override
				public UserInfo getUserInfo(String userId) {
					for(FriendListInfo info : friendLists){
						// A matching friend is also written to DemoContext: an id it already holds
						// is updated, a new one is inserted with nickname and avatar.
						if(info.getFriend_id().equals(userId)){
							if(DemoContext.getInstance()!=null){
								Log.e("cj", "-------hasUserId--------is what---"+DemoContext.getInstance().hasUserId(info.getFriend_id()));
								if(DemoContext.getInstance().hasUserId(info.getFriend_id())){
									Log.e("cj", "-------hasUserId-----------");
									DemoContext.getInstance().updateUserInfos(info.getFriend_id());
								}else{
									Log.e("cj", "-------hasUserId---no--------");
									UserInfos infos = new UserInfos(info.getFriend_id(), info.getNickname(), info.getAvatar());
									DemoContext.getInstance().insertOrReplaceUserInfo(infos);
								}
							}
							
							return new UserInfo(info.getFriend_id(), info.getNickname(), Uri.parse(info.getAvatar()));
						}
					}
					// Ids not found among the friends get null.
					return null;
				}
			}, true);
		}
	}
	/**
	 * Four outcomes per page: null shows load failed; empty with nothing shown yet shows no data;
	 * rows are appended and shown; empty after earlier pages shows all loaded, as when page 3 is
	 * empty after 20 rows.
	 */
	private void showNearLively(NearLivelyInfo nearLivelyInfo) {
		nearlists = nearLivelyInfo.getLists();
		if(nearlists==null){
			Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
		}else if(nearlists.size()==0&&nearLivelyAllList.size()==0){
			Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
		}else if(nearlists.size()!=0){
			nearLivelyAllList.addAll(nearlists);
			nearadapter.setData(nearLivelyAllList);
			nearadapter.notifyDataSetChanged();
		}else if(nearlists.size()==0&&nearLivelyAllList.size()!=0){
			Toast.makeText(getActivity(), "全部加载完毕", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Same four outcomes as showNearLively, on friendLivelyAllList and friendAdapter.
	 */
	private void showFriendLively(FriendLivelyInfo friendLivelyInfo) {
		friendLivelyList = friendLivelyInfo.getLists();
		if(friendLivelyList==null){
			Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
		}else if(friendLivelyList.size()==0&&friendLivelyAllList.size()==0){
			Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
		}else if(friendLivelyList.size()!=0){
			friendLivelyAllList.addAll(friendLivelyList);
			friendAdapter.setData(friendLivelyAllList);
			friendAdapter.notifyDataSetChanged();
		}else if(friendLivelyList.size()==0&&friendLivelyAllList.size()!=0){
			Toast.makeText(getActivity(), "全部加载完毕", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Same four outcomes on allList; the reply's data list is appended in one addAll.
	 */
	@SuppressWarnings("unchecked")
	private void showAllLively(AllLivelyInfo allLivelyInfo) {
		
		livelyAllList = allLivelyInfo.getData();
		Log.d("lxx", "livelyAllList.size==>"+(livelyAllList == null ? 0 : livelyAllList.size()));
		System.out.println("2");
		if(livelyAllList==null){
			
			Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
		}else if(livelyAllList.size()==0 && allList.size() == 0){
			
			Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
		}else if(livelyAllList.size()!=0){
			
			allList.addAll(livelyAllList);
			allAdapter.setData(allList);
			allAdapter.notifyDataSetChanged();
		}else if(livelyAllList.size() == 0 && allList.size()!=0){
			
			Toast.makeText(getActivity(), "全部加载完毕", Toast.LENGTH_SHORT).show();
		}
		
	}
	@Override
	public void GetHandleResult(String method, Object object) {

	}

	
	/**
	 * Needs view from onCreateView and pagerList from onCreate; the indicator reads its tabs from
	 * the pager once the adapter is set.
	 */
	private void initView() {
		friendListParams = new HashMap<String, Object>();
		
		mlayout = (LinearLayout) view.findViewById(R.id.layout);
		iv_livelycamera = (ImageView) view.findViewById(R.id.iv_livelycamera);
		iv_livelycamera.setOnClickListener(this);
		
		moreLayout  = (LinearLayout) view.findViewById(R.id.moreLayout);
		moreLayout.setOnClickListener(this);
		
		MyViewPagerAdapter adapter=new MyViewPagerAdapter(pagerList);
		pager = (ViewPager) view.findViewById(R.id.pager_lively);		
		pager.setAdapter(adapter);
		indicator_lively = (TabPageIndicator) view.findViewById(R.id.indicator_lively);
		indicator_lively.setViewPager(pager);
		
		// The friend list returned here is what the RongIM provider looks users up in.
		requestFriendList();

	}
	
	/**
	 * Fetches up to 1000 friends in one page; the sign is a local that starts empty, so a throwing
	 * MD5 step sends an empty sign.
	 */
	private void requestFriendList() {
		String friendListTime = String.valueOf(System.currentTimeMillis()/1000);
		String sign = "";
		friendListParams.put("uid", G.USERID);
		// Page goes into the map as the string "1", matching the page=1 in the signed text.
		friendListParams.put("page", "1");
		friendListParams.put("limit", 1000);
		friendListParams.put("order", "create_time desc");
		friendListParams.put("appid", Constant.appid);
		friendListParams.put("time", friendListTime);
		friendListParams.put("release", 20150106);
		try{
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			String ssss = "appid="+Constant.appid+"&limit=1000&method=User/Friend/getList&order=create_time desc&page=1&release=20150106&time="+friendListTime+"&uid="+G.USERID+"&"+auth_key;
			sign = MD5.getMD5(ssss);
		}catch (Exception e) {
			e.printStackTrace();
		}
		friendListParams.put("sign", sign);
		String method="User&c=Friend&a=getList";			
		fgTask.GetHttpData(friendListParams,method,getActivity(),true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Builds a fresh picker each click: item 0 opens the album, 1 the camera, 2 only
		// dismisses. Back cannot close it, a touch outside can.
		case R.id.iv_livelycamera://发布
			//dialog 提示
			
			CharSequence[] items = { "相册", "拍照", "取消" };
			dialog=new AlertDialog.Builder(getActivity())
			.setTitle("选择图片")
			.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					if (item==1) {
						Intent i = new Intent();
						i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
						// The capture writes into file, a .jpg named by the current millis in the
						// external storage root; request code 2 reads it back.
						file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
						i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
						String state = android.os.Environment.getExternalStorageState();
						// Unmounted external storage shows a toast and the camera is not started.
						if (!android.os.Environment.MEDIA_MOUNTED.equals(state)) {
							Toast.makeText(getActivity(), "SD Card Error! Please check it!", Toast.LENGTH_SHORT).show();
						}else {
							startActivityForResult(i,2);
						}
					}else if (item==0) {
						Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
						getImage.addCategory(Intent.CATEGORY_OPENABLE);
						// Album picks are limited to image/jpeg and come back under request code
						// 1.
						getImage.setType("image/jpeg");
						startActivityForResult(getImage, 1);
					}else if (item==2) {
						dialog.dismiss();
					}
				}
			}).create();
			
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			break;
		case R.id.moreLayout:
			// Each press inflates new popup content and wires its three choices to this onClick;
			// the popup is closed later through the static dimssWindow.
			View contentView = View.inflate(getActivity(), R.layout.pop, null);
			new LivelyChangeModePopWindow(contentView, moreLayout, getActivity());
			TextView tv_gril = (TextView) contentView.findViewById(R.id.tv_gril);
			tv_gril.setOnClickListener(this);
			TextView tv_man = (TextView) contentView.findViewById(R.id.tv_man);
			tv_man.setOnClickListener(this);
			TextView tv_all = (TextView) contentView.findViewById(R.id.tv_all);
			tv_all.setOnClickListener(this);		
			break;
		case R.id.tv_gril://女生
			// Sets tag 2 and asks page 1 of all three tabs with sex=2; the lists are not cleared
			// here because each callback clears when its counter is 1.
			ManWomanAllTag = 2;
			allWoManpage = 1;
			friendWomanpage = 1;
			nearWomanpage = 1;
			requestAllWoman(allWoManpage);
			requestFriendWoman(friendWomanpage);
			requestNearWoman(nearWomanpage);
			break;
		
		case R.id.tv_man://男生
			// Sets tag 1 and asks page 1 of all three tabs with sex=1, with the same
			// clear-on-page-1 rule in the callbacks.
			ManWomanAllTag = 1;
			allManpage = 1;
			friendManpage = 1;
			nearManpage = 1;
			requestAllMan(allManpage);
			requestFriendMan(friendManpage);
			requestNearMan(nearManpage);
			break;
		case R.id.tv_all://全部
			// Clears all three lists and closes the popup at once, while the filtered choices
			// close it only in their reply callbacks.
			ManWomanAllTag = 0;
			allpage=1;
			friendpage=1;
			nearpage=1;
			allList.clear();
			friendLivelyAllList.clear();
			nearLivelyAllList.clear();
			requestAllServer(allpage);
			requestFriendServer(friendpage);
			requestNearServer(nearpage);
			LivelyChangeModePopWindow.dimssWindow();
			break;
		default:
			
			break;
		}
	}
	
	/**
	 * 全部 - 女   全部  图热闹
	 * @param page
	 */
	private void requestAllWoman(int page) {
		// Unlike the unfiltered requests, this POSTs a form straight to Constant.ALIVELYURL with
		// HttpUtils and parses the JSON itself; the popup closes only after a reply parses.
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", ""+page);
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("order", "create_time desc");
		params.addBodyParameter("sex", "2");
		params.addBodyParameter("appid", ""+Constant.appid);
		
		String time = String.valueOf(System.currentTimeMillis()/1000);
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");
		
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// sex sorts between release and time, so it sits there in the signed text:
			// …&page=1&release=…&sex=2&time=…&<hash>.
			String ssss = "appid="+Constant.appid+"&limit=10&method=User/Affair/getList&order=create_time desc&page="+page+"&release=20150106&sex=2&time="+time+"&"+auth_key;
			allWomanSign = MD5.getMD5(ssss);
		}catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", allWomanSign);
		// A failure only prints a message; lists, adapter and popup stay as they were.
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.ALIVELYURL,params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				SystemOutUtil.systemOut("请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				Log.d("cj", "requestAllWoman======>>>>"+result);
				AllLivelyInfo womanAlivelyInfo = new AllLivelyInfo();
				ArrayList<LivelyAllList> allLivelyWomanlist = new ArrayList<LivelyAllList>();
				try {
					JSONObject object = new JSONObject(result);
					// A missing key makes getString or getJSONObject throw JSONException; the
					// catch prints it and nothing from this reply reaches the list.
					womanAlivelyInfo.setCode(object.getString("code"));
					womanAlivelyInfo.setMsg(object.getString("msg"));
					JSONObject data = object.getJSONObject("data");
					womanAlivelyInfo.setTotal(data.getString("total"));
					// total is compared as a string, so "0" takes the empty branch without reading
					// list.
					if (!data.getString("total").equals("0")) {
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
							
							// Here cover is an array of strings; the friend and near parsers read
							// cover as one string.
							JSONArray covers = obj.getJSONArray("cover");
							ArrayList<String> coverList = new ArrayList<String>();
							for(int k = 0; k < covers.length(); k++){
								coverList.add(covers.getString(k));
							}
							
							// Only width and height of each imageInfo entry are kept.
							JSONArray imageinfo = obj.getJSONArray("imageInfo");
							List<ImageInfo> imagelist = new ArrayList<ImageInfo>();
							for(int m = 0; m < imageinfo.length();m++ ){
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
						
						SystemOutUtil.systemOut("  全部图热闹女返回值 "+allLivelyWomanlist);
						// Filtered results replace allList on page 1 and are appended on later
						// pages.
						if (allWoManpage == 1) allList.clear();
						allList.addAll(allLivelyWomanlist);
						allAdapter.setData(allList);
						allAdapter.notifyDataSetChanged();
						LivelyChangeModePopWindow.dimssWindow();
					}else{
						Log.d("lx", "女生没有数据....");
						ArrayList<LivelyAllList> allLivelyWomanlist1 = new ArrayList<LivelyAllList>();

						// On page 1 allList becomes a new empty list, and the adapter is given
						// that new list.
						if (allWoManpage == 1) {
							allList=new ArrayList<LivelyAllList>();
							allList.clear();
						}
						allList.addAll(allLivelyWomanlist1);
						allAdapter.setData(allList);
						allAdapter.notifyDataSetChanged();
						LivelyChangeModePopWindow.dimssWindow();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		});
	}

	/**
	 * 好友 -女    好友  图热闹
	 * @param page
	 */
	private void requestFriendWoman(int page) {
		// Same steps as requestAllWoman for friends' posts, with uid from G.USERID, POSTed to
		// FRIENDALIVELYURL; uid closes the signed text after time.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", G.USERID);
		params.addBodyParameter("page", ""+page);
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("order", "create_time desc");
		params.addBodyParameter("sex", "2");
		params.addBodyParameter("appid", ""+Constant.appid);
		
		String time = String.valueOf(System.currentTimeMillis()/1000);
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");
		
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			String ssss = "appid="+Constant.appid+"&limit=10&method=User/Affair/getFriend&order=create_time desc&page="+page+"&release=20150106&sex=2&time="+time+"&uid="+G.USERID+"&"+auth_key;
			friendWomanSign = MD5.getMD5(ssss);
		}catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", friendWomanSign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.FRIENDALIVELYURL,params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				SystemOutUtil.systemOut("请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				Log.d("cj", "requestFriendWoman======>>>>"+result);
				FriendLivelyInfo womanAlivelyInfo = new FriendLivelyInfo();
				ArrayList<FriendLivelyListInfo> friendLivelyWomanlist = new ArrayList<FriendLivelyListInfo>();
				try {
					JSONObject object = new JSONObject(result);
					womanAlivelyInfo.setCode(object.getString("code"));
					womanAlivelyInfo.setMsg(object.getString("msg"));
					JSONObject data = object.getJSONObject("data");
					womanAlivelyInfo.setTotal(data.getString("total"));
					// A zero total skips parsing but still clears on page 1, so a fresh filter
					// with no posts empties the tab.
					if (!data.getString("total").equals("0")) {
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
							for(int m = 0; m < imageinfo.length();m++ ){
								ImageInfo imageInfo2 = new ImageInfo();
								JSONObject object2 = imageinfo.getJSONObject(m);
								imageInfo2.setWidth(object2.getInt("width"));
								imageInfo2.setHeight(object2.getInt("height"));
								imagelist.add(imageInfo2);
							}
							info.setImageInfo(imagelist);
							// cover is read as one string for this endpoint.
							info.setCover(obj.getString("cover"));
							friendLivelyWomanlist.add(info);
						}
						
						SystemOutUtil.systemOut("  好友图热闹女返回值 "+friendLivelyWomanlist);
						// This replaces the friend list on page 1 and appends later pages; it is
						// the same rule as the all tab.
						if (friendWomanpage == 1) friendLivelyAllList.clear();
						friendLivelyAllList.addAll(friendLivelyWomanlist);
						friendAdapter.setData(friendLivelyAllList);
						friendAdapter.notifyDataSetChanged();
						LivelyChangeModePopWindow.dimssWindow();
					}else{
						// The empty branch appends an empty list, so only the page-1 clear changes
						// anything.
						if (friendWomanpage == 1) friendLivelyAllList.clear();
						friendLivelyAllList.addAll(friendLivelyWomanlist);
						friendAdapter.setData(friendLivelyAllList);
						friendAdapter.notifyDataSetChanged();
						LivelyChangeModePopWindow.dimssWindow();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		});
	}

	/**
	 * 附近-女  附近  图热闹
	 * @param page
	 */
	private void requestNearWoman(int page) {
		// Nearby posts with sex=2, sending uid 0 and coordinates from Constant, POSTed to
		// NEARALIVELYURL.
		RequestParams params = new RequestParams();
		params.addBodyParameter("latitude", Constant.latitude);
		params.addBodyParameter("longitude", Constant.longitude);
		params.addBodyParameter("page", ""+page);
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("order", "create_time desc");
		params.addBodyParameter("uid", "0");
		params.addBodyParameter("sex", "2");
		params.addBodyParameter("appid", ""+Constant.appid);
		
		String time = String.valueOf(System.currentTimeMillis()/1000);
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");
		
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// Key order is appid, latitude, limit, longitude, method, order, page, release, sex,
			// time, uid, then the key hash.
			String ssss = "appid="+Constant.appid+"&latitude="+Constant.latitude+"&limit=10&longitude="+Constant.longitude+"&method=User/Affair/getNear&order=create_time desc&page="+page+"&release=20150106&sex=2&time="+time+"&uid=0&"+auth_key;
			nearWomanSign = MD5.getMD5(ssss);
		}catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", nearWomanSign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.NEARALIVELYURL,params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				SystemOutUtil.systemOut("请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				Log.d("cj", "requestNearWoman======>>>>"+result);
				NearLivelyInfo womanAlivelyInfo = new NearLivelyInfo();
				ArrayList<NearLivelyListInfo> nearLivelyWomanlist = new ArrayList<NearLivelyListInfo>();
				try {
					Log.d("lx", "附近图热闹女有数据...");
					JSONObject object = new JSONObject(result);
					womanAlivelyInfo.setCode(object.getString("code"));
					womanAlivelyInfo.setMsg(object.getString("msg"));
					JSONObject data = object.getJSONObject("data");
					womanAlivelyInfo.setTotal(data.getString("total"));
					if (!data.getString("total").equals("0")) {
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
							for(int m = 0; m < imageinfo.length();m++ ){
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
						// This replaces the near list on page 1 and appends later pages; it is
						// the same rule as the all tab.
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
			}
			
		});
	}

	/**
	 * 全部 - 男  全部  图热闹
	 * @param page
	 */
	private void requestAllMan(int page) {
		// Counterpart of requestAllWoman with sex=1, tracked by allManpage.
		Log.d("lx", "所有男图热闹.....");
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", ""+page);
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("order", "create_time desc");
		params.addBodyParameter("sex", "1");
		params.addBodyParameter("appid", ""+Constant.appid);
		
		String time = String.valueOf(System.currentTimeMillis()/1000);
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");
		
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			String ssss = "appid="+Constant.appid+"&limit=10&method=User/Affair/getList&order=create_time desc&page="+page+"&release=20150106&sex=1&time="+time+"&"+auth_key;
			allManSign = MD5.getMD5(ssss);
		}catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", allManSign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.ALIVELYURL,params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				SystemOutUtil.systemOut("请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				Log.d("cj", "requestAllMan======>>>>"+result);
				AllLivelyInfo manAlivelyInfo = new AllLivelyInfo();
				ArrayList<LivelyAllList> allLivelyManlist = new ArrayList<LivelyAllList>();
				try {
					JSONObject object = new JSONObject(result);
					manAlivelyInfo.setCode(object.getString("code"));
					manAlivelyInfo.setMsg(object.getString("msg"));
					JSONObject data = object.getJSONObject("data");
					manAlivelyInfo.setTotal(data.getString("total"));
					if (!data.getString("total").equals("0")) {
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
							JSONArray covers = obj.getJSONArray("cover");
							ArrayList<String> coverList = new ArrayList<String>();
							for(int k = 0; k < covers.length(); k++){
								coverList.add(covers.getString(k));
							}
							JSONArray imageinfo = obj.getJSONArray("imageInfo");
							List<ImageInfo> imagelist = new ArrayList<ImageInfo>();
							for(int m = 0; m < imageinfo.length();m++ ){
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
						// This replaces allList on page 1. Unlike the woman variant, the
						// empty branch below keeps the same list object.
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
			}
			
		});
	}

	/**
	 * 
	 * 好友 - 男 好友  图热闹
	 * @param page
	 */
	private void requestFriendMan(int page) {
		// sex=1 version of requestFriendWoman, tracked by friendManpage.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", G.USERID);
		params.addBodyParameter("page", ""+page);
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("order", "create_time desc");
		params.addBodyParameter("sex", "1");
		params.addBodyParameter("appid", ""+Constant.appid);
		
		String time = String.valueOf(System.currentTimeMillis()/1000);
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");
		
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			String ssss = "appid="+Constant.appid+"&limit=10&method=User/Affair/getFriend&order=create_time desc&page="+page+"&release=20150106&sex=1&time="+time+"&uid="+G.USERID+"&"+auth_key;
			friendManSign = MD5.getMD5(ssss);
		}catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", friendManSign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.FRIENDALIVELYURL,params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				SystemOutUtil.systemOut("请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				Log.d("cj", "requestFriendMan======>>>>"+result);
				FriendLivelyInfo manAlivelyInfo = new FriendLivelyInfo();
				ArrayList<FriendLivelyListInfo> friendLivelyManlist = new ArrayList<FriendLivelyListInfo>();
				try {
					JSONObject object = new JSONObject(result);
					manAlivelyInfo.setCode(object.getString("code"));
					manAlivelyInfo.setMsg(object.getString("msg"));
					JSONObject data = object.getJSONObject("data");
					manAlivelyInfo.setTotal(data.getString("total"));
					if (!data.getString("total").equals("0")) {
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
							for(int m = 0; m < imageinfo.length();m++ ){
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
			}
			
		});
	}

	/**
	 * 附近 - 男  附近  图热闹
	 * @param page
	 */
	private void requestNearMan(int page) {
		// sex=1 version of requestNearWoman, tracked by nearManpage.
		RequestParams params = new RequestParams();
		params.addBodyParameter("latitude", Constant.latitude);
		params.addBodyParameter("longitude", Constant.longitude);
		params.addBodyParameter("page", ""+page);
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("order", "create_time desc");
		params.addBodyParameter("uid", "0");
		params.addBodyParameter("sex", "1");
		params.addBodyParameter("appid", ""+Constant.appid);
		
		String time = String.valueOf(System.currentTimeMillis()/1000);
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");
		
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			String ssss = "appid="+Constant.appid+"&latitude="+Constant.latitude+"&limit=10&longitude="+Constant.longitude+"&method=User/Affair/getNear&order=create_time desc&page="+page+"&release=20150106&sex=1&time="+time+"&uid=0&"+auth_key;
			nearManSign = MD5.getMD5(ssss);
		}catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", nearManSign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.NEARALIVELYURL,params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				SystemOutUtil.systemOut("请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				Log.d("cj", "requestNearMan======>>>>"+result);
				NearLivelyInfo manAlivelyInfo = new NearLivelyInfo();
				ArrayList<NearLivelyListInfo> nearLivelyManlist = new ArrayList<NearLivelyListInfo>();
				try {
					JSONObject object = new JSONObject(result);
					manAlivelyInfo.setCode(object.getString("code"));
					manAlivelyInfo.setMsg(object.getString("msg"));
					JSONObject data = object.getJSONObject("data");
					manAlivelyInfo.setTotal(data.getString("total"));
					if (!data.getString("total").equals("0")) {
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
							for(int m = 0; m < imageinfo.length();m++ ){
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
			}
			
		});
	}
	
	@Override
	public void onResume() {
		// When Constant.LIVELY_FLAG is true, the all and friend tabs reload from page 1, and the
		// flag is reset so the next resume skips the reload.
		super.onResume();
		Log.d("cj", "figOnresume1111111111---->"+Constant.LIVELY_FLAG);
		if(Constant.LIVELY_FLAG){
			Log.d("lx", "figOnresume222---->"+Constant.LIVELY_FLAG);
			initData();
			Constant.LIVELY_FLAG = false;
		}
		// Page tracking starts here and ends in onPause under the same name, so the two calls stay
		// paired.
		MobclickAgent.onPageStart("MainScreen"); //统计页面,"MainScreen"为页面名称
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen"); 
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		getActivity().unregisterReceiver(notificationReceiver);
	}
	/**
	 * Asks the server to raise view_count of post id by step 1; the reply is only logged and never
	 * touches the lists.
	 */
	@SuppressWarnings("deprecation")
	private void setCount(String id) {
		RequestParams params = new RequestParams();
		String loginTime = String.valueOf(System.currentTimeMillis()/1000);
		params.addBodyParameter("id", id);
		params.addBodyParameter("type", "view_count");
		params.addBodyParameter("appid", ""+Constant.appid);
		params.addBodyParameter("time", loginTime);
		params.addBodyParameter("release", "20150106");
		params.addBodyParameter("step", "1");
		String sign = "";
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// Keys in alphabetical order: appid, id, method, release, step, time, type, then the
			// key hash.
			String ssss = "appid="+Constant.appid+"&id="+id+"&method=User/Affair/setCountInc&release=20150106&step=1&time="+loginTime+"&type=view_count&"+auth_key;
			sign = MD5.getMD5(ssss);
		}catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", sign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.SETCOUNT,params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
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
	 * Results of the last move event; onAnimationEnd reads isDown to learn which slide just
	 * finished.
	 */
	private boolean isDown = false,isUp = false;
	/**
	 * Always returns false. While a slide runs, every event is ignored.
	 */
	private boolean dispathTouchEvent(MotionEvent ev){
		if (!mIsAnim) {//动画执行中不处理触摸事件
			int action = ev.getAction();
			float x = ev.getX();
			float y = ev.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Down only records the start point for the first move.
				lastY = y;
				 lastX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				//计算坐标变化值
				float deltaY = Math.abs(y - lastY); 
				float deltaX = Math.abs(x - lastX);
				boolean isLeftSlide;
				// isLeftSlide is true when the finger moves down the screen, that is when y grows.
				if (y > lastY) {
					isLeftSlide = true;
				}else {
					isLeftSlide = false;
				}
				lastY = y;
				lastX = x;
				
				// Hide when the header shows and the finger moves up; show when it is hidden and
				// the finger moves down.
				isUp = (deltaX < 8) && (deltaY > 8) 
						&& (!mIsTitleHide) && (!isLeftSlide);
				isDown = (deltaX < 8) && (deltaY > 8) 
						&& (mIsTitleHide) && (isLeftSlide);
				if (isUp) {
					// Slides mlayout up by the indicator height over 200 ms and sets the pager
					// margin at once: with mlayout 150 px and indicator 50 px the margin becomes
					// 100.
					ObjectAnimator animator1 = ObjectAnimator.ofFloat(mlayout,"translationY",
							0,-indicator_lively.getHeight());
					animator1.setInterpolator(new AccelerateDecelerateInterpolator());
					animator1.setDuration(200);
					animator1.start();
					animator1.addListener(this);
					setMarginTop(mlayout.getHeight() - indicator_lively.getHeight());
				}else if (isDown) {
					// Slides back down; the margin returns to mlayout's full height only in
					// onAnimationEnd.
					ObjectAnimator animator1 = ObjectAnimator.ofFloat(mlayout,"translationY",
							-indicator_lively.getHeight(),0);
					animator1.setDuration(200);
					animator1.setInterpolator(new AccelerateDecelerateInterpolator());
					animator1.start();
					animator1.addListener(this);
				}else {
					// No threshold met, so the flags stay unchanged.
					break;
				}
				// Flipped once per started slide; mIsAnim then blocks further events until
				// onAnimationEnd.
				mIsTitleHide = !mIsTitleHide;
				mIsAnim = true;
				break;
				default:
					break;
				}
			}
			return false;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
		
	}
	@Override
	public void onAnimationEnd(Animator animator) {
		// isDown still holds the value from the move that started this slide, since no moves are
		// handled meanwhile; after a hide the margin was already set.
		if (isDown) {
			setMarginTop(mlayout.getHeight());
		}
		// Touch handling resumes with the next event.
		mIsAnim = false;
	}
	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
	@Override
	public void onAnimationStart(Animator animation) {
		
	}
	
	/**
	 * Replaces the pager's layout params with match_parent both ways plus the given top margin,
	 * then redraws.
	 */
	public void setMarginTop(int marginTop){
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParam.setMargins(0, marginTop,0,0);
		pager.setLayoutParams(layoutParam);
		pager.invalidate();
	}
}
