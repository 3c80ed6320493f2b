/*
 * Collects an email, which is required, and a user name, then asks the server to send a password
 * reset. Typing in the email field marks its input box as filled and sets whether the submit
 * button can be clicked. Submit checks that the email is non-empty and the network is up before
 * calling ApiClient.forgetPassword. The response handler shows a loading indicator for the life of
 * the request and parses the body as ResultBean<MsgBean>. It then shows either a confirm dialog
 * that closes the screen or a warning. Views are injected by the ButterKnife binding, so they are
 * usable from initWidget on.
 */
package com.evsanor.singapore.ui.activity.member;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.MsgBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.widget.CleanableEditText;
import com.evsanor.singapore.widget.WarningView;
import com.evsanor.singapore.widget.button.VariableStateButton;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

/**
 * 忘记密码
 */

public class ForgetPasswordActivity extends MemberBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    protected void initData() {
        super.initData();
        // The required email field takes focus as soon as data setup runs.
        mEtLoginEmail.requestFocus();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setSwipeBackEnabled(true);
        setFullScreen(true);
        initStatusBar();
        mEtLoginEmail.setOnFocusChangeListener(this);
        mEtLoginEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even only spaces, switches the box to its filled background.
                if (s.length() > 0) {
                    mLlLoginEmail.setBackgroundResource(R.drawable.bg_login_input_ok);
                }

                // Clickability follows the trimmed text: typing three spaces gives length 3, so
                // the background changes, but the trimmed value is empty and submit stays
                // unclickable.
                if (!TextUtils.isEmpty(mEtLoginEmail.getText().toString().trim())) {
                    mBtLoginSubmit.setClickable(true);
                } else {
                    mBtLoginSubmit.setClickable(false);
                }
            }
        });
        mEtLoginUsername.setOnFocusChangeListener(this);
        mEtLoginUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String editSequence = editable.toString().trim();
            }
        });
    }


    @Override
    @OnClick({R.id.et_login_email, R.id.et_login_username, R.id.bt_login_submit, R.id.iv_close, R.id.tv_login_contact})
    public void onClick(View view) {
        // Each field tap clears focus from the other field before taking focus, so only one of the
        // two inputs holds it.
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.et_login_email:
                mEtLoginUsername.clearFocus();
                mEtLoginEmail.setFocusableInTouchMode(true);
                mEtLoginEmail.requestFocus();
                break;
            case R.id.et_login_username:
                mEtLoginEmail.clearFocus();
                mEtLoginUsername.setFocusableInTouchMode(true);
                mEtLoginUsername.requestFocus();
                break;
            case R.id.bt_login_submit:
                submitForm();
                break;
            case R.id.tv_login_contact:
                ContactActivity.start(this);
                break;
            default:
                break;
        }
    }

    private void submitForm() {
        // Both inputs are trimmed; the user name may be empty and is sent as it is.
        String email = mEtLoginEmail.getText().toString().trim();
        String username = mEtLoginUsername.getText().toString().trim();

        // An empty email shows a tip dialog and stops here, so no request is made.
        if (TextUtils.isEmpty(email)) {
            DialogUtils.createTipDialog(this, getResources().getString(R.string.message_email_null)).show();
            return;
        }
        if (!TextUtils.isEmpty(email)) {
            // The network is checked first, so an offline device gets a tip dialog instead of a
            // request that would fail.
            if (NetworkUtils.isNetworkAvailable()) {
                sendResetRequest(email, username);
            } else {
                DialogUtils.createTipDialog(this, getResources().getString(R.string.footer_type_net_error)).show();
            }
        }
    }

    /**
     * 发送重置邮箱
     *
     * @param tempEmail    邮箱
     * @param tempUsername 账户名
     */
    private void sendResetRequest(String tempEmail, String tempUsername) {
        // The handler brackets the request with the loading indicator: onStart shows it, and
        // either onFinish or onCancel hides it.
        ApiClient.forgetPassword(tempEmail, tempUsername, "1", new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                hideLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.log("responseString", responseString);
                try {
                    // The TypeToken keeps the generic ResultBean<MsgBean> type at runtime so Gson
                    // can build the nested result.
                    Type type = new TypeToken<ResultBean<MsgBean>>() {
                    }.getType();
                    ResultBean<MsgBean> resultBean = JsonParser.getGson().fromJson(responseString, type);
                    // Success is checked at two levels: the outer ResultBean flag for the request,
                    // and the inner MsgBean flag for the reset itself.
                    if (resultBean.isSuccess()) {
                        final MsgBean msgBean = resultBean.getResult();
                        if (msgBean.isSuccess()) {
                            // The screen finishes only when the user acknowledges the dialog, so
                            // the server's message stays visible until then.
                            DialogUtils.createConfirmDialog(ForgetPasswordActivity.this, msgBean.getMsg(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ForgetPasswordActivity.this.finish();
                                }
                            }).show();
                        } else {
                            // A rejection shows the MsgBean's message as a warning.
                            showWarning(msgBean.getMsg());
                        }
                    } else {
                        // On an outer failure the envelope message is shown, and the same body
                        // then goes to onFailure, which parses it again and warns with that
                        // message.
                        showWarning(resultBean.getMessage());
                        onFailure(statusCode, headers, responseString, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Tries to show the server's own message from the body first; for example, a null
                // body makes fromJson return null, getMessage throws NullPointerException, and the
                // catch hands the throwable to handleRequestError.
                LogUtils.log("onFailure responseString", responseString);
                try {
                    Type type = new TypeToken<ResultBean<MsgBean>>() {
                    }.getType();
                    ResultBean<MsgBean> resultBean = JsonParser.getGson().fromJson(responseString, type);
                    showWarning(resultBean.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    handleRequestError(throwable);
                }
            }

        });
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
    }

    /**
     * This and the fields below are injected by the binding and set to null again by its unbind.
     */
    @BindView(R.id.warningview)
    WarningView warningView;

    @BindView(R.id.ll_login_email)
    LinearLayout mLlLoginEmail;
    @BindView(R.id.et_login_email)
    CleanableEditText mEtLoginEmail;

    @BindView(R.id.ll_login_username)
    LinearLayout mLlLoginUsername;
    @BindView(R.id.et_login_username)
    CleanableEditText mEtLoginUsername;

    /**
     * Whether this button can be clicked is set by the email watcher in initWidget.
     */
    @BindView(R.id.bt_login_submit)
    VariableStateButton mBtLoginSubmit;
}
