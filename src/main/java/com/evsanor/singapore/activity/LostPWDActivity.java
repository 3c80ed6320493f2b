/*
 * Runs the forgot-password flow. The user asks for an SMS verification code for a phone number,
 * then submits that code with a new password typed twice. Both requests build a signed, reused
 * parameter map and go through newTask, and PostHandleResult tells the two replies apart by the
 * method-string prefix. A TimeCount countdown, started on each code request, locks the get-code
 * view for a minute and shows the seconds left; onDestroy cancels it. Only a confirmed password
 * change closes the screen.
 */
package com.evsanor.singapore.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.LoginAndRegister;
import com.evsanor.singapore.bean.LostPwdChangePWDInfo;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.SystemOutUtil;

import java.util.Date;
import java.util.HashMap;

/***
 * 输入手机号,获取验证码,修改密码
 */
public class LostPWDActivity extends BaseActivity implements View.OnClickListener{
	private TextView rl_lostpwdback;
	/**
	 * A single countdown object, reused for every code request.
	 */
	private TimeCount time;
	private TextView et_lostpwdphone;
	private EditText et_lostpwdnewpwd;
	private TextView et_lostpwdnewpwdok;
	private EditText et_lostpwdputcode;
	private TextView tv_lostpwdgetcode;
	private HashMap<String,Object> codeParams;//请求验证码
	private HashMap<String,Object> lostPwdParams;//忘记密码
	private String lostPwdSign; //忘记密码
	private TextView bt_lostpwdchangepwd; //修改密码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lostpwd);
		codeParams = new HashMap<String, Object>();
		lostPwdParams = new HashMap<String, Object>();
		// 60000 ms in total with a tick every 1000 ms, so the label counts down roughly once a
		// second for one minute.
		time = new TimeCount(60000, 1000);
		initView();
		// initListener must run after initView, because it uses rl_lostpwdback, which initView
		// looks up.
		initListener();
	}
	
	private void initView() {
		bt_lostpwdchangepwd = (TextView) findViewById(R.id.bt_lostpwdchangepwd);
		bt_lostpwdchangepwd.setOnClickListener(this);
		rl_lostpwdback = (TextView) findViewById(R.id.rl_lostpwdback);
		et_lostpwdphone = (TextView) findViewById(R.id.et_lostpwdphone);
		et_lostpwdnewpwd = (EditText) findViewById(R.id.et_lostpwdnewpwd);
		et_lostpwdnewpwdok = (TextView) findViewById(R.id.et_lostpwdnewpwdok);
		et_lostpwdputcode = (EditText) findViewById(R.id.et_lostpwdputcode);
		tv_lostpwdgetcode = (TextView) findViewById(R.id.tv_lostpwdgetcode);
		// The get-code view has its own listener, while bt_lostpwdchangepwd is routed through the
		// activity's onClick.
		tv_lostpwdgetcode.setOnClickListener(new View.OnClickListener(){
			// Held by the listener, so if hashing throws, the previous request's sign is sent
			// again, or null on the first request.
			private String sign;
			@Override
			public void onClick(View view) {
				String telphone = et_lostpwdphone.getText().toString().trim();
				if(TextUtils.isEmpty(telphone)){
					Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
				}else{
					// The countdown starts as soon as the number is non-empty, before and
					// regardless of the server's reply, which blocks repeat taps for the full
					// minute.
					time.start(); 
					long date = System.currentTimeMillis();
					Date date3 = new Date(System.currentTimeMillis());
					long time1= date/1000;
					String  time  = String .valueOf(time1);
					// codeParams is reused across taps; the same keys are overwritten each time.
					codeParams.put("areacode",86);
					codeParams.put("telphone", telphone);
					codeParams.put("msg",1357);
					codeParams.put("appid",Constant.appid);
					codeParams.put("time", time);
					codeParams.put("release",20150106);
					try {
						String AUTH_KEY = Constant.AUTH_KEY;
						String auth_key = MD5.getMD5(AUTH_KEY);
						// Keys appear in alphabetical order with the method path inserted and the
						// hashed AUTH_KEY appended. Each value must match what was put into
						// codeParams above.
						sign = MD5.getMD5("appid="+Constant.appid+"&areacode=86&method=User/Member/sendVerifyCodeForPassword&msg=1357&release=20150106&telphone="+telphone+"&time="+time+"&"+auth_key);
					} catch (Exception e) {
						e.printStackTrace();
					}
					codeParams.put("sign", sign);
					String method = "User&c=Member&a=sendVerifyCodeForPassword";
					newTask.GetHttpData(codeParams, method, LostPWDActivity.this, false);
				}
			}
		});
	}
	
	@Override
	public void PostHandleResult(String method, Object object,
			HashMap<String, Object> param) {
		// startsWith matches the method strings sent by this class. A null object gets no handling
		// at all.
		if (object != null&& method.startsWith("User&c=Member&a=sendVerifyCodeForPassword")) {
			LoginAndRegister loginAndRegister = (LoginAndRegister) object;
			String registercode = loginAndRegister.getRegistercode();
			String registermsg = loginAndRegister.getRegistermsg();
			SystemOutUtil.systemOut(registermsg);
			// Only "0" and the two listed codes give visible feedback. Any other code is only
			// logged through registermsg above.
			if(registercode!=null&&registercode.equals("0")){
				Toast.makeText(getApplicationContext(),"请查收短信获取验证码",Toast.LENGTH_SHORT).show();
				
			}else if("210702".equals(registercode)){//此电话号已经存在
				Toast.makeText(getApplicationContext(),"此电话已存在,请登录", Toast.LENGTH_LONG).show();
			}else if("210703".equals(registercode)){//电话不存在 
				Toast.makeText(getApplicationContext(), "电话不存在", Toast.LENGTH_LONG).show();
			}
		}else if(object != null && method.startsWith("User&c=Member&a=forgotPassword")){
			//修改密码
			LostPwdChangePWDInfo lostPwdChangePWDInfo = (LostPwdChangePWDInfo) object;
			String code = lostPwdChangePWDInfo.getCode();
			boolean data = lostPwdChangePWDInfo.isData();
			// Success needs both code "0" and data true. Otherwise no toast appears and the screen
			// stays open.
			if(code!=null&&code.equals("0")&&data==true){
				Toast.makeText(getApplicationContext(), "密码修改成功,请登录", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	@Override
	public void GetHandleResult(String method, Object object) {
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching the views after the activity is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_lostpwdchangepwd:
			String phone = et_lostpwdphone.getText().toString().trim();
			String code = et_lostpwdputcode.getText().toString().trim();
			String newpwd = et_lostpwdnewpwd.getText().toString().trim();
			String newpwdok = et_lostpwdnewpwdok.getText().toString().trim();
			// Checks run in order and stop at the first failure. For example, a filled phone with
			// an empty code shows only the code prompt.
			if(TextUtils.isEmpty(phone)){
				Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(code)){
				Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show() ;
			}else if(TextUtils.isEmpty(newpwd)){
				Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(newpwdok)){
				Toast.makeText(getApplicationContext(), "请确认密码", Toast.LENGTH_SHORT).show();
			}else if(!newpwd.equals(newpwdok)){
				Toast.makeText(getApplicationContext(), "密码不一致,请从新输入", Toast.LENGTH_SHORT).show();
			}else{
				long date = System.currentTimeMillis();
				Date date3 = new Date(System.currentTimeMillis());
				long time1= date/1000;
				String  time  = String .valueOf(time1);
				lostPwdParams.put("areacode",86);
				lostPwdParams.put("telphone", phone);
				lostPwdParams.put("verify", code);
				// newpwdok equals newpwd once the checks above pass, so the confirmed value is the
				// one sent.
				lostPwdParams.put("password", newpwdok);
				lostPwdParams.put("appid",Constant.appid);
				lostPwdParams.put("time", time);
				lostPwdParams.put("release",20150106);
				try {
					String AUTH_KEY = Constant.AUTH_KEY;
					String auth_key = MD5.getMD5(AUTH_KEY);
					// Same signing rule as the code request: keys in alphabetical order with
					// verify last, then the hashed AUTH_KEY.
					lostPwdSign = MD5.getMD5("appid="+Constant.appid+"&areacode=86&method=User/Member/forgotPassword&password="+newpwdok+"&release=20150106&telphone="+phone+"&time="+time+"&verify="+code+"&"+auth_key);
				} catch (Exception e) {
					e.printStackTrace();
				}
				lostPwdParams.put("sign", lostPwdSign);
				String method = "User&c=Member&a=forgotPassword";
				newTask.GetHttpData(lostPwdParams, method, LostPWDActivity.this, true);
			}
			break;
		default:
			break;
		}
	}
	/*定义一个倒计时的内部类*/
    class TimeCount extends CountDownTimer {         
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔 
        }
        @Override
        public void onFinish() {//计时完毕时触发 
            // Restores the label and clickability so a new code can be requested.
            tv_lostpwdgetcode.setText("重新验证");
            tv_lostpwdgetcode.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            tv_lostpwdgetcode.setClickable(false);
            // Integer division truncates, so 45500 ms left shows "45秒". Clickability is switched
            // off again on every tick.
            tv_lostpwdgetcode.setText(millisUntilFinished /1000+"秒");
        }
    }
	private void initListener() {
		rl_lostpwdback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
	}
}
