/*
 * Collects a password, its repeat and an email, checks them as the user types and as each field
 * loses focus, and submits them to register the account. Text watchers recolour each field's box
 * and label as it becomes empty or not. Focus-loss handlers call the server's password and email
 * checks and set the per-field invalid flags from the replies. The submit click reruns local
 * length, match and emptiness checks. Then, if the network is up, it posts the registration with
 * any third-party login data read from the launch intent in initWidget, and opens the next step on
 * success.
 */
package com.evsanor.singapore.ui.activity.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.MsgBean;
import com.evsanor.singapore.bean.RegisterStepResponseBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.widget.CleanableEditText;
import com.evsanor.singapore.widget.EyeEditText;
import com.evsanor.singapore.widget.WarningView;
import com.evsanor.singapore.widget.button.VariableStateButton;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 注册Activity
 * <p>
 * 输入密码和邮箱，提交注册信息
 */

public class RegisterStep3Activity extends MemberBaseActivity implements View.OnClickListener, CleanableEditText.OnFocusChangeListener, View.OnFocusChangeListener {
    public static final String HOLD_USERNAME_KEY = "holdUsernameKey";
    @BindView(R.id.ll_root)
    LinearLayout mRoot;
    @BindView(R.id.warningview)
    WarningView warningView;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;//登录类型
    @BindView(R.id.ll_register_pwd)
    LinearLayout mLlPassword;//因输入不合法背景要变色
    @BindView(R.id.tv_password)
    TextView mTvPassword;
    @BindView(R.id.et_register_pwd)
    EyeEditText mEtPassword;//密码输入框
    @BindView(R.id.ll_register_pwd2)
    LinearLayout mLlPassword2;//因输入不合法背景要变色
    @BindView(R.id.tv_password2)
    TextView mTvPassword2;
    @BindView(R.id.et_register_pwd2)
    EyeEditText mEtPassword2;//再次输入密码
    @BindView(R.id.ll_register_email)
    LinearLayout mLlEmail;//因输入不合法背景要变色
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.et_register_email)
    CleanableEditText mEtEmail;//收件箱输入
    @BindView(R.id.bt_register_submit)
    VariableStateButton mBtRegisterSubmit;//提交信息

    private CountDownTimer countDownTimer;


    /**
     * Filled only for a third-party launch, from the login_response_map extra; otherwise it stays
     * null and is passed to registerWithEmail as null, like loginType.
     */
    Map<String, String> loginResponseMap;
    private String loginType;
    private String openid;
    private String unionid;
    private String sinaUid;

    //是否是三方登录
    private boolean isThirdPartyLogin = false;

    private boolean passwordWarningShown = false;

    //各项是否不合法
    private boolean passwordInvalid = false;
    private boolean password2Invalid = false;
    /**
     * Set true when the email field is emptied, when it loses focus with three trimmed characters
     * or fewer, or when the server check fails or rejects it. Cleared by typing any text or by a
     * passing server check.
     */
    private boolean emailInvalid = false;

    /**
     * Opens the screen with no extras, so initWidget leaves isThirdPartyLogin false and submit
     * sends null login data.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, RegisterStep3Activity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterStep3Activity.class);
        context.startActivity(intent);
    }

    /**
     * The map is cast to Serializable before being put, so the caller must pass a serializable Map
     * implementation such as HashMap, or the cast throws ClassCastException. Any non-empty openid,
     * unionid or sina_uid makes initWidget treat the launch as third-party.
     */
    public static void startWithLoginInfo(Context context, Map<String, String> loginResponseMap, String loginType, String openid, String unionid, String sina_uid) {
        Intent intent = new Intent(context, RegisterStep3Activity.class);
        intent.putExtra("login_response_map", (Serializable) loginResponseMap);
        intent.putExtra("login_type", loginType);
        intent.putExtra("openid", openid);
        intent.putExtra("unionid", unionid);
        intent.putExtra("sina_uid", sina_uid);
        context.startActivity(intent);
    }

    /**
     * The result goes to the fragment's own onActivityResult with requestCode; requireContext
     * throws IllegalStateException if the fragment is not attached.
     */
    public static void startFromFragment(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), RegisterStep3Activity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_step3;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Clicks on submit reach onClick through the debounced listener set up in the view
        // binding.
        mBtRegisterSubmit.setClickable(true);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        setShowBack(true);
        setShowTitleBar(true);
        initTitleBar();
        // Third-party mode is chosen if any one of the three id extras is non-empty; for example,
        // only openid set is enough. The other extras are read only inside that branch, so a plain
        // launch keeps loginResponseMap and loginType null.
        String qq_token_expiredAt = getIntent().getStringExtra("sina_uid");
        String wx_openid = getIntent().getStringExtra("openid");
        String wx_unionid = getIntent().getStringExtra("unionid");
        if (!TextUtils.isEmpty(qq_token_expiredAt) || !TextUtils.isEmpty(wx_openid) || !TextUtils.isEmpty(wx_unionid)) {
            isThirdPartyLogin = true;
            // Unchecked cast; getSerializableExtra returns null when the extra is absent, which
            // leaves the map null.
            loginResponseMap = (Map<String, String>) getIntent().getSerializableExtra("login_response_map");
            loginType = getIntent().getStringExtra("login_type");
            openid = getIntent().getStringExtra("openid");
            unionid = getIntent().getStringExtra("unionid");
            sinaUid = getIntent().getStringExtra("sina_uid");
        }
        // The two password fields use the platform focus listener, handled in onFocusChange, while
        // the email field uses the widget's own listener, handled in onFocusChanged; this activity
        // implements both.
        mEtPassword.setOnFocusChangeListener(this);
        mEtPassword2.setOnFocusChangeListener(this);
        mEtEmail.setOnCleanbleEditTextFocusChangeListener(this);
        /**输入监听 */
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The eye icon shows only while there is text. Emptying the field draws the error
                // box and sets passwordInvalid; that flag is cleared only by a passing server
                // check in onFocusChange.
                int length = s.length();
                mEtPassword.setEyeVisible(length > 0);

                if (length > 0) {
                    mLlPassword.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvPassword.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mLlPassword.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvPassword.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                    passwordInvalid = true;
                }

                mEtPassword.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        /**输入监听 */
        mEtPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same colouring as the first password field. An empty repeat sets
                // password2Invalid, which only the match check in onFocusChange clears.
                int length = s.length();
                mEtPassword2.setEyeVisible(length > 0);

                if (length > 0) {
                    mLlPassword2.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvPassword2.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mLlPassword2.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvPassword2.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                    password2Invalid = true;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        /**输入监听 */
        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Unlike the password watchers, this one also clears emailInvalid as soon as any
                // text is present, before any server check runs on focus loss.
                int length = s.length();

                if (length > 0) {
                    mLlEmail.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvEmail.setTextColor(getResources().getColor(R.color.text_color));
                    emailInvalid = false;
                } else {
                    mLlEmail.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvEmail.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                    emailInvalid = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Only the label changes in third-party mode; the same registerWithEmail request is sent,
        // now carrying the login map and type.
        if (isThirdPartyLogin) {
            //三方登录时提交按钮改为注册并绑定用户
            mBtRegisterSubmit.setText(getResources().getString(R.string.register_and_bind_user));
        }
    }

    /**
     * Checks the email when its field loses focus. Three trimmed characters or fewer, for example
     * "a@b", set emailInvalid without a request and without recolouring. Longer input goes to
     * checkEmail, and the flag changes only when the asynchronous reply arrives, so it keeps its
     * previous value until then.
     */
    @Override
    public void onFocusChanged(View v, boolean hasFocus) {
        LogUtils.log("onCleanbleEditTextFocusChange", "" + v.getId());
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.et_register_email:
                    if (mEtEmail.getText().toString().trim().length() <= 3) {
                        emailInvalid = true;
                        break;
                    } else {
                        ApiClient.checkEmail(mEtEmail.getText().toString().trim(), "1", new TextHttpResponseHandler() {
                            @Override
                            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, java.lang.Throwable throwable) {
                                // A transport or HTTP failure marks the email invalid but, unlike
                                // a server rejection, shows no dialog and leaves the field colours
                                // as they are.
                                emailInvalid = true;
                            }

                            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
                                Type type = new TypeToken<ResultBean<MsgBean>>() {
                                }.getType();
                                ResultBean<MsgBean> resultBeanResultBean = JsonParser.getInstance().fromJson(responseString, type);
                                // The verdict is read from the nested result object, unlike the
                                // registration reply, whose success is read from the outer bean. A
                                // rejection recolours the field, shows the server's message and
                                // marks the email invalid.
                                if (!resultBeanResultBean.getResult().isSuccess()) {
                                    mLlEmail.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                                    mTvEmail.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                                    DialogUtils.create(RegisterStep3Activity.this, resultBeanResultBean.getResult().getMsg()).show();
                                    emailInvalid = true;
                                } else {
                                    emailInvalid = false;
                                }
                            }
                        });
                        break;
                    }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Validates locally in a fixed order and stops at the first failure, showing one dialog and
     * marking that field. The order is: password under 6 trimmed characters, repeat under 6,
     * mismatch, then empty email. For example, "abc123" and "abc124" pass both length checks and
     * stop at the mismatch. Only when all pass is the request sent.
     */
    @OnClick({R.id.bt_register_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_register_submit:
                // getCurrentFocus returns null when no view in the window has focus, hence the
                // check before taking its window token.
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    hideKeyboard(currentFocus.getWindowToken());
                }
                final String password = mEtPassword.getText().toString().trim();
                final String password2 = mEtPassword2.getText().toString().trim();
                final String email = mEtEmail.getText().toString().trim();
                if (password.length() < 6) {
                    //输入密码
                    DialogUtils.create(this, getResources().getString(R.string.register_input_password_hint)).show();
                    //背景显示为错误状态

                    mLlPassword.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvPassword.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                } else if (password2.length() < 6) {
                    //请再次输入密码
                    DialogUtils.create(this, getResources().getString(R.string.register_input_password2_hint)).show();

                    //背景显示为错误状态
                    mLlPassword2.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvPassword2.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                } else if (!TextUtils.isEmpty(password) && !password.equals(password2)) {
                    //两次密码不一致
                    DialogUtils.create(this, getResources().getString(R.string.register_input_password_repeat_hint)).show();

                    //背景显示为错误状态
                    mLlPassword2.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvPassword2.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                } else if (TextUtils.isEmpty(email)) {
                    //收件箱地址为空
                    DialogUtils.create(this, getResources().getString(R.string.register_input_email_hint)).show();

                    //背景显示为错误状态
                    mLlEmail.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvEmail.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                } else {
                    // Network state is checked before the request; when offline, only a dialog is
                    // shown and no field is marked.
                    if (!NetworkUtils.isNetworkConnected()) {
                        DialogUtils.create(RegisterStep3Activity.this, getResources().getString(R.string.tip_network_error)).show();
                    } else {
                        //提交注册信息
                        ApiClient.registerWithEmail(password, password2, email, loginResponseMap, loginType, "1", new TextHttpResponseHandler() {
                            // The throwable goes to handleRequestError, then a generic
                            // request-error dialog is shown regardless of the cause.
                            @Override
                            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, java.lang.Throwable throwable) {
                                handleRequestError(throwable);
                                DialogUtils.create(RegisterStep3Activity.this, getResources().getString(R.string.request_error_hint)).show();
                            }

                            // The HTTP library calls onStart before the request and onFinish after
                            // either success or failure, so the progress shown in onStart is
                            // hidden here in both cases.
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                hideProgress();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                showProgress(R.string.progress_submit);
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                // On success the next registration step opens; otherwise the
                                // server's message is shown and the user stays on this screen to
                                // edit the fields.
                                Type type = new TypeToken<ResultBean<RegisterStepResponseBean>>() {}.getType();
                                ResultBean<RegisterStepResponseBean> responseBeanResultBean = JsonParser.getInstance().fromJson(responseString, type);

                                if (responseBeanResultBean.isSuccess()) {
                                    //进入下一步
                                    RegisterStep4Activity.start(RegisterStep3Activity.this);
                                } else {
                                    DialogUtils.create(RegisterStep3Activity.this, responseBeanResultBean.getMessage()).show();
                                }
                            }
                        });
                    }
                }
                break;
        }
    }


    /**
     * Handles both password fields. On focus loss, the first password is checked on the server if
     * it is longer than 2 trimmed characters; otherwise it is only flagged. The repeat is compared
     * with the first and, on mismatch, flagged, recoloured and explained in a dialog. On focus
     * gain, the eye icon is shown only if the field already has text.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtils.log("onFocusChange", "" + v.getId());
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.et_register_pwd:
                    if (mEtPassword.getText().toString().trim().length() <= 2) {
                        passwordInvalid = true;
                        break;
                    } else {
                        ApiClient.checkPassword(mEtPassword.getText().toString().trim(), "1", new TextHttpResponseHandler() {
                            @Override
                            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, java.lang.Throwable throwable) {
                                passwordInvalid = true;
                            }

                            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
                                Type type = new TypeToken<ResultBean<MsgBean>>() {
                                }.getType();
                                ResultBean<MsgBean> resultBeanResultBean = JsonParser.getInstance().fromJson(responseString, type);
                                if (!resultBeanResultBean.getResult().isSuccess()) {
                                    mLlPassword.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                                    mTvPassword.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                                    DialogUtils.create(RegisterStep3Activity.this, resultBeanResultBean.getResult().getMsg()).show();
                                    passwordInvalid = true;
                                }else{
                                    passwordInvalid=false;
                                }
                            }
                        });
                        break;
                    }
                case R.id.et_register_pwd2:
                    // Both sides are trimmed, as in onClick, so "abc123 " matches "abc123"; two
                    // empty fields also count as a match here.
                    if (mEtPassword.getText().toString().trim().equals(mEtPassword2.getText().toString().trim())) {
                        password2Invalid = false;
                        break;
                    } else {
                        mLlPassword2.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                        mTvPassword2.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                        DialogUtils.create(RegisterStep3Activity.this, getResources().getString(R.string.register_input_password_repeat_hint)).show();
                        password2Invalid = true;
                        break;
                    }
            }
        } else {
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


    /**
     * getCurrentFocus may be null by now, making getWindowToken throw NullPointerException. The
     * try/catch swallows that or any other exception and prints its stack trace.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            hideKeyboard(getCurrentFocus().getWindowToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
