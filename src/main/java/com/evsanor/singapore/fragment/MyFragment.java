/*
 * Shows the signed-in user's profile page and keeps it current from the server. Each resume sends
 * a signed gallery request through httpUtils, whose callback caches the list and fills up to three
 * cover thumbnails. It also sends a signed user-info request through fgTask, whose reply arrives
 * in PostHandleResult and fills the text and avatar views. Every request hashes its key=value
 * pairs with MD5, ending with the hashed Constant.AUTH_KEY. Avatar changes run as a chain: a token
 * request, an upload for each path in pics, then one setAvatar request per upload, linked through
 * the qnToken and picID fields.
 */
package com.evsanor.singapore.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evsanor.singapore.activity.FaTieHuiTieActivity;
import com.evsanor.singapore.activity.MyGalleryActivity;
import com.evsanor.singapore.activity.ReaderActivity;
import com.evsanor.singapore.activity.SettingActivity;
import com.evsanor.singapore.activity.TieZiShouCangActivity;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.MyGalleryInfo;
import com.evsanor.singapore.bean.MyGalleryList;
import com.evsanor.singapore.bean.MyUserInfo;
import com.evsanor.singapore.bean.QNTokenInfo;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.QiniuUploadUitls;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.afinal.simplecache.ACache;

/**
 * init looks up the thumbnail and row views, so it must run before showGallery uses them. Both
 * showGallery and setUserInfo are reached only from replies to requests started in onResume, which
 * comes after onActivityCreated.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
	private View view;
	private ImageView iv_mygallery1, iv_mygallery2, iv_mygallery3;
	private LinearLayout ll_mygallery;// 我的图库
	private ImageView iv_mysetting;// 我的设置
	private RelativeLayout rl_myfatiehuitie;// 我发的帖子
	private RelativeLayout rl_mytiezishoucang;// 我的帖子收藏
	private RelativeLayout rl_myduzhe;// 我的读者
	private TextView tv_myname, tv_registertime, tv_level, tv_mysignature, tv_zhuceshijian,tv_myscore;
	private TextView tv_dengji, tv_jifen;
	private ImageView my_photo;
	private ACache mCache;

	private HttpUtils httpUtils;
	private String userPhoto;// 用户头像路径
	private HashMap<String, Object> qnNTokenParams;// 七牛Token上传参数
	private String qnTokenSign;// 七牛签名
	private String qnToken;// 七牛token
	// 存放上传图片路径
	private ArrayList<String> pics = new ArrayList<String>();
	/**
	 * Each successful upload writes this field, and PostHandleResult reads it when the setAvatar
	 * reply is handled. With several uploads, it holds the value from whichever upload finished
	 * last.
	 */
	private String picID = null;
	private String QNBaseUrl = Constant.HOST + "/images/";
	private HashMap<String, Object> setAvatarParams;// 设置头像上传参数
	private String setAvatarSign;// 设置头像签名
	private String myGallerySign;
	private int myGalleryPage = 1;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private SharedPreferences.Editor avatarEditor;
	private Bitmap output;
	private String url;
	private HashMap<String, Object> userInfoParams;
	private String userInfoSign;
	private String GUserID;
	/**
	 * Holds the last parsed gallery entries, or null when the reply had no usable list.
	 */
	private ArrayList<MyGalleryList> list = null;
	private String strlist = null;
	private MyGalleryInfo myGalleryInfo;
	private AlertDialog dlg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCache = ACache.get(getActivity());
		httpUtils = new HttpUtils();
		// The three parameter maps live as long as the fragment. Each request puts the same keys
		// again, so every call overwrites the previous values instead of adding to them.
		qnNTokenParams = new HashMap<String, Object>();
		setAvatarParams = new HashMap<String, Object>();
		userInfoParams = new HashMap<String, Object>();
		// The nickname and avatar id below are stored in this same "Config" file. editor is
		// created once here and reused for every commit.
		sp = this.getActivity().getSharedPreferences("Config",
				Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the root layout's own layout_ attributes are not applied. The view
		// is kept in a field for init and setUserInfo.
		view = inflater.inflate(R.layout.fragment_my, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init needs the view inflated in onCreateView, so it runs here rather than in onCreate.
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both requests are sent again on every resume, so returning from another screen refreshes
		// the page. The gallery request always asks for page 1.
		initData();
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	private void initData() {
		// 请求我的图库网络
		requestMyGallery(1);
		// 请求用户信息
		requestUserInfo();
	}

	// 请求我的图库网络
	private void requestMyGallery(int page) {
		this.myGalleryPage = page;
		RequestParams galleryParams = new RequestParams();
		// This is seconds since the epoch as a string; for example, 1700000000123 ms becomes
		// "1700000000". The same string goes into both the body and the signed text, so both must
		// use this one variable.
		String myGalleryTime = String.valueOf(System.currentTimeMillis() / 1000);
		galleryParams.addBodyParameter("page", myGalleryPage + "");
		galleryParams.addBodyParameter("limit", "10");
		galleryParams.addBodyParameter("order", "create_time desc");
		galleryParams.addBodyParameter("uid", G.USERID);
		Log.d("lxx", "G.USERID    :    " + G.USERID);
		galleryParams.addBodyParameter("appid", Constant.appid + "");
		galleryParams.addBodyParameter("time", myGalleryTime);
		galleryParams.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// The signed text lists the body parameters plus method in alphabetical key order,
			// appends the MD5 of AUTH_KEY, and hashes the whole string again. If a body parameter
			// is added or changed without updating this text, sign no longer matches the values
			// sent. If hashing throws, the request carries the sign left from the previous call,
			// or null on the first call.
			myGallerySign = MD5.getMD5("appid=" + Constant.appid
					+ "&limit=10&method=User/Affair/getList&order=create_time desc&page="
					+ myGalleryPage + "&release=20150106&time=" + myGalleryTime
					+ "&uid=" + G.USERID + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		galleryParams.addBodyParameter("sign", myGallerySign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.MYGALLERY, galleryParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						SystemOutUtil.systemOut("Constant.MYGALLERY  请求失败");

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						// Reset first, so that a list left from an earlier reply cannot make a
						// failed parse look successful.
						strlist = null;
						try {
							// A body that is not JSON, or one without "data", throws here. The
							// exception is caught, and strlist stays null.
							JSONObject jo = JSONObject.parseObject(result).getJSONObject(
									"data");
							strlist = jo.getString("list");
							// 使用ACache缓存我的图库列表
							mCache.put("strlist", strlist, 1800);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// An empty string skips the second parse. A list text of "[]" still
						// passes, which gives an empty list and no thumbnails.
						if (strlist != null && strlist.length()>0) {
							// The whole body is parsed a second time into the typed bean. The bean
							// is cached so onClick can hand it to MyGalleryActivity.
							myGalleryInfo = JSONObject.parseObject(result,
									MyGalleryInfo.class);
							// 使用ACache缓存我的图库信息
							mCache.put("myGalleryInfo", myGalleryInfo, 1800);
							list = myGalleryInfo.getData().getList();
						} else {
							list = null;
						}
						// A null list hides all three thumbnails.
						showGallery(list);
					}
				});

	}

	/**
	 * All three thumbnails are hidden first, then one is shown per entry, up to three. Each uses
	 * the first URL of that entry's cover list. For example, a list of 2 takes the middle branch:
	 * views 1 and 2 show the covers of entries 0 and 1, and view 3 stays hidden. An empty list
	 * shows nothing, and an entry with an empty cover list throws. Each shown URL is also cached
	 * under its view's name with no expiry.
	 */
	protected void showGallery(ArrayList<MyGalleryList> list) {
		iv_mygallery1.setVisibility(View.GONE);
		iv_mygallery2.setVisibility(View.GONE);
		iv_mygallery3.setVisibility(View.GONE);
		if (list != null) {
			String cover0;
			String cover1;
			String cover2;
			// This condition is true only for exactly one entry.
			if (list.size() > 0 && list.size() <= 1) {
				iv_mygallery1.setVisibility(View.VISIBLE);
				cover0 = list.get(0).getCover().get(0);
				mImageLoader.displayImage(cover0, iv_mygallery1, optionsSquare);
				mCache.put("iv_mygallery1", cover0);

			} else if (list.size() > 0 && list.size() <= 2) {
				iv_mygallery1.setVisibility(View.VISIBLE);
				iv_mygallery2.setVisibility(View.VISIBLE);
				cover0 = list.get(0).getCover().get(0);
				cover1 = list.get(1).getCover().get(0);
				mCache.put("iv_mygallery1", cover0);
				mCache.put("iv_mygallery2", cover1);
				mImageLoader.displayImage(cover0, iv_mygallery1, optionsSquare);
				mImageLoader.displayImage(cover1, iv_mygallery2, optionsSquare);
			} else if (list.size() > 2) {
				iv_mygallery1.setVisibility(View.VISIBLE);
				iv_mygallery2.setVisibility(View.VISIBLE);
				iv_mygallery3.setVisibility(View.VISIBLE);
				cover0 = list.get(0).getCover().get(0);
				cover1 = list.get(1).getCover().get(0);
				cover2 = list.get(2).getCover().get(0);
				mCache.put("iv_mygallery1", cover0);
				mCache.put("iv_mygallery2", cover1);
				mCache.put("iv_mygallery3", cover2);
				mImageLoader.displayImage(cover0, iv_mygallery1, optionsSquare);
				mImageLoader.displayImage(cover1, iv_mygallery2, optionsSquare);
				mImageLoader.displayImage(cover2, iv_mygallery3, optionsSquare);
			}

		}
	}

	/**
	 * 请求用户信息
	 */
	private void requestUserInfo() {
		// Unlike the gallery request, these parameters go through fgTask. The method string below
		// is what PostHandleResult compares with equals to route the reply.
		String userInfoTime = String.valueOf(System.currentTimeMillis() / 1000);
		userInfoParams.put("uid", G.USERID);
		userInfoParams.put("appid", Constant.appid);
		userInfoParams.put("time", userInfoTime);
		userInfoParams.put("release", 20150106);
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// The signed keys are appid, method, release, time and uid, in alphabetical order.
			// They match the map's keys except sign.
			userInfoSign = MD5.getMD5("appid=" + Constant.appid
					+ "&method=User/Member/getInfo&release=20150106"
					+ "&time=" + userInfoTime + "&uid=" + G.USERID + "&"
					+ auth_key);
			Log.d("lxx", "str==>appid=" + Constant.appid
					+ "&method=User/Member/getInfo&release=20150106"
					+ "&time=" + userInfoTime + "&uid=" + G.USERID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		userInfoParams.put("sign", userInfoSign);
		String method = "User&c=Member&a=getInfo";
		fgTask.GetHttpData(userInfoParams, method, getActivity(), true);
	}

	private void init() {
		tv_zhuceshijian = (TextView) view.findViewById(R.id.tv_zhuceshijian);
		rl_myfatiehuitie = (RelativeLayout) view
				.findViewById(R.id.rl_myfatiehuitie);
		rl_myfatiehuitie.setOnClickListener(this);
		rl_myduzhe = (RelativeLayout) view.findViewById(R.id.rl_myduzhe);
		rl_myduzhe.setOnClickListener(this);
		rl_mytiezishoucang = (RelativeLayout) view
				.findViewById(R.id.rl_mytiezishoucang);
		rl_mytiezishoucang.setOnClickListener(this);
		iv_mygallery1 = (ImageView) view.findViewById(R.id.iv_mygallery1);// 我的相册1
		iv_mygallery2 = (ImageView) view.findViewById(R.id.iv_mygallery2);// 我的相册2
		iv_mygallery3 = (ImageView) view.findViewById(R.id.iv_mygallery3);// 我的相册3
		iv_mysetting = (ImageView) view.findViewById(R.id.iv_mysetting);
		iv_mysetting.setOnClickListener(this);
		ll_mygallery = (LinearLayout) view.findViewById(R.id.ll_mygallery);
		ll_mygallery.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_mygallery:// 我的图库
			// This reads the cache rather than the fields, so the gallery opens only while the
			// 30-minute entry from the last successful reply is still alive; otherwise the tap
			// does nothing. The info bean has its own entry and may be null if that entry is gone.
			String strlist = mCache.getAsString("strlist");
			MyGalleryInfo myGalleryInfo = (com.evsanor.singapore.bean.MyGalleryInfo) mCache
					.getAsObject("myGalleryInfo");
			if (strlist != null  && strlist.length()>0) {
				Intent intent1 = new Intent(getActivity(),
						MyGalleryActivity.class);
				intent1.putExtra("myGalleryInfo", myGalleryInfo);
				startActivity(intent1);
			}
			break;
		case R.id.iv_mysetting:// 我的设置
			Intent intent = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_myfatiehuitie:// 我发的帖子
		Intent fatiehuitie=new Intent(getActivity(),FaTieHuiTieActivity.class);
		// url is the avatar address from the last user-info reply. It stays null until that reply
		// arrives.
		fatiehuitie.putExtra("url", url);
		startActivity(fatiehuitie);
			break;
		case R.id.rl_mytiezishoucang:// 我的帖子收藏
			Intent tiezishoucang=new Intent(getActivity(),TieZiShouCangActivity.class);
			startActivity(tiezishoucang);
			break;
		case R.id.rl_myduzhe:// 我的读者

			Intent duzhe=new Intent(getActivity(),ReaderActivity.class);
			startActivity(duzhe);
			break;
		}
	}

	private AlertDialog mDialog;

	/**
	 * Opens a dialog that shows the current avatar bitmap at the full screen width; tapping the
	 * image closes it. The cast assumes my_photo holds a BitmapDrawable, and the only caller
	 * checks that a drawable exists at all.
	 */
	private void setPhoto() {
		mDialog = new AlertDialog.Builder(this.getActivity()).create();
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
		// The content is set after show, and the image view is then looked up inside that content.
		// Looking it up before this call would find nothing.
		mDialog.setContentView(R.layout.dialog_mine_touxiang);
		ImageView imageView = (ImageView) mDialog
				.findViewById(R.id.iv_dialog_mine_touxiang);
		BitmapDrawable bd = (BitmapDrawable) this.my_photo.getDrawable();
		Bitmap image = bd.getBitmap();
		imageView.setImageBitmap(image);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(
				getActivity().getWindowManager().getDefaultDisplay()
						.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

		imageView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		});

	}

	/**
	 * 获得七牛token
	 */
	private void getQNToken() {
		// The reply is handled in PostHandleResult, which starts the uploads once a token is
		// present.
		String qnTokenTime = String.valueOf(System.currentTimeMillis() / 1000);
		qnNTokenParams.put("expire", 3600);
		qnNTokenParams.put("appid", Constant.appid);
		qnNTokenParams.put("time", qnTokenTime);
		qnNTokenParams.put("release", 20150106);
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// The signed keys run appid, expire, method, release, time in alphabetical order,
			// matching the map.
			qnTokenSign = MD5.getMD5("appid=" + Constant.appid
					+ "&expire=3600&method=Common/Qiniu/getToken"
					+ "&release=20150106&time=" + qnTokenTime
					+ "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		qnNTokenParams.put("sign", qnTokenSign);
		String method = "Common&c=Qiniu&a=getToken";
		fgTask.GetHttpData(qnNTokenParams, method, getActivity(), true);
	}

	/**
	 * 向七牛上传图片
	 */
	private void sendPicToQN() {
		// Uploads start one after another without waiting for each other. Each success triggers
		// its own setAvatar request.
		for (int i = 0; i < pics.size(); i++) {
			String uri = pics.get(i);
			SystemOutUtil.systemOut("拿到token后,开始上传图片111111111111111111111  " + "uri== "
					+ pics.get(i) + "   i=:   " + i);
			uploadBitmap(uri);

		}
	}

	/**
	 * 上传图片到七牛，成功后用返回的Url设置头像
	 */

	private void uploadBitmap(String uri) {

		// On success, the listener sets picID and sends setAvatar. On error, it shows the error
		// code and message in a long toast.
		QiniuUploadUitls.getInstance().uploadImage(uri, qnToken,
				new QiniuUploadUitls.QiniuUploadUitlsListener() {

					@Override
					public void onSucess(String fileUrl) {
						picID = fileUrl;
						SystemOutUtil.systemOut("222222222222222222相片ID picID=: "
								+ picID);
						setAvatar(picID);
					}

					@Override
					public void onProgress(int progress) {
					}

					@Override
					public void onError(int errorCode, String msg) {
						Toast.makeText(getActivity(),
								"errorCode=" + errorCode + ",msg=" + msg,
								Toast.LENGTH_LONG).show();
					}
				});

	}

	/**
	 * 设置头像
	 */
	protected void setAvatar(String picID) {
		String setAcatarTime = String
				.valueOf(System.currentTimeMillis() / 1000);
		// picID is sent as avatar. The signed text follows the alphabetical order appid, avatar,
		// method, release, time, uid.
		setAvatarParams.put("uid", G.USERID);
		setAvatarParams.put("avatar", picID);
		setAvatarParams.put("appid", Constant.appid);
		setAvatarParams.put("time", setAcatarTime);
		setAvatarParams.put("release", 20150106);
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			setAvatarSign = MD5.getMD5("appid=" + Constant.appid + "&avatar="
					+ picID + "&method=User/Member/setAvatar&release=20150106"
					+ "&time=" + setAcatarTime + "&uid="
					+ G.USERID + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setAvatarParams.put("sign", setAvatarSign);
		String method = "User&c=Member&a=setAvatar";
		fgTask.GetHttpData(setAvatarParams, method, getActivity(), true);
	}

	@Override
	public void GetHandleResult(String method, Object object) {

	}

	/*
	 * 处理Post网络请求的结果
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	@Override
	public void PostHandleResult(String method, Object object,
			HashMap<String, Object> params) {
		// The token and setAvatar replies are matched by prefix, while getInfo is matched by the
		// exact string. A null object skips every branch.
		if (object != null && method.startsWith("Common&c=Qiniu&a=getToken")) {
			QNTokenInfo qnTokenInfo = (QNTokenInfo) object;
			// Uploads start only once a non-null token is in hand, because each upload passes
			// qnToken.
			qnToken = qnTokenInfo.getData();// 获得七牛Token
			SystemOutUtil.systemOut("七牛上传凭证Token=  " + qnToken);
			if (qnToken != null) {
				// 拿到Token后上传图片
				sendPicToQN();
			}
		} else if (object != null
				&& method.startsWith("User&c=Member&a=setAvatar")) {
			// 上传成功后保存头像PicID

			if (G.SETAVATARCODE == 0) {
				// Runs only when G.SETAVATARCODE is 0. It stores picID, the value from the last
				// finished upload, under "UserPhoto".
				editor.putString("UserPhoto", picID);
				editor.commit();

				avatarEditor.putString("UserPhoto", picID);
				avatarEditor.commit();
			}

			SystemOutUtil.systemOut("上传成功后的object  " + object);
		} else if (object != null && method.equals("User&c=Member&a=getInfo")) {

			MyUserInfo myUserInfo = (MyUserInfo) object;
			// url and the cached bean are updated before the views are filled, so the posts screen
			// receives the newest avatar address.
			url = myUserInfo.getAvatar();
			// 缓存到本地

			mCache.put("myUserInfo", myUserInfo, 1800);
			getActivity().getSharedPreferences("Config",
					Context.MODE_PRIVATE);
			// The nickname is committed to the Config preferences, which do not expire the way the
			// cache entry above does.
			editor.putString("nickname", myUserInfo.getNickname());
			editor.commit();

			Log.d("lxx", "myUserInfo===>" + myUserInfo);
			setUserInfo(myUserInfo);
		}
	}

	/**
	 * Looks up each view and fills it from the bean. Level and score keep their layout text when
	 * null or empty, while nickname and signature are set as given.
	 */
	private void setUserInfo(MyUserInfo myUserInfo) {

		Log.d("lxx", "myUserInfo.getNickname()==>" + myUserInfo.getNickname());
		// 用户名
		tv_myname = (TextView) view.findViewById(R.id.tv_myname);
		tv_myname.setText(myUserInfo.getNickname());
		// 注册时间
		long parseLong = Long.parseLong(myUserInfo.getReg_time());
		String tTime = String.valueOf(parseLong * 1000);
		String timeti = getDateTimeByMillisecond(tTime);
		tv_registertime = (TextView) view.findViewById(R.id.tv_registertime);
		if (timeti != null && !timeti.equals("")) {
			// 注册时间
			tv_zhuceshijian.setVisibility(View.VISIBLE);
			tv_registertime.setText(timeti);
		}
		// 等级
		tv_level = (TextView) view.findViewById(R.id.tv_level);
		if (myUserInfo.getLevel() != null && !myUserInfo.getLevel().equals("")) {
			tv_level.setText("等级:" + myUserInfo.getLevel());
		}
		// 个性签名
		tv_mysignature = (TextView) view.findViewById(R.id.tv_mysignature);
		tv_mysignature.setText(myUserInfo.getSignature());
		// 我的积分
		tv_myscore =  (TextView) view.findViewById(R.id.tv_myscore);
		if (myUserInfo.getScore() != null && !myUserInfo.getScore().equals("")) {
			tv_myscore.setText("积分:" + myUserInfo.getScore());
		}
		// 用户头像
		my_photo = (ImageView) view.findViewById(R.id.my_photo);
		mImageLoader.displayImage(myUserInfo.getAvatar(), my_photo, options);
		url = myUserInfo.getAvatar();
		Log.d("cj", "url=====>>>>" + url);

		// The dialog opens only when my_photo already has a drawable, which setPhoto reads as a
		// bitmap.
		my_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (my_photo.getDrawable() != null) {
					setPhoto();
				}
			}
		});
	}

	/**
	 * Formats the value as yyyy-MM-dd using the device's default time zone. A new formatter is
	 * built on each call. Long.valueOf throws on non-numeric input.
	 */
	public String getDateTimeByMillisecond(String millisecond) {
		Date date = new Date(Long.valueOf(millisecond));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time = format.format(date);
		return time;
	}

}
