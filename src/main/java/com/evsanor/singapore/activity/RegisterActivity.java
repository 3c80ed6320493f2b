/*
 * Drives phone-based sign-up: the user fills in nickname, area code, password twice, phone, SMS
 * code and email, and a chain of asynchronous POSTs then runs in a fixed order. The get-code
 * button sends a verify-code request through newTask, and the reply is handled in
 * PostHandleResult. The register button validates the form and calls check(). On success,
 * regester() submits through newTask, and a success reply triggers bangDing, then getOAuthToken,
 * then an optional Bind plus getDZUserInfo, getRongToken and connect_rong, each started from a
 * success callback of the step before. The register click copies form values into fields that
 * regester() reads later, and the user id and tokens end up in G.USERID,
 * MainApplication.OAUTH_TOKEN and the "Config" preferences. Each request is signed with MD5 over
 * its parameters joined in alphabetical key order; the appid-based calls append the MD5 of
 * Constant.AUTH_KEY, and the member/access module calls append an oauth_signature value.
 */
package com.evsanor.singapore.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.MainActivity;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.LoginAndRegister;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册的逻辑
 * 此处是获取信息包括区号，用户名，密码，邮箱等信息，针对手机号进行注册（先获取验证码）
 */
public class RegisterActivity extends BaseActivity implements OnClickListener {
    /**
     * Spinner shown once the register form passes validation and dismissed on the failure paths or
     * when bangDing gets a reply; the back key can cancel it, but a touch outside cannot.
     */
    public ProgressDialog pd = null;
    private TextView tv_registergetcode;
    private EditText et_registernickname, et_registerpsw, et_registerpwdok, et_registertelphone, et_registerputcode, et_registerteemail;
    /**
     * The register click captures the form values here, and regester() reads them later. sign is
     * overwritten by both the verify-code request and regester(). from, openid and type come from
     * the launching Intent.
     */
    private String areacode, pwd, pwdok, nickname, telphone, verify,email,sign,from;

    /**
     * Reused for every verify-code request, so each click overwrites the same keys in the map
     * rather than adding new ones.
     */
    private HashMap<String, Object> params;
    private RelativeLayout rl_registerback;
    /**
     * Countdown that locks the get-code button; it is restarted on each get-code click that passes
     * the empty checks.
     */
    private TimeCount time;
    private Button bt_register;
    private TextView et_registerareacode;
    private TelephonyManager telMgr;
    private Tools tools;
    private HashMap<String, Object> registerParams;
    private HttpUtils httpUtils;
    /**
     * Third-party identity passed in by the caller; a non-null openid makes getOAuthToken also
     * call Bind.
     */
    private String openid,type;
    /**
     * Set from the get_token reply and read by the Bind call made right after it.
     */
    private UserInfos userInfos;
    private String userPhoto;
    private String rongTokenSign;

    /**
     * The launch extras are read before initView because initView dereferences from; the timer and
     * both parameter maps must exist before initListener wires the clicks that use them.
     */
    @SuppressWarnings({"deprecation", "static-access"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_register);

        from = getIntent().getStringExtra("from");
        openid = getIntent().getStringExtra("openid");
        type = getIntent().getStringExtra("type");


        tools = new Tools();
        httpUtils = new HttpUtils();
        // 60000 ms in total with 1000 ms ticks, so the button counts down roughly sixty times
        // before onFinish makes it clickable again.
        time = new TimeCount(60000, 1000);
        params = new HashMap<String, Object>();
        registerParams = new HashMap<String, Object>();
        initView();
        initListener();
    }

