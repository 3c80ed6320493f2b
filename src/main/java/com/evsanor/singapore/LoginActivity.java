/*
 * Signs a user in by phone number, password and area code, then chains requests that resolve a
 * linked forum account and set up the session. The login button posts a signed request. Unless the
 * reply carries one of two error codes, isBangDing fetches a forum token for the returned id. With
 * no token_uid, isBangDing offers binding; otherwise it fills G.USERID and G.DZID and fires
 * getDZUserInfo (which leads to getRongToken and connect_rong), getOAuthToken, setLocation and
 * addDynamic before opening MainActivity. State passes through fields such as logindata,
 * loginInfoBD and pd, through the static G, Constant and MainApplication values, and into the
 * "Config" preferences.
 */
package com.evsanor.singapore;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.activity.BaseActivity;
import com.evsanor.singapore.activity.LostPWDActivity;
import com.evsanor.singapore.activity.QuHaoActivity;
import com.evsanor.singapore.activity.RegisterActivity;
import com.evsanor.singapore.bean.AddDynamicInfo;
import com.evsanor.singapore.bean.BindInfoBean;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.LoginInfo;
import com.evsanor.singapore.bean.RongTokenInfo;
import com.evsanor.singapore.bean.UserInfoJson;
import com.evsanor.singapore.bean.UserInfos;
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

/**
 * Implements the activity's own click listener for the two image views, and receives results of
 * the newTask requests made by addDynamic and setLocation through PostHandleResult and
 * GetHandleResult.
 */
