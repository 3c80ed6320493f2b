/*
 * Collects an area code and mobile number as the first registration step and sends them to the
 * server through ApiClient.registerStep1, passing along third-party login data when the launching
 * intent carries any. The submit button has two separate gates: it is enabled once the trimmed
 * number reaches seven characters, and it is clickable only while the protocol checkbox is ticked.
 * A submit click runs onSubmitClick and then requestSmsCode, which uses the button's tag as a lock
 * held by a 60-second countdown. The server's reply is parsed into a ResultBean and branched on
 * its idx; only idx 1 moves on to RegisterStep2Activity.
 */
package com.evsanor.singapore.ui.activity.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.AppConfig;
import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.bean.RegisterStepResponseBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.widget.CleanableEditText;
import com.evsanor.singapore.widget.WarningView;
import com.evsanor.singapore.widget.button.VariableStateButton;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册第一步，输入手机号
 */

public class RegisterStep1Activity extends MemberBaseActivity implements
        View.OnClickListener, CleanableEditText.OnFocusChangeListener,

        View.OnFocusChangeListener, ViewTreeObserver.OnGlobalLayoutListener {

    @BindView(R.id.ll_root)
    LinearLayout mRoot;
    @BindView(R.id.warningview)
    WarningView warningView;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;
    @BindView(R.id.tv_quhao)
    TextView mTvQuhao;
    @BindView(R.id.ll_register_mobile)
    LinearLayout mLlMobile;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.et_register_mobile)
    CleanableEditText mEtMobile;
    @BindView(R.id.cb_protocol)
    CheckBox mCheckProtocol;
    @BindView(R.id.bt_register_submit)
    VariableStateButton mBtRegisterSubmit;

    /**
     * Set in initWidget when any of the sina_uid, openid or unionid extras is non-empty; it then
     * switches the submit label to the register-and-bind text.
     */
    private boolean hasThirdPartyLogin = false;

    private boolean isCleanableEditTextFocus = false;

    private int smsRetryCount;
    private int smsRetryLimit;

    public static final String HOLD_USERNAME_KEY = "holdUsernameKey";

    /**
     * A new timer is created for each accepted request in requestSmsCode; while it runs, the
     * submit button's tag stays set, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer; // 重新获取验证码计时器

    /**
     * Holds the login data from startWithLoginInfo and stays null on a plain start; it is passed
     * unchanged, together with loginType, to ApiClient.registerStep1.
     */
    Map<String, String> loginResponseMap;
    private String loginType;
    private String openid;
    private String unionid;
    private String sinaUid;

    private boolean isSubmitting = false;
    private boolean isAgreementShown = false;

    private boolean isMobileValid = false;

    /**
     * Variant for callers that want the result delivered to their onActivityResult under
     * requestCode.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, RegisterStep1Activity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterStep1Activity.class);
        context.startActivity(intent);
    }

    /**
     * The map is cast to Serializable, so a map type that does not implement it fails here with
     * ClassCastException rather than in the receiver. The extras are read back in initWidget, but
     * only when at least one of the three ids is non-empty.
     */
    public static void startWithLoginInfo(Context context, Map<String, String> loginMap, String loginType, String openid, String unionid, String sinaUid) {
        Intent intent = new Intent(context, RegisterStep1Activity.class);
        intent.putExtra("login_response_map", (Serializable) loginMap);
        intent.putExtra("login_type", loginType);
        intent.putExtra("openid", openid);
        intent.putExtra("unionid", unionid);
        intent.putExtra("sina_uid", sinaUid);
        context.startActivity(intent);
    }

    /**
     * Uses the fragment's startActivityForResult so the result goes to the fragment;
     * requireContext throws if the fragment is not attached.
     */
    public static void startFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), RegisterStep1Activity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_step1;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Starts unclickable, so taps are blocked until the checkbox listener makes the button
        // clickable; the enabled state is handled separately by updateSubmitEnabled.
        mBtRegisterSubmit.setClickable(false);
        // An empty or missing default_areacode leaves the layout's own area code text in place.
        if (!TextUtils.isEmpty(AppConfig.getAppConfig(this).get("default_areacode"))) {
            mTvQuhao.setText(AppConfig.getAppConfig(this).get("default_areacode"));
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackEnabled(true);
        setTitleBarEnabled(true);
        initTitleBar();

        //如果是从第三方登录过来的
        if (!TextUtils.isEmpty(getIntent().getStringExtra("sina_uid")) || !TextUtils.isEmpty(getIntent().getStringExtra("openid")) || !TextUtils.isEmpty(getIntent().getStringExtra("unionid"))) {
            hasThirdPartyLogin = true;
            // 第三方登录信息
            loginResponseMap = (Map<String, String>) getIntent().getSerializableExtra("login_response_map");
            loginType = getIntent().getStringExtra("login_type");
            openid = getIntent().getStringExtra("openid");
            unionid = getIntent().getStringExtra("unionid");
            sinaUid = getIntent().getStringExtra("sina_uid");
        }

        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field gets the error box and notice colour at once, for example after
                // deleting the last digit; typing any character restores the normal look.
                if (s.length() > 0) {
                    mLlMobile.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvMobile.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mLlMobile.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvMobile.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                }

                updateSubmitEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Ticking maps straight onto clickability. The protocol dialog's agree and disagree
        // buttons also pass through this listener, because they call setChecked.
        mCheckProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitClickable();
            }
        });

        if (hasThirdPartyLogin) {
            mBtRegisterSubmit.setText(getResources().getString(R.string.register_and_bind_user));
        }

        // Applies the length rule to the initial text, so an empty field starts disabled with gray
        // text.
        updateSubmitEnabled(); // update submit button state

    }

    /**
     * Focus callback from CleanableEditText; leaving the field re-runs the length check, and
     * gaining focus changes nothing.
     */
    @Override
    public void onFocusChanged(View v, boolean hasFocus) {
        LogUtils.debug("onCleanbleEditTextFocusChange", v.getId() + "");
        if (!hasFocus) {
            updateSubmitEnabled();
        }
    }


    /**
     * 更新提交按钮的状态
     */
    private void updateSubmitEnabled() {
        // Only length after trimming counts, with no format check. For example, " 123456 " trims
        // to 6 characters and disables the button, while "1234567" has 7 and enables it with white
        // text.
        String mobileNum = mEtMobile.getText().toString().trim();

        if (mEtMobile.getText().toString().trim().length() >= 7) {
            mBtRegisterSubmit.setEnabled(true);
            mBtRegisterSubmit.setTextColor(getResources().getColor(R.color.white));
        } else {
            mBtRegisterSubmit.setEnabled(false);
            mBtRegisterSubmit.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    private void updateSubmitClickable() {
        // Only the checkbox decides clickability, and enabled is never touched here, so a
        // non-clickable button can still look enabled.
        if (mCheckProtocol.isChecked()) {
            mBtRegisterSubmit.setClickable(true);
        } else {
            mBtRegisterSubmit.setClickable(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 2 that carry data are read; an empty or missing quhao
        // extra leaves the current area code unchanged.
        if (requestCode == 2 && data != null) {
            String str_quhao = data.getStringExtra("quhao");
            if (!TextUtils.isEmpty(str_quhao)) {
                mTvQuhao.setText(str_quhao);
            }
        }
    }

    @OnClick({R.id.tv_quhao, R.id.bt_register_submit, R.id.tv_protocol, R.id.tv_login_contact, R.id.tv_login})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quhao:
                AreaCodeActivity.start(this);
                break;
            case R.id.bt_register_submit:
                // With the box unticked, a hint dialog is shown instead of submitting;
                // requestSmsCode repeats the same check.
                if (mCheckProtocol.isChecked()) {
                    onSubmitClick();
                } else {
                    DialogUtils.getMessageDialog(this, getResources()
                            .getString(R.string.register_protocol_hint_null))
                            .show();
                }
                break;
            case R.id.tv_protocol:
                // Shows the member_bbrules text from AppConfig. Agreeing ticks the checkbox and
                // disagreeing unticks it, which in turn updates clickability through the checkbox
                // listener.
                DialogUtils.getDialog(this)
                        .setTitle("注册协议")
                        .setMessage(AppConfig.getAppConfig(this).get("member_bbrules"))
                        .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCheckProtocol.setChecked(true);
                            }
                        }).setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCheckProtocol.setChecked(false);
                    }
                }).show();
                break;
            case R.id.tv_login_contact:
                ContactActivity.start(this);
                break;
            case R.id.tv_login:
                LoginActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * 提交
     */
    private void onSubmitClick() {
        // hide the soft keyboard
        if (getCurrentFocus() != null) {
            hideSoftKeyboard(getCurrentFocus().getWindowToken());
        }

        String mobilepre = mTvQuhao.getText().toString().trim();
        String mobile = mEtMobile.getText().toString().trim();
        // An empty number shows an error dialog and marks the field red, without starting the
        // countdown or sending anything.
        if (TextUtils.isEmpty(mobile)) {
            DialogUtils.getMessageDialog(this, getResources()
                    .getString(R.string.login_input_mobile_hint_error))
                    .show();

            mLlMobile.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvMobile.setTextColor(getResources().getColor(R.color.user_info_message_notice));

            return;
        }

        // With no network, no request is sent and no countdown starts; requestSmsCode repeats this
        // check.
        if (!NetworkUtils.hasInternet()) {
            DialogUtils.getMessageDialog(this, getResources()
                    .getString(R.string.tip_network_error))
                    .show();
            return;
        }
        requestSmsCode();
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        // hide the soft keyboard
        if (getCurrentFocus() != null) {
            hideSoftKeyboard(getCurrentFocus().getWindowToken());
        }

        String mobile = mEtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            DialogUtils.getMessageDialog(this, getResources()
                    .getString(R.string.login_input_mobile_hint_error))
                    .show();

            mLlMobile.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvMobile.setTextColor(getResources().getColor(R.color.user_info_message_notice));

            return;
        }


        // requestSmsCode repeats the empty-number, protocol and network checks itself, so each of
        // them holds whichever path reaches this method.
        if (!mCheckProtocol.isChecked()) {
            DialogUtils.getMessageDialog(this, getResources()
                    .getString(R.string.register_protocol_hint_null))
                    .show();
            return;
        }

        if (!NetworkUtils.hasInternet()) {
            DialogUtils.getMessageDialog(this, getResources()
                    .getString(R.string.tip_network_error))
                    .show();
            return;
        }


        // The button's tag is the lock, and null means no countdown is running. Setting it to true
        // and dimming the button before the request is sent makes a second tap within the 60
        // seconds fall to the else branch instead of sending again.
        if (mBtRegisterSubmit.getTag() == null) {
            // start wait task
            mBtRegisterSubmit.setAlpha(0.4F);
            mBtRegisterSubmit.setTag(true);

            // Runs 60 000 ms in steps of 1 000 ms. For example, with 42 300 ms left the label
            // reads the register_next text followed by (42), since integer division drops the
            // fraction.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                @SuppressLint("DefaultLocale")
                public void onTick(long millisUntilFinished) {
                    mBtRegisterSubmit.setText(String.format("%s%s%d%s", getResources()
                            .getString(R.string.register_next), "(",
                            millisUntilFinished / 1000, ")"));
                }

                @Override
                public void onFinish() {
                    // Clearing the tag releases the lock. The handlers below call this onFinish
                    // directly to release it early, then call cancel to stop further ticks.
                    mBtRegisterSubmit.setTag(null);
                    mBtRegisterSubmit.setText(getResources()
                            .getString(R.string.register_next)
                    );
                    mBtRegisterSubmit.setAlpha(1.0F);

                }
            }.start();

            // request sms code
            String areaCode = mTvQuhao.getText().toString().trim();
            String phone_num = mEtMobile.getText().toString().trim();
            Map<String, String> formDataMap = new HashMap<>();
            formDataMap.put("mobilepre", areaCode);
            formDataMap.put("phone", phone_num);
            formDataMap.put("check_protocol", mCheckProtocol.isChecked() ? "1" : "0");

            String formDataJson = new Gson().toJson(formDataMap);
            LogUtils.debug("formDataJson", formDataJson);

            // Third-party data is passed even on a plain start, in which case loginResponseMap and
            // loginType are null.
            ApiClient.registerStep1(areaCode, phone_num,loginResponseMap,loginType,"1", new TextHttpResponseHandler() {

                @Override
                public void onCancel() {
                    super.onCancel();
                    // Cancel and finish both close the wait dialog opened in onStart.
                    hideWaitDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                       String responseString, Throwable throwable) {

                    // A failed request releases the lock at once, so the user can retry without
                    // waiting out the countdown.
                    if (countDownTimer != null) {
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                    }

                    handleRequestFailure(throwable);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideWaitDialog();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showWaitDialog(R.string.progress_submit);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      String responseString) {
                    LogUtils.debug("Step1_responseString:",responseString);



                    //解析返回数据
                    Type resultType = new TypeToken<ResultBean<RegisterStepResponseBean>>() {}.getType();
                    // Parsed with JsonParser's shared Gson into a ResultBean wrapping
                    // RegisterStepResponseBean; the idx inside response_data picks the branch
                    // below.
                    ResultBean<RegisterStepResponseBean> resultBean =  JsonParser.getGson().fromJson(responseString, resultType);




                    if (resultBean.isSuccess()) {

                        // Idx 1 releases the lock and opens RegisterStep2Activity, and 3, 4 and 6
                        // release the lock and show the message. Idx 2 and any other value only
                        // show the message, so the countdown keeps running and a new request must
                        // wait it out.
                        switch (resultBean.getResult().getResponse_data().getIdx()) {
                            case 1:
                                showMessage(resultBean.getResult().getResponse_data().getMsg());

                                if (countDownTimer != null) {
                                    countDownTimer.onFinish();
                                    countDownTimer.cancel();
                                }

                                RegisterStep2Activity.start(RegisterStep1Activity.this);
                                break;
                            case 2:
                                showMessage(resultBean.getResult().getResponse_data().getMsg());
                                break;
                            case 3:
                                if (countDownTimer != null) {
                                    countDownTimer.onFinish();
                                    countDownTimer.cancel();
                                }
                                showMessage(resultBean.getResult().getResponse_data().getMsg());

                                break;
                            case 4:
                                if (countDownTimer != null) {
                                    countDownTimer.onFinish();
                                    countDownTimer.cancel();
                                }
                                showMessage(resultBean.getResult().getResponse_data().getMsg());

                                break;
                            case 6:
                                if (countDownTimer != null) {
                                    countDownTimer.onFinish();
                                    countDownTimer.cancel();
                                }
                                showMessage(resultBean.getResult().getResponse_data().getMsg());

                                break;
                            default:
                                showMessage(resultBean.getResult().getResponse_data().getMsg());
                                break;
                        }
                    } else {
                        // When the envelope reports failure, its message is shown in a dialog and
                        // the countdown is left running.
                        DialogUtils.getMessageDialog(RegisterStep1Activity.this,
                                resultBean.getMessage())
                                .show();
                    }
                }
            });
        } else {
            // Here only the wait hint is shown; the countdown runs on and keeps the lock.
            showMessage(getResources().getString(R.string.register_sms_wait_hint));
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no tick or onFinish callback writes to the
        // button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        // getCurrentFocus can be null at this point, so the call is wrapped and any exception is
        // only printed.
        try {
            hideSoftKeyboard(getCurrentFocus().getWindowToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain View focus callback that behaves like onFocusChanged: leaving a view re-runs the
     * length check.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtils.debug("onFocusChange", v.getId() + "");
        if (!hasFocus) {
            updateSubmitEnabled();
        }
    }

    /**
     * Left empty, so layout passes trigger no work here.
     */
    @Override
    public void onGlobalLayout() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
