/*
 * Shows a forum poster's profile screen. It reads the author id, avatar and entry flag from the
 * launching intent and works out the id used for chat and friend features, then fills the view
 * from several signed POST requests. When the flag is 0 it first asks the access module for a
 * token uid; otherwise the passed author id is used as that uid directly. getInfo then either
 * shows a reduced profile, when the uid is "" or "0", or fires the member-info, gallery,
 * subscription-check and friend-check requests, whose callbacks fill in the name, dates,
 * thumbnails and button states. The shared fields token_uid, checkFlag and checkAttention hold
 * what those requests returned and decide what the add-friend, subscribe and chat buttons do when
 * tapped.
 */
package com.evsanor.singapore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.DZgetUid;
import com.evsanor.singapore.bean.DZgetUidJson;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.MyGalleryInfo;
import com.evsanor.singapore.bean.MyGalleryList;
import com.evsanor.singapore.bean.MyUserInfo;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.afinal.simplecache.ACache;
import org.json.JSONException;

/**
 * The activity is its own View.OnClickListener, so every view registered in initView is handled by
 * the single onClick switch on view id.
 */
public class LouZhuActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout lin_louzhu_registertime, lin_louzhu_level,
			lin_louzhu_signature;
	private TextView tv_louzhu_name, tv_louzhu_registertime, tv_louzhu_level,
			tv_louzhu_score, tv_louzhu_signature;
	private RelativeLayout rel_louzhu_return, rel_louzhu_fatie,
			rel_louzhu_shoucang;
	private ImageButton btn_louzhu_add_friend, btn_louzhu_dingyue;
	private Button bt_louzhu_msg;
	private ImageView iv_louzhu_photo;
	private String authorid;
	private String avatar;// 楼主头像路径
	private String nickname;
	private boolean checkAttention;
	private AlertDialog mDialog;
	private ACache mCache;
	/**
	 * Only 0 takes the token-lookup path; any other value treats authorid as the token uid itself.
	 */
	private int flag = 0;// 0：帖子内容过来的，1：直接点击头像过来的
	/**
	 * Each requestMyGallery call overwrites this value, which is used both as the page body field
	 * and inside the signed string, so the two match.
	 */
	private int myGalleryPage = 1;// 我的相册页数
	/**
	 * The raw list text from the gallery response; only a non-empty value causes the full response
	 * to be parsed into myGalleryInfo.
	 */
	private String strlist = null;// 相册列表JSON
	private ArrayList<MyGalleryList> list = null;// 相册列表
	private MyGalleryInfo myGalleryInfo;
	/**
	 * showGallery makes these visible one by one, according to how many albums came back.
	 */
	private ImageView iv_mygallery1, iv_mygallery2, iv_mygallery3;
	private LinearLayout lin_louzhu_gallery;
	/**
	 * getTokenUid, checkFriendFormToken, addFriend and requestMyGallery each replace this with a
	 * new instance. The subscribe click, delFriends and louzhudingyue reuse whichever instance was
	 * assigned last, so one of the creating calls must have run before them.
	 */
	private HttpUtils httpUtils;
	private String myGallerySign;// 获取我的相册签名
	private String friendListSign;// 删除好友签名
	String checkAttentionSign;// 检测是否关注好友签名
	private String attentionSign;// 关注签名
	private String url;// 跳转到发帖回帖帖子得URL

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_louzhu);
		// The per-context ACache keeps the gallery list and info for 30 minutes, so the gallery
		// tap can open MyGalleryActivity without a new request.
		mCache = ACache.get(this);
		initData();
	}

	private String token_uid;// 拿到聊天对象ID，不是dz的uid，方便判断是否已加好友，关注
	private String username;// 用户名称

	/**
	 * This must run after setContentView because initView looks up views. The intent extras are
	 * read first because initView needs avatar to choose between loading the URL and the default
	 * drawable.
	 */
	private void initData() {
		Log.d("lxx", "G.USERID===>" + G.USERID);
		Log.d("lxx", "token_uid===>" + token_uid);
		Intent intent = getIntent();
		authorid = intent.getStringExtra("authorid");
		avatar = intent.getStringExtra("avatar");
		// The caller must put "flag" as a string extra holding an integer; Integer.parseInt throws
		// NumberFormatException on null or non-numeric text, which would end onCreate.
		flag = Integer.parseInt(intent.getStringExtra("flag"));
		initView();

		if (flag == 0) {
			getTokenUid();
		} else {
			token_uid = authorid;// 通过头像点击进入的楼主界面，authorid是token_uid
			// An empty username is passed, so if authorid is "" or "0" the reduced profile shows
			// an empty name.
			getInfo("", authorid);
		}
	}

	/**
	 * Binds every view field and registers this activity as the click listener. The avatar from
	 * the intent is shown at once and is later replaced by the avatar that the member-info request
	 * returns.
	 */
	private void initView() {
		lin_louzhu_registertime = (LinearLayout) findViewById(R.id.lin_louzhu_registertime);
		lin_louzhu_level = (LinearLayout) findViewById(R.id.lin_louzhu_level);
		lin_louzhu_signature = (LinearLayout) findViewById(R.id.lin_louzhu_signature);
		iv_louzhu_photo = (ImageView) findViewById(R.id.iv_louzhu_photo);
		// A null avatar extra falls back to the bundled placeholder drawable rather than passing a
		// null URL to the image loader.
		if (avatar != null) {
			mImageLoader.displayImage(avatar, iv_louzhu_photo, options);
		} else {
			iv_louzhu_photo.setImageResource(R.drawable.b8);
		}
		tv_louzhu_name = (TextView) findViewById(R.id.tv_louzhu_name);
		tv_louzhu_registertime = (TextView) findViewById(R.id.tv_louzhu_registertime);
		tv_louzhu_level = (TextView) findViewById(R.id.tv_louzhu_level);
		tv_louzhu_score = (TextView) findViewById(R.id.tv_louzhu_score);
		tv_louzhu_signature = (TextView) findViewById(R.id.tv_louzhu_signature);

		rel_louzhu_return = (RelativeLayout) findViewById(R.id.rel_louzhu_return);
		rel_louzhu_return.setOnClickListener(this);
		btn_louzhu_add_friend = (ImageButton) findViewById(R.id.btn_louzhu_add_friend);
		btn_louzhu_add_friend.setOnClickListener(this);
		btn_louzhu_dingyue = (ImageButton) findViewById(R.id.btn_louzhu_dingyue);
		btn_louzhu_dingyue.setOnClickListener(this);
		rel_louzhu_fatie = (RelativeLayout) findViewById(R.id.rel_louzhu_fatie);
		rel_louzhu_fatie.setOnClickListener(this);
		rel_louzhu_shoucang = (RelativeLayout) findViewById(R.id.rel_louzhu_shoucang);
		rel_louzhu_shoucang.setOnClickListener(this);
		lin_louzhu_gallery = (LinearLayout) findViewById(R.id.lin_louzhu_gallery);
		lin_louzhu_gallery.setOnClickListener(this);

		bt_louzhu_msg = (Button) findViewById(R.id.bt_louzhu_msg);
		bt_louzhu_msg.setOnClickListener(this);

		// The three thumbnails get no click listener of their own.
		iv_mygallery1 = (ImageView) findViewById(R.id.iv_mygallery1);
		iv_mygallery2 = (ImageView) findViewById(R.id.iv_mygallery2);
		iv_mygallery3 = (ImageView) findViewById(R.id.iv_mygallery3);
	}

	/**
	 * When Constant.LOUZHU_CHECK is set, coming back to this screen re-queries the subscription
	 * and friendship state with the current token_uid, so both buttons pick up changes made
	 * elsewhere.
	 */
	@Override
	protected void onResume() {
		if (Constant.LOUZHU_CHECK) {
			louzhudingyue();
			checkFriendFormToken(token_uid);
		}
		super.onResume();
	}

	/**
	 * Asks the access module to map the author's forum uid to a token uid. Unlike the User/...
	 * requests, the signed text here is the module's own field list with the secret appended as
	 * oauth_signature, and its MD5 is sent under that same name; all six body fields must match
	 * the signed string exactly.
	 */
	private void getTokenUid() {
		Log.d("lxx", "TZXQ---authorid--->" + authorid);
		RequestParams params = new RequestParams();

		String method = "get_token_by_uid";

		String oauth_secret = "testsecret";// 测试用
		String str = "method=" + method + "&module=access&oauth_key="
				+ "testkey" + "&uid=" + authorid + "&uri="
				+ Constant.uri + "&oauth_signature=" + oauth_secret;
		// If hashing throws, md5 stays null and the request goes out with no signature value.
		String md5 = null;
		try {
			md5 = MD5.getMD5(str);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String url = Constant.uri;
		params.addBodyParameter("method", "get_token_by_uid");
		params.addBodyParameter("module", "access");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("uid", authorid);
		params.addBodyParameter("uri", Constant.uri);
		params.addBodyParameter("oauth_signature", md5);

		httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					// A failure is ignored, so the screen keeps the state initView gave it.
					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						String string = response.result;
						Log.d("lxx", "TZXQ--Result--->" + string);
						if (string != null) {
							// fastjson maps the whole response onto DZgetUidJson, and only its
							// data object is read.
							DZgetUidJson dzUid = JSONObject.parseObject(
									response.result, DZgetUidJson.class);
							if (dzUid.getData() != null) {
								DZgetUid data = dzUid.getData();
								if (data != null) {
									token_uid = data.getToken_uid();
									Log.d("lxx", "token_uid===>" + token_uid);
									// A token uid of "0" or "" means the author has no chat
									// identity: the username from the response becomes nickname
									// and getInfo shows the reduced profile. Any other value, for
									// example "25", leads getInfo to request info, gallery,
									// subscription and friendship for uid 25.
									if (token_uid.equals("0")
											|| token_uid.equals("")) {
										nickname = data.getUsername();
										getInfo(data.getUsername(), "");
									} else {
										Log.d("lxx", "不是token_uid.endsWith('0')");
										getInfo(username, token_uid);
									}
								}
							}

						}
					}
				});
	}

	// 判断是否有token_uid来判断是否加好手、关注、聊天
	private void getInfo(String username, String token_uid) {
		// Both checks call equals on the literal, so a null token_uid takes the full-profile
		// branch. In the reduced branch the three detail rows are hidden, and the add-friend and
		// subscribe buttons get greyed backgrounds and are disabled.
		if ("".equals(token_uid) || "0".equals(token_uid)) {
			Log.d("lxx",
					"getInfo===''.equals(token_uid)===" + "".equals(token_uid));
			tv_louzhu_name.setText(username);
			lin_louzhu_registertime.setVisibility(View.GONE);
			lin_louzhu_level.setVisibility(View.GONE);
			lin_louzhu_signature.setVisibility(View.GONE);
			btn_louzhu_add_friend
					.setBackgroundResource(R.drawable.unclick_addfriend);
			btn_louzhu_add_friend.setEnabled(false);
			btn_louzhu_dingyue
					.setBackgroundResource(R.drawable.unclick_dingyue);
			btn_louzhu_dingyue.setEnabled(false);
		} else {
			Log.d("lxx",
					"getInfo===''.equals(token_uid)===" + "".equals(token_uid));
			// The full branch re-enables both buttons with their default backgrounds before the
			// four requests start; the friend and subscription checks may then swap these
			// backgrounds when they answer.
			lin_louzhu_registertime.setVisibility(View.VISIBLE);
			lin_louzhu_level.setVisibility(View.VISIBLE);
			lin_louzhu_signature.setVisibility(View.VISIBLE);
			btn_louzhu_add_friend.setBackgroundResource(R.drawable.btn8);
			btn_louzhu_add_friend.setEnabled(true);
			btn_louzhu_dingyue.setBackgroundResource(R.drawable.btn9);
			btn_louzhu_dingyue.setEnabled(true);
			// 传入authorid（token_uid）相当于uid，参数名称是uid，不需要另外在调DZgetUid
			getDZUserInfo(token_uid);
			// Only page 1 is requested from this path.
			requestMyGallery(1, token_uid);
			louzhudingyue();
			checkFriendFormToken(token_uid);

		}
	}

	/**
	 * Holds the result of the last friendship check. True makes the add-friend button offer
	 * removal and allows chat; false makes it send a friend request and blocks chat. It stays
	 * false until a check answers.
	 */
	private boolean checkFlag = false;

	/**
	 * Asks the server whether G.USERID and the given id are friends, then sets checkFlag and the
	 * add-friend background from the boolean in the response's data field.
	 */
	private void checkFriendFormToken(String str) {
		// 加载完成后验证是否为好友(已加好友－>背景改变，添加好友改为解除好友)
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		// time is the current Unix time in seconds, for example 1700000000123 ms becomes
		// "1700000000". The same string must go into both the body and the signed text.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", G.USERID);
		params.addBodyParameter("friend_id", str);
		params.addBodyParameter("appid", Constant.appid + "");
		params.addBodyParameter("time", time);
		// The release value is sent as a field and repeated inside the signed string, so the two
		// must change together.
		params.addBodyParameter("release", "20150106");

		String param = null;
		String AUTH_KEY = Constant.AUTH_KEY;
		String auth_key = null;
		try {
			// Each User/... signature here is the MD5 of the fields plus method, joined as
			// key=value pairs in alphabetical key order with &, followed by & and the MD5 of
			// Constant.AUTH_KEY. The method path appears only in the signed text, not as a body
			// field, so a new or renamed field must also be inserted at its sorted place here.
			auth_key = MD5.getMD5(AUTH_KEY);
			param = MD5.getMD5("appid=" + Constant.appid + "&" + "friend_id="
					+ str + "&method=" + "User/Friend/checkFriend"
					+ "&release=" + "20150106" + "&" + "time=" + time
					+ "&uid=" + G.USERID + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.addBodyParameter("sign", param);
		httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.CHECKfRIEND,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

						Log.d("lx", "result---checkFriend失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.d("lx", "result--->" + arg0.result);
						try {
							org.json.JSONObject jsonObject = new org.json.JSONObject(arg0.result);
							// Boolean.parseBoolean gives true only for the text "true" in any
							// case, so an unexpected value reads as not friends. A missing data
							// key makes getString throw instead, and the empty catch leaves the
							// button unchanged.
							boolean data = Boolean.parseBoolean(jsonObject
									.getString("data"));
							String msg = jsonObject.getString("msg");
							Log.d("lxx", "检测是否为好友==msg===>" + msg);
							// Both outcomes keep the button enabled; only the background and
							// checkFlag differ, and checkFlag switches onClick between the remove
							// dialog and addFriend.
							if (data == false) {// 未添加好友
								checkFlag = false;
								btn_louzhu_add_friend
										.setBackgroundResource(R.drawable.btn8);
								btn_louzhu_add_friend.setEnabled(true);
							} else {
								checkFlag = true;
								btn_louzhu_add_friend
										.setBackgroundResource(R.drawable.removefriend);
								btn_louzhu_add_friend.setEnabled(true);
							}

						} catch (Exception e) {

						}
					}
				});
	}

	/**
	 * Builds a fresh userInfoParams map and hands it to newTask with method
	 * "User&c=Member&a=getInfo" and this activity as the receiver. The answer comes back through
	 * PostHandleResult, which matches on that exact method string. Here release is put as an int,
	 * while the signature uses the same digits as text.
	 */
	private void getDZUserInfo(String authorId) {
		Log.d("lxx", "getDZUserInfo");
		userInfoParams = new HashMap<String, Object>();
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		Log.d("lxx", "louzhu==uid==>" + authorId);
		userInfoParams.put("uid", authorId);
		userInfoParams.put("appid", Constant.appid);
		userInfoParams.put("time", time);
		userInfoParams.put("release", 20150106);

		String AUTH_KEY = Constant.AUTH_KEY;
		String auth_key = null;
		try {
			auth_key = MD5.getMD5(AUTH_KEY);

			userInfoSign = MD5.getMD5("appid=" + Constant.appid + "&"
					+ "method=" + "User/Member/getInfo" + "&" + "release="
					+ "20150106" + "&" + "time=" + time + "&uid=" + authorId
					+ "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		userInfoParams.put("sign", userInfoSign);

		String method = "User&c=Member&a=getInfo";
		newTask.GetHttpData(userInfoParams, method, this, true);

	}

	/**
	 * Formats a millisecond count given as text into year-month-day in the device time zone; for
	 * example "86400000" is one day after the epoch. Long.valueOf throws NumberFormatException for
	 * non-numeric text.
	 */
	private String getDateTimeByMillisecond(String miao) {
		Date date = new Date(Long.valueOf(miao));
		String date2 = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		date2 = sdf.format(date);
		return date2;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		int id = v.getId();
		// Each case acts on the current shared state: checkFlag picks remove or add and gates
		// chat, and checkAttention picks subscribe or opening ReaderActivity.
		switch (id) {
		case R.id.rel_louzhu_return:// 返回按钮
			LouZhuActivity.this.finish();
			break;
		case R.id.btn_louzhu_add_friend:// 添加好友
			// When the two are already friends, the user must confirm in a dialog before
			// delFriends runs; the negative button passes null, so it only closes the dialog.
			if (checkFlag) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("是否删除?");
				builder.setPositiveButton("删除",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								delFriends(token_uid);

							}
						});
				builder.setNegativeButton("取消", null);
				builder.show();

			} else {
				addFriend(G.USERID, token_uid);

			}
			break;
		case R.id.btn_louzhu_dingyue:// 订阅功能
			Log.d("lxx", "开始订阅...checkAttention===" + checkAttention);
			if (checkAttention == false) {
				// Subscribing signs attention_id and uid in the same sorted scheme as the other
				// User requests. On code "0" the button gets the subscribed background and
				// checkAttention becomes true, so the next tap opens ReaderActivity; any other
				// code leaves the state unchanged.
				RequestParams attentionparams = new RequestParams();
				attentionparams.addBodyParameter("uid", G.USERID);
				attentionparams.addBodyParameter("attention_id", token_uid);

				SystemOutUtil.systemOut("被关注人的ID  = = " + token_uid);
				attentionparams.addBodyParameter("appid", Constant.appid + "");
				String time = String.valueOf(System.currentTimeMillis() / 1000);
				attentionparams.addBodyParameter("time", time);
				attentionparams
						.addBodyParameter("release", "20150106");

				String AUTH_KEY = Constant.AUTH_KEY;
				String auth_key = null;// MD5加密后的authKey
				try {
					auth_key = MD5.getMD5(AUTH_KEY);
					attentionSign = MD5.getMD5("appid=" + Constant.appid + "&"
							+ "attention_id=" + token_uid + "&" + "method="
							+ "User/Attention/add" + "&" + "release="
							+ "20150106" + "&" + "time=" + time + "&"
							+ "uid=" + G.USERID + "&" + auth_key);
				} catch (Exception e) {
					e.printStackTrace();
				}
				attentionparams.addBodyParameter("sign", attentionSign);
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
								String attentionString = arg0.result;

								try {
									org.json.JSONObject attentionjponObject = new org.json.JSONObject(
											attentionString);
									if (attentionjponObject != null) {
										String code = attentionjponObject
												.getString("code");
										if (code.equals("0")) {
											Toast.makeText(
													LouZhuActivity.this
															.getApplicationContext(),
													"订阅成功", Toast.LENGTH_SHORT).show();
											btn_louzhu_dingyue
													.setBackgroundResource(R.drawable.btn_yidingyue);
											Log.d("lxx", "订阅成功");
											checkAttention = true;
										}
										String msg = attentionjponObject
												.getString("msg");
										String data = attentionjponObject
												.getString("data");

									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});
			} else {
				// Already subscribed: the tap opens ReaderActivity instead of sending another
				// request.
				intent = new Intent(this, ReaderActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rel_louzhu_fatie:// 楼主的发贴/回贴跳转
			intent = new Intent(this, FaTieHuiTieActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		case R.id.rel_louzhu_shoucang:// 楼主的收藏跳转
			intent = new Intent(this, TieZiShouCangActivity.class);
			startActivity(intent);
			break;
		case R.id.lin_louzhu_gallery:// 楼主的照片页面跳转

			// The gallery tap only reads the cache written by requestMyGallery. Once the
			// 1800-second entries expire, or if the list was empty, getAsString returns null or
			// empty text and the tap does nothing.
			String listSize = mCache.getAsString("strlist");
			MyGalleryInfo myGalleryInfo = (MyGalleryInfo) mCache
					.getAsObject("myGalleryInfo");
			if (listSize != null && listSize.length() > 0) {
				intent = new Intent(this, MyGalleryActivity.class);
				intent.putExtra("myGalleryInfo", myGalleryInfo);
				startActivity(intent);
			}

			break;
		case R.id.bt_louzhu_msg:
			// Chat needs both a confirmed friendship and Constant.RONG_FLAG. The provider answers
			// only for token_uid, returning its nickname and avatar, and returns null for any
			// other user id.
			if (checkFlag) {
				if (Constant.RONG_FLAG) {// 融云的联网标记
					RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

						@Override
						public UserInfo getUserInfo(String userId) {
							if (userId == null || !userId.equals(token_uid)) {
								return null;
							}
							UserInfo userInfo = new UserInfo(token_uid,
									nickname, avatar == null ? null : Uri.parse(avatar));
							return userInfo;
						}
					}, true);

					// token_uid is saved as "Targetid" in the "Config" preferences before the
					// conversation opens, and commit writes it synchronously.
					SharedPreferences sp = getSharedPreferences("Config",
							MODE_PRIVATE);
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("Targetid", token_uid);
					edit.commit();

					RongIM.getInstance().startConversation(this,
							Conversation.ConversationType.PRIVATE, token_uid, "聊天标题");
				} else {// 融云未链接成功
					ToastUtils.show(this, "融云连接失败,不能聊天");

				}
			} else {
				ToastUtils.show(this, "加好友才能聊天");
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Sends User/Friend/del for G.USERID and friend_id. Only code "0" with data true counts as
	 * success; that case re-runs checkFriendFormToken, so checkFlag and the button return to
	 * add-friend from the server's answer rather than being set locally.
	 */
	private void delFriends(String friend_id) {
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", G.USERID);
		params.addBodyParameter("friend_id", friend_id);
		params.addBodyParameter("appid", Constant.appid + "");
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");

		String AUTH_KEY = Constant.AUTH_KEY;
		String auth_key = null;// MD5加密后的authKey

		try {
			auth_key = MD5.getMD5(AUTH_KEY);
			friendListSign = MD5.getMD5("appid=" + Constant.appid + "&" + "friend_id="
					+ friend_id + "&" + "method=" + "User/Friend/del"
					+ "&" + "release=" + "20150106" + "&" + "time=" + time
					+ "&uid=" + G.USERID + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", friendListSign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.DELFRIEND, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						try {
							org.json.JSONObject jsonObject = new org.json.JSONObject(result);
							String code = jsonObject.getString("code");
							// getBoolean throws on a missing or non-boolean data value, so such a
							// reply only logs the JSONException and shows no toast.
							boolean data = jsonObject.getBoolean("data");
							if (code.equals("0")) {
								if (data) {
									ToastUtils.show(LouZhuActivity.this, "解除关系成功");
									checkFriendFormToken(token_uid);
								} else {
									ToastUtils.show(LouZhuActivity.this, "解除关系失败");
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
	 * Sends a friend request from my_id to friend_id without touching checkFlag or the button, so
	 * the friendship shows only after a later checkFriendFormToken call. Only one specific msg
	 * text in the reply produces a toast; any other reply, or a parse error, is ignored.
	 */
	private void addFriend(String my_id, String friend_id) {
		Log.d("lxx", "addFriendmy_id--->" + my_id);
		Log.d("lxx", "addFriendfriend_id--->" + friend_id);
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", my_id);
		params.addBodyParameter("friend_id", friend_id);
		params.addBodyParameter("appid", Constant.appid + "");
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");

		String param = null;
		String AUTH_KEY = Constant.AUTH_KEY;
		String auth_key = null;// MD5加密后的authKey
		try {
			auth_key = MD5.getMD5(AUTH_KEY);
			param = MD5.getMD5("appid=" + Constant.appid + "&" + "friend_id="
					+ friend_id + "&" + "method=" + "User/Friend/addRequest" + "&"
					+ "release=" + "20150106" + "&" + "time=" + time
					+ "&uid=" + my_id + "&" + auth_key);
			// The logged text equals the signed text without the trailing & and key hash.
			Log.d("lxx", "str==>" + "appid=" + Constant.appid + "&"
					+ "friend_id=" + friend_id + "&" + "method="
					+ "User/Friend/addRequest" + "&" + "release="
					+ "20150106" + "&" + "time=" + time + "&uid=" + my_id);
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.addBodyParameter("sign", param);
		httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				Constant.FRIENDREQUESTURL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.d("lxx", "addFriend====arg0.result===>"
								+ arg0.result);

						try {
							org.json.JSONObject jsonObject = new org.json.JSONObject(arg0.result);
							String msg = jsonObject.getString("msg");
							if ("目标用户正在处理您的上一条请求".equals(msg)) {
								Toast.makeText(LouZhuActivity.this, "申请通过,正在处理你的请求",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {

						}

					}
				});
	}

	private void initDataCache() {
	}

	/**
	 * Uses the shared httpUtils without creating one. The reply's data boolean is stored in
	 * checkAttention and selects the subscribed or default background, so it also decides what the
	 * next subscribe tap does.
	 */
	private void louzhudingyue() {
		// 此方法用于判断当前用户是否关注了楼主
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("uid", G.USERID);
		requestParams.addBodyParameter("attention_id", token_uid);
		requestParams.addBodyParameter("appid", Constant.appid + "");
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		requestParams.addBodyParameter("time", time);
		requestParams.addBodyParameter("release", "20150106");
		String AUTH_KEY = Constant.AUTH_KEY;
		String auth_key = null;// MD5加密后的authKey
		try {
			auth_key = MD5.getMD5(AUTH_KEY);
			checkAttentionSign = MD5.getMD5("appid=" + Constant.appid + "&"
					+ "attention_id=" + token_uid + "&" + "method="
					+ "User/Attention/checkAttention" + "&" + "release="
					+ "20150106" + "&" + "time=" + time + "&uid=" + G.USERID
					+ "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParams.addBodyParameter("sign", checkAttentionSign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.CHECKATTENTION,
				requestParams, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.d("lxx", "检查关注失败");

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						Log.d("lxx", "检查关注成功 result ===" + result);
						if (result != null) {
							try {
								org.json.JSONObject jsonObject = new org.json.JSONObject(result);
								if (jsonObject != null) {
									String code = jsonObject.getString("code");
									// getBoolean throws on a missing data key; the catch then
									// leaves checkAttention at its previous value.
									checkAttention = jsonObject
											.getBoolean("data");
									Log.d("lxx", "是否订阅==>" + checkAttention);
									if (checkAttention == true) {// 已关注
										Log.d("lxx", "已订阅");
										btn_louzhu_dingyue
												.setBackgroundResource(R.drawable.btn_yidingyue);
									} else {
										Log.d("lxx", "未订阅");
										btn_louzhu_dingyue
												.setBackgroundResource(R.drawable.btn9);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * getDZUserInfo and requestUserInfo share these two fields. getDZUserInfo creates the map, so
	 * requestUserInfo needs it to have run first.
	 */
	private String userInfoSign;
	private HashMap<String, Object> userInfoParams;

	/**
	 * Refills userInfoParams and userInfoSign with a getInfo signature for G.USERID, replacing the
	 * author's values under the same keys; it sends nothing itself.
	 */
	private void requestUserInfo() {
		Log.d("lx", "G.USERID======>>>>" + G.USERID);
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		userInfoParams.put("uid", G.USERID);
		userInfoParams.put("appid", Constant.appid);
		userInfoParams.put("time", time);
		userInfoParams.put("release", 20150106);

		String AUTH_KEY = Constant.AUTH_KEY;
		String auth_key = null;
		try {
			auth_key = MD5.getMD5(AUTH_KEY);

			userInfoSign = MD5.getMD5("appid=" + Constant.appid + "&"
					+ "method=" + "User/Member/getInfo" + "&" + "release="
					+ "20150106" + "&" + "time=" + time + "&uid=" + G.USERID
					+ "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		userInfoParams.put("sign", userInfoSign);

	}

	/**
	 * Shows the current avatar bitmap in a centred dialog 30 px narrower than the screen and
	 * closes it when the image is tapped. setContentView is called after show() so the custom
	 * layout replaces the content the AlertDialog sets up when first shown. The cast requires
	 * iv_louzhu_photo to hold a BitmapDrawable.
	 */
	@SuppressWarnings("deprecation")
	private void setPhoto() {
		mDialog = new AlertDialog.Builder(this).create();
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
		mDialog.setContentView(R.layout.dialog_mine_touxiang);
		ImageView imageView = (ImageView) mDialog
				.findViewById(R.id.iv_dialog_mine_touxiang);
		Bitmap bm = ((BitmapDrawable) iv_louzhu_photo.getDrawable())
				.getBitmap();

		imageView.setImageBitmap(bm);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth() - 30,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}

	/**
	 * Fetches up to 10 albums of page pages for uid id, newest first, signing the sorted fields
	 * including order and page. It caches the raw list text and the parsed MyGalleryInfo for 1800
	 * seconds (30 minutes), then passes the list to showGallery.
	 */
	private void requestMyGallery(int pages, String id) {
		myGalleryPage = pages;
		RequestParams params = new RequestParams();
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		params.addBodyParameter("page", myGalleryPage + "");
		params.addBodyParameter("limit", "10");
		// 按创建时间倒序
		params.addBodyParameter("order", "create_time desc");
		params.addBodyParameter("uid", id);
		params.addBodyParameter("appid", Constant.appid + "");
		params.addBodyParameter("time", time);
		params.addBodyParameter("release", "20150106");

		String AUTH_KEY = Constant.AUTH_KEY;
		String auth_key = null;// MD5加密后的authKey

		try {
			auth_key = MD5.getMD5(AUTH_KEY);
			myGallerySign = MD5.getMD5("appid=" + Constant.appid + "&" + "limit=" + "10"
					+ "&" + "method=" + "User/Affair/getList" + "&" + "order="
					+ "create_time desc" + "&" + "page=" + myGalleryPage + "&"
					+ "release=" + "20150106" + "&" + "time=" + time
					+ "&uid=" + id + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.addBodyParameter("sign", myGallerySign);

		httpUtils = new HttpUtils();

		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.MYGALLERY, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						SystemOutUtil.systemOut("Constant.MYGALLERY  请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String result = info.result;
						try {
							JSONObject jo = JSONObject.parseObject(result)
									.getJSONObject("data");
							strlist = jo.getString("list");
							// 缓存时间为半个小时
							mCache.put("strlist", strlist, 1800);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// fastjson parses the response a second time into MyGalleryInfo only when
						// the list text is non-empty; otherwise list becomes null, and showGallery
						// leaves the thumbnails as they are.
						if (strlist != null && strlist.length() > 0) {
							myGalleryInfo = JSONObject.parseObject(result,
									MyGalleryInfo.class);
							// 缓存时间为半个小时
							mCache.put("myGalleryInfo", myGalleryInfo, 1800);
							list = myGalleryInfo.getData().getList();

						} else {
							list = null;
						}
						showGallery(list);

					}
				});
	}

	/**
	 * Shows up to three album covers, taking the first cover URL of each of the first three
	 * albums. For example, 5 albums fill all three views with albums 0 to 2, 1 album fills only
	 * the first, and an empty list matches no branch. The URLs are also cached without expiry
	 * under iv_mygallery1 to iv_mygallery3, and an album with an empty cover list makes get(0)
	 * throw.
	 */
	protected void showGallery(ArrayList<MyGalleryList> list) {
		if (list == null) {
			return;
		}
		if (list.size() > 0 && list.size() <= 1) {
			iv_mygallery1.setVisibility(View.VISIBLE);
			String url = list.get(0).getCover().get(0);
			mImageLoader.displayImage(url, iv_mygallery1, optionsSquare);
			mCache.put("iv_mygallery1", url);
		} else if (list.size() > 0 && list.size() <= 2) {
			iv_mygallery1.setVisibility(View.VISIBLE);
			iv_mygallery2.setVisibility(View.VISIBLE);
			String url1 = list.get(0).getCover().get(0);
			String url2 = list.get(1).getCover().get(0);
			mCache.put("iv_mygallery1", url1);
			mCache.put("iv_mygallery2", url2);
			mImageLoader.displayImage(url1, iv_mygallery1, optionsSquare);
			mImageLoader.displayImage(url2, iv_mygallery2, optionsSquare);
		} else if (list.size() > 2) {
			iv_mygallery1.setVisibility(View.VISIBLE);
			iv_mygallery2.setVisibility(View.VISIBLE);
			iv_mygallery3.setVisibility(View.VISIBLE);
			String url1 = list.get(0).getCover().get(0);
			String url2 = list.get(1).getCover().get(0);
			String url3 = list.get(2).getCover().get(0);
			mCache.put("iv_mygallery1", url1);
			mCache.put("iv_mygallery2", url2);
			mCache.put("iv_mygallery3", url3);
			mImageLoader.displayImage(url1, iv_mygallery1, optionsSquare);
			mImageLoader.displayImage(url2, iv_mygallery2, optionsSquare);
			mImageLoader.displayImage(url3, iv_mygallery3, optionsSquare);
		}
	}

	/**
	 * Receives newTask results, handling only non-null ones for "User&c=Member&a=getInfo".
	 * reg_time is in seconds and is multiplied by 1000 before formatting, so "86400" becomes
	 * 86400000 ms, one day after the epoch. nickname set here is what the chat user-info provider
	 * returns later.
	 */
	@Override
	public void PostHandleResult(String method, Object object, HashMap<String, Object> params) {
		if(object!=null){
			if(method.equals("User&c=Member&a=getInfo")){
				MyUserInfo myUserInfo = (MyUserInfo) object;
				nickname = myUserInfo.getNickname();
				tv_louzhu_name.setText(myUserInfo.getNickname());
				String registerTime=myUserInfo.getReg_time();
				long registertime = Long.parseLong(registerTime);
				long millisecond = 1000 * registertime;
				String tTime = String.valueOf(millisecond);
				String timeti = getDateTimeByMillisecond(tTime);
				tv_louzhu_registertime.setText(timeti);
				tv_louzhu_level.setText(myUserInfo.getLevel());
				tv_louzhu_score.setText(myUserInfo.getScore());
				tv_louzhu_signature.setText(myUserInfo.getSignature());
				mImageLoader.displayImage(myUserInfo.getAvatar(), iv_louzhu_photo, options);
			}
		}
		
	}

	/**
	 * Results delivered through this callback are not used.
	 */
	@Override
	public void GetHandleResult(String method, Object object) {
		
		
	}


}
