/*
 * Shows another user's profile, passed in the launching Intent as a NearPhotoListInfo under
 * "nearPerson", and lets the current user (G.USERID) follow them, add or remove them as a friend,
 * open their gallery and start a private chat. On creation it fills the header from that object,
 * then sends three POSTs: the gallery page, the follow check and the friend check. Their callbacks
 * store results in checkAttention, checkFlag and ACache entries, and onClick reads those to pick
 * what each button does. Every request is signed alike: an MD5 over key=value pairs in
 * alphabetical order, including the method name, followed by the MD5 of Constant.AUTH_KEY.
 */
package com.evsanor.singapore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.MyGalleryInfo;
import com.evsanor.singapore.bean.MyGalleryList;
import com.evsanor.singapore.bean.NearPhotoListInfo;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.afinal.simplecache.ACache;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks; every listener set in initView points back to onClick here.
 */
public class OtherPhotoHomePageActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView tv_otherpersonhomepageback;
	private ImageView iv_otherpersonhomepagephoto;
	private Button bt_addnearfriend, bt_addneardingyue;
	private TextView tv_otherpersonhomepagename;
	private TextView tv_ophpcreattime;
	private TextView tv_ophpdj;
	private TextView tv_ophpjf;
	private RelativeLayout rel_other_fatie,rel_other_dingyue;
	private String url;
	private LinearLayout ll_mygallery;
	private ImageView iv_mygallery1,iv_mygallery2,iv_mygallery3;
	private NearPhotoListInfo nearPersonInfo;
	/**
	 * Uid of the viewed user, copied from nearPersonInfo in initData; sent as attention_id,
	 * friend_id or uid in every request about that user.
	 */
	private String token_uid;
	
	/**
	 * Page last requested from the gallery endpoint; it goes into both the body and the signed
	 * text, so the two always match.
	 */
	private int myGalleryPage = 1;
	private String myGallerySign;
	private MyGalleryInfo myGalleryInfo;
	private ACache mCache;
	/**
	 * Raw "list" JSON from the last gallery reply that parsed; being a field, a later reply that
	 * fails to parse still sees this earlier value.
	 */
	private String strlist = null;
	
	/**
	 * Shared client: requestMyGallery, checkFriend and addFriend each replace it with a new
	 * instance, while louzhudingyue, delFriends and the follow request reuse whichever is current,
	 * so one of the first three must have run before them.
	 */
	private HttpUtils httpUtils;
	private ArrayList<MyGalleryList> list = null;
	private String friendListSign;
	private String attentionSign;
	private String checkAttentionSign;
	/**
	 * Whether G.USERID already follows this profile; set by louzhudingyue's reply and by a
	 * successful follow request, read by the follow button.
	 */
	private boolean checkAttention;
	/**
	 * True only after checkFriend's reply says the users are friends; until that reply arrives the
	 * friend button sends a request and chat is refused.
	 */
	private boolean checkFlag=false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherpersonhomepage);
		// The "nearPerson" extra must be set: initView and initData both read from it with no null
		// check.
		nearPersonInfo = (NearPhotoListInfo) getIntent().getSerializableExtra(
				"nearPerson");
		mCache=ACache.get(this);
		// Views are bound first so the callbacks started in initData find them assigned.
		initView();
		initData();
	}

	/**
	 * Order matters here: requestMyGallery runs before louzhudingyue because it creates httpUtils,
	 * which louzhudingyue uses without creating its own.
	 */
	private void initData() {
		Log.d("lxx", "nearPersonInfo==>" + nearPersonInfo);
		token_uid = nearPersonInfo.getUid();
		Log.d("lxx", "id==>" + nearPersonInfo.getId());
		Log.d("lxx", "uid==>" + nearPersonInfo.getUid());
		Log.d("lxx", "G.USERID==>" + G.USERID);
		// 请求“查看他人主页”图库信息
		requestMyGallery(1, token_uid);
		
		//检测关注
		louzhudingyue();
		//加好友检测friend
		checkFriend(token_uid);
	}

	/**
	 * Binds views, routes clicks to onClick and fills the header from nearPersonInfo; the three
	 * gallery thumbnails stay unfilled until showGallery runs.
	 */
	private void initView() {
		tv_otherpersonhomepageback = (TextView) findViewById(R.id.tv_otherpersonhomepageback);
		tv_otherpersonhomepageback.setOnClickListener(this);
		Button bt_sendsmsto = (Button) findViewById(R.id.bt_sendsmsto);
		bt_sendsmsto.setOnClickListener(this);
		bt_addnearfriend = (Button) findViewById(R.id.bt_addnearfriend);
		bt_addnearfriend.setOnClickListener(this);
		bt_addneardingyue = (Button) findViewById(R.id.bt_addneardingyue);
		bt_addneardingyue.setOnClickListener(this);
		iv_otherpersonhomepagephoto = (ImageView) findViewById(R.id.iv_otherpersonhomepagephoto);
		mImageLoader.displayImage(nearPersonInfo.getAvatar(),iv_otherpersonhomepagephoto,options);
		tv_otherpersonhomepagename = (TextView) findViewById(R.id.tv_otherpersonhomepagename);
		tv_otherpersonhomepagename.setText(nearPersonInfo.getNickname());
		tv_ophpcreattime = (TextView) findViewById(R.id.tv_ophpcreattime);
		// reg_time is read as a numeric string of epoch milliseconds; a non-numeric or null value
		// throws from Long.valueOf in getDateTimeByMillisecond.
		tv_ophpcreattime.setText(getDateTimeByMillisecond(nearPersonInfo.getReg_time()));
		tv_ophpdj = (TextView) findViewById(R.id.tv_ophpdj);
		tv_ophpdj.setText(nearPersonInfo.getLevel());
		tv_ophpjf = (TextView) findViewById(R.id.tv_ophpjf);
		tv_ophpjf.setText(nearPersonInfo.getScore());
		ll_mygallery = (LinearLayout) findViewById(R.id.ll_mygallery);
		ll_mygallery.setOnClickListener(this);
		rel_other_dingyue = (RelativeLayout) findViewById(R.id.rel_other_dingyue);
		rel_other_dingyue.setOnClickListener(this);
		rel_other_fatie = (RelativeLayout) findViewById(R.id.rel_other_fatie);
		rel_other_fatie.setOnClickListener(this);
		iv_mygallery1 = (ImageView) findViewById(R.id.iv_mygallery1);
		iv_mygallery2 = (ImageView) findViewById(R.id.iv_mygallery2);
		iv_mygallery3 = (ImageView) findViewById(R.id.iv_mygallery3);
	}
	
	//检查是否已经关注了
	private void louzhudingyue(){
		// Asks the server whether G.USERID follows token_uid and paints the follow button from the
		// boolean "data" field of the reply.
		RequestParams typeparams = new RequestParams(); 
		typeparams.addBodyParameter("uid", G.USERID);
		typeparams.addBodyParameter("attention_id", token_uid);
		typeparams.addBodyParameter("appid", Constant.appid+"");
		// Unix time in seconds, e.g. 1700000000123 ms becomes "1700000000"; the same string goes
		// into the body and the signed text.
		String checktime = String.valueOf(System.currentTimeMillis() / 1000);
		typeparams.addBodyParameter("time", checktime);
		typeparams.addBodyParameter("release", "20150106");
		
		
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// Keys appear alphabetically with method between attention_id and release, then the
			// MD5 of AUTH_KEY is appended; method is signed but not sent as a body field.
			checkAttentionSign = MD5.getMD5("appid="
					+ Constant.appid +"&attention_id=" +token_uid+ "&method=User/Attention/checkAttention&release=20150106"
					+ "&time=" + checktime + "&uid=" + G.USERID + "&"
					+ auth_key);
		} catch (Exception e) {
			// If hashing throws, checkAttentionSign keeps its earlier value, null on first use,
			// and that value is sent as sign.
			e.printStackTrace();
		}
		typeparams.addBodyParameter("sign", checkAttentionSign);
		// Uses the httpUtils created by an earlier request rather than making one.
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.CHECKATTENTION, typeparams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {	
				Log.d("lxx", "检查关注失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String strinfo = arg0.result;
				Log.d("lxx", "检查关注成功 result ===" + strinfo);
				if(strinfo!=null){
					try{
					JSONObject jobj1 = new JSONObject(strinfo);
					if(jobj1!=null){
					jobj1.getString("code");
					// getBoolean throws if "data" is missing or not a boolean; the catch then
					// leaves checkAttention and the button as they were.
					checkAttention = jobj1.getBoolean("data");
					Log.d("lxx", "是否订阅==>"+checkAttention);
					if(checkAttention){
						Log.d("lxx", "已订阅");
						
						bt_addneardingyue.setBackgroundResource(R.drawable.btn_yidingyue);
					}else{
						Log.d("lxx", "未订阅");
						bt_addneardingyue.setBackgroundResource(R.drawable.btn9);
					}
				}
				} catch (JSONException e) {
					e.printStackTrace();	
				}
				}
				
			}
		});
	}
	
	//检查是否是好友
	private void checkFriend(String token_uid) {
		// Stays null if hashing throws, and null is then sent as sign.
		String md5=null;
		String userInfoTime = String.valueOf(System.currentTimeMillis() / 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", G.USERID);
		params.addBodyParameter("friend_id", token_uid);
		params.addBodyParameter("appid", Constant.appid + "");
		params.addBodyParameter("time", userInfoTime);
		params.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			String str = "appid=" + Constant.appid + "&friend_id=" + token_uid + "&method=User/Friend/checkFriend"
					+ "&release=20150106" + "&time=" + userInfoTime + "&uid=" + G.USERID + "&" + auth_key;
			 md5 = MD5.getMD5(str);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.addBodyParameter("sign", md5);
		// A fresh client replaces the shared one; later louzhudingyue, delFriends and follow calls
		// reuse this instance.
		httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,Constant.CHECKfRIEND, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.d("lx", "result--->"+arg0.result);
				try {
					JSONObject jobj=new JSONObject(arg0.result);
					// getString throws if "msg" is missing, which skips the state update below.
					jobj.getString("msg");
					// true means the two users are already friends. The button then offers removal,
					// and checkFlag unlocks the delete dialog and private chat.
					boolean resFlag = jobj.getBoolean("data");//接口返回是否是好友
					// Both branches re-enable the button; a parse error above falls into the empty
					// catch, leaving checkFlag and the button unchanged.
					if(!resFlag){
						checkFlag=false;
					bt_addnearfriend.setBackgroundResource(R.drawable.btn8);//显示加好友
					bt_addnearfriend.setEnabled(true);
					}else{
					checkFlag=true;
					bt_addnearfriend.setBackgroundResource(R.drawable.removefriend);
					bt_addnearfriend.setEnabled(true);
					}
				} catch(Exception e){ } 
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.d("lx", "result---checkFriend失败");
			}
		});
		
	}


	
	/**
	 * Fetches one page of up to 10 of the viewed user's items, newest first by create_time, caches
	 * the result and shows the first covers.
	 */
	private void requestMyGallery(int page, String token_uid){
		
		myGalleryPage = page;
		
		RequestParams myGalleryparams = new RequestParams();
		String myGalleryTime = String.valueOf(System.currentTimeMillis() / 1000);
		//page(当前页),limit(每页显示的数据),order(排序字段及方式)
		myGalleryparams.addBodyParameter("page", myGalleryPage+"");
		myGalleryparams.addBodyParameter("limit", "10");
		myGalleryparams.addBodyParameter("order", "create_time desc");
		myGalleryparams.addBodyParameter("uid", token_uid);
		myGalleryparams.addBodyParameter("appid", Constant.appid+"");
		myGalleryparams.addBodyParameter("time", myGalleryTime);
		myGalleryparams.addBodyParameter("release", "20150106");

		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// Same signing pattern: appid, limit, method, order, page, release, time, uid in
			// alphabetical order, with page and time matching the body values.
			myGallerySign = MD5.getMD5("appid="
					+ Constant.appid + "&limit=10&method=User/Affair/getList&order=create_time desc&page="
					+ myGalleryPage + "&release=20150106" + "&time="
					+ myGalleryTime + "&uid="+token_uid+"&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		myGalleryparams.addBodyParameter("sign", myGallerySign);
		httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.MYGALLERY, myGalleryparams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				SystemOutUtil.systemOut("Constant.MYGALLERY  请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				// A body that is not JSON, or one without "data", throws here and is caught below,
				// leaving strlist unchanged.
				try {
					com.alibaba.fastjson.JSONObject jo = com.alibaba.fastjson.JSONObject.parseObject(result).getJSONObject("data");
					strlist = jo.getString("list");
					// Cached for 1800 seconds under "strotherlist"; the gallery click reads this
					// entry, so after it expires the click does nothing.
					mCache.put("strotherlist", strlist, 1800);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if(strlist != null && strlist.length() > 0){
					// The whole body is parsed a second time into MyGalleryInfo and cached with
					// the same lifetime; that object is what MyGalleryActivity receives.
					myGalleryInfo = com.alibaba.fastjson.JSONObject.parseObject(result, MyGalleryInfo.class);
					mCache.put("myOtherGalleryInfo",myGalleryInfo, 1800);
					list = myGalleryInfo.getData().getList();
				} else {
					// An empty list string ends here, and showGallery(null) changes no views.
					list = null;
				}
				showGallery(list);
			}
		});
		
	}
	
	/**
	 * Shows the first cover of up to three items and caches each URL under iv_mygallery1..3: one
	 * item fills one view, two fill two, three or more fill three and the rest are ignored. A null
	 * or empty list touches nothing, and get(0) is read from each shown item's cover list.
	 */
	protected void showGallery(ArrayList<MyGalleryList> list) {
		if(list != null){
			// size > 0 && size <= 1 is exactly size == 1; the next branch then covers size == 2.
			if(list.size() > 0 && list.size() <= 1){
				iv_mygallery1.setVisibility(View.VISIBLE);
				String cover0 = list.get(0).getCover().get(0);
				mImageLoader.displayImage(cover0,iv_mygallery1,optionsSquare);
				// These cover entries are stored without an expiry argument, unlike the list
				// entries cached in requestMyGallery.
				mCache.put("iv_mygallery1",cover0);
			} else if(list.size() > 0 && list.size() <= 2){
				iv_mygallery1.setVisibility(View.VISIBLE);
				iv_mygallery2.setVisibility(View.VISIBLE);
				String cover0 = list.get(0).getCover().get(0);
				String cover1 = list.get(1).getCover().get(0);
				
				mCache.put("iv_mygallery1",cover0);
				mCache.put("iv_mygallery2",cover1);
				
				mImageLoader.displayImage(cover0,iv_mygallery1,optionsSquare);
				mImageLoader.displayImage(cover1,iv_mygallery2,optionsSquare);
			} else if(list.size() > 2){
				iv_mygallery1.setVisibility(View.VISIBLE);
				iv_mygallery2.setVisibility(View.VISIBLE);
				iv_mygallery3.setVisibility(View.VISIBLE);
				
				String cover0 = list.get(0).getCover().get(0);
				String cover1 = list.get(1).getCover().get(0);
				String cover2 = list.get(2).getCover().get(0);
				
				mCache.put("iv_mygallery1",cover0);
				mCache.put("iv_mygallery2",cover1);
				mCache.put("iv_mygallery3",cover2);
				
				mImageLoader.displayImage(cover0,iv_mygallery1,optionsSquare);
				mImageLoader.displayImage(cover1,iv_mygallery2,optionsSquare);
				mImageLoader.displayImage(cover2,iv_mygallery3,optionsSquare);
			} 
		
		} 	
	}
	
	
	
	
	/**
	 * Reads the string as epoch milliseconds and formats it as year-month-day in the device's
	 * default time zone; a new SimpleDateFormat per call avoids sharing one formatter between
	 * calls.
	 */
	private String getDateTimeByMillisecond(String milliSecond) {
        Date date = new Date(Long.valueOf(milliSecond));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(date);
        return time;
    }
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_otherpersonhomepageback:
			finish();
			break;
		case R.id.bt_addnearfriend:// 添加附近的好友或者删除
			// checkFlag comes from checkFriend; before its reply arrives it is false, so a tap
			// sends a friend request instead of offering removal.
			if (checkFlag) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("是否删除？");
				builder.setPositiveButton("删除",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Removal is sent only after the user confirms; the negative
								// button dismisses with no request.
								delFriends(token_uid);
							}
						});
				builder.setNegativeButton("取消", null);
				builder.show();

			} else {
				addFriend(G.USERID, token_uid);
			}
			break;
		case R.id.bt_addneardingyue:// 楼主订阅
			Log.d("lxx", "开始订阅...checkAttention===" + checkAttention);
			// Not followed: send a follow request. Already followed: the same button opens
			// ReaderActivity instead.
			if (!checkAttention) {
				RequestParams attentionparams = new RequestParams();
				attentionparams.addBodyParameter("uid", G.USERID);
				attentionparams.addBodyParameter("attention_id", token_uid);
				attentionparams.addBodyParameter("appid", Constant.appid + "");
				String time1 = String.valueOf(System.currentTimeMillis() / 1000);
				attentionparams.addBodyParameter("time", time1);
				attentionparams.addBodyParameter("release", "20150106");
				try {
					String AUTH_KEY = Constant.AUTH_KEY;
					String auth_key = MD5.getMD5(AUTH_KEY);
					// Signed like the follow check, but with method User/Attention/add; time1 is
					// the same string sent in the body.
					attentionSign = MD5.getMD5("appid=" + Constant.appid
							+ "&attention_id=" + token_uid + "&method=User/Attention/add&release=20150106" + "&time="
							+ time1 + "&uid=" + G.USERID + "&" + auth_key);
				} catch (Exception e) {
					e.printStackTrace();
				}
				attentionparams.addBodyParameter("sign", attentionSign);

				// Reuses the shared httpUtils from the last request that created one.
				httpUtils.send(HttpRequest.HttpMethod.POST,
						Constant.ATTENTION, attentionparams,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								SystemOutUtil.systemOut("添加关注失败");
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								String result = arg0.result;
								try {
									JSONObject json = new JSONObject(result);
									if (json != null) {
										String code = json.getString("code");
										// Only code "0" updates the button and checkAttention; any
										// other code leaves both, so the next tap sends the
										// request again.
										if (code.equals("0")) {
											Toast.makeText(
													getApplicationContext(),"订阅成功", Toast.LENGTH_SHORT).show();
											bt_addneardingyue
											.setBackgroundResource(R.drawable.btn_yidingyue);
											Log.d("lxx", "订阅成功");
											checkAttention = true;
										}
										// These reads come after the update, so a missing msg or
										// data only throws into the catch with the button already
										// changed.
										json.getString("msg");
										json.getString("data");
										
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});

			} else {
				Intent duzhe = new Intent(this, ReaderActivity.class);
				startActivity(duzhe);
			} 
			break;
		case R.id.rel_other_fatie:// 发帖回帖
			Log.d("lxx", "发帖回帖" );
			Intent fatiehuitie = new Intent(this,
					FaTieHuiTieActivity.class);
			fatiehuitie.putExtra("url", url);
			startActivity(fatiehuitie);
			break;
		case R.id.rel_other_dingyue:// 订阅读者
			Log.d("lxx", "订阅读者");
			Intent duzhe = new Intent(this, ReaderActivity.class);
			startActivity(duzhe);
			break;
		case R.id.ll_mygallery:// 他人主页图库
			// Locals shadow the fields and come from the cache, so the gallery opens only while
			// the list cached by requestMyGallery is unexpired and non-empty.
			String strlist = mCache.getAsString("strotherlist");
			MyGalleryInfo myGalleryInfo = (MyGalleryInfo) mCache
					.getAsObject("myOtherGalleryInfo");
			if (strlist != null && strlist.length() > 0) {

				Intent intent1 = new Intent(this,
						MyGalleryActivity.class);
				intent1.putExtra("myOtherGalleryInfo", myGalleryInfo);
				startActivity(intent1);
			}
			break;
		case R.id.bt_sendsmsto://发私信
			if(checkFlag){//加好友才能聊天
				// Constant.RONG_FLAG must also be true; otherwise a toast refuses the chat even
				// between friends.
				if (Constant.RONG_FLAG) {
					// The provider answers this profile's uid with its nickname and avatar.
					// Uri.parse throws on a null avatar.
					RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
						@Override
						public UserInfo getUserInfo(String s) {
							if (s == null || !s.equals(nearPersonInfo.getUid())) {
								return null;
							}
							UserInfo userInfo = new UserInfo(
									nearPersonInfo.getUid(),
									nearPersonInfo.getNickname(),
									Uri.parse(nearPersonInfo.getAvatar()));
							return userInfo;
						}
		
					}, true);
					// The target uid is written to the "Config" preferences with commit, which
					// writes synchronously, before the chat screen starts.
					SharedPreferences.Editor edt = getSharedPreferences("Config",MODE_PRIVATE).edit();// 保存聊天对象的id
					edt.putString("Targetid", nearPersonInfo.getUid());
					edt.commit();
					RongIM.getInstance().startPrivateChat(this,nearPersonInfo.getUid() ,nearPersonInfo.getNickname());
				} else {
					ToastUtils.show(this, "融云连接失败,不能聊天");
				}
			}else{
				ToastUtils.show(this, "加好友才能聊天");
			}
			break;
		default:
			break;
		}
	}
	
	
	
	
	/**
	 * Asks the server to remove friendid from G.USERID's friends; success needs code "0" and data
	 * true, after which checkFriend refreshes checkFlag and the button.
	 */
	private void delFriends(String friendid) {
		String userInfoTime = String.valueOf(System.currentTimeMillis() / 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", G.USERID);
		params.addBodyParameter("friend_id", friendid);
		params.addBodyParameter("appid", Constant.appid + "");
		params.addBodyParameter("time", userInfoTime);
		params.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			friendListSign = MD5.getMD5("appid=" + Constant.appid
					+ "&friend_id=" + friendid
					+ "&method=User/Friend/del&release=20150106" + "&time="
					+ userInfoTime + "&uid=" + G.USERID + "&" + auth_key);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Signed with method User/Friend/del and the same alphabetical key order as checkFriend.
		params.addBodyParameter("sign", friendListSign);
		 

		// Reuses the shared httpUtils; this method does not create one.
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.DELFRIEND, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						try {
							JSONObject json = new JSONObject(result);
							String code = json.getString("code");
							boolean data = json.getBoolean("data");
							// A code other than "0" shows no toast and leaves the friend state
							// untouched.
							if (code.equals("0")) {
								if(data){
									ToastUtils.show(OtherPhotoHomePageActivity.this, "解除关系成功");
									
									// checkFriend makes a new client and resets checkFlag from the
									// server's reply; until that reply returns, checkFlag is still
									// true.
									checkFriend(token_uid);
									   
								}else{
									ToastUtils.show(OtherPhotoHomePageActivity.this, "解除关系失败");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						SystemOutUtil.systemOut("删除失败");
					}
				});
	}
	
	
	/**
	 * No-op: this screen's requests use their own RequestCallBack objects instead of this hook.
	 */
	@Override
	public void PostHandleResult(String method, Object result,
			HashMap<String, Object> param) {
		
		
	}

	/**
	 * Also a no-op, for the same reason.
	 */
	@Override
	public void GetHandleResult(String method, Object result) {
		
		
	}
	

	
	/**
	 * Sends a friend request from my_id to authorid; the only feedback is a toast when msg equals
	 * one exact server string, and a network failure or any other reply shows nothing.
	 */
	private void addFriend(String my_id,String authorid) {
		Log.d("lxx", "addFriendmy_id--->" + my_id);
		Log.d("lxx", "addFriendfriend_id--->" + authorid);
		String md5=null;
		String userInfoTime = String.valueOf(System.currentTimeMillis() / 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", my_id);
		params.addBodyParameter("friend_id", authorid);
		params.addBodyParameter("appid", Constant.appid + "");
		params.addBodyParameter("time", userInfoTime);
		params.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			String str = "appid=" + Constant.appid + "&friend_id=" + authorid
					+ "&method=User/Friend/addRequest&release=20150106"
					+ "&time=" + userInfoTime + "&uid=" + my_id + "&" + auth_key;
			md5 = MD5
					.getMD5(str);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.addBodyParameter("sign", md5);
		// Replaces the shared client, so later delete and follow calls reuse this instance.
		httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.FRIENDREQUESTURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.d("lxx", "addFriend====arg0.result===>" + arg0.result);
						try {
							JSONObject jsonobj = new JSONObject(arg0.result);
							String msg = jsonobj.getString("msg");
							if ("目标用户正在处理您的上一条请求".equals(msg)) {
								Toast.makeText(OtherPhotoHomePageActivity.this,
										"申请通过,正在处理你的请求", Toast.LENGTH_SHORT)
										.show();
							} 

						} catch (Exception e) {
						}
					}
				});

	}
	@Override
	protected void onResume() {
		// When Constant.LOUZHU_CHECK is set, follow and friend status are rechecked; onResume also
		// runs right after onCreate, so on first open both checks are sent twice.
		if(Constant.LOUZHU_CHECK){
			louzhudingyue();
			checkFriend(token_uid);
			}
		super.onResume();
	}
	
	
}
