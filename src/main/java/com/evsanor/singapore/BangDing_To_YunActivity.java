/*
 * Links a third-party login, identified by the openid and type extras, to a new phone-number
 * account, then logs that account in and starts the app. A get-code tap sends sendVerifyCode
 * through newTask, and the bind button sends register. Both replies come back to PostHandleResult,
 * which picks a branch by the method string's prefix. A successful register stores the new id in
 * G.USERID and calls dengLu, which fetches an oauth token. On success dengLu fires Bind, bind_Yun,
 * setLocation and addDynamic, writes USERID and the token to the "Config" preferences and opens
 * MainActivity. bind_Yun continues in turn through getDZUserInfo, getRongToken and connect_rong.
 */
package com.evsanor.singapore;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.activity.BaseActivity;
import com.evsanor.singapore.activity.QuHaoActivity;
import com.evsanor.singapore.bean.AddDynamicInfo;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.LoginAndRegister;
import com.evsanor.singapore.bean.LoginInfo;
import com.evsanor.singapore.bean.RongTokenInfo;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.utils.ToastUtils;
import com.evsanor.singapore.utils.Tools;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 绑定云账号
 * 
 * 
 */
public class BangDing_To_YunActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request map for sendVerifyCode; it is reused on every get-code tap, and each put overwrites
	 * the previous entry for that key.
	 */
	private HashMap<String, Object> params;
	private HashMap<String, Object> registerParams;
	private HashMap<String, Object> loginParams;
	private HashMap<String, Object> locationParams;
	private HttpUtils httpUtils;
	private HashMap<String, Object> addOneDynamicParams;
	private HashMap<String, Object> getDZUserInfoParams;
	/**
	 * Countdown that locks the get-code label for 60 seconds after a tap; PostHandleResult cuts it
	 * short when the phone already exists.
	 */
	private TimeCount time;
	private TextView tv_login_back;
	private TextView tv_bangdingYun_getcode;
	private EditText et_bangdingYun_putcode;
	private EditText et_bangdingYun_phone;
	private Button bt_bangding_yun;
	private SharedPreferences sp;
	private String nickname;//注册时，手机登录时获得
	private String password;//注册时，手机登录时获得
	/**
	 * type and openid name the third-party identity; they reach the server only through Bind.
	 */
	private String type;
	private String openid;
	private String logindata;//手机登录时获得的G.USERID
	/**
	 * Shared by the sendVerifyCode and register signatures, so each request overwrites the other's
	 * value. If MD5 throws, the previous value, or null, is sent.
	 */
	private String sign;
	private String telphone;
	private String areacode;
	private String md5;
	private LoginInfo loginInfo;
	private LocationManager locationManager;
	private String longitude;
	private String latitude;
	private String locSign;
	private String addDynamicSign;
	private String GUserID;
	private String rongTokenSign;
	private String userPhoto;
	/**
	 * Set to true only when register returns code "0"; dengLu checks it before logging in.
	 */
	private boolean isBangDing;
	private TelephonyManager telMgr;
	private TextView tv_yun_quhao;
	private Tools tools;
	/**
	 * Created in bangDingYun before the register request is sent; the register failure branches
	 * and the dengLu callbacks dismiss it.
	 */
	public ProgressDialog pd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bangding_yun);
		// Both cached coordinates must be present to be copied; otherwise LocationService is
		// started. setLocation reads Constant.latitude and Constant.longitude directly when it
		// runs, not these fields.
		if (Constant.latitude != null && Constant.longitude != null) {
			latitude = Constant.latitude;
			longitude = Constant.longitude;
		} else {
			Intent intent2 = new Intent(this, LocationService.class);
			startService(intent2);

		}
		// 60000 ms total, ticking every 1000 ms, so a tick with 45000 ms left shows "45秒".
		time = new TimeCount(60000, 1000);
		params = new HashMap<String, Object>();
		registerParams = new HashMap<String, Object>();
		httpUtils = new HttpUtils();
		loginParams = new HashMap<String, Object>();
		locationParams = new HashMap<String, Object>();
		addOneDynamicParams = new HashMap<String, Object>();
		getDZUserInfoParams = new HashMap<String, Object>();
		// Same "Config" file that dengLu, getRongToken and PostHandleResult write USERID,
		// outh_token and rong_token into.
		sp = getSharedPreferences("Config", Context.MODE_PRIVATE);
		Intent intent = getIntent();
		// nickname and password from the intent are used for register, the token lookup and
		// do_bind_uid; getDZUserInfo later overwrites nickname with the server's value.
		nickname = intent.getStringExtra("nickname");
		password = intent.getStringExtra("password");
		openid = intent.getStringExtra("openid");
		type = intent.getStringExtra("type");
		Log.d("cj", "openid====>>>" + openid + type);
		//获取电话管理器
		telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// telMgr must be assigned before this call, because initView reads the network country ISO
		// through it.
		initView();

	}

	/**
	 * 初始化view
	 */
	private void initView() {
		tv_yun_quhao = (TextView) findViewById(R.id.tv_yun_quhao);
		// The ISO code comes from the current mobile network, not the SIM, and may be empty, for
		// example without service.
		String iso = getNetworkCountryIso();
		tools = new Tools();
		// A non-empty ISO is upper-cased and looked up in tools.dictCodes, so "sg" looks up "SG".
		// Without an ISO the label defaults to "65". If the map has no entry, TextView shows empty
		// text, and the later empty-area-code checks then reject it.
		if (!"".equals(iso) && null != iso) {
			tv_yun_quhao.setText(tools.dictCodes.get(iso.toUpperCase()));
		} else {
			tv_yun_quhao.setText("65");
		}
		tv_yun_quhao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Request code 100 is the one onActivityResult matches. The picker gets
				// MainApplication.SourceDateList inside a Bundle stored under the extra "bundle".
				Intent i = new Intent(BangDing_To_YunActivity.this, QuHaoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("SourceDateList", MainApplication.SourceDateList);
				i.putExtra("bundle", bundle);
				startActivityForResult(i,100);
				
			}
		});
		tv_login_back = (TextView) findViewById(R.id.tv_bangding_yun_back);
		tv_login_back.setOnClickListener(this);
		tv_bangdingYun_getcode = (TextView) findViewById(R.id.tv_bangdingYun_getcode);
		tv_bangdingYun_getcode.setOnClickListener(this);
		et_bangdingYun_putcode = (EditText) findViewById(R.id.et_bangdingYun_putcode);
		et_bangdingYun_phone = (EditText) findViewById(R.id.et_bangdingYun_phone);
		bt_bangding_yun = (Button) findViewById(R.id.bt_bangding_yun);
		bt_bangding_yun.setOnClickListener(this);

	}
	/**
	 * 获取当前国家的ISO（国际标准化组织）
	 * @return
	 */
	private String getNetworkCountryIso(){
		return telMgr.getNetworkCountryIso();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100://"选择区号"
			// data is null when the picker closes without setting a result, so the label keeps its
			// previous area code. resultCode is not consulted.
			if (data != null) {
				String quhao = data.getStringExtra("guojiaquhao");
				tv_yun_quhao.setText(quhao);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_bangding_yun_back:// 返回登录界面

			// Back returns to Login_1_Activity and finishes this screen, so it is not left on the
			// stack.
			Intent intent = new Intent(this, Login_1_Activity.class);
			startActivity(intent);
			finish();
			break;
//		  已经注册的手机号不能再绑定
		case R.id.tv_bangdingYun_getcode:// 获取验证码
			// These locals shadow the areacode and telphone fields, which stay unchanged here;
			// bangDingYun fills the fields.
			String areacode = tv_yun_quhao.getText().toString().trim();
			String telphone = et_bangdingYun_phone.getText().toString().trim();
			if(TextUtils.isEmpty(areacode)){
				Toast.makeText(getApplicationContext(),"请输入区号", Toast.LENGTH_SHORT).show();
				break;
			}
			if(TextUtils.isEmpty(telphone)){
				Toast.makeText(getApplicationContext(),"请输入手机号", Toast.LENGTH_SHORT).show();
				break;
			}
			// The timer starts before the request is sent, so the label locks even if the request
			// later fails.
			time.start();
			long date = System.currentTimeMillis();
			Date date2 = new Date(System.currentTimeMillis());
			// Seconds since the epoch, by integer division: 12345678 ms becomes 12345 and is sent
			// as "12345".
			long time1 = date / 1000l;
			// From here to the end of the switch, "time" means this String, not the TimeCount
			// field; time.start() must stay above this declaration.
			String time = String.valueOf(time1);
			params.put("areacode", areacode);
			params.put("telphone", telphone);
			params.put("appid", Constant.appid);
			params.put("release", 20150106);
			params.put("time", time);
			try {
				String AUTH_KEY = Constant.AUTH_KEY;
				String auth_key = MD5.getMD5(AUTH_KEY);
				// The signed string lists the parameters, including the method path, in
				// alphabetical key order, and appends the MD5 of AUTH_KEY. The whole string is
				// then MD5-hashed into sign.
				sign = ("appid=" + Constant.appid + "&areacode=" + areacode
						+ "&method=" + "User/Member/sendVerifyCode"
						+ "&release=" + "20150106" + "&telphone="
						+ telphone + "&time=" + time + "&" + auth_key);
				sign = MD5.getMD5(sign);
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.put("sign", sign);
			// Builds "User&c=Member&a=sendVerifyCode"; PostHandleResult recognises the reply by
			// this prefix.
			String method = "User" + "&c=" + "Member"  + "&a=" + "sendVerifyCode";
			newTask.GetHttpData(params, method, this,false);
			break;

		case R.id.bt_bangding_yun:// 绑定
			// 点击绑定按钮时，进行注册，然后在返回注册结果以后再绑定
			bangDingYun();

			break;

		default:
			break;
		}
	}

	/**
	 * 进行绑定操作，绑定成功之后跳转到主页面，失败则提示
	 */
	private void bangDingYun() {
		// Written to the fields here. The area code and verification code are checked for
		// emptiness, but the phone number is not.
		areacode = tv_yun_quhao.getText().toString().trim();
		telphone = et_bangdingYun_phone.getText().toString().trim();
		String verify = et_bangdingYun_putcode.getText().toString().trim();
		if (TextUtils.isEmpty(areacode)) {
			Toast.makeText(getApplicationContext(), "请输入区号", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(verify)) {
			Toast.makeText(getApplicationContext(), "请输入验证码",
					Toast.LENGTH_SHORT).show();
		} else {
			// Shown before the register request; it can be cancelled by back but not by touching
			// outside.
			pd = new ProgressDialog(this);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage("正在加载数据请稍候....");
			pd.setCanceledOnTouchOutside(false);
			pd.setIndeterminate(false);
			pd.setCancelable(true);
			pd.show();
			
			long time2 = System.currentTimeMillis() / 1000l;
			String timeRegister = String.valueOf(time2);
			registerParams.put("areacode", areacode);
			registerParams.put("nickname", nickname);
			registerParams.put("password", password);
			registerParams.put("telphone", telphone);
			registerParams.put("verify", verify);
			registerParams.put("appid", Constant.appid);
			registerParams.put("release", 20150106);
			registerParams.put("time", timeRegister);
			try {
				String AUTH_KEY = Constant.AUTH_KEY;
				String auth_key = MD5.getMD5(AUTH_KEY);
				// Keys in alphabetical order: appid, areacode, method, nickname, password,
				// release, telphone, time, verify, then the hashed AUTH_KEY.
				sign = ("appid=" + Constant.appid + "&areacode=" + areacode
						+ "&method=" + "User/Member/register" + "&nickname="
						+ nickname + "&password=" + password + "&release="
						+ "20150106" + "&telphone=" + telphone + "&time="
						+ timeRegister + "&verify=" + verify + "&" + auth_key);
				sign = MD5.getMD5(sign);
			} catch (Exception e) {
				e.printStackTrace();
			}
			registerParams.put("sign", sign);
			String method = "User" + "&c=" + "Member"  + "&a="
					+ "register";
			// The reply arrives in PostHandleResult under the "User&c=Member&a=register" prefix,
			// including a null object on failure.
			newTask.GetHttpData(registerParams, method, this,true);
		}

	}

	/**
	 * 绑定成功之后，进行登录操作，成功之后跳转页面
	 */
	private void dengLu() {
		// 注册成功后登录，然后调第三方的接口
		if (isBangDing) {
			// 正常登录， 然后在绑定第三方
			RequestParams params = new RequestParams();
			// Token lookup by username and password against Constant.uri. The signed string below
			// has its own fixed key order and suffix, which differ from the order of the body
			// parameters.
			params.addBodyParameter("uri", Constant.uri);
			params.addBodyParameter("username", nickname);
			params.addBodyParameter("password", password);
			params.addBodyParameter("module", "access");
			params.addBodyParameter("method", "get_token_by_username");
			params.addBodyParameter("oauth_key", "testkey");
			String str = ("method=get_token_by_username&module=access&oauth_key="
					+ "testkey"
					+ "&password="
					+ password
					+ "&uri="
					+ Constant.uri + "&username=" + nickname + "&oauth_signature=testsecret");
			String md5 = null;
			try {
				md5 = MD5.getMD5(str);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			params.addBodyParameter("oauth_signature", md5);
			httpUtils.send(HttpRequest.HttpMethod.POST, Constant.uri, params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							String result = arg0.result;
							// Dismissed before parsing, so the spinner closes even when the
							// response cannot be parsed.
							pd.dismiss();
							try {
								// "data" is read before "error", so a reply without data skips the
								// error code as well. The empty catch leaves loginInfo null, or
								// from an earlier call, and the code falls through to "登录失败".
								JSONObject j_1 = new JSONObject(result);
								JSONObject j_data = j_1.getJSONObject("data");
								String uid = j_data.getString("uid");
								String oauth_token = j_data
										.getString("oauth_token");
								String token_uid = j_data
										.getString("token_uid");
								JSONObject j_error = new JSONObject(result)
										.getJSONObject("error");
								String code = j_error.getString("code");
								loginInfo = new LoginInfo();
								loginInfo.setCode(code);
								loginInfo.setOauth_token(oauth_token);
								loginInfo.setUid(uid);
								loginInfo.setToken_uid(token_uid);
								G.DZID = loginInfo.getUid();
							} catch (Exception e) {
								
							}
							// "0" means success; 210709 (no such user) and 210708 (wrong password)
							// get their own messages, and any other code gets the generic failure.
							if (loginInfo != null && loginInfo.getCode() != null
									&& loginInfo.getCode().equals("0")) {
								Toast.makeText(getApplicationContext(), "登录成功",
										Toast.LENGTH_SHORT).show();
								// OAUTH_TOKEN is set before Bind and before the preference write,
								// both of which read it.
								MainApplication.OAUTH_TOKEN = loginInfo
										.getOauth_token();
								// Bind, bind_Yun, setLocation and addDynamic are sent one after
								// another without waiting, so their replies may arrive in any
								// order and after this activity finishes.
								Bind(loginInfo.getUid(),
										loginInfo.getOauth_token());
								// bind_Yun reads G.USERID itself for token_uid and its signature,
								// so the value passed here has no effect there.
								bind_Yun(G.USERID);
								setLocation();
								addDynamic();
								SharedPreferences mySharedPreferences = getSharedPreferences(
										"Config", Activity.MODE_PRIVATE);
								SharedPreferences.Editor editor = mySharedPreferences
										.edit();
								editor.putString("USERID", G.USERID);
								editor.putString("outh_token",
										MainApplication.OAUTH_TOKEN);
								editor.commit();
								Intent intent = new Intent(
										BangDing_To_YunActivity.this,
										MainActivity.class);
								// Passes the token service's uid as "userid"; the login branch in
								// PostHandleResult passes G.USERID instead.
								intent.putExtra("userid", loginInfo.getUid());
								startActivity(intent);
								finish();
							} else if (loginInfo != null && loginInfo.getCode() != null
									&& loginInfo.getCode().equals("210709")) {
								Toast.makeText(getApplicationContext(),
										"用户不存在,请注册", Toast.LENGTH_SHORT).show();
							} else if (loginInfo != null && loginInfo.getCode() != null
									&& loginInfo.getCode().equals("210708")) {
								Toast.makeText(getApplicationContext(),
										"密码错误", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(),
										"登录失败", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							// A network failure only logs the message and closes the spinner; the
							// user sees no message.
							SystemOutUtil.systemOut("登录失败===  " + arg1);
							pd.dismiss();
						}
					});
		} else {
			Toast.makeText(this, "绑定失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 第三方登录的绑定
	 */
	public void bind_Yun(String uid) {
		// 第三方绑定
		RequestParams params = new RequestParams();
		// Sends do_bind_uid, which pairs G.USERID as token_uid with the nickname and password
		// account. The signature goes into the md5 field rather than a local.
		params.addBodyParameter("uri", Constant.uri);
		String locTime = String.valueOf(System.currentTimeMillis() / 1000l);
		params.addBodyParameter("request_time", locTime);
		params.addBodyParameter("token_uid", G.USERID);
		params.addBodyParameter("username", nickname);
		params.addBodyParameter("password", password);
		params.addBodyParameter("module", "access");
		params.addBodyParameter("method", "do_bind_uid");
		params.addBodyParameter("oauth_key", "testkey");

		String str = ("method=do_bind_uid&module=access&oauth_key="
				+ "testkey" + "&password=" + password
				+ "&request_time=" + locTime + "&token_uid=" + G.USERID
				+ "&uri=" + Constant.uri + "&username=" + nickname + "&oauth_signature=testsecret");
		try {
			md5 = MD5.getMD5(str);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", md5);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.uri, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						Log.d("cj", "result================>>>>>>>" + result);
						// Continues to getDZUserInfo on any HTTP success, without checking the
						// response body.
						getDZUserInfo();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						SystemOutUtil.systemOut("获取失败111111111111111111111111");
					}
				});

	}

	/**
	 * 获取用户信息
	 */
	public void getDZUserInfo() {
		RequestParams params = new RequestParams();
		// Keys in alphabetical order: appid, method, release, time, uid, then the hashed AUTH_KEY.
		String loginTime = String.valueOf(System.currentTimeMillis() / 1000l);
		params.addBodyParameter("uid", G.USERID);
		params.addBodyParameter("appid", "" + Constant.appid);
		params.addBodyParameter("time", loginTime);
		params.addBodyParameter("release", "20150106");
		String md5 = "";
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			String str = "appid=" + Constant.appid
					+ "&method=User/Member/getInfo&release=20150106&time="
					+ loginTime + "&uid=" + G.USERID + "&" + auth_key;
			md5 = MD5.getMD5(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", md5);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.DZUSERINFO, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						Log.d("cj", "resultssssssssssssssss======>>>" + result);
						try {
							JSONObject json = new JSONObject(result);
							JSONObject jo = json.getJSONObject(("data"));
							// Overwrites the nickname field with the server's value. getString
							// throws when a key is missing, so the catch then skips getRongToken.
							nickname = jo.getString("nickname");
							String avatar = jo.getString("avatar");
							if (nickname == null) {
								nickname = "";
							} else {
								getRongToken(nickname, avatar);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}
				});
	}

	/**
	 * 时间戳转换
	 */
	public String getDateTimeByMillisecond(String str) {
		// Takes milliseconds as a decimal string; a non-numeric string makes Long.valueOf throw
		// NumberFormatException. "hh" is a 12-hour clock with no AM/PM marker, so 13:05 and 01:05
		// both print as "01:05".
		Date date = new Date(Long.valueOf(str));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String time = format.format(date);
		return time;
	}

	/**
	 * 调添加一条动态的接口
	 */
	private void addDynamic() {
		// Records a "Login" dynamic for G.USERID. The literals in the signed string below repeat
		// the map's values (obj_id 0, show_type 1, status 1), so both must change together.
		String addDynamicTime = String.valueOf(System.currentTimeMillis() / 1000l);
		addOneDynamicParams.put("uid", G.USERID);
		addOneDynamicParams.put("obj_type", "Login");
		addOneDynamicParams.put("obj_id", 0);
		addOneDynamicParams.put("show_type", 1);
		addOneDynamicParams.put("status", 1);
		addOneDynamicParams.put("appid", Constant.appid);
		addOneDynamicParams.put("time", addDynamicTime);
		addOneDynamicParams.put("release", 20150106);
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			String str = "appid=" + Constant.appid
					+ "&method=User/Dynamic/add&obj_id=0&obj_type=Login"
					+ "&release=20150106&show_type=1&status=1&time="
					+ addDynamicTime + "&uid=" + G.USERID + "&" + auth_key;
			addDynamicSign = MD5.getMD5(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		addOneDynamicParams.put("sign", addDynamicSign);
		String method = "User"+ "&c=" + "Dynamic"  + "&a=" + "add";
		// The reply is handled by the "User&c=Dynamic&a=add" branch of PostHandleResult.
		newTask.GetHttpData(addOneDynamicParams, method, this,false);
	}

	/**
	 * 用户上传其实时的位置坐标的接口
	 */
	private void setLocation() {
		// Reads Constant.latitude and Constant.longitude when called. If LocationService has not
		// set them yet, nulls go into the map and the text "null" goes into the signature.
		String locTime = String.valueOf(System.currentTimeMillis() / 1000l);
		locationParams.put("uid", G.USERID);
		SystemOutUtil.systemOut("G.USERID=  " + G.USERID);
		locationParams.put("latitude", Constant.latitude);
		locationParams.put("longitude", Constant.longitude);
		locationParams.put("appid", Constant.appid);
		locationParams.put("time", locTime);
		locationParams.put("release", 20150106);
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			String str = "appid=" + Constant.appid + "&latitude="
					+ Constant.latitude + "&longitude=" + Constant.longitude
					+ "&method=" + "User/Member/setLocation" + "&release="
					+ "20150106" + "&time=" + locTime + "&uid="
					+ G.USERID + "&" + auth_key;
			str = MD5.getMD5(str);
			locSign = str;
		} catch (Exception e) {
			e.printStackTrace();
		}
		locationParams.put("sign", locSign);
		String method = "User"+ "&c=" + "Member"  + "&a=" + "setLocation";
		newTask.GetHttpData(locationParams, method, this,false);

	}

	/**
	 * 获取融云token的方法，在获取了融云token之后调用connect_rong()方法，传入融云返回的token
	 */
	private void getRongToken(String name, String avatar) {
		long rongTokenTime = System.currentTimeMillis() / 1000l;
		RequestParams rongTokenParams = new RequestParams();
		rongTokenParams.addBodyParameter("userId", G.USERID);
		rongTokenParams.addBodyParameter("name", name);
		// An empty avatar is replaced by a fixed default portrait value. Code that reaches this
		// call has already read avatar with getString, so it is not null.
		if (avatar.equals("")) {
			userPhoto = "Fpz2gC2_poqXL29xI6hhR0GUd4DD";
		} else {
			userPhoto = avatar;
		}
		rongTokenParams.addBodyParameter("portraitUri", userPhoto);
		rongTokenParams.addBodyParameter("appid", "" + Constant.appid);
		rongTokenParams.addBodyParameter("time", rongTokenTime + "");
		rongTokenParams.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// Keys in alphabetical order: appid, method, name, portraitUri, release, time, userId.
			// The substituted userPhoto, not the raw avatar, is signed.
			String rongtokensign = ("appid=" + Constant.appid + "&method="
					+ "Common/RongCloud/getToken" + "&name=" + name
					+ "&portraitUri=" + userPhoto + "&release=20150106&time="
					+ rongTokenTime + "&userId=" + G.USERID + "&" + auth_key);
			rongtokensign = MD5.getMD5(rongtokensign);
			rongTokenSign = rongtokensign;
		} catch (Exception e) {
			e.printStackTrace();
		}
		rongTokenParams.addBodyParameter("sign", rongTokenSign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.RongTokenURL,rongTokenParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						SystemOutUtil.systemOut("获取融云token成功");
						// Reset to false when the token reply arrives; only connect_rong's success
						// callback sets it to true.
						Constant.RONG_FLAG = false;
						// 解析result，拿到融云的需要的token
						RongTokenInfo rongTokenInfo;
						try {
							// The token is saved to "rong_token" before connecting, so it is
							// stored even if the connection then fails.
							rongTokenInfo = com.alibaba.fastjson.JSONObject.parseObject(arg0.result,RongTokenInfo.class);
							if (rongTokenInfo.getCode().equals("0")) {
								String token = rongTokenInfo.getData().getToken();
								SharedPreferences mySharedPreferences = getSharedPreferences("Config",Activity.MODE_PRIVATE);
								SharedPreferences.Editor editor = mySharedPreferences.edit();
								editor.putString("rong_token",token);
								editor.commit();
								if (token != null) {
									connect_rong(token);
								}
							}
						} catch (com.alibaba.fastjson.JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ToastUtils.show(BangDing_To_YunActivity.this, "获取融云token失败");
					}
				});

	}

	/**
	 * 获取融云连接
	 */
	private void connect_rong(String token) {
		try {
			// onTokenIncorrect does nothing, so RONG_FLAG stays false from the token step.
			RongIM.connect(token, new RongIMClient.ConnectCallback() {

				@Override
				public void onSuccess(String arg0) {
					Constant.RONG_FLAG = true;
					Log.d("cj", "融云token连接成功");
				}

				@Override
				public void onError(RongIMClient.ErrorCode arg0) {
					Constant.RONG_FLAG = false;
					ToastUtils.show(BangDing_To_YunActivity.this, "融云token连接失败");
				}

				@Override
				public void onTokenIncorrect() {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void GetHandleResult(String method, Object object) {
		
	}

	@Override
	public void PostHandleResult(String method, Object object, HashMap<String, Object> params) {
		// Every branch is chosen by the method-string prefix built where the request was sent. A
		// null object is handled only for register, in the last branch.
		if (object != null && method.startsWith("User&c=Member&a=sendVerifyCode")) {
			// 获取验证码后的回调
			LoginAndRegister loginAndRegister = (LoginAndRegister) object;
			String registercode = loginAndRegister.getRegistercode();
			String registermsg = loginAndRegister.getRegistermsg();
			SystemOutUtil.systemOut("验证码"+registermsg);
			// "0" means the SMS was sent. 210702 means the phone already exists: cancel() stops
			// the ticks, and onFinish() is called by hand because cancel does not run it, so the
			// label unlocks at once.
			if (registercode != null && registercode.equals("0")) {
				Toast.makeText(getApplicationContext(), "请查收短信获取验证码",
						Toast.LENGTH_SHORT).show();
			} else if ("210702".equals(registercode)) {
				time.cancel();
				time.onFinish();
				Toast.makeText(getApplicationContext(), "此电话已存在,请重新输入",
						Toast.LENGTH_LONG).show();
			}
		} else if (object != null && method.startsWith("User&c=Member&a=register")) {
			//注册后的回调
			LoginAndRegister register = (LoginAndRegister) object;
			String registerBackCode = register.getRegisterbackcode();
			String registerbackmsg = register.getRegisterbackmsg();
			
			if (registerBackCode != null && registerBackCode.equals("0")) {
				// isBangDing and G.USERID must be set before dengLu, which checks the flag.
				// G.USERID is also used later by bind_Yun, setLocation, addDynamic and the Rong
				// token request.
				isBangDing = true;
				G.USERID = register.getData();
				// 注册成功后登录，然后调第三方的接口
				dengLu();
			} else if ("210704".equals(registerBackCode)) {
				// Every register failure branch dismisses the spinner that bangDingYun opened.
				Toast.makeText(getApplicationContext(), "验证码错误",
						Toast.LENGTH_SHORT).show();
				pd.dismiss();
			} else if (registerbackmsg != null&& registerbackmsg.equals("telphone_exist")) {
				Toast.makeText(getApplicationContext(), "手机号已经注册过",
						Toast.LENGTH_SHORT).show();
				pd.dismiss();
			} else {
				Toast.makeText(getApplicationContext(), "绑定失败！",
						Toast.LENGTH_SHORT).show();
				pd.dismiss();
			}
		}else if (object != null && method.startsWith("User&c=Member&a=login")) {
			//登录接口
			LoginAndRegister login = (LoginAndRegister) object;
			String logincode = login.getLogincode();
			String loginmsg = login.getLoginmsg();
			logindata = login.getLogindata();
			// G.USERID is overwritten from the reply before the code is checked, so it changes
			// even on a failed login.
			G.USERID = logindata;
			SystemOutUtil.systemOut("LoginActivity类 G.USERID  " + G.USERID
					+ "  logindata  " + logindata);
			// Success here calls setLocation and addDynamic and saves preferences, as dengLu does,
			// but without Bind or bind_Yun.
			if (logincode != null && logincode.equals("0")) {
				Toast.makeText(getApplicationContext(), "登录成功",
						Toast.LENGTH_SHORT).show();
				// 将用户的地理位置信息上传至服务器
				setLocation();
				// 调添加一条动态的接口
				addDynamic();
				SharedPreferences mySharedPreferences = getSharedPreferences(
						"Config", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putString("USERID", G.USERID);// 记住USERID
				editor.putString("outh_token", MainApplication.OAUTH_TOKEN);
				editor.commit(); // 提交到sp

				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("userid", G.USERID);
				SystemOutUtil.systemOut("启动MainActivity了吗");
				startActivity(intent);
				finish();
			} else if (logincode != null && logincode.equals("210709")) {
				Toast.makeText(getApplicationContext(), "用户不存在,请注册",
						Toast.LENGTH_SHORT).show();
			} else if (logincode != null && logincode.equals("210708")) {
				Toast.makeText(getApplicationContext(), "密码错误",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "登录失败",
						Toast.LENGTH_SHORT).show();
			}
		}else if (object != null
				&& method.startsWith("User&c=Dynamic&a=add")) {
			// 调添加一条动态接口后的回调
			AddDynamicInfo addDynamicInfo = (AddDynamicInfo) object;
			String code = addDynamicInfo.getCode();
			// Only success is logged; other codes are silent.
			if (code.equals("0")) {
				SystemOutUtil.systemOut("添加一条动态成功");
			}
		} else if (object == null && method.startsWith("User&c=Member&a=register")) {
			// A null register result shows the bind failure; pd is null-checked before it is
			// dismissed.
			Toast.makeText(getApplicationContext(), "绑定失败！",
					Toast.LENGTH_SHORT).show();
			if (pd != null) {
				pd.dismiss();
			}
		}
		
	}
	/**
	 * 绑定
	 */
	private void Bind(String uid,String oauth_token) {
			//绑定第三方平台  
			RequestParams params = new RequestParams();
			// Sends do_bind with openid and type to Constant.TZINFO. The signature ends with
			// Constant.oauth_signature rather than a fixed suffix.
			params.addBodyParameter("uri", Constant.uri);
			params.addBodyParameter("oauth_token",oauth_token);
			params.addBodyParameter("openid",openid);
			params.addBodyParameter("type", type);
			params.addBodyParameter("uid", uid);
			params.addBodyParameter("method", "do_bind");
			params.addBodyParameter("module", "member");
			params.addBodyParameter("oauth_key", "testkey");
			String str = ("method=do_bind&module=member&oauth_key="+ "testkey" + "&oauth_token="+oauth_token+"&openid="+openid+"&type="+type+"&uid="+uid
					+ "&uri=" + Constant.uri + "&oauth_signature=" + Constant.oauth_signature);
			String md5 = null;
			try {
				md5 = MD5.getMD5(str);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			params.addBodyParameter("oauth_signature", md5);
			httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params,
			new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							
						}
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							String result = arg0.result;
							Log.d("cj", "result======>>>>" + result);
							// The error code is read as an int: 0 is a new binding, and -3 means a
							// third-party account is already bound. Other codes and network
							// failures show nothing.
							int code = 0;
							try {
								JSONObject jsonObject = new JSONObject(result);
								JSONObject jsonOb = jsonObject.getJSONObject("error");
								code = jsonOb.getInt("code");
								if(code==0){
									Toast.makeText(getApplicationContext(), "第三方登陆绑定成功！", Toast.LENGTH_SHORT).show();
								}else if(code == -3){
									Toast.makeText(getApplicationContext(), "您已绑定过第三方账号！", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
				});
	}

	/**
	 * 自定义定时器计数类 
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * The label is disabled on every tick and re-enabled in onFinish, which PostHandleResult
		 * also calls directly.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			// 参数依次为总时长,和计时的时间间隔
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// 计时完毕时触发
			tv_bangdingYun_getcode.setText("重新验证");
			// Re-enables taps so the user can request another code.
			tv_bangdingYun_getcode.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 计时过程显示
			tv_bangdingYun_getcode.setClickable(false);
			// Whole seconds by integer division: 9500 ms left shows "9秒".
			tv_bangdingYun_getcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
