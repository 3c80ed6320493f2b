/*
 * Signs a user in with a forum account and then sets up the session. A login click posts the
 * account and password with an MD5 signature, and the reply's token_uid decides between the cloud
 * binding screen and fetching the profile in getDZUserInfo. That profile reply may start
 * do_cloud_unbind, link a social openid through Bind, or run the post-login chain (get_token,
 * getRongToken, setLocation, addDynamic) and open MainActivity. The steps share static state in G
 * (USERID, DZID), MainApplication.OAUTH_TOKEN and the Config preferences, and loginInfo must be
 * filled by the login reply before getDZUserInfo or Bind read it. Every request is asynchronous,
 * so startActivity and finish run without waiting for the chained replies.
 */
package com.evsanor.singapore;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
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

import com.baidu.location.LocationClient;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.activity.BaseActivity;
import com.evsanor.singapore.activity.LostPWDActivity;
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

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the two social icons can register this activity itself as
 * their click handler.
 */
public class Login_1_Activity extends BaseActivity implements View.OnClickListener {

    String spPhone,spPwd,GUserID;
    boolean cBpwd;
    /**
     * Config preferences, the same store later written with rong_token, USERID and outh_token by
     * the request callbacks.
     */
    SharedPreferences sp;
    private EditText et_login_dz;
    private ImageView iv_qq;
    private ImageView iv_sina;
    private EditText tv_password_dz;
    private LinearLayout loginlayout2;
    private TextView tv_phoneLogin_back,tv_registerlosepwd;
    private Button bt_login,bt_register;
    /**
     * Trimmed account and password captured on each login click; later callbacks pass them to the
     * binding screen, so they always hold the values from the most recent click.
     */
    private String telphone,password;

    private LocationManager locationManager;
    private LocationClient nearLocationClient;

    private HttpUtils httpUtils;
    private LoginInfo loginInfo;
    private UserInfos userInfos;
    /**
     * Created anew on every login click and dismissed in both the failure and success callbacks of
     * the login request.
     */
    public ProgressDialog pd = null;

    /**
     * Social identity taken from the launching intent extras; both stay null when the caller sent
     * no extras, which makes getDZUserInfo skip Bind.
     */
    private String openid,type;
    private String logindata;
    /**
     * Request maps for newTask.GetHttpData; setLocation and addDynamic reuse the same map on every
     * call and overwrite each key.
     */
    private HashMap<String, Object> loginParams,locationParams,addOneDynamicParams,getDZUserInfoParams;

    /**
     * Signatures kept as fields, so if hashing throws, the value from the previous call (or null
     * on the first) is what gets sent.
     */
    private String sign,md5,locSign,addDynamicSign,longitude, latitude,rongTokenSign;
    private String userPhoto;
    /**
     * nickname and avatar are only assigned from a successful getDZUserInfo reply and are later
     * passed to getRongToken.
     */
    private String dzuid,nickname,avatar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView; Android throws if a feature
        // is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_1);

        // Coordinates already held in Constant are copied into the fields; when either is missing,
        // LocationService is started instead.
        if(Constant.latitude!=null&&Constant.longitude!=null){
            latitude = Constant.latitude;
            longitude = Constant.longitude;

        }else {
            Intent intent = new Intent(this,LocationService.class);
            startService(intent);
        }

        sp = getSharedPreferences("Config", MODE_PRIVATE);
        // openid and type are present only when the launching screen supplies them; Bind and
        // getIsBind both send them to the server.
        openid = getIntent().getStringExtra("openid");

        type = getIntent().getStringExtra("type");
        spPhone = sp.getString("phone", "");
        spPwd = sp.getString("pwd", "");
        cBpwd = sp.getBoolean("CBpwd", false);
        GUserID = sp.getString("GUserId", "");
        httpUtils = new HttpUtils();
        loginParams = new HashMap<String, Object>();
        locationParams = new HashMap<String, Object>();
        addOneDynamicParams = new HashMap<String, Object>();
        getDZUserInfoParams = new HashMap<String, Object>();

