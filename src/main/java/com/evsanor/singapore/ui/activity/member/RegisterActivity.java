/*
 * Drives the member sign-up screen: field watchers and focus-loss checks keep four validity flags,
 * and those flags plus the mobile length decide whether the SMS code button is enabled. Username,
 * email and password are checked with the server when their field loses focus, and the flags are
 * updated from the asynchronous replies. Sending a code starts a 60-second lock on the SMS button,
 * and some failures and reply codes release it early. Submitting re-validates every field locally
 * and posts the registration, with third-party login data if the screen was opened with it. A
 * global layout listener, added in onResume and removed in onDestroy, reports whether the soft
 * keyboard is showing.
 */
package com.evsanor.singapore.ui.activity.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.evsanor.singapore.bean.MsgBean;
import com.evsanor.singapore.bean.SmsCodeBean;
import com.evsanor.singapore.bean.UserBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.util.ScreenUtils;
import com.evsanor.singapore.widget.CleanableEditText;
import com.evsanor.singapore.widget.EyeEditText;
import com.evsanor.singapore.widget.WarningView;
import com.evsanor.singapore.widget.button.VariableStateButton;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own listener for several things: CleanableEditText focus changes arrive in
 * onFocusChanged, plain View focus changes in onFocusChange, ButterKnife-bound clicks in onClick,
 * and layout passes of the finish container in onGlobalLayout.
 */
