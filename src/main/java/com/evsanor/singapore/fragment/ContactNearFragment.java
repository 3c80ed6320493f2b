/*
 * Shows a paged list of nearby people, fetched from the server by the device's latitude and
 * longitude, and lets the user open one of them. onActivityCreated takes the position from
 * Constant and requests page 1, or starts LocationService when no position is stored.
 * requestNearPhotoServer builds signed parameters and hands them to fgTask; the reply comes back
 * through PostHandleResult and is appended to allList, which is the adapter's data. Pulling down
 * clears allList and reloads page 1, and pulling up asks for the next page. A tapped row shows a
 * toast for the user's own entry, opens a RongIM private chat when checkFriend reports a friend,
 * or otherwise opens OtherPhotoHomePageActivity with the person serialized in the extras.
 */
package com.evsanor.singapore.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.baidu.location.LocationClient;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.evsanor.singapore.LocationService;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView.OnFooterRefreshListener;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView.OnHeaderRefreshListener;
import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.OtherPhotoHomePageActivity;
import com.evsanor.singapore.adapter.ContactNearAdapter;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.NearPhotoInfo;
import com.evsanor.singapore.bean.NearPhotoListInfo;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.ToastUtils;
import com.evsanor.singapore.view.MyListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ContactNearFragment extends BaseFragment implements
		OnHeaderRefreshListener, OnFooterRefreshListener, OnItemClickListener {
	private View view;
	/**
	 * Last page requested. requestNearPhotoServer sets it, and the footer refresh increments it
	 * before each next request.
	 */
	private int page = 1;
	private MyListView lv_contactnear;
	private PullToRefreshView mPullToRefreshView;

	private String longitude, latitude;
	private LocationClient nearLocationClient;
	private ContactNearAdapter nearadapter;
	private NearPhotoInfo nearPhotoInfo;
	/**
	 * lists holds only the page just received. allList accumulates every page since the last
	 * header refresh and is the list given to the adapter, so positions in onItemClick index into
	 * it.
	 */
	private ArrayList<NearPhotoListInfo> lists, allList = new ArrayList<NearPhotoListInfo>();
	/**
	 * Created once in onCreate and reused by every request, so each call overwrites the same keys.
	 */
	private HashMap<String, Object> nearPhotoParams;
	private String nearPhotoSign;// 签名
	/**
	 * Written by the checkFriend POST callback from the response's data flag, and read back by
	 * checkFriend.
	 */
	private boolean isfriend = false;
	private LocationManager locationManager;
	private HttpUtils httpUtils;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("cj", "ContaceNearFragment..");
		// Both coordinates must be present for the first request. Otherwise no request is made
		// here and LocationService is started instead.
		if (Constant.latitude != null && Constant.longitude != null) {
			latitude = Constant.latitude;
			longitude = Constant.longitude;
			Log.d("login", "latitude=====>>>>" + latitude + "======"
					+ longitude);
			requestNearPhotoServer(1);
		} else {
			Intent intent=new Intent(getActivity(),LocationService.class);
			getActivity().startService(intent);
		}
		// Keeps an existing adapter if this fragment instance already created one, so the data
		// object survives a rebuilt view.
		initView();
	}

	private void initView() {
		lv_contactnear = (MyListView) view.findViewById(R.id.lv_contactnear);
		lv_contactnear.setOnItemClickListener(this);// 没有写 没有相应
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_viewcontactnear);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(getLastUpdateTime());
		if (nearadapter == null) {
			nearadapter = new ContactNearAdapter(getActivity(),
					mImageLoader, options);
		}
		lv_contactnear.setAdapter(nearadapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nearPhotoParams = new HashMap<String, Object>();
	}

	/**
	 * Formats the current time in the device's default time zone as year-month-day
	 * hours:minutes:seconds, for the refresh label.
	 */
	private String getLastUpdateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return sdf.format(System.currentTimeMillis());
	}

	// 请求附近的人的服务器
	public void requestNearPhotoServer(int i) {
		// Stores the page so that a later footer refresh continues from it; passing 1 restarts the
		// numbering.
		page = i;
		// Seconds since the epoch. It is sent as time and also signed, so both places must use
		// this same value.
		String nearTime = String.valueOf(System.currentTimeMillis() / 1000);
		nearPhotoParams.put("lat", latitude);
		nearPhotoParams.put("lng", longitude);
		nearPhotoParams.put("page", page);
		nearPhotoParams.put("limit", 10);
		nearPhotoParams.put("order", "create_time desc");
		nearPhotoParams.put("uid", G.USERID);
		nearPhotoParams.put("sex", "0");
		nearPhotoParams.put("appid", Constant.appid);
		nearPhotoParams.put("time", nearTime);
		nearPhotoParams.put("release", 20150106);
		String str;
		try {
			String AUTH_KEY = Constant.AUTH_KEY;// md5验证
			String auth_key = MD5.getMD5(AUTH_KEY);
			// Lists every parameter in alphabetical key order, adds the method name, and appends
			// the MD5 of AUTH_KEY; the MD5 of the whole string becomes sign. Any parameter added
			// to the map must appear here with the same value, for example page 2 gives
			// "&page=2&release=".
			str = "appid=" + Constant.appid + "&lat=" + latitude + "&limit="
					+ 10 + "&lng=" + longitude
					+ "&method=User/Member/getNearByList&order=create_time desc&page="
					+ page + "&release=20150106&sex=0&time=" + nearTime
					+ "&uid=" + G.USERID + "&" + auth_key;
			nearPhotoSign = MD5.getMD5(str);
			Log.d("near", "sign========>>>>>" + nearPhotoSign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If hashing threw, nearPhotoSign keeps the previous request's value, or null on the first
		// call.
		nearPhotoParams.put("sign", nearPhotoSign);
		String method = "User&c=Member&a=getNearByList";
		// PostHandleResult matches this method string with startsWith to route the reply.
		fgTask.GetHttpData(nearPhotoParams, method, getActivity(), true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.contactnearfragment, null);
		return view;
	}

	@Override
	public void PostHandleResult(String method, Object object,
			HashMap<String, Object> params) {
		if (object != null) {
			if (method.startsWith("User&c=Member&a=getNearByList")) {
				nearPhotoInfo = (NearPhotoInfo) object;
				lists = nearPhotoInfo.getLists();
				if (lists == null) {
					lists = new ArrayList<NearPhotoListInfo>();
				}
				// Only a non-empty page changes the adapter. An empty page keeps what is shown, so
				// reaching the end of the results just stops the footer indicator.
				if (lists.size() != 0 || allList.size() != 0) {
					if (lists.size() != 0) {
						Log.d("cj", "list++szie=====" + lists.size());
						// Appending builds up the scroll list: after pages 1 and 2 of 10 items
						// each, allList holds 20 entries.
						allList.addAll(lists);
						nearadapter.setData(allList);
						nearadapter.notifyDataSetChanged();

					} else if (lists.size() == 0 && allList.size() != 0) {

					}
				}
				// Runs for every reply to this method, so the footer indicator stops whether or
				// not items arrived.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}

	}

	@Override
	public void GetHandleResult(String method, Object object) {
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After 3000 ms the list is emptied on screen before page 1 is requested, so the reply is
		// not appended to old rows.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				allList.clear();
				nearadapter.setData(allList);
				nearadapter.notifyDataSetChanged();
				requestNearPhotoServer(1);
				// Both completion calls run right after the request is sent, not when its reply
				// arrives.
				mPullToRefreshView
						.onHeaderRefreshComplete(getLastUpdateTime());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 3000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Incremented first, so from page 1 the next request asks for page 2 with limit
				// 10.
				page++;
				requestNearPhotoServer(page);
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 3000);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(getActivity(), OtherPhotoHomePageActivity.class);
		Bundle mBundle = new Bundle();
		// position indexes allList directly, which works because the adapter was given that same
		// list.
		final NearPhotoListInfo nearPhotoListInfo = allList.get(position);  //附近的人的信息
		mBundle.putSerializable("nearPerson", nearPhotoListInfo);  // 序列化数据
		// For the user's own entry only a toast is shown, with no navigation.
		if (G.USERID.equals(nearPhotoListInfo.getUid())) {
			ToastUtils.show(getActivity(), "本人不可以跳转");
		}else if (checkFriend(nearPhotoListInfo.getUid())) {

			// The chat starts only when the RongIM flag is set; otherwise a toast reports the
			// failed connection.
			if (Constant.RONG_FLAG)
			{
				// The provider returns this person's info only when asked about this person's userId.
				RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

					@Override
					public UserInfo getUserInfo(String userId)
					{
						 if (!nearPhotoListInfo.getUid().equals(userId)) {
							 return null;
						 }
						 UserInfo userInfo = new
						 UserInfo(nearPhotoListInfo.getUid(),nearPhotoListInfo.getNickname(),Uri.parse(nearPhotoListInfo.getAvatar()
						 ));
						 return userInfo;
					}
				}, true);

				// Stores the nickname under friend_name in the private Config preferences before
				// the chat opens, overwriting any earlier value.
				SharedPreferences mySharedPreferences= getActivity().getSharedPreferences("Config",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor=mySharedPreferences.edit();
				editor.putString("friend_name", nearPhotoListInfo.getNickname());
				editor.commit();
				RongIM.getInstance().startPrivateChat(getActivity(),
						nearPhotoListInfo.getUid(), nearPhotoListInfo.getNickname()
								);
			} else
			{
				ToastUtils.show(getActivity(), "融云连接失败,不能聊天");
			}
		}else {
			// For someone who is not a friend, the person is passed serialized under nearPerson to
			// the home page activity.
			intent.putExtras(mBundle);
			startActivity(intent);
		}
	}

	// 检查是否是朋友
	private boolean checkFriend(String token_uid) {
		// Signs the request like requestNearPhotoServer does, with alphabetical parameters, the
		// method name and the hashed AUTH_KEY.
		String sign = null;
		String userInfoTime = String.valueOf(System.currentTimeMillis() / 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", G.USERID);
		params.addBodyParameter("friend_id", token_uid);
		params.addBodyParameter("appid", "" + Constant.appid);
		params.addBodyParameter("time", userInfoTime);
		params.addBodyParameter("release", "20150106");
		String str;
		try {
			String AUTH_KEY = Constant.AUTH_KEY;// md5验证
			String auth_key = MD5.getMD5(AUTH_KEY);
			str = "appid=" + Constant.appid+"&friend_id="+token_uid + "&method=User/Friend/checkFriend&release=20150106&time="
					+ userInfoTime + "&uid=" + G.USERID + "&"
					+ auth_key;
			sign = MD5.getMD5(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", sign);

		// send queues the POST and returns. The callbacks run when the response arrives, which may
		// be after this method has returned.
		httpUtils = new HttpUtils();
		httpUtils
				.send(HttpMethod.POST, Constant.CHECKfRIEND, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String msg) {
					Log.d("lx", "result---checkFriend失败");
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("lx", "result--->" + responseInfo.result);
					try {
						JSONObject json = new JSONObject(responseInfo.result);
						json.getString("msg");
						// getBoolean throws when data is missing or not a boolean, and the empty
						// catch then leaves isfriend unchanged.
						boolean data = json.getBoolean("data");
						isfriend=data;
					} catch (Exception e) {

					}
				}
			});
		// Returns isfriend as it stands now: the value from an earlier completed response, or
		// false if none has completed.
		return isfriend;

	}
}
