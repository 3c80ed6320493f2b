/*
 * Runs the app's main tabbed screen: five fragments share one content frame and a RadioGroup
 * switches between them by hiding the current one and showing or adding the chosen one, with the
 * contact and personal tabs sending signed-out users to LoginActivity instead. During creation it
 * restores the user id and OAuth token from the "Config" preferences, starts LocationService when
 * no coordinates are known, and connects to RongIM if a token was saved earlier. It also fetches
 * the user's profile through a signed POST, registers it as the RongIM user info and asks for a
 * sex choice when the profile has none. A back press must be repeated within two seconds to close
 * the screen, and every touch event is copied to the listeners that fragments register.
 */
package com.evsanor.singapore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.activity.BaseFragmentActivity;
import com.evsanor.singapore.bean.ChatEmoji;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.RongTokenInfo;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.fragment.ADFragment;
import com.evsanor.singapore.fragment.BBSNewFragment33;
import com.evsanor.singapore.fragment.ContactFragment;
import com.evsanor.singapore.fragment.FigLivelyFragment;
import com.evsanor.singapore.fragment.MyFragment;
import com.evsanor.singapore.utils.FaceConversionUtil;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.utils.ToastUtils;
import com.evsanor.singapore.view.SelectSexDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.afinal.simplecache.ACache;

