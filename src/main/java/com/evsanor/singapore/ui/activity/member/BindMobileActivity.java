/*
 * Lets a member attach a mobile number to the account: the user enters a password, picks an area
 * code, requests an SMS code and then submits all three. Text watchers restyle each field as it
 * fills or empties and recompute whether the send-code button is enabled, using the passwordEmpty
 * flag they share with updateSendSmsButton. sendSmsCode starts a 60-second countdown and sets the
 * button's tag, so repeat taps are refused until the timer finishes or a server response resets
 * it. submit checks the fields locally, posts them through ApiClient.bindMobile, and on result
 * code 3 returns RESULT_OK to whichever caller opened the screen through start2.
 */
package com.evsanor.singapore.ui.activity.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.evsanor.singapore.bean.BrandBbsBean;
import com.evsanor.singapore.bean.SmsCodeBean;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.widget.CleanableEditText;
import com.evsanor.singapore.widget.EyeEditText;
import com.evsanor.singapore.widget.WarningView;
import com.evsanor.singapore.widget.button.VariableStateButton;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BindMobileActivity extends MemberBaseActivity implements View.OnClickListener,
        CleanableEditText.OnFocusChangeListener, View.OnFocusChangeListener {


    /**
     * Request code that start2 uses, so the caller's onActivityResult sees 1 when this screen
     * finishes.
     */
    public static final int REQUEST_CODE = 1;

    @BindView(R.id.warningview)
    WarningView warningView;

    @BindView(R.id.ll_register_pwd)
    LinearLayout mLlPassword;
    @BindView(R.id.tv_password)
    TextView mTvPassword;
    @BindView(R.id.et_register_pwd)
    EyeEditText mEtPassword;

    @BindView(R.id.tv_quhao)
    TextView mTvQuhao;
    @BindView(R.id.ll_register_mobile)
    LinearLayout mLlMobile;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.et_register_mobile)
    CleanableEditText mEtMobile;

    @BindView(R.id.ll_register_code)
    LinearLayout mLlCode;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.et_register_code)
    CleanableEditText mEtCode;
    @BindView(R.id.bt_register_sms_call)
    Button mBtSendSms;

    @BindView(R.id.bt_register_submit)
    VariableStateButton mBtRegisterSubmit;

    /**
     * Set by the password watcher and read by updateSendSmsButton. It starts false, so until the
     * password is first edited only the mobile length decides the send button's state.
     */
    private boolean passwordEmpty = false;

    /**
     * Holds the running countdown so that the response handlers and onDestroy can stop it. It
     * stays null until the first accepted send.
     */
    private CountDownTimer smsTimer;
    Map<String, String> extraParams;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }


    @Override
    protected void initData() {
        super.initData();
        getIntent();

        // The stored default area code is used only when it is non-empty. Otherwise the layout's
        // own text for the area code view stays.
        if (!TextUtils.isEmpty(AppConfig.getInstance(this).get("default_areacode"))) {
            mTvQuhao.setText(AppConfig.getInstance(this).get("default_areacode"));
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        setShowBack(true);
        setShowTitleBar(true);

        initTitleBar();

        // An empty password turns its box and label to the error style and disables sending. Any
        // text restores the normal style and rechecks the button.
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                mEtPassword.setEyeVisible(length > 0);
                if (length > 0) {
                    mLlPassword.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvPassword.setTextColor(getResources().getColor(R.color.text_color));
                    passwordEmpty = false;
                    updateSendSmsButton();
                } else {
                    mLlPassword.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvPassword.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                    passwordEmpty = true;
                    updateSendSmsButton();
                }

                // Forwards the change to the field's own onTextChanged once the row has been
                // styled.
                mEtPassword.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                if (length > 0) {
                    mLlMobile.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvMobile.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mLlMobile.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvMobile.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                }
                // Runs for both branches, so clearing the number disables sending straight away.
                updateSendSmsButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The code field only changes styling and never touches the send button, since the SMS
        // code plays no part in whether a code can be requested.
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                if (length > 0) {
                    mLlCode.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvCode.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mLlCode.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvCode.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Sets the button's state before any typing, so it matches the fields as the screen first
        // appears.
        updateSendSmsButton();

    }

    /**
     * Enables sending only when the password is not flagged empty and the trimmed mobile has at
     * least 7 characters. For example "1234567" enables the button and "123456" greys it out.
     */
    private void updateSendSmsButton() {

        String password = mEtPassword.getText().toString().trim();
        String mobile = mEtMobile.getText().toString().trim();
        if (!passwordEmpty && mobile.length() >= 7) {
            mBtSendSms.setEnabled(true);
            mBtSendSms.setTextColor(getResources().getColor(R.color.white));
        } else {
            mBtSendSms.setEnabled(false);
            mBtSendSms.setTextColor(getResources().getColor(R.color.gray));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 2 and a non-null Intent is handled. Its "quhao" extra
        // replaces the shown area code, and a missing or empty extra keeps the current one.
        if (requestCode == 2 && data != null) {

            String quhao = data.getStringExtra("quhao");
            if (!TextUtils.isEmpty(quhao)) {
                mTvQuhao.setText(quhao);
            }

        }
    }


    /**
     * One handler serves all three clicks and dispatches on the view id.
     */
    @OnClick({R.id.tv_quhao, R.id.bt_register_sms_call, R.id.bt_register_submit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_quhao:
                AreaCodeActivity.start(this);
                break;
            case R.id.bt_register_sms_call:
                sendSmsCode();
                break;

            case R.id.bt_register_submit:
                submit();

                break;
        }
    }

    private void sendSmsCode() {
        View view = getCurrentFocus();
        if (view != null) {
            hideKeyboard(view.getWindowToken());
        }
        // Only emptiness is checked here. The 7-character minimum is applied through the button's
        // enabled state.
        String mobile = mEtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            DialogUtils.create(this, getResources().getString(R.string.login_input_mobile_hint_error)).show();
            mLlMobile.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvMobile.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            DialogUtils.create(this, getResources().getString(R.string.tip_network_error)).show();
            return;

        }
        // A null tag means no countdown is running. Setting it to true locks out repeat requests
        // until onFinish clears it back to null.
        Object mobileTag = mBtSendSms.getTag();
        if (mobileTag == null) {
            mBtSendSms.setAlpha(0.4f);
            mBtSendSms.setTag(true);
            // The countdown starts before the request is sent, so the button stays locked while
            // the request is in flight, and a failure has to undo it.
            smsTimer = new CountDownTimer(60000, 1000) {

                @Override
                @SuppressLint("DefaultLocale")
                public void onTick(long millisUntilFinished) {

                    // Integer division turns the remaining milliseconds into whole seconds. For
                    // example, 45500 ms shows the hint text followed by "(45)".
                    mBtSendSms.setText(String.format("%s%s%d%s", getResources().getString(R.string.register_sms_hint), "(", millisUntilFinished / 1000, ")"));
                }

                @Override
                public void onFinish() {
                    // Clearing the tag here is what lets sendSmsCode accept the next tap. The
                    // responses below call this method directly to unlock early.
                    mBtSendSms.setTag(null);
                    mBtSendSms.setText(getResources().getString(R.string.register_sms_hint));
                    mBtSendSms.setAlpha(1.0f);
                }
            }.start();
            String areacode = mTvQuhao.getText().toString().trim();
            String phone = mEtMobile.getText().toString().trim();

            // Area code and phone are sent twice: as plain arguments and again inside this JSON
            // string.
            HashMap<String, Object> formData = new HashMap<>();
            formData.put("mobilepre", areacode);
            formData.put("phone", phone);

            String formDataJson = new Gson().toJson(formData);
            LogUtils.d("formDataJson", formDataJson);

            ApiClient.sendSmsCode(areacode, phone, "bind", formDataJson, "1", new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading(R.string.progress_submit);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    dismissLoading();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Calling onFinish restores the button and clears the lock at once. cancel
                    // then stops any further ticks from overwriting the restored text.
                    if (smsTimer != null) {
                        smsTimer.onFinish();
                        smsTimer.cancel();
                    }
                    handleRequestError(throwable);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                    Type type = new TypeToken<SmsCodeBean>() {
                    }.getType();
                    SmsCodeBean smsCodeBean = JsonParser.getInstance().fromJson(responseString, type);
                    // Results 3, 4 and 6 reset the countdown so the code can be requested again
                    switch (smsCodeBean.getIdx()) {
                        // Results 1 and 2, and any unlisted value, only show the server message
                        // and leave the countdown running.
                        case 1:
                            showToast(smsCodeBean.getMsg());
                            break;
                        case 2:
                            showToast(smsCodeBean.getMsg());
                            break;
                        case 3:
                            if (smsTimer != null) {
                                smsTimer.onFinish();
                                smsTimer.cancel();
                            }
                            showToast(smsCodeBean.getMsg());
                            break;
                        case 4:
                            if (smsTimer != null) {
                                smsTimer.onFinish();
                                smsTimer.cancel();
                            }
                            showToast(smsCodeBean.getMsg());
                            break;
                        case 6:
                            if (smsTimer != null) {
                                smsTimer.onFinish();
                                smsTimer.cancel();
                            }
                            showToast(smsCodeBean.getMsg());
                            break;
                        default:
                            showToast(smsCodeBean.getMsg());
                            break;
                    }
                }
            });

        } else {
            showToast(getResources().getString(R.string.register_sms_wait_hint));
        }
    }


    private void submit() {
        View view = getCurrentFocus();

        if (view != null) {
            hideKeyboard(view.getWindowToken());
        }

        String password = mEtPassword.getText().toString().trim();

        String areacode = mTvQuhao.getText().toString().trim();
        String phone = mEtMobile.getText().toString().trim();
        String sms = mEtCode.getText().toString().trim();

        // The checks run in this order: password of at least 6 characters, non-empty phone,
        // non-empty code, then network. The first one that fails shows a dialog, flags its row
        // where there is one, and stops.
        if (password.length() < 6) {
            DialogUtils.create(this, getResources().getString(R.string.register_input_password_hint)).show();
            mLlPassword.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvPassword.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            DialogUtils.create(this, getResources().getString(R.string.login_input_mobile_hint_error)).show();
            mLlMobile.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvMobile.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        }
        if (TextUtils.isEmpty(sms)) {
            DialogUtils.create(this, getResources().getString(R.string.register_input_code_hint)).show();
            mLlCode.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvCode.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            DialogUtils.create(this, getResources().getString(R.string.tip_network_error)).show();
            return;

        }

        // extraParams is passed through as it stands. The activity itself never fills it.
        ApiClient.bindMobile(password, areacode, phone, sms, extraParams, "1", new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(R.string.progress_submit);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handleRequestError(throwable);
                // A failure both runs the shared error handling and shows a generic request-error
                // dialog.
                DialogUtils.create(BindMobileActivity.this, getResources().getString(R.string.request_error_hint)).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.d("SgcnApi.bindMobile", responseString);

                Type type1 = new TypeToken<BrandBbsBean>() {
                }.getType();
                BrandBbsBean brandBbsBean = JsonParser.getInstance().fromJson(responseString, type1);
                // Only code 3 counts as success: it shows a toast, reports RESULT_OK and closes
                // the screen. Any other code keeps the screen open and shows the server's message.
                if (brandBbsBean.getCode() == 3) {
                    showToast(getResources().getString(R.string.bind_success));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    DialogUtils.create(BindMobileActivity.this, brandBbsBean.getMessage()).show();
                }

            }


        });
    }


    @Override
    protected void onDestroy() {
        // The timer is cancelled first, so no further tick or finish callback touches this
        // activity's views once it is destroyed.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        super.onDestroy();
        // getCurrentFocus can return null here, and the resulting exception is caught and printed
        // instead of crashing the teardown.
        try {
            hideKeyboard(getCurrentFocus().getWindowToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFocusChanged(View v, boolean hasFocus) {

    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtils.d("onFocusChange", v.getId() + "");
        // Losing focus rechecks the send button. Gaining focus on the password field shows the eye
        // toggle only if it already holds text.
        if (!hasFocus) {
            updateSendSmsButton();
        } else if (v.getId() == R.id.et_register_pwd) {
            mEtPassword.setEyeVisible(mEtPassword.getText().length() > 0);
        }
    }


    public static void start2(Object targetSource) {//through onActivityResult code

        // Accepts an Activity, an androidx Fragment or a platform Fragment, and ignores any other
        // object. In every case the result comes back to the caller with REQUEST_CODE.
        if (targetSource instanceof Activity || targetSource instanceof android.app.Fragment || targetSource instanceof Fragment) {
            if (targetSource instanceof Activity) {
                Activity activity = (Activity) targetSource;
                Intent intent = new Intent(activity, BindMobileActivity.class);
                activity.startActivityForResult(intent, BindMobileActivity.REQUEST_CODE);
            } else if (targetSource instanceof Fragment) {
                Fragment fragment = (Fragment) targetSource;
                Context context = fragment.getContext();
                // A fragment that is not attached has no context, so nothing is launched and no
                // result will arrive.
                if (context == null) {
                    return;
                }
                Intent intent = new Intent(context, BindMobileActivity.class);
                fragment.startActivityForResult(intent, BindMobileActivity.REQUEST_CODE);
            } else {
                android.app.Fragment fragment = (android.app.Fragment) targetSource;
                Activity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent(activity, BindMobileActivity.class);
                fragment.startActivityForResult(intent, BindMobileActivity.REQUEST_CODE);
            }
        }
    }


}