    private void initView() {
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("正在加载数据请稍候....");
        pd.setCanceledOnTouchOutside(false);
        pd.setIndeterminate(false);
        pd.setCancelable(true);

        // Must be assigned before getNetworkCountryIso is called a few lines below, since that
        // method reads it.
        telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        et_registerteemail = (EditText) findViewById(R.id.et_registerteemail);
        rl_registerback = (RelativeLayout) findViewById(R.id.rl_registerback);
        tv_registergetcode = (TextView) findViewById(R.id.tv_registergetcode);
        bt_register = (Button) findViewById(R.id.bt_register);
        et_registerareacode = (TextView) findViewById(R.id.et_registerareacode);
        String countryIso = getNetworkCountryIso();
        // The equals test runs first but does not throw on null, because "".equals(null) is false;
        // a null or empty ISO code falls through to the default area code 65.
        if (!"".equals(countryIso) && countryIso != null) {
            // The ISO code is upper-cased before the lookup, so "sg" is looked up as "SG"; if
            // dictCodes has no entry for it, the view is given a null value.
            et_registerareacode.setText(tools.dictCodes.get(countryIso.toUpperCase()));
        } else {
            et_registerareacode.setText("65");
        }
        // Tapping the area code opens the picker in onClick, and the chosen code comes back
        // through onActivityResult under request code 100.
        et_registerareacode.setOnClickListener(this);
        et_registertelphone = (EditText) findViewById(R.id.et_registertelphone);
        et_registernickname = (EditText) findViewById(R.id.et_registernickname);
        et_registerpsw = (EditText) findViewById(R.id.et_registerpsw);
        et_registerpwdok = (EditText) findViewById(R.id.et_registerpwdok);
        et_registerputcode = (EditText) findViewById(R.id.et_registerputcode);
        RelativeLayout rl_shoujihao = (RelativeLayout) findViewById(R.id.rl_shoujihao);
        if(from.equals("login")){

        }
    }

    private String getNetworkCountryIso() {
        /* 通信设备所注册到的网络的国家Iso代码，可以用作国际电话区号的预设值，由于和SIM卡无关，即使无SIM卡也会有值*/
        return telMgr.getNetworkCountryIso();
    }