public class MainActivity extends BaseFragmentActivity  {
	/**
	 * Both statics stay null until the activity is created: onCreate sets instance to this
	 * activity and init sets context to the application context.
	 */
	public static Context context;
	public static MainActivity instance=null;
	/**
	 * Emoji pages shared through the FaceConversionUtil singleton; onCreate loads the emoji file
	 * only while this list is empty.
	 */
	private List<List<ChatEmoji>> emojis;
	private RadioGroup main_radio;
	private Fragment fragmentContact;
	private BBSNewFragment33 fragmentNewBBS;
	private Fragment fragmentLively;
	private Fragment fragmentAD;
	private Fragment fragmentMy;
	/**
	 * The fragment now shown; every tab switch hides it before showing the next one, so it must
	 * never be null once init has run.
	 */
	private Fragment currentFragment;
	/**
	 * Id of the last tab that was accepted, used to check that tab again when a login is required;
	 * starting at rb_lively makes the check at the end of init open that tab first.
	 */
	private int currentIndex = R.id.rb_lively;
	/**
	 * True only during the 2000 ms after a first back press; a second press while it is true
	 * closes the screen.
	 */
	private static boolean isExit = false;
	private ACache mCache;
	private FrameLayout layout_content;
	private String NOTIFICATION_ACTION = "com.evsanor.singapore.action.NOTIFICATION";
	// 收到通知广播时停止定位服务
	private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("MainActivity", "接收自定义动态注册广播消息");
			Intent intent2 = new Intent(MainActivity.this, LocationService.class);
			MainActivity.this.stopService(intent2);
		}
	};
	/**
	 * Copied from Constant only when both coordinates are non-null; otherwise they stay null and
	 * LocationService is started instead.
	 */
	private String latitude;
	private String longitude;
	/**
	 * Opens the same "Config" file as sp; the tab listener reads the login state through this
	 * reference.
	 */
	SharedPreferences sharedPreferences;
	private LocationManager locationManager;

	/**
	 * Order matters here: httpUtils must exist before getDZUserInfo sends its request, and the
	 * fragments must exist before init, because its final check fires the tab listener, which uses
	 * them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		sharedPreferences =getSharedPreferences("Config",
				MODE_PRIVATE);
		// Needs both coordinates; if either is missing the service is started and keeps running
		// until the notification broadcast arrives.
		if (Constant.latitude!=null&&Constant.longitude!=null) {
			latitude = Constant.latitude;
			longitude = Constant.longitude;
		}
		else{
			Intent intent=new Intent(MainActivity.this,LocationService.class);
			startService(intent);
		}

		instance=this;
		emojis = FaceConversionUtil.getInstace().emojiLists;
		if (emojis.size() == 0) {
			FaceConversionUtil.getInstace().getFileText(
					getApplication());
		}
		mCache = ACache.get(this);
		httpUtils = new HttpUtils();
		sp = getSharedPreferences("Config", MODE_PRIVATE);
		// Preferences are read only when G.USERID is empty, so the static userid is assigned only
		// in that case.
		if (TextUtils.isEmpty(G.USERID)) {
			userid = G.USERID = sp.getString("USERID", "");
		}
		//融云flag
		if(sp.getString("rong_token", "").equals("")){
			Constant.RONG_FLAG = false;
		}else{
			connect_rong(sp.getString("rong_token", ""));
		}

		// The tab listener reads the same "outh_token" key, so both places must keep that
		// spelling.
		MainApplication.OAUTH_TOKEN = sp.getString("outh_token", "");
		// After a recreation, super.onCreate has already attached the restored fragments and
		// onAttachFragment has stored them, so these null checks reuse them rather than adding
		// duplicates.
		if (fragmentContact == null) fragmentContact = new ContactFragment();
		if (fragmentNewBBS == null) fragmentNewBBS = new BBSNewFragment33();
		if (fragmentLively == null) fragmentLively = new FigLivelyFragment();
		if (fragmentAD == null) fragmentAD = new ADFragment();
		if (fragmentMy == null) fragmentMy = new MyFragment();
			getDZUserInfo();

		init();
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		IntentFilter filter_dynamic = new IntentFilter();
		filter_dynamic.addAction(NOTIFICATION_ACTION);
		registerReceiver(dynamicReceiver, filter_dynamic);
	}

	/**
	 * Requests a RongIM token with a signed POST; when the server answers with code "0", the token
	 * is saved under "rong_token", the key onCreate reads on the next start, and a connection is
	 * opened.
	 */
	private void getRongToken(String name, String photo) {
		// Timestamp in whole seconds: for example 1234567 ms becomes "1234", and the same string
		// goes into both the body and the sign.
		String rongTokenTime = String.valueOf(System.currentTimeMillis() / 1000);
		RequestParams rongTokenParams = new RequestParams();
		rongTokenParams.addBodyParameter("userId", G.USERID);
		rongTokenParams.addBodyParameter("name", name);
		// An empty photo is replaced by a fixed default value; the field is then used for both the
		// body parameter and the signed string, so the two always match.
		if(photo.equals(""))
			userPhoto = "Fpz2gC2_poqXL29xI6hhR0GUd4DD";
		else
			userPhoto = photo;
		rongTokenParams.addBodyParameter("portraitUri", userPhoto);
		rongTokenParams.addBodyParameter("appid", Constant.appid + "");
		rongTokenParams.addBodyParameter("time", rongTokenTime);
		rongTokenParams.addBodyParameter("release", "20150106");

		String AUTH_KEY = Constant.AUTH_KEY;
		String auth_key = null;
		try {
			auth_key = MD5.getMD5(AUTH_KEY);
			// Keys appear in alphabetical order with the method name among them, followed by the
			// MD5 of AUTH_KEY, and the MD5 of the whole string becomes the sign; any body value
			// that changes must change here too.
			String str = "appid=" + Constant.appid + "&method=" + "Common/RongCloud/getToken" + "&name=" + name + "&portraitUri=" + userPhoto + "&release=20150106" + "&time=" + rongTokenTime + "&userId=" + G.USERID + "&" + auth_key;
			rongTokenSign = MD5.getMD5(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		rongTokenParams.addBodyParameter("sign", rongTokenSign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.RongTokenURL, rongTokenParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.show(MainActivity.this, "获取融云token失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				SystemOutUtil.systemOut("获取融云token成功");
				RongTokenInfo rongTokenInfo = null;
				try {
					// fastjson maps the reply onto RongTokenInfo; any code other than "0" is
					// ignored without a message.
					rongTokenInfo = JSONObject.parseObject(arg0.result, RongTokenInfo.class);
					if (rongTokenInfo.getCode().equals("0")) {
						String token = rongTokenInfo.getData().getToken();
						SharedPreferences mySharedPreferences = getSharedPreferences(
								"Config", MODE_PRIVATE);
						SharedPreferences.Editor editor = mySharedPreferences.edit();
						editor.putString("rong_token", token);
						editor.commit();
						if(token!=null)
						connect_rong(token);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * RONG_FLAG becomes true only in onSuccess and false on a rejected token or an error; if
	 * connect itself throws, the flag keeps its old value.
	 */
	private void connect_rong(String token) {
		try {
			RongIM.connect(token, new RongIMClient.ConnectCallback() {

				@Override
				public void onTokenIncorrect() {
					Constant.RONG_FLAG = false;
				}

				@Override
				public void onSuccess(String arg0) {
					Constant.RONG_FLAG = true;
					Log.d("cj", "融云连接成功");
				}

				@Override
				public void onError(RongIMClient.ErrorCode arg0) {
					Constant.RONG_FLAG = false;
					Log.d("cj", "融云连接失败"+arg0.getMessage());
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private String rongTokenSign;
	private String userPhoto;
	private HttpUtils httpUtils;
	private SharedPreferences sp;
	/**
	 * Filled by getDZUserInfo and read later by the user info provider and by ChangeSex, which
	 * sends it back unchanged with the new sex.
	 */
	private String nickname;
	private String avart;
	/**
	 * Sends uid, appid, time and release with a sign built in the same way as the other requests;
	 * a failure is ignored, and a successful reply sets the profile fields, registers the RongIM
	 * provider and may open the sex dialog.
	 */
	public void getDZUserInfo() { //获取用户信息
		RequestParams params = new RequestParams();
		String md5 = "";
		String loginTime = String.valueOf(System.currentTimeMillis() / 1000);
		params.addBodyParameter("uid",G.USERID);
		params.addBodyParameter("appid", Constant.appid + "");
		params.addBodyParameter("time", loginTime);
		params.addBodyParameter("release", "20150106");
		String AUTH_KEY = Constant.AUTH_KEY;
		String auth_key = null;
		try {
			auth_key = MD5.getMD5(AUTH_KEY);
			// Alphabetical key order again: appid, method, release, time, uid, followed by the
			// hashed AUTH_KEY.
			String str = "appid=" + Constant.appid + "&method=" + "User/Member/getInfo" + "&release=20150106" + "&time=" + loginTime
					+ "&uid=" + G.USERID + "&" + auth_key;
			md5 = MD5.getMD5(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", md5);

		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.DZUSERINFO, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				org.json.JSONObject jsondata = null;
				try {
					// A reply without "data", "sex", "nickname" or "avatar" throws JSONException,
					// which skips the provider registration and the dialog.
					org.json.JSONObject jsonObject = new org.json.JSONObject(result);
					jsondata = jsonObject.getJSONObject("data");
					usex = jsondata.getString("sex");
					 nickname = jsondata.getString("nickname");
					 avart = jsondata.getString("avatar");
					if(nickname == null ){
						nickname = "";
					}
					// The provider answers the signed-in user's id with the nickname and avatar
					// as loaded here.
					RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

						@Override
						public UserInfo getUserInfo(String userId) {
							if (!G.USERID.equals(userId)) {
								return null;
							}
							// Reads the nickname and avart fields when RongIM asks, so a later
							// profile load changes what it returns.
							UserInfo userInfo = new UserInfo(G.USERID, nickname, Uri.parse(avart));
							return  userInfo;
						}

					},true);

					// A stored sex of "0" counts as unset and opens the dialog; "1" or "2" leave
					// it closed.
					if(Integer.parseInt(usex)==0){
						SelectSexDialog myDialog = new SelectSexDialog(MainActivity.this, new SelectSexDialog.OnMyDialogListener() {
							@Override
							public void back(int sex) {
								// Choosing 0 in the dialog only shows a toast asking for a choice;
								// any other value is posted to the server.
								if(sex == 0){
									Toast.makeText(MainActivity.this,"请选择性别！",Toast.LENGTH_LONG).show();
								}else {
									ChangeSex(sex);
								}
							}
						});
						myDialog.show();
					}
				} catch (org.json.JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private static String usex;
	/**
	 * Posts the chosen sex together with the loaded nickname and an empty signature; the reply is
	 * only logged, and the local usex value is not updated.
	 */
	private void ChangeSex(int sex) { //修改性别
		RequestParams params = new RequestParams();
		String md5 = "";
		String loginTime = String.valueOf(System.currentTimeMillis() / 1000);
		params.addBodyParameter("id", G.USERID);
		params.addBodyParameter("sex",""+sex);
		params.addBodyParameter("appid", "" + Constant.appid);
		params.addBodyParameter("time", loginTime);
		params.addBodyParameter("release", "20150106");
		params.addBodyParameter("nickname", nickname);
		params.addBodyParameter("signature", "");
		String AUTH_KEY = Constant.AUTH_KEY;
		String auth_key = null;
		try {
			auth_key = MD5.getMD5(AUTH_KEY);
			// Sorted keys as well; with sex 2 the middle of the string reads
			// "&sex=2&signature=&time=", because the empty signature still takes part in the hash.
			String str = "appid=" + Constant.appid + "&id=" + G.USERID +"&method=" + "User/Member/setInfo"
					+ "&nickname=" + nickname + "&release=20150106" + "&sex=" + sex + "&signature="+""+"&time=" + loginTime
					+ "&" + auth_key;
			md5 = MD5.getMD5(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", md5);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.SETINFO, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.d("cj","HttpException---result--->");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				Log.d("cj","setInfo---result--->" + result);

			}
		});
	}
	/**
	 * Empty overrides of the base activity's request callbacks, so nothing is handled through them
	 * on this screen.
	 */
	@Override
	public void PostHandleResult(String method, Object object, HashMap<String, Object> params) {

	}

	@Override
	public void GetHandleResult(String method, Object object) {

	}

	private void init() {
		layout_content = (FrameLayout) findViewById(R.id.layout_content);
		context = getApplicationContext();
		main_radio = ((RadioGroup) findViewById(R.id.main_radio));
		// A separate instance that is never added, so it never equals fragmentLively and the first
		// selection of the lively tab goes through the add path.
		currentFragment = new FigLivelyFragment();

		main_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId){
					case R.id.rb_contact:
						// The preferences are read again on every tap, so a login finished in
						// LoginActivity counts the next time the tab is chosen.
						G.USERID = sharedPreferences.getString("USERID", "");
						MainApplication.OAUTH_TOKEN = sharedPreferences.getString("outh_token", "");
						if(G.USERID.equals("")||MainApplication.OAUTH_TOKEN.equals("")){
							Intent mainIntent = new Intent(MainActivity.this,LoginActivity.class);
							MainActivity.this.startActivity(mainIntent);
							// Checking the previous tab fires this listener again for that tab,
							// which is already shown, so nothing is switched and currentIndex
							// keeps the previous id.
							group.check(currentIndex);
						}else{
							FragmentTransaction beginTransaction1 = getSupportFragmentManager().beginTransaction();
							// Hiding and showing instead of replacing keeps each fragment's view
							// and state alive between switches.
							if(currentFragment != fragmentContact){
								if(!fragmentContact.isAdded()) {
									beginTransaction1.hide(currentFragment).add(R.id.layout_content, fragmentContact).commit();
								}else {
									beginTransaction1.hide(currentFragment).show(fragmentContact).commit();
								}
								currentFragment = fragmentContact;
							}
						}
						break;
					case R.id.rb_bbs:
						FragmentTransaction beginTransaction2 = getSupportFragmentManager().beginTransaction();
						if (currentFragment != fragmentNewBBS) {
							if (!fragmentNewBBS.isAdded()) {
								beginTransaction2.hide(currentFragment).add(R.id.layout_content, fragmentNewBBS).commit();
							} else {
								beginTransaction2.hide(currentFragment).show(fragmentNewBBS).commit();
							}
							currentFragment = fragmentNewBBS;
						}
						break;
					case R.id.rb_lively:
						FragmentTransaction beginTransaction3 = getSupportFragmentManager().beginTransaction();
						if(currentFragment != fragmentLively){
							if(!fragmentLively.isAdded()){
								beginTransaction3.hide(currentFragment).add(R.id.layout_content, fragmentLively).commit();
							}else {
								beginTransaction3.hide(currentFragment).show(fragmentLively).commit();
							}
							currentFragment = fragmentLively;
						}
						break;
					case R.id.rb_ad:
						FragmentTransaction beginTransaction4 = getSupportFragmentManager().beginTransaction();
						if(currentFragment != fragmentAD){
							if(!fragmentAD.isAdded()){
								beginTransaction4.hide(currentFragment).add(R.id.layout_content, fragmentAD).commit();
							}else {
								beginTransaction4.hide(currentFragment).show(fragmentAD).commit();
							}
							currentFragment = fragmentAD;
						}
						break;
					case R.id.rb_my:
						G.USERID = sharedPreferences.getString("USERID", "");
						MainApplication.OAUTH_TOKEN = sharedPreferences.getString("outh_token", "");
						if(G.USERID.equals("")||MainApplication.OAUTH_TOKEN.equals("")){
							Intent mainIntent = new Intent(MainActivity.this,LoginActivity.class);
							MainActivity.this.startActivity(mainIntent);
							group.check(currentIndex);
						}else{
							FragmentTransaction beginTransaction5 = getSupportFragmentManager().beginTransaction();
							if(currentFragment != fragmentMy){
								if(!fragmentMy.isAdded()){
									beginTransaction5.hide(currentFragment).add(R.id.layout_content, fragmentMy).commit();
								}else {
									beginTransaction5.hide(currentFragment).show(fragmentMy).commit();
								}
								currentFragment = fragmentMy;
							}
						}
						break;
					default:
						break;
				}
				// Records the id that is actually checked, which after a redirect to login is the
				// earlier tab rather than the one tapped.
				currentIndex = group.getCheckedRadioButtonId();
			}
		});
		// Fires the listener for the starting tab, which adds its fragment to the content frame.
		main_radio.check(currentIndex);
	}

	/**
	 * Only the first back key event counts, because held-key repeats have a repeat count above
	 * zero; the method returns false for every key and does not call super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			exit();
		}
		return false;
	}

	/**
	 * Example: presses at 0 ms and 1500 ms close the screen and clear mCache; presses at 0 ms and
	 * 2500 ms show the toast again, because the timer has already reset the flag.
	 */
	private void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			finish();
			mCache.clear();
		}
	}

	/**
	 * Called for fragments that the framework restores during super.onCreate; only an empty field
	 * of the matching type is filled, so the first fragment of each type is kept.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragmentContact == null && fragment instanceof ContactFragment) {
			fragmentContact = (ContactFragment) fragment;
		} else if (fragmentNewBBS == null && fragment instanceof BBSNewFragment33) {
			fragmentNewBBS = (BBSNewFragment33) fragment;
		} else if (fragmentLively == null && fragment instanceof FigLivelyFragment) {
			fragmentLively = (FigLivelyFragment) fragment;
		} else if (fragmentAD == null && fragment instanceof ADFragment) {
			fragmentAD = (ADFragment) fragment;
		}else if (fragmentMy == null && fragment instanceof MyFragment) {
			fragmentMy = (MyFragment) fragment;
		}
	}

	/**
	 * Listeners receive events in the order they registered; the same listener can be added twice,
	 * and unregistering removes one copy.
	 */
	private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(
			10);

	/**
	 * 提供给Fragment通过getActivity()方法来注册自己的触摸事件的方法
	 *
	 * @param myOnTouchListener
	 */
	public void registerMyOnTouchListener(
			MyOnTouchListener myOnTouchListener) {
		onTouchListeners.add(myOnTouchListener);
	}

	/**
	 * 提供给Fragment通过getActivity()方法来取消注册自己的触摸事件的方法
	 */
	public void unregisterMyOnTouchListener(
			MyOnTouchListener myOnTouchListener) {
		onTouchListeners.remove(myOnTouchListener);
	}

	/**
	 * 分发触摸事件给所有注册了MyOnTouchListener的接口
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Return values are ignored and every event still reaches super, so listeners can observe
		// touches but not consume them; registering or unregistering from inside a listener call
		// during this loop would throw ConcurrentModificationException.
		for (MyOnTouchListener listener : onTouchListeners) {
			listener.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 提供给Fragment使用，如果想使用基本方法获得activity附加的touch方法，可以实现此接口
	 */
	public interface MyOnTouchListener {

		public boolean dispatchTouchEvent(MotionEvent ev);
	}
	private static final long BACKPRESS_INTERNAL = 2000;// 两次按键间隔时长
	private long mBackPressTime = 0;

	/**
	 * Holds the id read from preferences in onCreate when G.USERID was empty, or the value given
	 * to setUserid.
	 */
	public static String getUserid() {
		return userid;
	}

	public static void setUserid(String userid) {
		MainActivity.userid = userid;
	}

	public static String userid;
	public static final String ACTION_DMEO_RECEIVE_MESSAGE = "action_demo_receive_message";


	/**
	 * Unregisters the receiver added in onCreate; unregistering a receiver that was never
	 * registered throws IllegalArgumentException.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(dynamicReceiver);
	}
	}