public class RegisterActivity extends MemberBaseActivity implements View.OnClickListener, CleanableEditText.OnFocusChangeListener, View.OnFocusChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    @BindView(R.id.et_register_username)
    CleanableEditText mEtUsername;
    @BindView(R.id.et_register_pwd)
    EyeEditText mEtPassword;
    @BindView(R.id.et_register_pwd2)
    EyeEditText mEtPassword2;
    @BindView(R.id.et_register_email)
    CleanableEditText mEtEmail;
    @BindView(R.id.tv_quhao)
    TextView mTvQuhao;
    @BindView(R.id.et_register_mobile)
    CleanableEditText mEtMobile;
    @BindView(R.id.et_register_code)
    CleanableEditText mEtCode;
    @BindView(R.id.bt_register_sms_call)
    Button mBtSendSms;
    @BindView(R.id.bt_register_submit)
    VariableStateButton mBtRegisterSubmit;
    @BindView(R.id.cb_protocol)
    CheckBox mCheckProtocol;
    @BindView(R.id.ll_register_username)
    LinearLayout mLlUsername;
    @BindView(R.id.ll_register_pwd)
    LinearLayout mLlPassword;
    @BindView(R.id.ll_register_pwd2)
    LinearLayout mLlPassword2;
    @BindView(R.id.ll_register_email)
    LinearLayout mLlEmail;
    @BindView(R.id.ll_register_mobile)
    LinearLayout mLlMobile;
    @BindView(R.id.ll_register_code)
    LinearLayout mLlCode;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_password)
    TextView mTvPassword;
    @BindView(R.id.tv_password2)
    TextView mTvPassword2;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;
    @BindView(R.id.ll_root)
    LinearLayout mRoot;
    @BindView(R.id.rl_finish)
    RelativeLayout mRlFinish;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.warningview)
    WarningView warningView;
    /**
     * Set in initWidget when any of sina_uid, openid or unionid arrives non-empty; in this class
     * it only changes the submit button's label.
     */
    private boolean isThirdPartyLogin = false;
    public static final String HOLD_USERNAME_KEY = "holdUsernameKey";
    /**
     * Null unless the screen was started through startWithLoginData; it is passed unchanged to
     * ApiClient.register together with loginType.
     */
    Map<String, String> loginResponseMap;
    private String loginType;
    private String openid;
    private String unionid;
    private String sinaUid;
    /**
     * Held so that the SMS request handlers can release the lock early and onDestroy can stop the
     * ticks.
     */
    private CountDownTimer countDownTimer;
    private int unusedCounterA=0;
    private int unusedCounterB=0;

    /**
     * 是否邮箱无效
     */
    private boolean isEmailInvalid = false;
    /**
     * 是否密码无效
     */
    private boolean isPasswordInvalid = false;
    /**
     * 是否确认密码无效
     */
    private boolean isPassword2Invalid = false;
    /**
     * 是否用户名无效
     */
    private boolean isUsernameInvalid = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        super.initData();
        getIntent();

        // Submit starts unclickable; only the protocol checkbox listener, through
        // updateSubmitClickable, makes it clickable.
        mBtRegisterSubmit.setClickable(false);
        // A stored default area code replaces the layout's area code text; an empty or missing
        // value leaves the layout text unchanged.
        if (!TextUtils.isEmpty(AppConfig.getInstance(this).getString("default_areacode"))) {
            mTvQuhao.setText(AppConfig.getInstance(this).getString("default_areacode"));
        }

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTranslucentStatus(true);
        setStatusBarDarkMode(true);
        initStatusBar();

        // Any one of the three third-party ids is enough to treat this as a register-and-bind
        // flow; all other extras are read only in that case.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("sina_uid")) ||
                !TextUtils.isEmpty(getIntent().getStringExtra("openid")) ||
                !TextUtils.isEmpty(getIntent().getStringExtra("unionid"))
        )
        {
            isThirdPartyLogin=true;
            // Unchecked cast of the map that startWithLoginData stored as a Serializable extra; it
            // stays null if the sender omitted it.
            loginResponseMap = (Map<String, String>) getIntent().getSerializableExtra("login_response_map");
            loginType=getIntent().getStringExtra("login_type");
            openid=getIntent().getStringExtra("openid");
            unionid=getIntent().getStringExtra("unionid");
            sinaUid=getIntent().getStringExtra("sina_uid");
        }

        //绑定焦点监听事件
        mEtUsername.setOnCleanbleEditTextFocusChangeListener(this);
        // Password fields use the plain View listener, so their focus loss goes to onFocusChange;
        // username and email use the CleanableEditText listener and go to onFocusChanged.
        mEtPassword.setOnFocusChangeListener(this);
        mEtPassword2.setOnFocusChangeListener(this);
        mEtEmail.setOnCleanbleEditTextFocusChangeListener(this);

        //绑定事件监听器
        mEtUsername.addTextChangedListener(new TextWatcher() {
            // Typing text back in only restores the normal style; isUsernameInvalid is raised when
            // the field becomes empty and is lowered only by a successful server check on focus
            // loss.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvUsername.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvUsername.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                    isUsernameInvalid = true;
                    updateSendSmsEnabled();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        mEtPassword.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int length = s.length();
                // The reveal-eye icon is shown only while there is text, e.g. it hides again once
                // the last character is deleted.
                mEtPassword.setEyeVisible(length > 0);

                if (length > 0) {
                    mLlPassword.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvPassword.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mLlPassword.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvPassword.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                    isPasswordInvalid = true;
                    updateSendSmsEnabled();
                }
                // Hands the same change on to the EyeEditText's own onTextChanged, after the row
                // styling above has been applied.
                mEtPassword.onTextChanged(s, start, before, count);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        mEtPassword2.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                mEtPassword2.setEyeVisible(length > 0);

                if (s.length() > 0) {
                    mLlPassword2.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvPassword2.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mLlPassword2.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvPassword2.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                    // As with username and password, emptying raises the flag; only a matching
                    // comparison on focus loss lowers it.
                    isPassword2Invalid = true;
                    updateSendSmsEnabled();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        mEtEmail.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mLlEmail.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvEmail.setTextColor(getResources().getColor(R.color.text_color));
                    // Unlike the username and password watchers, this one lowers its flag as soon
                    // as text appears, so retyping after emptying clears isEmailInvalid without
                    // waiting for the server check.
                    isEmailInvalid = false;
                } else {
                    mLlEmail.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvEmail.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                    isEmailInvalid = true;
                    updateSendSmsEnabled();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        mEtMobile.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mLlMobile.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvMobile.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mLlMobile.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvMobile.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                }

                // Refreshed on every keystroke because the SMS button depends on the mobile length
                // reaching 7.
                updateSendSmsEnabled();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only styles the row; the code is checked for emptiness only at submit time.
                if (s.length() > 0) {
                    mLlCode.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvCode.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mLlCode.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvCode.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        //勾选同意注册协议监听
        mCheckProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires on user taps and also on setChecked from the protocol dialog, so both
                // routes keep submit's clickability in step with the box.
                updateSubmitClickable();
            }
        });

        if(isThirdPartyLogin)
        {
            // Third-party entries get a different submit label; the request itself still goes
            // through ApiClient.register.
            mBtRegisterSubmit.setText(getResources().getString(R.string.register_and_bind_user));
        }

        // Initial state: all four flags start false and the mobile field is empty, so the SMS
        // button starts disabled and grey.
        updateSendSmsEnabled();
    }

    /**
     * Handles focus loss of the CleanableEditText fields (username and email); gaining focus does
     * nothing here.
     */
    @Override
    public void onFocusChanged(View v, boolean hasFocus) {
        LogUtils.log("onCleanbleEditTextFocusChange", v.getId() + "");
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.et_register_username:
                    // An empty username is rejected locally without a request, and the method
                    // returns before the shared refresh at the end.
                    if (mEtUsername.getText().toString().trim().length() == 0) {
                        isUsernameInvalid = true;
                        updateSendSmsEnabled();
                        return;
                    }

                    // The updateSendSmsEnabled call after the switch runs before this response
                    // arrives, so the success path refreshes the button itself when the flag is
                    // lowered.
                    ApiClient.checkUsername(mEtUsername.getText().toString().trim(), "1", new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            isUsernameInvalid = true;
                            updateSendSmsEnabled();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Type type = new TypeToken<ResultBean<MsgBean>>() {
                            }.getType();
                            ResultBean<MsgBean> resultBean = JsonParser.getGson().fromJson(responseString, type);
                            // Success is read from the inner MsgBean result, not from the outer
                            // ResultBean as the register reply does.
                            if (!resultBean.getResult().isSuccess()) {
                                //验证失败
                                mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                                mTvUsername.setTextColor(getResources().getColor(R.color.user_info_message_notice));

                                DialogUtils.getMessageDialog(RegisterActivity.this, resultBean.getResult().getMsg()).show();
                                isUsernameInvalid = true;
                            } else {
                                isUsernameInvalid = false;
                                updateSendSmsEnabled();
                            }
                        }

                    });

                    break;
                case R.id.et_register_email:

                    if (mEtEmail.getText().toString().trim().length() <= 3) {
                        isEmailInvalid = true;
                        updateSendSmsEnabled();
                        return;
                    }


                    ApiClient.checkEmail(mEtEmail.getText().toString().trim(), "1", new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            isEmailInvalid = true;
                            updateSendSmsEnabled();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Type type = new TypeToken<ResultBean<MsgBean>>() {
                            }.getType();
                            ResultBean<MsgBean> resultBean = JsonParser.getGson().fromJson(responseString, type);
                            if (!resultBean.getResult().isSuccess()) {
                                //验证失败
                                mLlEmail.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                                mTvEmail.setTextColor(getResources().getColor(R.color.user_info_message_notice));

                                DialogUtils.getMessageDialog(RegisterActivity.this, resultBean.getResult().getMsg()).show();
                                isEmailInvalid = true;
                            } else {
                                isEmailInvalid = false;
                                updateSendSmsEnabled();
                            }
                        }

                    });


                    break;

            }
            // Runs synchronously right after the check requests are sent, so it sees the flags as
            // they were before any reply.
            updateSendSmsEnabled();
        }
    }


    /**
     * 更新“注册”按钮点击状态
     */
    private void updateSubmitClickable() {
        // Clickability simply mirrors the checkbox; field validity plays no part here.
        if (!mCheckProtocol.isChecked()) {
            mBtRegisterSubmit.setClickable(false);

        } else {
            mBtRegisterSubmit.setClickable(true);

        }
    }

    private void updateSendSmsEnabled() {
        mEtUsername.getText().toString().trim();
        mEtPassword.getText().toString().trim();
        mEtPassword2.getText().toString().trim();
        mEtEmail.getText().toString().trim();
        // All four flags must be false and the trimmed mobile must have at least 7 characters,
        // e.g. "1234567" enables the button while "123456" leaves it disabled and grey.
        if (!isUsernameInvalid && !isPasswordInvalid && !isPassword2Invalid && !isEmailInvalid  && (mEtMobile.getText().toString().trim().length() >=7)) {
            mBtSendSms.setEnabled(true);
            mBtSendSms.setTextColor(getResources().getColor(R.color.white));
        } else {
            mBtSendSms.setEnabled(false);
            mBtSendSms.setTextColor(getResources().getColor(R.color.gray));
        }

    }

    /**
     * 完成注册
     */
    private void submitRegister() {
        // 隐藏软键盘
        View view = getCurrentFocus();
        // Hides the soft keyboard first so the dialogs below are not covered; with no focused view
        // there is nothing to hide.
        if (view != null) {
            hideSoftKeyboard(view.getWindowToken());
        }

        String username = mEtUsername.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String password2 = mEtPassword2.getText().toString().trim();
        String email = mEtEmail.getText().toString().trim();
        String quhao = mTvQuhao.getText().toString().trim();
        String mobile = mEtMobile.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();

        // Checks run in screen order and stop at the first failure, which shows a dialog and marks
        // that row as an error; they are local and do not consult the is*Invalid flags.
        if (TextUtils.isEmpty(username)) {
            DialogUtils.getMessageDialog(this, getResources().getString(R.string.register_input_username_hint)).show();
            mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvUsername.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        }
        // The trimmed username must be 3 to 15 characters, e.g. "ab" and a 16-character name are
        // rejected while "abc" passes.
        if (username.length() < 3 || username.length() > 15) {
            DialogUtils.getMessageDialog(this, getResources().getString(R.string.register_input_username_hint)).show();
            mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvUsername.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        }

        // Both passwords need at least 6 trimmed characters before they are compared.
        if (password.length() < 6) {
            DialogUtils.getMessageDialog(this, getResources().getString(R.string.register_input_password_hint)).show();
            mLlPassword.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvPassword.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        }

        if (password2.length() < 6) {
            DialogUtils.getMessageDialog(this, getResources().getString(R.string.register_input_password2_hint)).show();
            mLlPassword2.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvPassword2.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        }
        //如果密码都输入了 其内容不同的话
        if (!TextUtils.isEmpty(password)  && !password.equals(password2)) {
            DialogUtils.getMessageDialog(this, getResources().getString(R.string.register_input_password_repeat_hint)).show();
            mLlPassword2.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvPassword2.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        }
        if (TextUtils.isEmpty(email)) {
            DialogUtils.getMessageDialog(this, getResources().getString(R.string.register_input_email_hint)).show();
            mLlEmail.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvEmail.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        }

        // Submit only requires a non-empty mobile, not the 7-character minimum that gates the SMS
        // button.
        if (TextUtils.isEmpty(mobile)) {
            DialogUtils.getMessageDialog(this, getResources().getString(R.string.login_input_mobile_hint_error)).show();
            mLlMobile.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvMobile.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        }

        if (TextUtils.isEmpty(code)) {
            DialogUtils.getMessageDialog(this, getResources().getString(R.string.register_input_code_hint)).show();
            mLlCode.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvCode.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        }
        // 网络错误提示
        if (!NetworkUtils.hasInternet()) {
            DialogUtils.getMessageDialog(this, getResources().getString(R.string.tip_network_error)).show();
            return;
        }
        // 注册
        ApiClient.register(username, password, password2, email, quhao, mobile, code,loginResponseMap,loginType,"1", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // Passes the failure to onRequestFailure and also shows a generic request-error
                // dialog.
                onRequestFailure(throwable);
                DialogUtils.getMessageDialog(RegisterActivity.this, getResources().getString(R.string.request_error_hint)).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The client library calls onFinish after both success and failure, so the wait
                // dialog opened in onStart is always closed here.
                hideWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog(R.string.progress_submit);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Type type = new TypeToken<ResultBean<UserBean>>() {
                }.getType();
                ResultBean<UserBean> resultBean = JsonParser.getGson().fromJson(responseString, type);
                // The outer success flag decides, and the account is only treated as registered if
                // LoginHelper.saveLoginUser also accepts the user and the response headers.
                if (resultBean.isSuccess()) {
                    if (LoginHelper.saveLoginUser(resultBean.getResult(), headers)) {
                        showToast(getResources().getString(R.string.register_success_hint));
                        // Notifies login success and closes the screen, so a completed sign-up
                        // leaves the user logged in.
                        notifyLoginSuccess();
                        finish();
                    } else {
                        // Saving the returned user failed, so the screen stays open.
                        DialogUtils.getMessageDialog(RegisterActivity.this, "注册异常").show();
                    }

                } else {
                    DialogUtils.getMessageDialog(RegisterActivity.this, resultBean.getMessage()).show();
                }
            }
        });
    }


    /**
     * 发送验证码。走短信通道
     */
    private void sendSmsCode() {

        // 隐藏软键盘
        View view = getCurrentFocus();
        if (view != null) {
            hideSoftKeyboard(view.getWindowToken());
        }
        // 验证手机号
        String mobile = mEtMobile.getText().toString().trim();
        // Only emptiness is checked here, but the button is only enabled once the mobile has 7
        // characters.
        if (TextUtils.isEmpty(mobile)) {
            DialogUtils.getMessageDialog(this, getResources().getString(R.string.login_input_mobile_hint_error)).show();
            mLlMobile.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvMobile.setTextColor(getResources().getColor(R.color.user_info_message_notice));

            return;
        }
        // The protocol must be accepted before a code can be requested, so this is checked before
        // any network work.
        if (!mCheckProtocol.isChecked()) {
            DialogUtils.getMessageDialog(this, getResources().getString(R.string.register_protocol_hint_null)).show();
            return;
        }

        // 网络错误提示
        if (!NetworkUtils.hasInternet()) {
            DialogUtils.getMessageDialog(this, getResources().getString(R.string.tip_network_error)).show();
            return;
        }

        // 一分钟内不允许重复发送
        if (mBtSendSms.getTag() == null) {
            mBtSendSms.setAlpha(0.4f);
            mBtSendSms.setTag(true);

            // The countdown starts before the request is sent, so the button is dimmed and locked
            // even while the request is still in flight.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                @SuppressLint("DefaultLocale")
                public void onTick(long millisUntilFinished) {
                    // Shows the label followed by the whole seconds left in brackets; integer
                    // division turns 59400 ms into "(59)".
                    mBtSendSms.setText(String.format("%s%s%d%s", getResources().getString(R.string.register_sms_hint),
                            "(", millisUntilFinished / 1000, ")"));
                }

                @Override
                public void onFinish() {
                    // Clearing the tag releases the lock and restores the label and full opacity;
                    // the failure and reply handlers call this directly to release early.
                    mBtSendSms.setTag(null);
                    mBtSendSms.setText(getResources().getString(R.string.register_sms_hint));
                    mBtSendSms.setAlpha(1.0f);
                }
            }.start();

            // 发送验证码
            String quhao = mTvQuhao.getText().toString().trim();
            String cellphone = mEtMobile.getText().toString().trim();

            // Every form field except the code is sent along with the SMS request, including the
            // protocol state as "1" or "0".
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("username", mEtUsername.getText().toString().trim());
            paramsMap.put("mobilepre", quhao);
            paramsMap.put("phone", cellphone);


            paramsMap.put("password", mEtPassword.getText().toString().trim());
            paramsMap.put("password2", mEtPassword2.getText().toString().trim());
            paramsMap.put("email", mEtEmail.getText().toString().trim());
            paramsMap.put("check_protocol", mCheckProtocol.isChecked() ? "1" : "0");


            Gson gson = new Gson();
            // The form map is serialised to a JSON string and sent as one parameter next to the
            // area code and phone.
            String formDataJson = gson.toJson(paramsMap);

            ApiClient.sendSmsCode(quhao, cellphone, "regist", formDataJson, "1", new TextHttpResponseHandler() {

                /**
                 * @param statusCode 状态码
                 * @param headers headers
                 * @param responseString 响应字符串
                 * @param throwable 异常
                 */
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Calling onFinish resets the button at once, and cancel then stops the
                    // pending ticks; onFinish alone would not stop the timer.
                    if (countDownTimer != null) {
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                    }
                    onRequestFailure(throwable);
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
                public void onCancel() {
                    // A cancelled request never reaches onFinish's normal flow for the caller, so
                    // the wait dialog is hidden here too.
                    super.onCancel();

                    hideWaitDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Type type = new TypeToken<SmsCodeBean>() {
                    }.getType();

                    SmsCodeBean resultBean = JsonParser.getGson().fromJson(responseString, type);
                    // Every idx shows the server message; only idx 3, 4 and 6 also release the
                    // countdown lock, so any other value keeps the button locked for the full
                    // minute.
                    switch (resultBean.getIdx()) {
                        case 0:
                            showToast(resultBean.getMsg());

                            break;
                        case 1:
                            showToast(resultBean.getMsg());

                            break;
                        case 2:
                            showToast(resultBean.getMsg());

                            break;
                        case 3:
                            if (countDownTimer != null) {
                                countDownTimer.onFinish();
                                countDownTimer.cancel();
                            }
                            showToast(resultBean.getMsg());

                            break;
                        case 4:
                            if (countDownTimer != null) {
                                countDownTimer.onFinish();
                                countDownTimer.cancel();
                            }
                            showToast(resultBean.getMsg());

                            break;
                        case 5:
                            showToast(resultBean.getMsg());


                            break;
                        case 6:
                            if (countDownTimer != null) {
                                countDownTimer.onFinish();
                                countDownTimer.cancel();
                            }
                            showToast(resultBean.getMsg());

                            break;
                        case 7:
                            showToast(resultBean.getMsg());


                            break;
                        default:
                            showToast(resultBean.getMsg());

                            break;
                    }

                }
            });
        } else {
            showToast(getResources().getString(R.string.register_sms_wait_hint));
        }
    }


    @Override
    @OnClick({R.id.bt_register_submit, R.id.tv_quhao, R.id.bt_register_sms_call, R.id.tv_protocol, R.id.tv_login_contact, R.id.iv_close, R.id.tv_login})
    public void onClick(View v) {
        // Single dispatcher for all views listed in @OnClick; ids outside the switch are ignored.
        switch (v.getId()) {
            // 完成注册
            case R.id.bt_register_submit:
                // Checked again here even though submit is only clickable with the box ticked, so
                // a missing agreement always gets an explicit dialog.
                if (!mCheckProtocol.isChecked()) {
                    DialogUtils.getMessageDialog(this, getResources().getString(R.string.register_protocol_hint_null)).show();
                    return;
                }

                submitRegister();
                break;
            // 发送验证码
            case R.id.bt_register_sms_call:
                sendSmsCode();
                break;
            //查看用户注册协议
            case R.id.tv_protocol:
                // The protocol text comes from AppConfig's "member_bbrules" value; agreeing or
                // declining sets the checkbox, whose listener then updates submit.
                DialogUtils.getDialog(RegisterActivity.this).setTitle("注册协议").setMessage(AppConfig.getInstance(this).getString("member_bbrules"))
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
            case R.id.tv_quhao:
                // The chosen code comes back through onActivityResult.
                AreaCodeActivity.start(this);
                break;
            case R.id.tv_login_contact:
                ContactActivity.start(this);
                break;
            case R.id.iv_close:
                // Closing follows normal back handling, so onDestroy's cleanup still runs.
                onBackPressed();
                break;
            case R.id.tv_login:
                LoginActivity.start(this);
                break;

        }
    }

    /**
     * 获取区号返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled; a null intent or an empty "quhao" extra leaves the
        // displayed area code unchanged.
        if (requestCode == 2) {
            if (data != null) {
                String quhao = data.getStringExtra("quhao");
                if (!TextUtils.isEmpty(quhao)) {
                    mTvQuhao.setText(quhao);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // getCurrentFocus() can be null at this point, so any exception from hiding the
            // keyboard is caught and printed instead of breaking teardown.
            hideSoftKeyboard(getCurrentFocus().getWindowToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes the listener that onResume added, so the destroyed activity no longer receives
        // layout callbacks.
        mRlFinish.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (countDownTimer != null) {
            // Stops remaining ticks so they do not update the button of a destroyed screen.
            countDownTimer.cancel();
        }

    }

    /**
     * 启动这个Activity的最简单的方法。
     */
    public static void startForResult(Activity context, int requestCode) {
        // Plain entry point that expects a result under the caller's request code; no extras are
        // set, so the screen runs as a normal sign-up.
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Entry for the register-and-bind flow; initWidget reads these extras back under the same
     * keys.
     */
    public static void startWithLoginData(Context context,Map<String, String> loginResponseMap,String loginType,String openid,String unionid,String sina_uid)
    {
        Intent intent =new Intent(context,RegisterActivity.class);
        // The map is cast to Serializable, so callers must pass a map that actually implements it
        // (such as HashMap) or the cast fails with a ClassCastException.
        intent.putExtra("login_response_map",(Serializable)loginResponseMap);
        intent.putExtra("login_type",loginType);
        intent.putExtra("openid",openid);
        intent.putExtra("unionid",unionid);
        intent.putExtra("sina_uid",sina_uid);
        context.startActivity(intent);
    }

    public static void startFromFragment(Fragment target, int requestCode) {
        // requireContext throws if the fragment is not attached, and the result returns to the
        // fragment rather than to its activity.
        Intent intent = new Intent(target.requireContext(), RegisterActivity.class);
        target.startActivityForResult(intent, requestCode);
    }


    /**
     * Handles plain View focus changes; the password fields are registered here, and a username
     * case mirrors the one in onFocusChanged.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtils.log("onFocusChange", v.getId() + "");

        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.et_register_username:
                    if (mEtUsername.getText().toString().trim().length() == 0) {
                        isUsernameInvalid = true;
                        updateSendSmsEnabled();
                        return;
                    }

                    ApiClient.checkUsername(mEtUsername.getText().toString().trim(), "1", new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            isUsernameInvalid = true;
                            updateSendSmsEnabled();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Type type = new TypeToken<ResultBean<MsgBean>>() {
                            }.getType();
                            ResultBean<MsgBean> resultBean = JsonParser.getGson().fromJson(responseString, type);
                            if (!resultBean.getResult().isSuccess()) {
                                //验证失败
                                mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                                mTvUsername.setTextColor(getResources().getColor(R.color.user_info_message_notice));

                                DialogUtils.getMessageDialog(RegisterActivity.this, resultBean.getResult().getMsg()).show();
                                isUsernameInvalid = true;
                            } else {
                                isUsernameInvalid = false;
                            }
                        }

                    });

                    break;
                case R.id.et_register_pwd:

                    // Passwords of two characters or fewer are flagged locally, e.g. "ab" is
                    // flagged while "abc" is sent to checkPassword.
                    if (mEtPassword.getText().toString().trim().length() <= 2) {
                        isPasswordInvalid = true;
                        updateSendSmsEnabled();
                        return;
                    }

                    // As with username, the refresh after the switch runs before this reply, so
                    // the success path refreshes the button itself.
                    ApiClient.checkPassword(mEtPassword.getText().toString().trim(), "1", new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            isPasswordInvalid = true;
                            updateSendSmsEnabled();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Type type = new TypeToken<ResultBean<MsgBean>>() {
                            }.getType();
                            ResultBean<MsgBean> resultBean = JsonParser.getGson().fromJson(responseString, type);
                            if (!resultBean.getResult().isSuccess()) {
                                //验证失败
                                mLlPassword.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                                mTvPassword.setTextColor(getResources().getColor(R.color.user_info_message_notice));

                                DialogUtils.getMessageDialog(RegisterActivity.this, resultBean.getResult().getMsg()).show();
                                isPasswordInvalid = true;
                            } else {
                                isPasswordInvalid = false;
                                updateSendSmsEnabled();
                            }
                        }
                    });


                    break;


                case R.id.et_register_pwd2:
                    // Compares the trimmed values on leaving the confirmation field, e.g. two
                    // empty fields count as equal here and lower the flag.
                    String pwd1 = mEtPassword.getText().toString().trim();
                    String pwd2 = mEtPassword2.getText().toString().trim();
                    if (!pwd1.equals(pwd2)) {
                        mLlPassword2.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                        mTvPassword2.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                        DialogUtils.getMessageDialog(this, getResources().getString(R.string.register_input_password_repeat_hint)).show();
                        isPassword2Invalid=true;
                    } else {
                        // On a match the button is refreshed and the method returns, skipping the
                        // shared refresh below.
                        isPassword2Invalid=false;
                        updateSendSmsEnabled();
                        return;
                    }
                    break;

            }



            // Reached on the mismatch path and after the username and password requests are sent,
            // before their replies arrive.
            updateSendSmsEnabled();

        }else {

            // On gaining focus, the eye icon is re-synced with whether the field holds text.
            switch (v.getId()) {
                case R.id.et_register_pwd:

                    mEtPassword.setEyeVisible(mEtPassword.getText().length() > 0);

                    break;
                case R.id.et_register_pwd2:

                    mEtPassword2.setEyeVisible(mEtPassword2.getText().length() > 0);

                    break;
            }
        }
    }


    @Override
    public void onGlobalLayout() {
        // Fills r with the visible part of the window; the soft keyboard pushes r.bottom up from
        // the screen bottom.
        Rect r = new Rect();
        mRlFinish.getWindowVisibleDisplayFrame(r);
        int distance = ScreenUtils.getScreenHeight(this);
        // With a screen height of 2000 px and a visible bottom of 1200 px the gap is 800, so the
        // keyboard counts as shown; a gap of 0 counts as hidden.
        int notShowLayout = distance - r.bottom;
        if (notShowLayout > 0) {
            setKeyboardShown(true);
        } else {
            setKeyboardShown(false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        ViewTreeObserver viewTreeObserver = mRlFinish.getViewTreeObserver();
        // Registered on every resume and removed in onDestroy, so keyboard tracking runs while the
        // screen is in use.
        viewTreeObserver.addOnGlobalLayoutListener(this);
    }


}