public class LoginActivity extends BaseActivity implements android.view.View.OnClickListener{
	private Tools tools;
	private LinearLayout loginlayout;
	private SharedPreferences sp;
	private String spPhone, spPwd;
	private boolean cBpwd;// 获得复选框的值
	private EditText et_loginpassword, et_logintelphone;
	private Button bt_login,bt_register;
	private TextView tv_phone_login;
	private HashMap<String, Object> loginParams;
	private String telphone;
	private String password;
	private HttpUtils httpUtils;
	private String sign;
	private String md5;
	private String spQuhao;
	private LocationManager locationManager;
	private String latitude;
	private String longitude;
	private TextView tv_quhao;
	private HashMap<String, Object> locationParams;
	/**
	 * Data field of the login response; it is sent as token_uid when isBangDing asks for the forum
	 * token, and passed on as yunUID when binding.
	 */
	private String logindata;
	private String locSign;
	private TextView tv_registerlosepwd;
	/**
	 * Built from the forum token reply in isBangDing; it stays null until that reply has been
	 * parsed without error.
	 */
	private LoginInfo loginInfoBD;
	private HashMap<String, Object> addOneDynamicParams;
	private String addDynamicSign;
	private HashMap<String, Object> getDZUserInfoParams;
	private String nickname;
	private LocationClient nearLocationClient;
	private String SEX=null;
	private String rongTokenSign;
	private TelephonyManager telMgr;
	private UserInfos userInfos;
	private ImageView iv_qq,iv_sina;
	/**
	 * Created on the first login click and reused afterwards; each outcome of the login chain is
	 * expected to dismiss it, because it is not cancelable by touching outside.
	 */
	public ProgressDialog pd=null;
	private String GUserID;
	/**
	 * Portrait sent to the Rong token request; it holds a fixed default key when the user has no
	 * avatar.
	 */
	private String userPhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		// Coordinates are reused only when both are already known; otherwise LocationService is
		// started and these fields stay null.
		if(Constant.latitude!=null&&Constant.longitude!=null)
		{
			latitude=Constant.latitude;
			longitude=Constant.longitude;
		}else{
			Intent intent=new Intent(this,LocationService.class);
			startService(intent);
		}
		tools = new Tools();
		// The same "Config" file later receives rong_token, USERID and the OAuth token written by
		// the network callbacks.
		sp = getSharedPreferences("Config", Context.MODE_PRIVATE);
		spPhone = sp.getString("phone", "");
		spPwd = sp.getString("pwd", "");
		cBpwd = sp.getBoolean("CBpwd", false);
		GUserID=sp.getString("GUserId", "");
		spQuhao=sp.getString("quhao", "");
		httpUtils=new HttpUtils();
		loginParams=new HashMap<String, Object>();
		locationParams=new HashMap<String, Object>();
		addOneDynamicParams=new HashMap<String, Object>();
		getDZUserInfoParams=new HashMap<String, Object>();
		if (locationManager == null) {
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		}
		initView();
		initListener();
	}


	@Override
	protected void onPause() {
		super.onPause();
	
	}


	private void initView() {
		tv_phone_login=(TextView) findViewById(R.id.tv_phone_login);
		// telMgr must be set here before getNetworkCountryIso is called below, which reads it.
		telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
		// The SIM state is only logged; no branch changes how the screen behaves.
		int simState = telMgr.getSimState();
		if (simState == TelephonyManager.SIM_STATE_READY) {
			 Log.d("lxx", "良好");
		} else if (simState == TelephonyManager.SIM_STATE_ABSENT) {
	            //  没有手机卡的时候需要处理
	            Log.d("lxx", "无SIM卡");
	        } else {
	            // 其他状态的处理
	            Log.d("lxx", "SIM卡被锁定或未知的状态");
	        }
		bt_login=(Button) findViewById(R.id.bt_login);
		bt_register=(Button) findViewById(R.id.bt_register);
		tv_registerlosepwd=(TextView) findViewById(R.id.tv_registerlosepwd);
		tv_quhao=(TextView) findViewById(R.id.tv_quhao);
		String country=getNetworkCountryIso();
		// The network's ISO country code, upper-cased, is looked up in tools.dictCodes to preset
		// the dialing code, so "sg" becomes the key "SG". An empty or null country falls back to
		// "65". The empty-string test comes first and is null-safe, so the order of the two checks
		// does not matter.
		if(!"".equals(country)&&country!=null){
			tv_quhao.setText(tools.dictCodes.get(country.toUpperCase()));
		}else{
			tv_quhao.setText("65");
		}
		
		et_logintelphone = (EditText) findViewById(R.id.et_logintelphone);
		
		// Any edit of the phone number clears the password field, so a password typed for one
		// account is not submitted with another number.
		et_logintelphone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// et_loginpassword is assigned a few lines below; the watcher runs only on later
				// edits, by which time the field is set.
				et_loginpassword.setText("");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		et_loginpassword = (EditText) findViewById(R.id.et_loginpassword);
		
		// Both image views route to this activity's onClick, which switches on the view id.
		iv_qq=(ImageView) findViewById(R.id.iv_qq);
		iv_qq.setOnClickListener(this);
		iv_sina=(ImageView) findViewById(R.id.iv_sina);
		iv_sina.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	private String getNetworkCountryIso() {
	    return telMgr.getNetworkCountryIso(); 
	}
	// 给控件添加事件
	private void initListener() {
		// Switches to the other login screen and closes this one, so Back does not return here.
		tv_phone_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(LoginActivity.this,Login_1_Activity.class);
				startActivity(intent);
				finish();
			}
		});
		// 登陆按钮的点击事件
		bt_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Inputs are trimmed before the empty checks, so an entry of only spaces counts as
				// empty; the account is checked before the password.
				telphone = et_logintelphone.getText().toString().trim();
				password = et_loginpassword.getText().toString().trim();
				if (TextUtils.isEmpty(telphone)) {					
					Toast.makeText(getApplicationContext(), "请输入账号",
							Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(password)) {					
					Toast.makeText(getApplicationContext(), "请输入密码",
							Toast.LENGTH_SHORT).show();
				}else{
					if (pd == null) {
						pd = new ProgressDialog(LoginActivity.this);
						pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						pd.setMessage("正在加载数据请稍候....");
						pd.setCanceledOnTouchOutside(false);
						pd.setIndeterminate(false);
						pd.setCancelable(true);
					}
					pd.show();
				// The Unix time in seconds goes into both the sign string and the body, so the
				// server can rebuild the same string.
				String loginTime=String.valueOf(System.currentTimeMillis()/1000);
				try {
					String AUTH_KEY=Constant.AUTH_KEY;
					String auth_key = MD5.getMD5(AUTH_KEY);
					// The signed string lists its keys alphabetically (appid, areacode, method,
					// password, release, telphone, time) and ends with "&" plus the MD5 of
					// Constant.AUTH_KEY. The method value is part of the sign only and is not sent
					// as a body parameter. Changing any body value without changing this string
					// makes the sign mismatch.
					String str="appid="+Constant.appid+"&areacode="+tv_quhao.getText().toString()+"&method=User/Member/login&password="+
						password+"&release=20150106&telphone="+
							telphone+"&time="+loginTime+"&"+auth_key;
					sign = MD5.getMD5(str);
				} catch (Exception e) {
					e.printStackTrace();
				}
				RequestParams params=new RequestParams();
				params.addBodyParameter("telphone", telphone);
				params.addBodyParameter("password", password);
				params.addBodyParameter("appid", ""+Constant.appid);
				params.addBodyParameter("release", "20150106");
				params.addBodyParameter("time", loginTime);
				params.addBodyParameter("areacode", tv_quhao.getText().toString());
				params.addBodyParameter("sign", sign);
				httpUtils.send(HttpRequest.HttpMethod.POST,Constant.LoginURL,params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On a transport failure, only the spinner is dismissed; no message is
						// shown to the user.
						Log.d("cj", "denglushibai ...."+arg0.toString()+"arg1===>"+arg1);
						pd.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
				
						String result=arg0.result;
						Log.d("cj", "arg0.result ...."+arg0.result);
						// logindata is stored before the code is checked. Code 210709 means no
						// such user and 210708 means a wrong password. Any other code, including a
						// null one, continues to isBangDing with the spinner still showing.
						LoginInfo loginInfo=JSONObject.parseObject(result,LoginInfo.class);
						logindata=loginInfo.getData();
						if (loginInfo.getCode() != null
								&& loginInfo.getCode().equals("210709")) {
							Toast.makeText(getApplicationContext(), "用户不存在,请注册",
									Toast.LENGTH_SHORT).show();
							pd.dismiss();
						}else if (loginInfo.getCode() != null
								&& loginInfo.getCode().equals("210708")) {
							Toast.makeText(getApplicationContext(), "密码错误",
									Toast.LENGTH_SHORT).show();
							pd.dismiss();
						}else{
							isBangDing();
						}
					}
				});
				}
			}	
		});
	
		tv_quhao.setOnClickListener(new View.OnClickListener() {//点击国家代码
			
			@Override
			public void onClick(View v){
				Intent i=new Intent(LoginActivity.this,QuHaoActivity.class);
				Bundle bundle=new Bundle();
				bundle.putStringArrayList("SourceDateList", MainApplication.SourceDateList);
				i.putExtra("bundle", bundle);
				startActivityForResult(i, 100);
			}
		});
		// 注册按钮的点击事件
		bt_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				intent.putExtra("from", "login");
				startActivity(intent);
			}
		});

		// 找回密码的点击事件
		tv_registerlosepwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoginActivity.this,
						LostPWDActivity.class);
				startActivity(intent);
			}
		});
		
	}
	/**
	 * Asks the forum access module for a token tied to logindata. The reply decides between the
	 * binding dialog, a failure toast, or finishing the login.
	 */
	private void isBangDing() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("uri", Constant.uri);
		params.addBodyParameter("token_uid", logindata);
		params.addBodyParameter("module", "access");
		params.addBodyParameter("method", "get_token");
		params.addBodyParameter("oauth_key", "testkey");
		// The oauth_signature is the MD5 of the body keys in alphabetical order (method, module,
		// oauth_key, token_uid, uri) followed by Constant.oauth_signature; the signature itself is
		// not part of the hashed string.
		String str="method=get_token&module=access&oauth_key=testkey&token_uid="+logindata+
				"&uri="+Constant.uri+"&oauth_signature="+Constant.oauth_signature;
		String md5=null;
		try {
			md5=MD5.getMD5(str);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", md5);
		httpUtils.send(HttpRequest.HttpMethod.POST,Constant.uri,params,new RequestCallBack<String>()
		{
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				pd.dismiss();
				Toast.makeText(getApplicationContext(), "登录失败",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				String result = arg0.result;
				Log.d("cj", "resultssss=======>>>>."+result);
				try{
					// If any expected key is missing, the exception is caught and ignored, so
					// loginInfoBD keeps its previous value, which is null if no earlier reply was
					// parsed.
					org.json.JSONObject jsonObject=new org.json.JSONObject(result);
					org.json.JSONObject object=jsonObject.getJSONObject("data");
					String uid=object.getString("uid");
					String oauth_token=object.getString("oauth_token");
					String token_uid=object.getString("token_uid");
					org.json.JSONObject jsonObject2=new org.json.JSONObject(result);
					// The error code sits under "error", separate from "data". After parsing,
					// G.USERID holds token_uid and G.DZID holds uid, and every later request reads
					// them.
					String code=jsonObject2.getJSONObject("error").getString("code");
					loginInfoBD=new LoginInfo();
					loginInfoBD.setCode(code);
					loginInfoBD.setOauth_token(oauth_token);
					loginInfoBD.setUid(uid);
					loginInfoBD.setToken_uid(token_uid);
					G.USERID=loginInfoBD.getToken_uid();
					G.DZID=loginInfoBD.getUid();
				}catch(Exception e){
				}
			
				// A missing or empty token_uid means the login account has no forum account yet.
				// The dialog is shown and the spinner stays up until a dialog button dismisses it.
				if (loginInfoBD == null
						|| loginInfoBD.getToken_uid() == null
						|| "".equals(loginInfoBD.getToken_uid())) {
					dialogBangDing();
				}else{
					// Only code "0" counts as success; any other code, including null, ends with a
					// failure toast.
					if(!"0".equals(loginInfoBD.getCode())){
						pd.dismiss();
						Toast.makeText(getApplicationContext(), "登录失败",
								Toast.LENGTH_SHORT).show();
					}
					// The four follow-up requests are started without waiting for each other or
					// for their replies. MainActivity is then opened and this activity finishes
					// right away.
					if(loginInfoBD.getCode() != null
						&& loginInfoBD.getCode().equals("0")){
						Toast.makeText(getApplicationContext(), "登录成功",
								Toast.LENGTH_SHORT).show();
						
						et_logintelphone.getText().toString().trim();
						et_loginpassword.getText().toString().trim();
						
							getDZUserInfo(G.USERID);
							getOAuthToken(G.USERID);
							//获取经纬度，上传
							setLocation();
							addDynamic();
							Intent intent = new Intent(LoginActivity.this, MainActivity.class);
							startActivity(intent);
							pd.dismiss();
							finish();
						
					}
				}
			}	
		});
	}
	/**
	 * Both choices open the same binding screen with the phone number, password, logindata as
	 * yunUID and the area code. The flag is 0 to bind an existing forum account and 1 to register
	 * a new one. Only the first choice dismisses the spinner and finishes this activity.
	 */
	private void dialogBangDing() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您还没有绑定论坛账号");
		builder.setPositiveButton("绑定已有账号", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				pd.dismiss();
				// Calling finish before startActivity only marks the activity for closing, so the
				// new screen still starts from this context.
				LoginActivity.this.finish();
				Intent intent=new Intent(LoginActivity.this,
					BangDing_To_DZActivity.class);
				intent.putExtra("telphone", telphone);
				intent.putExtra("password", password);
				intent.putExtra("yunUID", logindata);
				intent.putExtra("quhao", tv_quhao.getText().toString());
				intent.putExtra("flag", 0);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("注册新账号", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent=new Intent(LoginActivity.this,
					BangDing_To_DZActivity.class);
				intent.putExtra("telphone", telphone);
				intent.putExtra("password", password);
				intent.putExtra("yunUID", logindata);
				intent.putExtra("quhao", tv_quhao.getText().toString());
				intent.putExtra("flag", 1);
				startActivity(intent);
			}
		});
		builder.show();
	}
	/**
	 * Receives the results of newTask requests. Only the method name used by addDynamic is
	 * recognized, matched by prefix; the result of setLocation is ignored. Code "0" only logs
	 * success.
	 */
	@Override
	public void PostHandleResult(String method, Object object,
			HashMap<String, Object> map) {
		if (object != null) {
			
			if (method.startsWith("User&c=Dynamic&a=add")) {
				AddDynamicInfo addDynamicInfo = (AddDynamicInfo) object;
				if (addDynamicInfo.getCode().equals("0")) {

					SystemOutUtil.systemOut("添加一条动态成功");
				}
			} 
		
		}
	}
	/**
	 * Requests a Rong token for G.USERID with the forum nickname and avatar. An empty avatar is
	 * replaced by a fixed default portrait key before the value goes into both the body and the
	 * sign.
	 */
	private void getRongToken(String name,String avatar) {
		String rongTokenTime=String.valueOf(System.currentTimeMillis()/1000);
		RequestParams rongTokenParams=new RequestParams();
		rongTokenParams.addBodyParameter("userId", G.USERID);
		rongTokenParams.addBodyParameter("name", name);
		if(avatar.equals("")){
			this.userPhoto="Fpz2gC2_poqXL29xI6hhR0GUd4DD";
		}else{
			this.userPhoto=avatar;
		}
		rongTokenParams.addBodyParameter("portraitUri", userPhoto);
		rongTokenParams.addBodyParameter("appid", ""+Constant.appid);
		rongTokenParams.addBodyParameter("time", rongTokenTime);
		rongTokenParams.addBodyParameter("release", "20150106");
		try {
		
			String AUTH_KEY=Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// Keys in alphabetical order: appid, method, name, portraitUri, release, time, userId,
			// then the hashed AUTH_KEY. The name is added unencoded, so the body value must match
			// it exactly.
			String str="appid="+Constant.appid+"&method=Common/RongCloud/getToken&name="+name+"&portraitUri="+userPhoto+
					"&release=20150106&time="+rongTokenTime+"&userId="+G.USERID+"&"+auth_key;
			rongTokenSign = MD5.getMD5(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		rongTokenParams.addBodyParameter("sign", rongTokenSign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.RongTokenURL, rongTokenParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.show(LoginActivity.this, "获取融云token失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				SystemOutUtil.systemOut("获取融云token成功");
				Log.d("aa", "rongresult=======>>>>"+arg0.result);
				// The flag is cleared before any connection attempt; connect_rong sets it to true
				// only when the connection succeeds.
				Constant.RONG_FLAG=false;
				try {
					RongTokenInfo rongTokenInfo=JSONObject.parseObject(arg0.result, RongTokenInfo.class);
					// On code "0" the token is saved as rong_token in "Config" before connecting,
					// so it is kept even if the connection fails. Only fastjson's JSONException is
					// caught here.
					if(rongTokenInfo.getCode().equals("0")){
						String token=rongTokenInfo.getData().getToken();
						SharedPreferences mySharedPreferences = getSharedPreferences("Config", MODE_PRIVATE);
						SharedPreferences.Editor editor = mySharedPreferences.edit();
						editor.putString("rong_token", token);
						editor.commit();
						if(token!=null){	
							connect_rong(token);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Connects the IM client with the token and records the outcome in Constant.RONG_FLAG.
	 * onTokenIncorrect leaves the flag false, as set in getRongToken.
	 */
	private void connect_rong(String token) {
		try {
			RongIM.connect(token, new RongIMClient.ConnectCallback() {// 连接融云
				@Override
				public void onError(RongIMClient.ErrorCode arg0) {
					Constant.RONG_FLAG=false;//连接融云
					ToastUtils.show(LoginActivity.this, "融云token连接失败");
				}
				@Override
				public void onSuccess(String arg0) {
					Constant.RONG_FLAG=true;//连接融云
					Log.d("cj", "融云token连接成功");
				}
				@Override
				public void onTokenIncorrect() {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends G.USERID, not the uid argument; every caller in this class passes G.USERID, so the two
	 * agree. Sign keys: appid, method, release, time, uid.
	 */
	public void getDZUserInfo(String uid){
		RequestParams params=new RequestParams();
		String loginTime=String.valueOf(System.currentTimeMillis()/1000);
		params.addBodyParameter("uid", G.USERID);
		params.addBodyParameter("appid", ""+Constant.appid);
		params.addBodyParameter("time", loginTime);
		params.addBodyParameter("release", "20150106");
		
		String md5="";
		try {
		
			String AUTH_KEY=Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			String  str="appid="+Constant.appid+"&method=User/Member/getInfo&release=20150106&time="+loginTime+"&uid="+G.USERID+
					"&"+auth_key;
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
				String result=arg0.result;
				Log.d("cj", "resultssssssssssssssss======>>>"+result);
				try {
					org.json.JSONObject jsonObject=new org.json.JSONObject(result);
					org.json.JSONObject data=jsonObject.getJSONObject("data");
					// org.json's getString throws when a key is missing instead of returning null.
					// In that case the exception is caught below and no Rong token is requested.
					nickname=data.getString("nickname");
					String avatar=data.getString("avatar");
					if(nickname==null){
						nickname="";
					}else{
						getRongToken(nickname,avatar);//根据userId,nickName,photo，获取融云token
					}
					
				} catch (org.json.JSONException e) {
					e.printStackTrace();
				}
			}
		});
	
	}
	/**
	 * Treats str as epoch milliseconds and formats it in the device's default time zone.
	 * Long.valueOf throws NumberFormatException for non-numeric input.
	 */
	public String getDateTimeByMillisecond(String str){
		Date date=new Date(Long.valueOf(str));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    String time = format.format(date);
	    return time;  
	}
	/**
	 * Reuses the field map, so each call overwrites the same keys. The sign uses literal values
	 * that match the ones put here (obj_id 0, obj_type Login, show_type 1, status 1) in
	 * alphabetical key order, so changing a value means changing both places.
	 */
	private void addDynamic() {
		String addDynamicTime=String.valueOf(System.currentTimeMillis()/1000);
		addOneDynamicParams.put("uid", G.USERID);
		addOneDynamicParams.put("obj_type", "Login");
		addOneDynamicParams.put("obj_id", 0);
		addOneDynamicParams.put("show_type", 1);
		addOneDynamicParams.put("status", 1);
		addOneDynamicParams.put("appid", Constant.appid);
		addOneDynamicParams.put("time", addDynamicTime);
		addOneDynamicParams.put("release", 20150106);
		try {
			String AUTH_KEY=Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			addDynamicSign = MD5.getMD5("appid="+Constant.appid+"&method=User/Dynamic/add&obj_id=0&obj_type=Login&release=20150106"
					+"&show_type=1&status=1&time="+addDynamicTime+"&uid="+G.USERID+"&"+auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		addOneDynamicParams.put("sign", addDynamicSign);
		// This method name is the prefix PostHandleResult matches to recognize the reply.
		String method = "User&c=Dynamic&a=add";
		newTask.GetHttpData(addOneDynamicParams, method, this, false);
	}
	
	/**
	 * Reads Constant.latitude and Constant.longitude directly, not the fields copied in onCreate.
	 * The same values go into the body and the signed string, with keys appid, latitude,
	 * longitude, method, release, time, uid.
	 */
	private void setLocation() {
		String locTime=String.valueOf(System.currentTimeMillis()/1000);
		locationParams.put("uid", G.USERID);
		SystemOutUtil.systemOut("G.USERID=  "+G.USERID);
		locationParams.put("latitude", Constant.latitude);
		locationParams.put("longitude", Constant.longitude);
		locationParams.put("appid", Constant.appid);
		locationParams.put("time", locTime);
		locationParams.put("release", 20150106);
		
	try {
		String AUTH_KEY=Constant.AUTH_KEY;
		String auth_key = MD5.getMD5(AUTH_KEY);
		locSign = MD5.getMD5("appid="+Constant.appid+"&latitude="+Constant.latitude+"&longitude="
				+Constant.longitude+"&method=User/Member/setLocation&release=20150106&time="+locTime
				+"&uid="+G.USERID+"&"+auth_key);
	} catch (Exception e) {
		e.printStackTrace();
	}
	locationParams.put("sign",locSign);

		String method = "User&c=Member&a=setLocation";
		newTask.GetHttpData(locationParams, method, this, false);
	}
	@Override
	public void GetHandleResult(String method, Object object) {
	
	}
	@Override
	public void onClick(View v) {
		// Only iv_sina is matched, and it only logs; iv_qq falls to the default branch.
		switch (v.getId()) {
		case R.id.iv_sina:
			
			Log.d("cj", "iv_sina=======>>>>");
			
			break;

		default:
			break;
		}
		
	}
	/**
	 * Runs the same post-login sequence as a successful isBangDing and passes the name and uid to
	 * MainActivity. It does not touch the spinner.
	 */
	private void socialLogin(String name,String uid){
		getDZUserInfo(G.USERID);
		getOAuthToken(G.USERID);
		setLocation();
		addDynamic();
		Intent intent = new Intent(LoginActivity.this, MainActivity.class);
		intent.putExtra("username", name);
		intent.putExtra("userid", uid);
		startActivity(intent);
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 comes from the area-code picker. Its "guojiaquhao" extra replaces the shown
		// code, and resultCode is not checked; a null Intent leaves the code unchanged.
		switch (requestCode) {
	
		case 100:
		if(data !=null){
			String quhao =data.getStringExtra("guojiaquhao");
			tv_quhao.setText(quhao);
		}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Looks up whether an openid of a given type is bound, signed like isBangDing with keys
	 * method, module, oauth_key, openid, type, uri.
	 */
	private void getIsBind(String openid,String type) {
		RequestParams params=new RequestParams();
		params.addBodyParameter("uri", Constant.uri);
		params.addBodyParameter("openid", openid);
		params.addBodyParameter("type", type);
		params.addBodyParameter("method", "get_bindinfo");
		params.addBodyParameter("module", "member");
		params.addBodyParameter("oauth_key", "testkey");
		String str="method=get_bindinfo&module=member&oauth_key=testkey&openid="+openid+
				"&type="+type+
				"&uri="+Constant.uri+"&oauth_signature="+Constant.oauth_signature;
		String md5=null;
		try {
			md5=MD5.getMD5(str);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", md5);
		httpUtils.send(HttpRequest.HttpMethod.POST,Constant.TZINFO,params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result=arg0.result;
				Log.d("cj", "result=======>>>"+result);
				BindInfoBean bindInfoJson=JSONObject.parseObject(result, BindInfoBean.class);
				// Non-null data means a binding exists and the globals are set from it. An empty
				// oauth_token sends the user to the other login screen with the openid and type;
				// otherwise the normal post-login sequence runs. With no data, the user is sent to
				// registration with the openid and type.
				if(bindInfoJson.getData()!=null){
					String uid=bindInfoJson.getData().getUid();
					String token_uid=bindInfoJson.getData().getToken_uid();
					String oauth_token=bindInfoJson.getData().getOauth_token();
					Log.d("login", "token_uid==>"+token_uid);
					G.USERID=token_uid;
					G.DZID=uid;
					if(oauth_token.equals("")){
						
						Toast.makeText(LoginActivity.this, "请用论坛账号登陆！", Toast.LENGTH_SHORT).show();
						Intent intent=new Intent(LoginActivity.this,Login_1_Activity.class);
						intent.putExtra("openid", openid);
						intent.putExtra("type", type);
						startActivity(intent);
						finish();
					}else{
							getDZUserInfo(G.USERID);
							getOAuthToken(G.USERID);
							//获取经纬度，上传
							setLocation();
							addDynamic();
							Intent intent = new Intent(LoginActivity.this, MainActivity.class);
							startActivity(intent);
							finish();
					}
				
				}else{
					Intent intent=new Intent(LoginActivity.this,RegisterActivity.class);
					intent.putExtra("from", "login");
					intent.putExtra("openid", openid);
					intent.putExtra("type", type);
					startActivity(intent);
							Toast.makeText(LoginActivity.this, "您还没有注册账号，请先注册！", Toast.LENGTH_SHORT).show();
								finish();
					
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}
		});
	}
	/**
	 * Fetches the OAuth token for uid from the TZINFO endpoint. The hashed string ends with a
	 * literal suffix rather than Constant.oauth_signature, which isBangDing uses.
	 */
	private void getOAuthToken(String uid) {
		RequestParams params=new RequestParams();
		params.addBodyParameter("method", "get_token");
		params.addBodyParameter("module", "access");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("token_uid", uid);
		params.addBodyParameter("uri", Constant.uri);
		String str="method=get_token&module=access&oauth_key=testkey&token_uid="+uid+
				"&uri="+Constant.uri+"&oauth_signature=testsecret";
		Log.d("lx", "token_uid--->"+uid);
		String md5=null;
		try {
			md5=MD5.getMD5(str);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", md5);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				
				String result=arg0.result;
				Log.d("cj", "getOAuthToken--result--->"+result);
				UserInfoJson userInfoJson=JSONObject.parseObject(result, UserInfoJson.class);
				// userInfos is a field, so it is updated only when the reply parses to a non-null
				// object.
				if(userInfoJson!=null){
					userInfos=userInfoJson.getData();
				}
				if(userInfos!=null){
					// The token goes both into MainApplication.OAUTH_TOKEN for in-memory use and
					// into "Config" under the key outh_token, spelled as stored, together with
					// USERID.
					MainApplication.OAUTH_TOKEN=userInfos.getOauth_token();
					SharedPreferences mySharedPreferences = getSharedPreferences("Config", MODE_PRIVATE);
					SharedPreferences.Editor editor = mySharedPreferences.edit();
					editor.putString("USERID", G.USERID);
					editor.putString("outh_token", MainApplication.OAUTH_TOKEN);
					editor.commit();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}
}