    private void initListener() {
        rl_registerback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });
        tv_registergetcode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Reads fresh trimmed values into locals and leaves the areacode and telphone
                // fields for the register click to fill.
                String areacode = et_registerareacode.getText().toString().trim();
                String telphone = et_registertelphone.getText().toString().trim();

                if (TextUtils.isEmpty(areacode)) {

                    Toast.makeText(getApplicationContext(), "请输入区号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(telphone)) {
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // time here still refers to the TimeCount field, because the local long named
                    // time is declared only afterwards; the countdown therefore starts before the
                    // request is signed or sent.
                    time.start();
                    long time2 = System.currentTimeMillis();
                    Date date = new Date(System.currentTimeMillis());
                    // Seconds since the epoch as a decimal string, e.g. 1700000000123 ms becomes
                    // "1700000000"; the same string goes into params and into the signed text, so
                    // both carry an identical time.
                    long time = time2 / 1000;
                    String string = String.valueOf(time);
                    params.put("areacode", areacode);
                    params.put("telphone", telphone);
                    params.put("appid", Constant.appid);
                    params.put("release", 20150106);
                    params.put("time", string);
                    try {
                        String AUTH_KEY = Constant.AUTH_KEY;

                        String auth_key = MD5.getMD5(AUTH_KEY);
                        // Keys appear alphabetically (appid, areacode, method, release, telphone,
                        // time), followed by the hashed AUTH_KEY. The release value here must
                        // match the 20150106 put into params. If MD5 throws, sign keeps its
                        // previous value.
                        sign = MD5.getMD5("appid=" + Constant.appid + "&areacode=" + areacode + "&method=User/Member/sendVerifyCode" + "&release=20150106"
                                + "&telphone=" + telphone + "&time=" + string + "&" + auth_key);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    params.put("sign", sign);
                    String method = "User&c=Member&a=sendVerifyCode";
                    // The reply is handled in the sendVerifyCode branch of PostHandleResult, which
                    // matches on this method string; regester() passes true as the last argument
                    // where this call passes false.
                    newTask.GetHttpData(params, method, RegisterActivity.this, false);
                }
            }
        });
        bt_register.setOnClickListener(new OnClickListener() {
            private String sign;


            @Override
            public void onClick(View v) {
                // Copies the form into the activity fields that regester() reads later, so these
                // assignments must happen before check() starts the chain.
                nickname = et_registernickname.getText().toString().trim();
                areacode = et_registerareacode.getText().toString().trim();
                pwd = et_registerpsw.getText().toString().trim();
                pwdok = et_registerpwdok.getText().toString().trim();
                telphone = et_registertelphone.getText().toString().trim();
                verify = et_registerputcode.getText().toString().trim();
                email = et_registerteemail.getText().toString().trim();

                // Checks run in order and stop at the first failure, so only one toast shows. The
                // two passwords are compared only after both are non-empty.
                if (TextUtils.isEmpty(nickname)) {
                    Toast.makeText(getApplicationContext(), "请输入用户名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(areacode)) {
                    Toast.makeText(getApplicationContext(), "请输入区号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pwdok)) {
                    Toast.makeText(getApplicationContext(), "请确认密码", Toast.LENGTH_SHORT).show();
                } else if (!pwd.equals(pwdok)) {
                    Toast.makeText(getApplicationContext(), "密码不一致", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(telphone)) {
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(verify)) {
                    Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(email)) {
                    Toast.makeText(getApplicationContext(), "请输入邮箱", Toast.LENGTH_SHORT).show();
                } else {
                    // The spinner stays up across check() and regester(), and later failure paths
                    // dismiss it.
                    pd.show();
                    //检测用户名与邮箱
                    check();
                }
            }
        });
    }

    /**
     * 检测用户名与邮箱的唯一性
     */
    private void check(){
        // Username and email are read again from the views and trimmed the same way, so they equal
        // the nickname and email fields set by the click.
        RequestParams params = new RequestParams();
        params.addBodyParameter("uri",Constant.uri);
        params.addBodyParameter("username",et_registernickname.getText().toString().trim());
        params.addBodyParameter("email",et_registerteemail.getText().toString().trim());
        params.addBodyParameter("module", "member");
        params.addBodyParameter("method", "check_username_and_email");
        params.addBodyParameter("oauth_key", "testkey");
        // Keys appear alphabetically (email, method, module, oauth_key, uri, username), with
        // Constant.oauth_signature appended last as a pseudo-parameter; the MD5 of this text is
        // what is sent as oauth_signature.
        String auth_signature="email="+et_registerteemail.getText().toString().trim()+"&method="+"check_username_and_email"
                +"&module=member&oauth_key=testkey&uri="+Constant.uri+"&username="+et_registernickname.getText().toString().trim()+"&oauth_signature="
                +Constant.oauth_signature;
        String oauth_signature=null;
        try {
            oauth_signature= MD5.getMD5(auth_signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("oauth_signature",oauth_signature);

        // The reply carries error.code: "1" means the name or email is taken and ends the flow
        // with a toast, and "0" continues to regester().
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.uri, params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        pd.dismiss();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("cj", "result========>>>>" + responseInfo.result);
                        try {
                            // A reply without an error object or its keys throws JSONException,
                            // which is caught below and only dismisses the spinner, without a
                            // message.
                            JSONObject root = new JSONObject(responseInfo.result);
                            JSONObject errorObj = root.getJSONObject("error");

                            String code=errorObj.getString("code");
                            String message=errorObj.getString("message");
                            if(code.equals("1")){
                                ToastUtils.show(RegisterActivity.this,"用户名或邮箱已存在！");
                                pd.dismiss();
                            }else if(code.equals("0")){
                                //进行注册
                                regester();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }
                    }
                }
        );
    }

    /**
     * Called only after check() reports code 0. Time is taken in seconds, e.g. 1500000000999 ms
     * gives "1500000000", and the same string goes into the map and into the signed text.
     */
    private void regester(){
        String time1 = String.valueOf(System.currentTimeMillis()/1000);
        registerParams.put("areacode", areacode);
        registerParams.put("nickname", nickname);
        registerParams.put("password", pwd);
        registerParams.put("telphone", telphone);
        registerParams.put("verify", verify);
        registerParams.put("appid", Constant.appid);
        registerParams.put("release", 20150106);
        registerParams.put("time", time1);


        try {
            String AUTH_KEY = Constant.AUTH_KEY;
            String auth_key = MD5.getMD5(AUTH_KEY);
            // The signed text follows alphabetical key order (appid, areacode, method, nickname,
            // password, release, telphone, time, verify) and includes the password as entered.
            // Changing any value put into registerParams without changing it here makes the two
            // disagree.
            sign =  MD5.getMD5("appid=" + Constant.appid + "&areacode=" + areacode + "&method=User/Member/register" + "&nickname="+nickname+"&password="+pwd
                    +"&release=20150106" + "&telphone=" + telphone+"&time="+time1+"&verify="+verify+"&" + auth_key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerParams.put("sign", sign);
        String method = "User&c=Member&a=register";
        // The reply reaches the register branch of PostHandleResult, which passes the returned uid
        // to bangDing.
        newTask.GetHttpData(registerParams, method, RegisterActivity.this, true);
    }


    //绑定
    private void bangDing(String yunUID){
        //格式化时间

        String longTime ="" + System.currentTimeMillis();

        // request_time is the device's wall-clock time as yyyy-MM-dd HH:mm:ss text, formatted in
        // the default time zone by getDateTimeByMillisecond.
        String timeti = getDateTimeByMillisecond(longTime);

        RequestParams params = new RequestParams();
        params.addBodyParameter("uri",Constant.uri);
        params.addBodyParameter("request_time",timeti);
        params.addBodyParameter("username",et_registernickname.getText().toString().trim());
        params.addBodyParameter("password",et_registerpsw.getText().toString().trim());
        params.addBodyParameter("email",et_registerteemail.getText().toString().trim());
        // Links the member record to the uid returned by the register call.
        params.addBodyParameter("token_uid",yunUID);
        params.addBodyParameter("module","member");
        params.addBodyParameter("method","do_register");
        params.addBodyParameter("oauth_key","testkey");
        // Keys again appear in alphabetical order, with request_time between password and
        // token_uid; the formatted time, including its space and colons, is hashed exactly as
        // sent.
        String oauth_signature="email="+et_registerteemail.getText().toString().trim()+"&method=do_register&module=member&oauth_key=testkey&password="+
                et_registerpsw.getText().toString().trim()+"&request_time="+timeti+"&token_uid="+yunUID+"&uri="+Constant.uri+"&username="
                +et_registernickname.getText().toString().trim()+"&oauth_signature="+Constant.oauth_signature;
        String auth_signature=null;
        try {
            auth_signature= MD5.getMD5(oauth_signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("oauth_signature",auth_signature);

        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.uri, params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        pd.dismiss();
                        Toast.makeText(getApplicationContext(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("cj", "result========>>>>" + responseInfo.result);
                        try {
                            JSONObject root = new JSONObject(responseInfo.result);
                            JSONObject errorObj = root.getJSONObject("error");
                            String code = errorObj.getString("code");
                            String message = errorObj.getString("message");
                            // On code "0", getOAuthToken starts asynchronously and the spinner is
                            // dismissed right after, so the token, profile and Rong steps run with
                            // no spinner showing; any other code shows the server's message.
                            if (!"".equals(code)&&"0".equals(code)){
                                getOAuthToken(yunUID);
                            }else{
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }
                            pd.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            pd.dismiss();
                            Toast.makeText(getApplicationContext(), "注册失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    /**
     *  绑定第三方接口
     * @param uid
     * @param oauth_token
     */
    private void Bind(String uid, String oauth_token){
        // Runs only when the screen was opened with an openid. It sends the new uid and OAuth
        // token together with the openid and type from the launch Intent to Constant.TZINFO. The
        // outcome is shown only as a toast and does not affect the move to MainActivity, which
        // getOAuthToken starts regardless.
        RequestParams params = new RequestParams();
        params.addBodyParameter("uri",Constant.uri);
        params.addBodyParameter("oauth_token",oauth_token);
        params.addBodyParameter("openid",openid);
        params.addBodyParameter("type",type);
        params.addBodyParameter("uid",uid);
        params.addBodyParameter("method", "do_bind");
        params.addBodyParameter("module", "member");
        params.addBodyParameter("oauth_key", "testkey");

        // Alphabetical key order is method, module, oauth_key, oauth_token, openid, type, uid,
        // uri, then the appended signature constant; a null type is concatenated as the text
        // "null" here and in the same way in the request body.
        String auth_signature = "method=do_bind&module=member&oauth_key=testkey" +
                "&oauth_token="+oauth_token+"&openid="+openid+"&type="+type+
                "&uid="+uid+ "&uri="+Constant.uri+"&oauth_signature="+Constant.oauth_signature;
        String oauth_signature=null;
        try {
            oauth_signature = MD5.getMD5(auth_signature);
        }catch (Exception e){
            e.printStackTrace();
        }
        params.addBodyParameter("oauth_signature",oauth_signature);

        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.d("cj","result=======>>>"+result);
                try {
                    JSONObject errorObj = new JSONObject(result).getJSONObject("error");
                    if ("0".equals(errorObj.getString("code"))) {
                        Toast.makeText(getApplicationContext(),"绑定成功！",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(),errorObj.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"绑定失败",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

        });

    }


    /**
     *  获取业务系统中针对我的usertoken
     * @param yunUID   注册返回的uid
     */
    private void getOAuthToken(final String yunUID){
        // Exchanges the uid from the register reply for the business-system token. The keys are
        // signed in alphabetical order (method, module, oauth_key, token_uid, uri), followed by
        // the appended signature value.
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "get_token");
        params.addBodyParameter("module", "access");
        params.addBodyParameter("oauth_key", "testkey");
        params.addBodyParameter("token_uid",yunUID);
        params.addBodyParameter("uri",Constant.uri);

        String auth_signature = "method=get_token&module=access&oauth_key=testkey" +
                "&token_uid="+yunUID+ "&uri="+Constant.uri+"&oauth_signature=testsecret";
        String oauth_signature=null;
        try {
            oauth_signature = MD5.getMD5(auth_signature);
        }catch (Exception e){
            e.printStackTrace();
        }
        params.addBodyParameter("oauth_signature",oauth_signature);

        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;

                // Parsed with fastjson into UserInfoJson. A reply without data leaves userInfos
                // null, and nothing further happens, so the user stays on this screen.
                UserInfoJson ui = com.alibaba.fastjson.JSONObject.parseObject(result,UserInfoJson.class);
                userInfos = ui.getData();
                if(userInfos != null){
                    // G.USERID must be set here, before getDZUserInfo runs, because getDZUserInfo
                    // signs and sends G.USERID.
                    G.USERID = yunUID;
                    MainApplication.OAUTH_TOKEN = userInfos.getOauth_token();
                    // Stored under "USERID" and "outh_token" in the private "Config" file; commit
                    // writes synchronously before the next step starts.
                    SharedPreferences mySharedPreferences = getSharedPreferences("Config", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    editor.putString("USERID", G.USERID);
                    editor.putString("outh_token",MainApplication.OAUTH_TOKEN);
                    editor.commit();
                    // Bind and getDZUserInfo only start their requests, so the activity finishes
                    // before either reply arrives.
                    if(openid != null){
                        Bind(userInfos.getUid(),userInfos.getOauth_token());
                    }

                    getDZUserInfo(G.USERID);

                    Intent mainIntent = new Intent(RegisterActivity.this,
                            MainActivity.class);
                    RegisterActivity.this.startActivity(mainIntent);
                    RegisterActivity.this.finish();
                }
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

        });
    }

    /**
     * Fetches the profile for G.USERID from Constant.DZUSERINFO, signing appid, method, release,
     * time and uid in that order with the hashed AUTH_KEY appended. When the reply's data holds a
     * nickname, getRongToken runs with that nickname and avatar. The nickname field is overwritten
     * with the server's value.
     */
    public void getDZUserInfo(String uid){
        RequestParams params = new RequestParams();

        String loginTime = "" + System.currentTimeMillis() / 1000;
        params.addBodyParameter("uid",G.USERID);
        params.addBodyParameter("appid", "" + Constant.appid);
        params.addBodyParameter("time",loginTime);
        params.addBodyParameter("release","20150106");
        String getUserInfoSign = "";

        try{
            String AUTH_KEY = Constant.AUTH_KEY;
            String auth_key = MD5.getMD5(AUTH_KEY);
            // With time "1500000000", the text reads
            // appid=…&method=User/Member/getInfo&release=20150106&time=1500000000&uid=…&, followed
            // by the hashed key, and its MD5 becomes the sign.
            String str = "appid="+Constant.appid+"&method=User/Member/getInfo&release=20150106&time="+loginTime+"&uid="+G.USERID+"&"+auth_key;
            getUserInfoSign = MD5.getMD5(str);
            Log.d("cj","sign=======>>>>"+getUserInfoSign);
        }catch (Exception e){
            e.printStackTrace();
        }
        params.addBodyParameter("sign",getUserInfoSign);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.DZUSERINFO, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.d("cj","resultssssssssssssssss======>>>"+result);
                JSONObject dataJson = null;
                try {
                    // A reply without data, nickname or avatar throws JSONException, and the chain
                    // stops here without any message.
                    dataJson = new JSONObject(result).getJSONObject("data");
                    //获取头像与名称
                    nickname = dataJson.getString("nickname");
                    String avatar = dataJson.getString("avatar");
                    if(nickname==null){
                        nickname = "";
                    }else{
                        //获取融云Token
                        getRongToken(nickname,avatar);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests a Rong Cloud token for G.USERID, sending the display name and avatar as name and
     * portraitUri. An empty avatar is replaced by a fixed default value, and the same replacement
     * must appear in the signed text, which lists appid, method, name, portraitUri, release, time
     * and userId alphabetically.
     */
    private void getRongToken(String username,String userAvatar){
        String timeRong = String.valueOf(System.currentTimeMillis()/1000);
        RequestParams rongTokenParams = new RequestParams();
        rongTokenParams.addBodyParameter("userId", G.USERID);
        rongTokenParams.addBodyParameter("name", username);
        if(userAvatar.equals("")){
            userPhoto = "Fpz2gC2_poqXL29xI6hhR0GUd4DD";
        }else{
            userPhoto = userAvatar;
        }
        rongTokenParams.addBodyParameter("portraitUri", userPhoto);
        rongTokenParams.addBodyParameter("appid",""+Constant.appid);
        rongTokenParams.addBodyParameter("time",timeRong);
        rongTokenParams.addBodyParameter("release","20150106");
        try{
            String AUTH_KEY = Constant.AUTH_KEY;
            String auth_key = MD5.getMD5(AUTH_KEY);
            String str = "appid=" +Constant. appid + "&method=Common/RongCloud/getToken"
                    + "&name=" + username + "&portraitUri=" + userPhoto +"&release=20150106"
                    +"&time=" + timeRong+"&userId=" + G.USERID+"&" + auth_key;
            rongTokenSign =  MD5.getMD5(str);
            Log.d("cj", "rongTokenSign========>>>>"+rongTokenSign);

        } catch (Exception e) {
            e.printStackTrace();
        }

        rongTokenParams.addBodyParameter("sign",rongTokenSign);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.RongTokenURL, rongTokenParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.show(RegisterActivity.this, "获取融云token失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SystemOutUtil.systemOut("获取融云token成功");
                Log.d("aa","rongresult=======>>>>"+responseInfo.result);
                // RONG_FLAG is cleared on every reply before parsing, and only a successful
                // connect sets it back to true, so a parse failure or a non-zero code leaves it
                // false.
                Constant.RONG_FLAG = false;
                try {
                    RongTokenInfo rongTokenInfo =com.alibaba.fastjson.JSONObject.parseObject(responseInfo.result,RongTokenInfo.class);
                    // Only code "0" saves the token under "rong_token" in "Config" and connects;
                    // other codes are ignored without a message.
                    if(rongTokenInfo.getCode().equals("0")){
                        String rongtoken = rongTokenInfo.getData().getToken();/**融云token==》rongtoken*/
                        /**将融云token保存在本地*/
                        SharedPreferences mySharedPreferences = getSharedPreferences("Config", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        editor.putString("rong_token", rongtoken);
                        editor.commit();

                        if (rongtoken!=null){
                            //连接融云服务器
                            connect_rong(rongtoken);
                        }
                    }

                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 连接融云的服务器
     * @param token  融云的token
     */

    private void connect_rong(String token) {
        // Hands the token to RongIM.connect. The callback records the outcome in
        // Constant.RONG_FLAG: true on success, false with a toast on error. An incorrect-token
        // report changes nothing.
        try {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {

                }
                @Override
                public void onSuccess(String userId) {
                    Constant.RONG_FLAG =true;
                    Log.d("cj", "融云token连接成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Constant.RONG_FLAG =false;
                    ToastUtils.show(RegisterActivity.this,"融云token连接失败");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Receives the replies for requests sent through newTask and dispatches on the method-string
     * prefix; a null object matches neither branch. For the verify-code request, only code "0" and
     * the already-registered code produce a toast. For registration, code "0" passes the returned
     * uid to bangDing and keeps the spinner up, while the wrong-code and phone-exists cases
     * dismiss it and show a toast.
     */
    @Override
    public void PostHandleResult(String method, Object object, HashMap<String, Object> params) {
        Log.d("lxx", "postHandleResult..");
        Log.d("lxx", "object.." + object);
        Log.d("lxx", "panduan==>" + (object != null && method.startsWith("User&c=Member&a=register")));
        if (object != null && method.startsWith("User&c=Member&a=sendVerifyCode")) {
            LoginAndRegister mobilecode = (LoginAndRegister) object;
            String mobiucode = mobilecode.getRegistercode();
            String mobilemsg = mobilecode.getRegistermsg();
            SystemOutUtil.systemOut("验证码"+mobilemsg);
            if (mobiucode != null && mobiucode.equals("0")) {
                Toast.makeText(getApplicationContext(), "请查收短信获取验证码", Toast.LENGTH_SHORT).show();
            } else if ("210702".equals(mobiucode)) {
                Toast.makeText(getApplicationContext(), "此电话已存在,请登录", Toast.LENGTH_LONG).show();
            }
        } else if (object != null && method.startsWith("User&c=Member&a=register")) {
            LoginAndRegister loginandregister = (LoginAndRegister) object;
            String registerbackcode = loginandregister.getRegisterbackcode();
            String registerbackmsg = loginandregister.getRegisterbackmsg();
            String yun_uid = loginandregister.getData();  //获取到yun的uid 做绑定
            if (registerbackcode != null && registerbackcode.equals("0")) {
                bangDing(yun_uid);
            } else if ("210704".equals(registerbackcode)){
                pd.dismiss();
                Toast.makeText(getApplicationContext(),"验证码错误", Toast.LENGTH_SHORT).show();
            } else if(registerbackmsg != null && registerbackmsg.equals("telphone_exist")) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(), "手机号已经注册过", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void GetHandleResult(String method, Object object) {


    }

    /**
     * 获取注册的验证码
     * 类似于发送短信的操作，进行倒计时的操作，点击进行验证，重新进行验证码验证
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_registergetcode.setText("重新验证");
            tv_registergetcode.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_registergetcode.setClickable(false);
            // Shows whole seconds left, rounded down, e.g. 59400 ms shows 59秒. Clickable is
            // cleared on each tick and restored only in onFinish.
            tv_registergetcode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Only the area-code view is routed here. It opens QuHaoActivity with the shared
     * MainApplication.SourceDateList in a Bundle under "bundle", using request code 100, which
     * onActivityResult matches.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_registerareacode:
                Intent i = new Intent(this, QuHaoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("SourceDateList", MainApplication.SourceDateList);
                i.putExtra("bundle", bundle);
                startActivityForResult(i, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                // Any returned Intent replaces the area code with its "guojiaquhao" extra;
                // returning with no Intent leaves the current code unchanged.
                if (data != null) {
                    String quhao = data.getStringExtra("guojiaquhao");
                    et_registerareacode.setText(quhao);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void socialLogin(String uname,String umodil){
        Intent mainIntent = new Intent(RegisterActivity.this,
                MainActivity.class);
        mainIntent.putExtra("username",uname);
        RegisterActivity.this.startActivity(mainIntent);
        RegisterActivity.this.finish();
    }
    //转换时间
    public String getDateTimeByMillisecond(String  str) {
        // Long.valueOf throws NumberFormatException for non-numeric text. HH gives hours 0-23, and
        // the device's default time zone is used, so the same millisecond value gives different
        // text on devices set to different zones.
        Date date = new Date(Long.valueOf(str));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(date);
        return time;
    }
}