        // initView must run first because initListener attaches handlers to views that initView
        // looks up.
        initView();
        initListener();
    }

    private void initView() {
        tv_phoneLogin_back= (TextView) findViewById(R.id.tv_phoneLogin_back);
        bt_login = (Button) findViewById(R.id.bt_login);
        bt_register = (Button) findViewById(R.id.bt_register);
        tv_registerlosepwd= (TextView) findViewById(R.id.tv_registerlosepwd);

        et_login_dz = (EditText) findViewById(R.id.et_login_dz);

        // Any edit to the account clears the password field, so a password typed for one account
        // is not submitted with another. The watcher reads tv_password_dz only when text changes,
        // by which time it is assigned below.
        et_login_dz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_password_dz.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //登陆的密码
        tv_password_dz = (EditText) findViewById(R.id.tv_password_dz);

        // Both icons use this activity's onClick.
        iv_qq = (ImageView) findViewById(R.id.iv_qq);
        iv_qq.setOnClickListener(this);
        iv_sina = (ImageView) findViewById(R.id.iv_sina);
        iv_sina.setOnClickListener(this);
    }

    private void initListener() {
        tv_phoneLogin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes to LoginActivity and finishes this screen so it does not stay on the
                // back stack.
                Intent  intent = new Intent(Login_1_Activity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });


        bt_login.setOnClickListener(new View.OnClickListener(){


            @Override
            public void onClick(View v) {
                // Values are trimmed, so input of only spaces counts as empty in the checks below.
                telphone=et_login_dz.getText().toString().trim();
                password=tv_password_dz.getText().toString().trim();
                // The account is checked before the password, so only one toast appears per click.
                if (TextUtils.isEmpty(telphone)){//账号为空
                    Toast.makeText(getApplicationContext(), "请输入账号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    // Back can dismiss the spinner but a tap outside cannot; dismissing it does
                    // not stop the HTTP request, whose callbacks still run.
                    pd = new ProgressDialog(Login_1_Activity.this);
                    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pd.setMessage("正在加载数据请稍候....");
                    pd.setCanceledOnTouchOutside(false);
                    pd.setIndeterminate(false);
                    pd.setCancelable(true);
                    pd.show();
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("uri", Constant.uri);
                    params.addBodyParameter("username", telphone);
                    params.addBodyParameter("password", password);
                    params.addBodyParameter("module", "access");
                    params.addBodyParameter("method", "get_token_by_username");
                    params.addBodyParameter("oauth_key", "testkey");
                    // The signature source lists the sent parameters in alphabetical key order as
                    // key=value pairs joined by &, then appends oauth_signature; the MD5 of that
                    // text is sent. For account a and password b it starts
                    // method=get_token_by_username&module=access&oauth_key=testkey&password=b&uri=.
                    String signSource = "method=get_token_by_username&module=access&oauth_key=testkey&password=" + password + "&uri=" + Constant.uri + "&username=" + telphone + "&oauth_signature=testsecret";
                    // If hashing throws, md5 stays null and the request is still sent with that
                    // value.
                    String md5 = null;
                    try {
                        md5 = MD5.getMD5(signSource);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    params.addBodyParameter("oauth_signature", md5);

                    httpUtils.send(HttpRequest.HttpMethod.POST, Constant.uri, params, new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException e, String s) {

                            // A transport failure shows the exception text and closes the spinner;
                            // nothing else changes.
                            ToastUtils.show(Login_1_Activity.this,e.toString());
                            pd.dismiss();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            Log.d("login", "luntanlogin====resultssss=======>>>>" + result);
                            // The spinner is closed before parsing so it goes away even when the
                            // reply cannot be parsed.
                            pd.dismiss();
                            try {
                                // Parse errors are swallowed here, so loginInfo may hold only what
                                // was set before the failure; the next block's own catch handles
                                // what follows from that.
                                loginInfo = new LoginInfo();
                                loginInfo.setCode(new JSONObject(result)
                                        .getJSONObject("error").getString("code"));
                                JSONObject data = new JSONObject(result)
                                        .getJSONObject("data");
                                String uid = data.getString("uid");
                                String oauth_token = data.getString("oauth_token");
                                String token_uid = data.getString("token_uid");
                                String code = new JSONObject(result)
                                        .getJSONObject("error").getString("code");
                                loginInfo = new LoginInfo();
                                loginInfo.setCode(code);
                                loginInfo.setOauth_token(oauth_token);
                                loginInfo.setUid(uid);
                                loginInfo.setToken_uid(token_uid);
                                // token_uid becomes both G.USERID and logindata and uid becomes
                                // G.DZID; getDZUserInfo and the post-login requests read these
                                // statics.
                                G.USERID = logindata = loginInfo.getToken_uid();
                                G.DZID = loginInfo.getUid();
                                // Stored globally so do_cloud_unbind can sign with it; get_token
                                // may later replace it.
                                MainApplication.OAUTH_TOKEN = loginInfo
                                        .getOauth_token();
                            } catch (Exception e) {
                            }
                            try {
                                // A token_uid of "" or "0" means no cloud user is linked, so the
                                // binding screen opens with the typed credentials; any other
                                // value, for example "15", goes on to getDZUserInfo.
                                if (!loginInfo.getToken_uid().equals("")
                                        && !loginInfo.getToken_uid().equals("0")) {
                                    Log.d("login","getDZUserInfo....");

                                    getDZUserInfo();
                                } else {
                                    Log.d("login","绑定云端....");
                                    Intent intent = new Intent(Login_1_Activity.this, BangDing_To_YunActivity.class);
                                    intent.putExtra("nickname", telphone);
                                    intent.putExtra("password", password);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                // Any exception in this block, including one caused by a reply
                                // that failed to parse above, ends here with the forum-account
                                // toast.
                                Toast.makeText(Login_1_Activity.this,
                                        "请使用正确的论坛账号登录！", 1000).show();
                            }
                        }
                    });
                }
            }
        });



        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent = new Intent(Login_1_Activity.this, RegisterActivity.class);
                // Marks this screen as the caller with from=login1, distinct from the from=login
                // extra sent by getIsBind.
                intent.putExtra("from", "login1");
                startActivity(intent);
            }
        });

        tv_registerlosepwd.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Password recovery opens without finishing this screen, so Back returns here.
                Intent intent = new Intent(Login_1_Activity.this,LostPWDActivity.class);
                startActivity(intent);
            }
        });
    }

    //获取新加坡后台数据(head_photo)
    public void getDZUserInfo(){
        // Fetches the profile for G.USERID, so it must run after the login reply has set G.USERID
        // and loginInfo; the reply then picks unbind, Bind or the post-login chain.
        RequestParams params = new RequestParams();

        // Unix time in whole seconds: 1234567890123 ms becomes "1234567890"; the same string goes
        // into both the body and the signature.
        String loginTime=String.valueOf(System.currentTimeMillis() / 1000);

        params.addBodyParameter("uid", G.USERID);
        params.addBodyParameter("appid",Constant.appid+"");
        params.addBodyParameter("time", loginTime);
        params.addBodyParameter("release", "20150106");
        // Starts as "" so a hashing failure sends an empty sign rather than null.
        String md5 = "";
        try {
            String AUTH_KEY = Constant.AUTH_KEY;
            String auth_key = MD5.getMD5(AUTH_KEY);
            // The signed text covers appid, method, release, time and uid in alphabetical order
            // plus the MD5 of AUTH_KEY; method appears only here, not as a body parameter, since
            // the endpoint is Constant.DZUSERINFO.
            String signStr = "appid="+Constant.appid+"&method=User/Member/getInfo&release=20150106&time="+loginTime+"&uid="+G.USERID+"&"+auth_key;
            md5 = MD5.getMD5(signStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("sign", md5);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.DZUSERINFO, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Only a toast; the spinner was already dismissed and nothing is retried.
                Toast.makeText(getApplicationContext(),
                        "登录失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {

                String result = info.result;
                Log.d("login","getDZUserInfo=====?>>>"+result);
                JSONObject obj ;
                try {
                    obj = new JSONObject(result);

                    // Code 210712 starts do_cloud_unbind for the forum uid, which leads to the
                    // binding screen; any other reply must carry data with nickname and avatar, or
                    // the JSON error lands in the catch below.
                    if((obj.getString("code")).equals("210712")){
                        do_cloud_unbind(G.DZID);

                    }else {
                        JSONObject data = obj.getJSONObject("data");
                        nickname = data.getString("nickname");
                        avatar = data.getString("avatar");


                        // The decision uses the login reply's code kept in loginInfo, not this
                        // reply's code; "0" means the account and password matched.
                        if (loginInfo.getCode() != null && "0".equals(loginInfo.getCode())) {// 账号密码符合

                            // Bind is chosen only when both the openid extra and G.Openid are
                            // non-null; in every other case the post-login chain runs.
                            String userAccount = et_login_dz.getText().toString().trim();
                            String userPWD = tv_password_dz.getText().toString().trim();
                            //这里判断微信是否绑定
                            if (openid != null && G.Openid != null) {
                                //对用户进行绑定。
                                Bind(loginInfo.getUid(), loginInfo.getOauth_token());
                            } else {

                                //获取token
                                get_token(G.USERID);
                                // get_token, getRongToken, setLocation and addDynamic are all
                                // asynchronous, so MainActivity starts and this screen finishes
                                // without waiting for their replies.
                                getRongToken(nickname, avatar);   //登陆的时候去进行获取并进行保存
                                //设置地理位置
                                setLocation();
                                addDynamic();
                                // MainActivity receives the token_uid from the login reply as
                                // userid.
                                Intent intent = new Intent(Login_1_Activity.this, MainActivity.class);
                                intent.putExtra("userid", G.USERID);


                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Reached only when the login code is not "0": 210709 reports an
                            // unknown user, 210708 a wrong password, and anything else, including
                            // null, a generic failure.
                            if (loginInfo.getCode() != null
                                    && loginInfo.getCode().equals("210709")) {
                                Toast.makeText(getApplicationContext(),
                                        "用户不存在,请注册", Toast.LENGTH_SHORT).show();
                            } else if (loginInfo.getCode() != null
                                    && loginInfo.getCode().equals("210708")) {
                                Toast.makeText(getApplicationContext(),
                                        "密码错误", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        "登录失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing key shows the generic failure toast and
                    // leaves the user on this screen.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "登录失败", Toast.LENGTH_SHORT).show();
                }

            }


        });
    }

    /**
     * Receives results of requests sent through newTask.GetHttpData with this activity as handler.
     * Only methods starting with the add-dynamic string are handled, so the setLocation reply
     * (User&c=Member&a=setLocation) is ignored.
     */
    @Override
    public void PostHandleResult(String method, Object t, HashMap<String, Object> param) {

        //添加一条动态
        if (t != null && method.startsWith("User&c=Dynamic&a=add")) {
            // The cast relies on the add-dynamic request always producing an AddDynamicInfo
            // result.
            AddDynamicInfo addDynamicInfo = (AddDynamicInfo) t;
            if (addDynamicInfo.getCode().equals("0")) {
                SystemOutUtil.systemOut("添加一条动态成功");
            }
        }
    }

    //获取融云服务器的token
    private void getRongToken(String nickname, String headIcon){
        // Requests a RongIM token for G.USERID with the given name and portrait, stores it in
        // Config and connects with it; the time is whole seconds as in getDZUserInfo.
        String rongTokenTime=String.valueOf(System.currentTimeMillis() / 1000);
        RequestParams rongTokenParams = new RequestParams();
        rongTokenParams.addBodyParameter("userId", G.USERID);
        rongTokenParams.addBodyParameter("name", nickname);
        // An empty headIcon is replaced by a fixed portrait key so portraitUri is never empty; the
        // chosen value is used in both the body and the signature.
        if (headIcon.equals("")){  //防止数据传为空  如果头像为空给一个默认的头像
            userPhoto = "Fpz2gC2_poqXL29xI6hhR0GUd4DD";
        }else {
            userPhoto = headIcon;
        }
        rongTokenParams.addBodyParameter("portraitUri", userPhoto);
        rongTokenParams.addBodyParameter("appid",Constant.appid+"");
        rongTokenParams.addBodyParameter("time", rongTokenTime);
        rongTokenParams.addBodyParameter("release", "20150106");
        try {
            String AUTH_KEY = Constant.AUTH_KEY;
            String auth_key = MD5.getMD5(AUTH_KEY);
            // The signed text lists appid, method, name, portraitUri, release, time and userId in
            // alphabetical order, then the MD5 of AUTH_KEY, and must use exactly the values sent
            // in the body.
            String signStr = "appid="+Constant.appid+"&method=Common/RongCloud/getToken&name="+nickname+"&portraitUri="+userPhoto+"&release=20150106&time="+
                    rongTokenTime+"&userId="+G.USERID+"&"+auth_key;
            rongTokenSign = MD5.getMD5(signStr);
        }catch (Exception e){
            e.printStackTrace();
        }
        // If signing threw, the sign from the previous call is sent.
        rongTokenParams.addBodyParameter("sign", rongTokenSign);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.RongTokenURL, rongTokenParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                SystemOutUtil.systemOut("获取融云token成功");
                String rongresult = responseInfo.result;
                Log.d("aa","rongresult=======>>>>"+rongresult);

                // Reset before parsing so only a fresh successful connect in connect_rong can set
                // the flag back to true.
                Constant.RONG_FLAG = false;
                try {
                    // Only a reply whose code is "0" is used; other codes leave the stored token
                    // unchanged and do not connect.
                    RongTokenInfo rongTokenInfo = com.alibaba.fastjson.JSONObject.parseObject(responseInfo.result, RongTokenInfo.class);
                    if (rongTokenInfo.getCode().equals("0")) {
                        String  aa = rongTokenInfo.getData().getToken();
                        Log.d("cj","token=======>>>>received");
                        //将融云token保存在sp中
                        SharedPreferences mySharedPreferences= getSharedPreferences("Config",
                                MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        // The token is saved under rong_token before connecting; commit writes
                        // synchronously.
                        editor.putString("rong_token", aa);
                        editor.commit();
                        // A null token is still saved above but no connection is attempted.
                        if (aa != null){
                            connect_rong(aa);
                        }
                    }
                }catch (com.alibaba.fastjson.JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.show(Login_1_Activity.this,"获取融云token失败");
            }
        });
    }

    //用获取到的token连接融云服务器
    private void connect_rong(String aa){

        // RONG_FLAG records the outcome: true on success, false on error; onTokenIncorrect leaves
        // it unchanged.
        try {
            RongIM.connect(aa, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {

                }

                @Override
                public void onSuccess(String s) {
                    Constant.RONG_FLAG = true;
                    Log.d("cj","融云token连接成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Constant.RONG_FLAG = false;
                    ToastUtils.show(Login_1_Activity.this, "融云token连接失败");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    // 解除云端绑定
    public void do_cloud_unbind(String uid) {
        // Posts an unbind for the forum uid using the global OAuth token. On any reply, success or
        // not, it opens the binding screen with the typed credentials; a transport failure is only
        // logged and the user stays here.
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "do_cloud_unbind");
        params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
        params.addBodyParameter("module", "member");
        params.addBodyParameter("oauth_key", "testkey");
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("uri", Constant.uri);
        // Same signing scheme as the login: keys method, module, oauth_key, oauth_token, uid, uri
        // in alphabetical order, then the secret appended last.
        String signSource = "method=do_cloud_unbind&module=member&oauth_key=testkey&oauth_token="
                + MainApplication.OAUTH_TOKEN
                + "&uid="
                + uid
                + "&uri="
                + Constant.uri + "&oauth_signature=testsecret";
        Log.d("cj", "token_uid--->" + uid);
        String md5 = null;
        try {
            md5 = MD5.getMD5(signSource);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        params.addBodyParameter("oauth_signature", md5);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        String result = response.result;
                        Log.d("cj", "do_cloud_unbind--result--->" + result);
                        Intent intent = new Intent(Login_1_Activity.this, BangDing_To_YunActivity.class);
                        intent.putExtra("nickname", telphone);
                        intent.putExtra("password", password);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.d("cj", "do_cloud_unbind--result--->" + error.toString());
                    }
                });

    }

    /**
     * Exchanges a token_uid for an OAuth token; on success it replaces MainApplication.OAUTH_TOKEN
     * and stores G.USERID and that token in Config under USERID and outh_token.
     */
    public void get_token(final String uid) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "get_token");
        params.addBodyParameter("module", "access");
        params.addBodyParameter("oauth_key", "testkey");
        params.addBodyParameter("token_uid", uid);
        params.addBodyParameter("uri", Constant.uri);
        String signSource = "method=get_token&module=access&oauth_key=testkey&token_uid="
                + uid
                + "&uri="
                + Constant.uri
                + "&oauth_signature=testsecret";
        // Signed with the login's scheme over method, module, oauth_key, token_uid and uri.
        Log.d("lx", "token_uid--->" + uid);
        String md5 = null;
        try {
            md5 = MD5.getMD5(signSource);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        params.addBodyParameter("oauth_signature", md5);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        String result = response.result;
                        Log.d("cj", "getOAuthToken--result--->" + result);
                        UserInfoJson userInfoJson = com.alibaba.fastjson.JSONObject.parseObject(result, UserInfoJson.class);
                        if (userInfoJson != null) {
                            // userInfos is a field, so if parsing yields null it keeps any value
                            // from an earlier reply and the save below still runs with it.
                            userInfos = userInfoJson.getData();
                        }

                        if (userInfos != null) {
                            MainApplication.OAUTH_TOKEN = userInfos.getOauth_token();

                            SharedPreferences mySharedPreferences = getSharedPreferences("Config",
                                    MODE_PRIVATE);
                            SharedPreferences.Editor editor = mySharedPreferences.edit();
                            editor.putString("USERID", G.USERID);
                            editor.putString("outh_token", MainApplication.OAUTH_TOKEN);
                            editor.commit();
                        }
                    }

                    // Failures are ignored; the OAuth token from the login reply stays in use.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });

    }

    /**
     * Treats the string as epoch milliseconds and formats it in the default time zone; a null or
     * non-numeric string throws NumberFormatException.
     */
    public String getDateTimeByMillisecond(String dateTime) {
        long time = Long.valueOf(dateTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        String d = format.format(date);
        return d;
    }

    /**
     * Records a Login dynamic for G.USERID through newTask; its reply reaches PostHandleResult,
     * which matches it by the method string set below.
     */
    private void addDynamic() {
        String addDynamicTime = String.valueOf(System.currentTimeMillis() / 1000);
        addOneDynamicParams.put("uid", G.USERID);
        addOneDynamicParams.put("obj_type", "Login");
        addOneDynamicParams.put("obj_id", 0);
        addOneDynamicParams.put("show_type", 1);
        addOneDynamicParams.put("status", 1);
        addOneDynamicParams.put("appid", Constant.appid);
        addOneDynamicParams.put("time", addDynamicTime);
        // release goes in as an int here but its digits are the same as in the signed text, which
        // is what the sign covers.
        addOneDynamicParams.put("release", 20150106);

        try {
            String AUTH_KEY = Constant.AUTH_KEY;
            String auth_key = MD5.getMD5(AUTH_KEY);
            // Signed over appid, method, obj_id, obj_type, release, show_type, status, time and
            // uid in alphabetical order, with the same fixed values as the map above.
            String signStr = "appid=" + Constant.appid + "&method=User/Dynamic/add&obj_id=0&obj_type=Login&release=20150106&show_type=1&status=1&time=" + addDynamicTime + "&uid=" + G.USERID + "&" + auth_key;
            addDynamicSign = MD5.getMD5(signStr);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // If signing threw, the previous addDynamicSign is sent.
        addOneDynamicParams.put("sign", addDynamicSign);
        String method = "User&c=Dynamic&a=add";
        newTask.GetHttpData(addOneDynamicParams, method, this, false);
    }

    /**
     * Sends the coordinates held in Constant for G.USERID; when they are still null the map holds
     * nulls and the signed text contains "null".
     */
    private void setLocation() {
        String locTime = String.valueOf(System.currentTimeMillis() / 1000);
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
            // The signed text lists appid, latitude, longitude, method, release, time and uid
            // alphabetically, matching the map entries.
            String signStr = "appid=" + Constant.appid + "&latitude=" + Constant.latitude + "&longitude=" + Constant.longitude + "&method=User/Member/setLocation&release=20150106&time=" + locTime + "&uid=" + G.USERID + "&" + auth_key;
            locSign = MD5.getMD5(signStr);
        } catch (Exception e) {
            e.printStackTrace();

        }
        locationParams.put("sign", locSign);
        // This method string does not start with the add-dynamic prefix, so PostHandleResult takes
        // no action on its reply.
        String method = "User&c=Member&a=setLocation";
        newTask.GetHttpData(locationParams, method, this, false);
    }


    /**
     * Results delivered here are ignored.
     */
    @Override
    public void GetHandleResult(String method, Object t) {

    }

    /**
     * Clicks on the two social icons arrive here; no case matches any id, so they have no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }


    /**
     * getDZUserInfo is asynchronous, so MainActivity starts and this screen finishes before its
     * reply arrives.
     */
    private void socialLogin(final String name, String uid) {
        getDZUserInfo();
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("username", name);
        i.putExtra("userid", uid);
        startActivity(i);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 takes no action beyond the base class handling.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:

                break;
        }
    }

    /**
     * Looks up whether the social openid and type are already bound. A bound reply sets G.USERID
     * and G.DZID and runs the post-login chain; an unbound one sends the user to registration.
     */
    private void getIsBind(final String openid, final String type) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("uri", Constant.uri);
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("type", type);
        params.addBodyParameter("method", "get_bindinfo");
        params.addBodyParameter("module", "member");
        params.addBodyParameter("oauth_key", "testkey");

        // The appended secret here comes from Constant.oauth_signature rather than the literal
        // used by the login request.
        String signSource = "method=get_bindinfo&module=member&oauth_key=testkey&openid=" + openid + "&type=" + type + "&uri=" + Constant.uri + "&oauth_signature=" + Constant.oauth_signature;
        String md5 = null;
        try {
            md5 = MD5.getMD5(signSource);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        params.addBodyParameter("oauth_signature", md5);

        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.d("cj", "result=======>>>" + result);

                BindInfoBean bindInfoJson = com.alibaba.fastjson.JSONObject.parseObject(result, BindInfoBean.class);

                // Data present means a binding exists; null data means none.
                if (bindInfoJson.getData() != null) {

                    String uid = bindInfoJson.getData().getUid();

                    String token_uid = bindInfoJson.getData().getToken_uid();
                    String oauth_token = bindInfoJson.getData().getOauth_token();
                    // G.USERID is set before get_token and the other calls so they all use the
                    // bound token_uid.
                    G.USERID = token_uid;
                    G.DZID = uid;
                    // An empty oauth_token means the binding has no usable forum login, so only a
                    // toast is shown.
                    if (oauth_token.equals("")) {
                        Toast.makeText(Login_1_Activity.this, "请用论坛账号登陆！",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        get_token(G.USERID);
                        // nickname and avatar are only filled by a getDZUserInfo reply, so they
                        // hold whatever that call last set.
                        getRongToken(nickname, avatar);
                        //设置地理位置
                        setLocation();
                        //添加一条动态
                        addDynamic();


                        Intent intent = new Intent(Login_1_Activity.this, MainActivity.class);

                        intent.putExtra("userid", G.USERID);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    //与微信或者微博绑定。
                    Intent intent = new Intent(Login_1_Activity.this, RegisterActivity.class);
                    // With no binding, RegisterActivity gets from=login plus the openid and type,
                    // and this screen finishes.
                    intent.putExtra("from", "login");
                    intent.putExtra("openid", openid);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    Toast.makeText(Login_1_Activity.this, "您还没有注册账号，请先注册！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * Links the intent's openid and type to the forum uid, signed with the login's OAuth token;
     * reached from getDZUserInfo only after a login code of "0".
     */
    private void Bind(final String uid, final String oauth_token) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("uri", Constant.uri);
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("type", type);
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("method", "do_bind");
        params.addBodyParameter("module", "member");
        params.addBodyParameter("oauth_key", "testkey");

        // The signed text lists method, module, oauth_key, oauth_token, openid, type, uid and uri
        // alphabetically, then Constant.oauth_signature.
        String signSource = "method=do_bind&module=member&oauth_key=testkey&oauth_token=" + oauth_token + "&openid=" + openid + "&type=" + type + "&uid=" + uid + "&uri=" + Constant.uri + "&oauth_signature=" + Constant.oauth_signature;
        String md5 = null;
        try {
            md5 = MD5.getMD5(signSource);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        params.addBodyParameter("oauth_signature", md5);

        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    // Code -3 opens the binding screen with openid, type and the typed
                    // credentials; code 0 runs the post-login chain; any other code does nothing
                    // and the user stays here.
                    int code = new JSONObject(result).getJSONObject("error").getInt("code");
                    if (code == -3) {
                        //直接跳到绑定界面
                        Intent intent = new Intent(Login_1_Activity.this, BangDing_To_YunActivity.class);
                        intent.putExtra("openid", openid);
                        intent.putExtra("type", type);
                        intent.putExtra("nickname", telphone);
                        intent.putExtra("password", password);
                        startActivity(intent);
                        finish();
                    } else if (code == 0) {
                        // get_token receives the token_uid from the login reply, the same value
                        // already held in G.USERID.
                        get_token(loginInfo.getToken_uid());
                        //设置地理位置
                        setLocation();

                        //添加一条动态
                        addDynamic();

                        //保存uid和outhToken
                        SharedPreferences mySharedPreferences = getSharedPreferences("Config",
                                MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        // The forum uid passed in and the login's OAuth token are stored under
                        // USERID and outh_token.
                        editor.putString("USERID", uid);
                        editor.putString("outh_token", oauth_token);
                        editor.commit();
                        //如果绑定成功，就直接跳到主页面。
                        Intent intent = new Intent(Login_1_Activity.this, MainActivity.class);
                        // G.USERID still holds the login reply's token_uid, which MainActivity
                        // receives as userid.
                        intent.putExtra("userid", G.USERID);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }
}
