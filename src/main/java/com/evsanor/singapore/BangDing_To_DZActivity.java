/*
 * Links an account on the server at Constant.uri to a phone-number account, or registers a new
 * account there, and then logs in with the phone credentials and starts the post-login requests.
 * The intent's flag picks the path when the button is clicked: 0 sends a bind request, and 1
 * checks the username and email, then registers. If either path gets code "0", it sets isBangDing
 * and calls dengLu. On login success, dengLu stores G.USERID and G.DZID and starts getOAuthToken,
 * getDZUserInfo (which chains into getRongToken and connect_rong), setLocation and addDynamic,
 * then opens MainActivity. Every signed request hashes with MD5 a string of its parameters in
 * alphabetical name order, followed by a key segment.
 */
package com.evsanor.singapore;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.baidu.location.LocationClient;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.activity.BaseActivity;
import com.evsanor.singapore.bean.AddDynamicInfo;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.LoginAndRegister;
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

import org.json.JSONObject;

/**
 * 我是跳到登陆界面绑定账号的
 *
 */
public class BangDing_To_DZActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_login_back;
    private EditText et_bangding_dz_nickname;
    private EditText et_bangding_dz_password;
    /**
     * telphone, password and quhao come from intent extras and are used only by dengLu's login,
     * never the values typed on this screen.
     */
    private String telphone;
    private String password;
    private SharedPreferences sp;
    private String quhao;
    private String spPhone;
    private String spPwd;
    private String spQuhao;
    private HttpUtils httpUtils;
    private HashMap<String, Object> loginParams;
    private String sign;
    private String logindata;
    /**
     * Sent as token_uid in both the bind and register requests, tying the new or existing account
     * to this id.
     */
    private String yunUID;
    private String userPhoto;
    private boolean isBangDing; //是否绑定成功，如果绑定成功 则登陆
    private boolean cBpwd;
    /**
     * These maps are kept across calls, so each setLocation or addDynamic call overwrites the same
     * keys before the map is handed to newTask.
     */
    private HashMap<String, Object> locationParams;
    private HashMap<String, Object> addOneDynamicParams;
    private LocationManager locationManager;
    private String latitude;
    private String longitude;
    /**
     * 用户id
     */
    private String GUserID;
    private String locSign;
    private String addDynamicSign;
    private Button bt_bangding_dz;
    private String rongTokenSign;
    private String md5;
    private HashMap<String, Object> getDZUserInfoParams;
    private LocationClient nearLocationClient;
    //0  代表 是来自快速登陆界面
    //1   代表 是来自自己注册的
    private int flag=-1;
    private RelativeLayout rl_email;
    private EditText et_registerteemail;
    private TextView title;
    /**
     * Assigned only in getOAuthToken's success callback; if a later response parses to null data,
     * the previous value stays.
     */
    private UserInfos userInfos;
    private String SEX=null;
    /**
     * Recreated and shown by bangDing and regiester; whichever callback ends that request chain
     * dismisses it, including dengLu's callbacks for the dialog its caller showed.
     */
    public ProgressDialog pd = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangding_dz);
        // With cached coordinates they are copied; otherwise LocationService is started.
        // setLocation reads Constant.latitude and longitude directly at call time, not these
        // fields.
        if(Constant.latitude!=null&&Constant.longitude!=null){
            latitude=Constant.latitude;
            longitude=Constant.longitude;
        }else{
            Intent locationIntent=new Intent(this,LocationService.class);
            startService(locationIntent);
        }

        sp = getSharedPreferences("Config",MODE_PRIVATE);
        httpUtils=new HttpUtils();
        loginParams=new HashMap<String, Object>();
        locationParams = new HashMap<String, Object>();
        addOneDynamicParams=new HashMap<String, Object>();
        getDZUserInfoParams=new HashMap<String, Object>();
        Intent intent = getIntent();
        // A missing extra leaves flag at -1, so the button does nothing and the email row keeps
        // its layout visibility.
        flag=intent.getIntExtra("flag", -1);
        telphone = intent.getStringExtra("telphone");
        password=intent.getStringExtra("password");
        yunUID = intent.getStringExtra("yunUID");
        quhao=intent.getStringExtra("quhao");
        initView();

    }
    private void initView() {
        title=(TextView) findViewById(R.id.title);
        rl_email = (RelativeLayout) findViewById(R.id.rl_email);
        et_registerteemail = (EditText) findViewById(R.id.et_registerteemail);
        // The email row is hidden for binding because only the register and check requests send an
        // email.
        if(flag==0){
            rl_email.setVisibility(View.GONE);
        }else if(flag==1){
            rl_email.setVisibility(View.VISIBLE);
        }
        tv_login_back = (TextView) findViewById(R.id.tv_bangding_dz_back);
        tv_login_back.setOnClickListener(this);
        et_bangding_dz_nickname = (EditText) findViewById(R.id.et_bangding_dz_nickname);
        et_bangding_dz_password = (EditText) findViewById(R.id.et_bangding_dz_password);
        bt_bangding_dz=(Button)findViewById(R.id.bt_bangding_dz);
        bt_bangding_dz.setOnClickListener(this);
        //根据flag 判断是注册
        if(flag==1){
            title.setText("注册账号");
            bt_bangding_dz.setBackgroundResource(R.drawable.btn3);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bangding_dz_back:

                //跳转到登陆页面
                Intent intent=new Intent(BangDing_To_DZActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();

                break;
            case R.id.bt_bangding_dz:
                // Binding goes straight to the server; registering must first pass the
                // availability check, which calls regiester only on code "0".
                if(flag==0){
                    bangDing();//如果是从快速登陆界面进来的
                }else if(flag==1){
                    check();
                }

                break;

            default:
                break;
        }
    }

    /**
     * 绑定
     */
    private void bangDing() {
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("正在加载数据请稍候....");
        pd.setCanceledOnTouchOutside(false);
        pd.setIndeterminate(false);
        pd.setCancelable(true);
        pd.show();
        // The dialog is already showing here, so empty input shows it briefly, dismisses it and
        // sends nothing.
        if (TextUtils.isEmpty(et_bangding_dz_nickname.getText().toString()) || TextUtils.isEmpty(et_bangding_dz_password.getText().toString())) {
            ToastUtils.show(this, "用户名和密码不能为空");
            pd.dismiss();
            return;
        }
        // request_time is sent as local "yyyy-MM-dd HH:mm:ss" text built from the current
        // milliseconds, and the same text goes into the signature.
        long date=System.currentTimeMillis();
        String timeti=getDateTimeByMillisecond(date+"");
        RequestParams params=new RequestParams();
        params.addBodyParameter("uri",Constant.uri);
        params.addBodyParameter("request_time", timeti);
        params.addBodyParameter("username", et_bangding_dz_nickname.getText().toString().trim());
        params.addBodyParameter("password", et_bangding_dz_password.getText().toString().trim());
        params.addBodyParameter("token_uid", yunUID);
        params.addBodyParameter("module", "access");
        params.addBodyParameter("method", "do_bind_uid");
        params.addBodyParameter("oauth_key", "testkey");


        // Signature input: the body values in alphabetical name order, trimmed the same way as in
        // the body, with "oauth_signature=testsecret" as the last pair. If hashing throws, md5
        // stays null and the request is still sent.
        String str="method=do_bind_uid&module=access&oauth_key=testkey&password="+et_bangding_dz_password.getText().toString().trim()+"&request_time="+timeti+"&token_uid="+
                yunUID+"&uri="+Constant.uri+"&username="+et_bangding_dz_nickname.getText().toString().trim()+"&oauth_signature=testsecret";
        String md5=null;
        try {
            md5 = MD5.getMD5(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("oauth_signature", md5);
        // The response is a JSON object whose "error" object has "code" and "msg"; a network
        // failure only clears the dialog, with no message.
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.uri, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                pd.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {

                Log.d("cj", "result------->>. "+result.result);
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("error");
                    String code = jsonObject1.getString("code");
                    String message = jsonObject1.getString("msg");

                    Log.d("login", "bangidng_dz----error---" + jsonObject1);

                    // Only the exact code "0" counts as success; any other code shows the server's
                    // msg. A missing "error" or "code" throws and ends in the generic bind-failed
                    // toast.
                    if (!"".equals(code) && "0".equals(code)) {
                        //绑定成功则 重新调用登陆接口
                        Log.d("login", "bangidng_dz2222-----");
                        isBangDing = true;
                        // The follow-up login uses the phone number, password and area code from
                        // the intent, not the username just bound.
                        dengLu();
                    } else {
                        ToastUtils.show(BangDing_To_DZActivity.this, message);
                        pd.dismiss();
                    }
                } catch (Exception ex) {
                    pd.dismiss();
                    ToastUtils.show(BangDing_To_DZActivity.this, "绑定失败");
                }
            }
        });

    }
    /**
     * 注册 账号
     */
    private void regiester() {
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("正在加载数据请稍候....");
        pd.setCanceledOnTouchOutside(false);
        pd.setIndeterminate(false);
        pd.setCancelable(true);
        pd.show();
        // Same timestamp format as bangDing: for example, 1234567890123 ms becomes that moment's
        // local date and time as "yyyy-MM-dd HH:mm:ss".
        long date=System.currentTimeMillis();
        String timeti=getDateTimeByMillisecond(date+"");
       RequestParams params=new RequestParams();
        params.addBodyParameter("uri",Constant.uri);
        params.addBodyParameter("request_time", timeti);
        params.addBodyParameter("username", et_bangding_dz_nickname.getText().toString().trim());
        params.addBodyParameter("password", et_bangding_dz_password.getText().toString().trim());
        params.addBodyParameter("email", et_registerteemail.getText().toString().trim());
        params.addBodyParameter("token_uid", yunUID);
        params.addBodyParameter("module", "member");
        params.addBodyParameter("method", "do_register");
        params.addBodyParameter("oauth_key", "testkey");

        // Same scheme as the bind signature, with email leading the alphabetical list and
        // Constant.oauth_signature as the final pair instead of the literal used by the bind and
        // token requests.
        String str="email="+et_registerteemail.getText().toString().trim()+"&method=do_register&module=member"
                +"&oauth_key=testkey&password="+et_bangding_dz_password.getText().toString().trim()+"&request_time="+timeti+"&token_uid="+
                yunUID+"&uri="+Constant.uri+"&username="+et_bangding_dz_nickname.getText().toString().trim()+"&oauth_signature="+Constant.oauth_signature;
        String md5=null;
        try {
            md5 = MD5.getMD5(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("oauth_signature", md5);

        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.uri, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {

                pd.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {

                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("error");
                    String code = jsonObject1.getString("code");
                    // On code "0" the new account is logged in the same way as after binding; any
                    // other code gives a generic toast, and the server's message is not read.
                    if (!"".equals(code) && "0".equals(code)) {
                        isBangDing=true;
                        dengLu();
                    } else {
                        ToastUtils.show(BangDing_To_DZActivity.this, "注册失败");
                        pd.dismiss();
                    }


                } catch (Exception ex) {
                    pd.dismiss();
                    ToastUtils.show(BangDing_To_DZActivity.this, "注册失败");
                }

            }
        });


    }
    /**
     * 检查用户名和邮箱
     */
    private void check() {


        // This request carries no request_time, so its signature covers only email, method,
        // module, oauth_key, uri and username.
        RequestParams params=new RequestParams();
        params.addBodyParameter("uri", Constant.uri);
        params.addBodyParameter("username", et_bangding_dz_nickname.getText().toString().trim());
        params.addBodyParameter("email",et_registerteemail.getText().toString().trim());
        params.addBodyParameter("module", "member");
        params.addBodyParameter("method", "check_username_and_email");
        params.addBodyParameter("oauth_key", "testkey");
        String str="email="+et_registerteemail.getText().toString().trim()+"&method=check_username_and_email&module=member&"
                +"oauth_key=testkey&uri="+Constant.uri+"&username="+et_bangding_dz_nickname.getText().toString().trim()+"&oauth_signature="+Constant.oauth_signature;
        String md5=null;
        try {
            md5 = MD5.getMD5(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("oauth_signature", md5);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.uri, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (pd != null) {
                    pd.dismiss();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                Log.d("cj", "result========>>>>" + result.result);
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("error");
                    String code = jsonObject1.getString("code");
                    String message = jsonObject1.getString("message");

                    // Code "1" means the name or email is taken; "0" starts regiester, which shows
                    // its own dialog. Other codes and parse errors do nothing and show no message.
                    if (code.equals("1")) {
                        //用户名或邮箱存在
                        ToastUtils.show(BangDing_To_DZActivity.this, "用户名或邮箱已存在！");
                        pd.dismiss();
                    } else if (code.equals("0")) {
                        //不存在，则注册
                        regiester();
                    }
                } catch (Exception ex) {

                }
            }
        });


    }
    /**
     * 登陆
     */
    private void dengLu() {
        // Callers set isBangDing to true just before calling, so the else branch runs only if
        // dengLu is reached without a successful bind or register.
        if(isBangDing== true) {
            // Seconds since the epoch as text: 1234567890123 ms becomes "1234567890". The same
            // text goes into the body and the signature.
            final String loginTime=String.valueOf(System.currentTimeMillis()/1000);//登陆时间
            try {
                String AUTH_KEY=Constant.AUTH_KEY;
                // The MD5 of Constant.AUTH_KEY is appended as a bare last segment with no name=,
                // after the alphabetically ordered appid, areacode, method, password, release,
                // telphone and time pairs.
                String auth_key=MD5.getMD5(AUTH_KEY);
                sign=MD5.getMD5("appid="+Constant.appid+"&areacode="+quhao+"&method=User/Member/login&password="+password+"&release=20150106&telphone="+telphone+"&time="+loginTime+"&"+auth_key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestParams params=new RequestParams();
            params.addBodyParameter("telphone",telphone);
            params.addBodyParameter("password",password);
            params.addBodyParameter("appid",Constant.appid+"");
            params.addBodyParameter("release","20150106");
            params.addBodyParameter("time",loginTime);
            params.addBodyParameter("areacode",quhao.toString());
            params.addBodyParameter("sign",sign);
            httpUtils.send(HttpRequest.HttpMethod.POST, Constant.LoginURL, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    Log.d("cj", "arg1---------->>>>"+arg0.toString());
                    pd.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    // Dismissed before parsing so every outcome below, including a parse failure,
                    // clears the dialog.
                    pd.dismiss();
                    String result = arg0.result;
                    LoginInfo login = null;
                    try {
                        // A fastjson parse error leaves login null, which is reported as a failed
                        // login.
                        login = com.alibaba.fastjson.JSONObject.parseObject(result, LoginInfo.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (login == null) {
                        Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Log.d("lxx", "loginInfo.getData()==>"+login.getData());
                    // G.USERID and G.DZID are overwritten from the response before the code is
                    // checked, so they change even on failure codes.
                    G.USERID=logindata=login.getData();
                    G.DZID=login.getUid();
                    // On code "0" the four requests are fired without waiting and all read
                    // G.USERID just set. MainActivity opens at once, so their callbacks run after
                    // this activity finishes.
                    if(login.getCode()!=null&&login.getCode().equals("0")){
                        Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
                        getOAuthToken(logindata);
                        getDZUserInfo();
                        setLocation();
                        addDynamic();
                        Intent intent=new Intent(BangDing_To_DZActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    }else if(login.getCode()!=null&&login.getCode().equals("210709")){
                        Toast.makeText(getApplicationContext(), "用户不存在,请注册", Toast.LENGTH_SHORT).show();
                    }else if(login.getCode()!=null&&login.getCode().equals("210708")){
                        Toast.makeText(getApplicationContext(), "密码错误", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }else{
            Toast.makeText(BangDing_To_DZActivity.this,"登录失败",
                    Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void GetHandleResult(String result, Object object) {


    }
    @Override
    public void PostHandleResult(String load, Object object, HashMap<String, Object> paramsMap) {
        // Results are matched by the load prefix passed to newTask; the
        // "User&c=Member&a=setLocation" load sent by setLocation matches neither branch, so it is
        // ignored here.
        if(object!=null&&load.startsWith("User&c=Member&a=login")){
            LoginAndRegister login=(LoginAndRegister)object;
            String logincode=login.getLogincode();
            String loginmsg=login.getLoginmsg();
            G.USERID=logindata=login.getLogindata();
            SystemOutUtil.systemOut("LoginActivity类 G.USERID  "+G.USERID+"  logindata  "+logindata);
            if(logincode!=null&&logincode.equals("0")){
                Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
                setLocation();
                addDynamic();
                // Saves USERID and whatever MainApplication.OAUTH_TOKEN holds at this moment to
                // the same "Config" preferences that getOAuthToken writes.
                SharedPreferences mySharedPreferences= getSharedPreferences(
                        "Config", MODE_PRIVATE);

                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putString("USERID", G.USERID);
                editor.putString("outh_token", MainApplication.OAUTH_TOKEN);
                editor.commit();
                Intent intent=new Intent(BangDing_To_DZActivity.this,MainActivity.class);
                SystemOutUtil.systemOut("启动MainActivity了吗");
                startActivity(intent);
                finish();
            }else if(logincode!=null&&logincode.equals("210709")){
                Toast.makeText(getApplicationContext(), "用户不存在,请注册", Toast.LENGTH_SHORT).show();
            }else if(logincode!=null&&logincode.equals("210708")){
                Toast.makeText(getApplicationContext(), "密码错误", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
            }
        }else if(object!=null&&load.startsWith("User&c=Dynamic&a=add")){
            AddDynamicInfo addDynamic=(AddDynamicInfo)object;
            String code=addDynamic.getCode();
            // Only code "0" is acted on, with a log line; other codes are ignored silently.
            if(code.equals("0")){
                SystemOutUtil.systemOut("添加一条动态成功");
            }

        }

    }

    /**
     * str must be decimal milliseconds; non-numeric text throws NumberFormatException. A new
     * formatter is built on each call with the default locale and time zone.
     */
    public String getDateTimeByMillisecond(String str) {
        Date date = new Date(Long.valueOf(str));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(date);
        return time;
    }

    /**
     * 添加一条动态
     */
    private void addDynamic(){
        // Records a "Login" dynamic for G.USERID. The map values match the signed string below,
        // with obj_id 0, show_type 1 and status 1 written literally in both.
        final String addDynamicTime=String.valueOf(System.currentTimeMillis()/1000);//登陆时间
        addOneDynamicParams.put("uid",G.USERID);
        addOneDynamicParams.put("obj_type","Login");
        addOneDynamicParams.put("obj_id",0);
        addOneDynamicParams.put("show_type", 1);
        addOneDynamicParams.put("status",1);
        addOneDynamicParams.put("appid",Constant.appid);
        addOneDynamicParams.put("time",addDynamicTime);
        // release goes into the map as the int 20150106, while the signature uses the same digits
        // as text.
        addOneDynamicParams.put("release",20150106);
        try {
            String AUTH_KEY=Constant.AUTH_KEY;
            String auth_key=MD5.getMD5(AUTH_KEY);
            // The same alphabetical pairs plus the bare MD5 of AUTH_KEY, as in dengLu, with method
            // "User/Dynamic/add".
            addDynamicSign=MD5.getMD5("appid="+Constant.appid+"&method=User/Dynamic/add&obj_id=0&obj_type=Login&release=20150106&show_type=1&status=1&time="+addDynamicTime+"&uid="+G.USERID+"&"+auth_key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addOneDynamicParams.put("sign",addDynamicSign);
        String load="User&c=Dynamic&a=add";
        newTask.GetHttpData(addOneDynamicParams, load, this, false);
    }
    /**
     * 获取融云Token
     */
    private void getRongToken(String userName,String portraitUri){
        final String rongTokenTime= String.valueOf(System.currentTimeMillis()/1000);//登陆时间
        RequestParams rongTokenParams=new RequestParams();
        rongTokenParams.addBodyParameter("userId",G.USERID);
        rongTokenParams.addBodyParameter("name",userName);
        // An empty avatar is replaced by a fixed default image key before it is sent and signed.
        if(portraitUri.equals("")){
            userPhoto="Fpz2gC2_poqXL29xI6hhR0GUd4DD";
        }else{
            userPhoto=portraitUri;
        }
        rongTokenParams.addBodyParameter("portraitUri", userPhoto);
        rongTokenParams.addBodyParameter("appid",Constant.appid+"");
        rongTokenParams.addBodyParameter("time",rongTokenTime);
        rongTokenParams.addBodyParameter("release","20150106");
        try {
            String AUTH_KEY=Constant.AUTH_KEY;
            String auth_key=MD5.getMD5(AUTH_KEY);
            // name and portraitUri go into the signature unencoded, exactly as they are added to
            // the body.
            rongTokenSign=MD5.getMD5("appid="+Constant.appid+"&method=Common/RongCloud/getToken&name="+userName+"&portraitUri="+userPhoto+"&release=20150106&time="+rongTokenTime+"&userId="+G.USERID+"&"+auth_key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rongTokenParams.addBodyParameter("sign",rongTokenSign);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.RongTokenURL, rongTokenParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.show(BangDing_To_DZActivity.this,"获取融云token失败");

            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                SystemOutUtil.systemOut("获取融云token成功");
                Log.d("aa", "rongresult=======>>>>" + result.result);
                // RONG_FLAG stays false from here until connect_rong's success callback sets it
                // true.
                Constant.RONG_FLAG=false;
                try {
                    RongTokenInfo rongTokenInfo = com.alibaba.fastjson.JSONObject.parseObject(result.result, RongTokenInfo.class);
                    // On code "0" the token is saved to Config as "rong_token" and used to connect
                    // when it is non-null; other codes do nothing.
                    if(rongTokenInfo.getCode().equals("0")){
                        String token = rongTokenInfo.getData().getToken();
                        SharedPreferences mySharedPreferences = getSharedPreferences(
                                "Config", MODE_PRIVATE);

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
    private void connect_rong(String token){
        try {
            /*
             * 连接融云 服务器。
             * 参数：
             * token:从服务端获取的用户身份令牌（Token）
             */
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String id) {
                    Constant.RONG_FLAG=true;
                    Log.d("cj", "融云token连接成功");

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Constant.RONG_FLAG=false;
                    ToastUtils.show(BangDing_To_DZActivity.this,"融云token连接失败");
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
     * Fetches the user's nickname and avatar for G.USERID, then passes them to getRongToken, so
     * the RongIM connection depends on this request succeeding.
     */
    public void getDZUserInfo(){
        RequestParams params=new RequestParams();
        final String loginTime = String.valueOf(System.currentTimeMillis() / 1000);//登陆时间
        params.addBodyParameter("uid", G.USERID);
        params.addBodyParameter("appid",""+Constant.appid );
        params.addBodyParameter("time", loginTime);
        params.addBodyParameter("release", "20150106");
        String md5="";
        try {
            String AUTH_KEY=Constant.AUTH_KEY;
            String auth_key=MD5.getMD5(AUTH_KEY);
            // Same signing scheme as the other User/Member calls: alphabetical pairs, then the
            // bare MD5 of AUTH_KEY.
            String str = "appid=" + Constant.appid+"&method=User/Member/getInfo&release=20150106&time="+loginTime+"&uid="+
                    G.USERID+"&"+auth_key;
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
            public void onSuccess(ResponseInfo<String> result) {
                String results =result.result;
                Log.d("cj", "resultssssssssssssssss======>>>"+result.result);
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    // A missing "data", "nickname" or "avatar" throws org.json's JSONException,
                    // which is caught, and the Rong token is never requested.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    String name=jsonObject1.getString("nickname");
                    String portraitUri=jsonObject1.getString("avatar");
                    if(name!=null){
                        getRongToken(name, portraitUri);
                    }
                } catch (org.json.JSONException e) {

                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Sends Constant.latitude and longitude as they are at call time, whether or not the location
     * service has filled them yet.
     */
    private void setLocation(){
        final String locTime=String.valueOf(System.currentTimeMillis()/1000);//登陆时间
        locationParams.put("uid",G.USERID);
        SystemOutUtil.systemOut("G.USERID=  "+G.USERID);
        locationParams.put("latitude",Constant.latitude);
        locationParams.put("longitude",Constant.longitude);
        locationParams.put("appid",Constant.appid);
        locationParams.put("time",locTime);
        locationParams.put("release",20150106);
        try {
            String AUTH_KEY=Constant.AUTH_KEY;
            String auth_key=MD5.getMD5(AUTH_KEY);
            // The coordinates go into the signature as their string form, in the same order as the
            // other alphabetical pairs.
            locSign=MD5.getMD5("appid="+Constant.appid+"&latitude="+Constant.latitude+"&longitude="+Constant.longitude+"&method=User/Member/setLocation&release=20150106&time="+locTime+"&uid="+G.USERID+"&"+auth_key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationParams.put("sign",locSign);
        String load="User&c=Member&a=setLocation";
        // The reply comes back through PostHandleResult under this load string, which has no
        // branch there.
        newTask.GetHttpData(locationParams, load, this, false);
    }

    /**
     * 获取多综IP中OAUTH_TOKEN
     */
    private void getOAuthToken(String yunUID) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "get_token");
        params.addBodyParameter("module", "access");
        params.addBodyParameter("oauth_key", "testkey");
        params.addBodyParameter("token_uid", yunUID);
        params.addBodyParameter("uri", Constant.uri);

        // Alphabetical pairs method, module, oauth_key, token_uid and uri, ending with
        // "oauth_signature=testsecret", matching the bind signature scheme.
        String str = "method=get_token&module=access&oauth_key=testkey&token_uid=" + yunUID +
                "&uri=" +Constant.uri + "&oauth_signature=testsecret";

        String md5 = null;
        try {
            md5 = MD5.getMD5(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("oauth_signature", md5);

        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String string = responseInfo.result;

                // The response's data object supplies oauth_token, which becomes
                // MainApplication.OAUTH_TOKEN and is saved with USERID under "outh_token" in
                // Config.
                UserInfoJson userInfoJson = com.alibaba.fastjson.JSONObject.parseObject(string, UserInfoJson.class);
                if (userInfoJson != null) {
                    userInfos = userInfoJson.getData();

                }

                if (userInfos != null) {
                    MainApplication.OAUTH_TOKEN = userInfos.getOauth_token();

                    SharedPreferences mySharedPreferences = getSharedPreferences(
                            "Config", MODE_PRIVATE);

                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    editor.putString("USERID", G.USERID);
                    editor.putString("outh_token", MainApplication.OAUTH_TOKEN);
                    editor.commit();

                }


            }


            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
