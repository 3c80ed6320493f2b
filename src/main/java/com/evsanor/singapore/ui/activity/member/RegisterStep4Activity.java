/*
 * Collects a username as the final registration step and submits it, optionally binding it to a
 * third-party login. When started through startWithLoginData with a non-empty sina_uid, openid or
 * unionid extra, initWidget switches to third-party mode, loads the login response map and login
 * type from the intent, and relabels the submit button. The username field switches to its error
 * style when emptied, and each time it loses focus its trimmed text is checked with
 * ApiClient.checkUsername, which updates usernameInvalid. Submitting checks length and
 * connectivity locally, then calls ApiClient.registerUsername. On success the user is saved
 * through LoginHelper, login listeners are notified and the activity finishes.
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
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.bean.MsgBean;
import com.evsanor.singapore.bean.UserBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.widget.CleanableEditText;
import com.evsanor.singapore.widget.WarningView;
import com.evsanor.singapore.widget.button.VariableStateButton;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

public class RegisterStep4Activity
        extends MemberBaseActivity
        implements View.OnClickListener, CleanableEditText.OnFocusChangeListener, View.OnFocusChangeListener {

    public static final String HOLD_USERNAME_KEY = "holdUsernameKey";
    /**
     * True only when at least one of the sina_uid, openid or unionid extras is non-empty; it
     * selects the register-and-bind label for the submit button.
     */
    private boolean thirdPartyLogin=false;

    private int maxRetries,retryCount;

    /**
     * Set true when the field is emptied, when focus leaves blank text, or when the server check
     * fails or rejects the name; only an accepted server check sets it back to false.
     */
    private boolean usernameInvalid = false;
    private boolean submitting = false;

    @BindView(R.id.ll_root)
    LinearLayout mRoot;
    @BindView(R.id.warningview)
    WarningView warningView;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;


    @BindView(R.id.ll_register_username)
    LinearLayout mLlUsername;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.et_register_username)
    CleanableEditText mEtUsername;

    @BindView(R.id.bt_register_submit)
    VariableStateButton mBtRegisterSubmit;

    private CountDownTimer countDownTimer;
    private boolean agreed=false;
    private boolean focusPending = false;

    /**
     * Starts without extras, so the screen runs in plain mode and the login map and type sent on
     * submit are null.
     */
    public static void startForResult(Activity context, int requestCode) {

        Intent intent = new Intent(context, RegisterStep4Activity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterStep4Activity.class);
        context.startActivity(intent);
    }

    /**
     * The map is cast to Serializable, so the caller must pass a serializable map implementation
     * such as HashMap, or the cast throws ClassCastException. A non-empty value in any one of
     * openid, unionid or sina_uid is enough to enable third-party mode.
     */
    public static void startWithLoginData(
            Context context
            , Map<String, String> loginResponseMap
            , String loginType
            , String openid
            , String unionid
            , String sina_uid
    ) {
        Intent intent = new Intent(context, RegisterStep4Activity.class);
        intent.putExtra("login_response_map", (Serializable) loginResponseMap);
        intent.putExtra("login_type", loginType);
        intent.putExtra("openid", openid);
        intent.putExtra("unionid", unionid);
        intent.putExtra("sina_uid", sina_uid);
        context.startActivity(intent);

    }

    /**
     * Filled from the intent only in third-party mode; otherwise they stay null, and
     * loginResponseMap and loginType go to registerUsername as null.
     */
    Map<String, String> loginResponseMap;
    private String loginType;
    private String openid;
    private String unionid;
    private String sinaUid;

    /**
     * The result comes back to the fragment's onActivityResult; requireContext throws if the
     * fragment is not attached.
     */
    public static void startFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), RegisterStep4Activity.class);

        fragment.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();

        // The button stays clickable from the start; input is validated when it is pressed rather
        // than by disabling it.
        mBtRegisterSubmit.setClickable(true);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setLightStatusBar(true);
        setShowBack(true);
        initToolbar();

        // For example, openid "abc" with both other extras absent still counts as a third-party
        // login.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("sina_uid")) ||
                !TextUtils.isEmpty(getIntent().getStringExtra("openid")) ||
                !TextUtils.isEmpty(getIntent().getStringExtra("unionid"))
        ) {

            thirdPartyLogin = true;
            // Unchecked cast of the serialized extra; it is null if the caller put no map.
            loginResponseMap = (Map<String, String>) getIntent().getSerializableExtra("login_response_map");
            loginType = getIntent().getStringExtra("login_type");
            openid = getIntent().getStringExtra("openid");
            unionid = getIntent().getStringExtra("unionid");
            sinaUid = getIntent().getStringExtra("sina_uid");
        }

        // The activity is its own listener, so onFocusChanged runs the username check whenever the
        // field loses focus.
        mEtUsername.setOnCleanbleEditTextFocusChangeListener(this);
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text restores the normal style but leaves usernameInvalid unchanged.
                // After the field is cleared and "a" is typed, the flag stays true until a later
                // server check accepts the name.
                if (s.length() > 0) {
                    mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvUsername.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvUsername.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                    usernameInvalid = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (thirdPartyLogin){
            mBtRegisterSubmit.setText(getResources().getString(R.string.register_and_bind_user));
        }

    }

    /**
     * Callback from CleanableEditText; only the loss of focus on the username field does anything.
     */
    @Override
    public void onFocusChanged(View v, boolean hasFocus) {
        LogUtils.debug("onCleanbleEditTextFocusChange",""+v.getId());

        if (!hasFocus){
            switch (v.getId()){
                case R.id.et_register_username:
                    // Whitespace-only text, such as three spaces, trims to length 0 and is marked
                    // invalid without a network call; break leaves the switch.
                    if (mEtUsername.getText().toString().trim().length()==0){
                        usernameInvalid=true;
                        break;
                    }
                    // Asynchronous: the flag and the field style change only when the response
                    // arrives, and the server sees the trimmed text, not the raw input.
                    ApiClient.checkUsername(mEtUsername.getText().toString().trim(),
                            "1",
                            new TextHttpResponseHandler() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    // A network or HTTP failure marks the name invalid but changes
                                    // no style and shows no tip.
                                    usernameInvalid = true;
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                    Type type = new TypeToken<ResultBean<MsgBean>>() {
                                    }.getType();
                                    ResultBean<MsgBean> resultB = JsonParser.get().fromJson(responseString, type);
                                    // Success is read from the inner MsgBean here, whereas the
                                    // register response is judged by the envelope's own isSuccess.
                                    // On rejection the server's message is shown as a tip.
                                    if (!resultB.getResult().isSuccess()) {
                                        mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                                        mTvUsername.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                                        DialogUtils.createTip(RegisterStep4Activity.this,resultB.getResult().getMsg()).show();
                                        usernameInvalid = true;
                                    }
                                    else {
                                        usernameInvalid = false;
                                    }
                                }
                            });
                    break;
            }
        }
    }
    /**
     * Standard View focus callback with the same empty and server checks as onFocusChanged;
     * gaining focus does nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        LogUtils.debug("onFocusChange",""+v.getId());

        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.et_register_username:
                    if (mEtUsername.getText().toString().trim().length()==0){
                        usernameInvalid=true;
                        break;
                    }
                    ApiClient.checkUsername(mEtUsername.getText().toString().trim(),
                            "1",
                            new TextHttpResponseHandler() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    usernameInvalid = true;
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                    Type type = new TypeToken<ResultBean<MsgBean>>() {
                                    }.getType();
                                    ResultBean<MsgBean> resultB = JsonParser.get().fromJson(responseString, type);
                                    if (!resultB.getResult().isSuccess()) {
                                        mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                                        mTvUsername.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                                        DialogUtils.createTip(RegisterStep4Activity.this,resultB.getResult().getMsg()).show();
                                        usernameInvalid = true;
                                    }
                                    else {
                                        usernameInvalid = false;
                                    }
                                }
                            });
                    break;

            }
        } else {

            switch (v.getId()) {
                case R.id.et_register_username:

                    break;

            }


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reached through the debounced listener set up by the view binding; the only handled id is
     * the submit button.
     */
    @Override
    @OnClick({
            R.id.bt_register_submit
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_register_submit:
                submitRegistration();
                break;
        }

    }

    private void submitRegistration() {
        // The keyboard is hidden first so it does not cover a tip or loading indicator shown next;
        // with no focused view this step is skipped.
        if (getCurrentFocus() != null) {
            hideSoftKeyboard(getCurrentFocus().getWindowToken());
        }

        String username = mEtUsername.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            DialogUtils.createTip(this,getResources().getString(R.string.register_input_username_hint)).show();
            mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvUsername.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        }
        else if (username.length()<3 || username.length()>15) {
            DialogUtils.createTip(this,getResources().getString(R.string.register_input_username_hint)).show();
            mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvUsername.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        }

        // When offline, nothing is sent and no loading indicator is shown.
        if (!NetworkUtils.isConnected()) {
            DialogUtils.createTip(this,getResources().getString(R.string.tip_network_error)).show();
            return;
        }

        ApiClient.registerUsername(username,
                loginResponseMap,
                loginType,
                "1",
                new TextHttpResponseHandler() {
                    // The loading indicator shown when the request starts is hidden in onFinish,
                    // which the library calls after either success or failure.
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading(R.string.progress_submit);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // The base class's handleError receives the throwable first, then a
                        // generic request-error tip is shown whatever the cause.
                        handleError(throwable);

                        DialogUtils.createTip(RegisterStep4Activity.this,getResources().getString(R.string.request_error_hint)).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {


                        Type type = new TypeToken<ResultBean<UserBean>>() {
                        }.getType();
                        ResultBean<UserBean> resultB = JsonParser.get().fromJson(responseString, type);
                        if (resultB.isSuccess()) {
                            // The response headers go to saveLogin together with the user. The
                            // screen closes only if saving returns true; otherwise it stays open
                            // with a registration-error tip.
                            if (LoginHelper.saveLogin(resultB.getResult(), headers)) {
                                showToast(getResources().getString(R.string.register_success_hint));
                                notifyLoginChanged();
                                finish();
                            } else {
                                DialogUtils.createTip(RegisterStep4Activity.this,"注册异常").show();
                            }
                        }
                        else {
                            // The envelope reported failure; its message is shown and the screen
                            // stays open for another attempt.
                            DialogUtils.createTip(RegisterStep4Activity.this,resultB.getMessage()).show();
                        }

                    }

                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_step4;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getCurrentFocus can return null while the activity is torn down, so the
        // NullPointerException from getWindowToken is caught rather than crashing onDestroy.
        try {
            hideSoftKeyboard(getCurrentFocus().getWindowToken());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void placeholder(){}
    @Override
    protected void onResume() {
        super.onResume();
    }
}
