/*
 * Runs the second registration step, in which the user enters a verification code and sends it to
 * the server. Intent extras read in initWidget decide whether the screen runs in third-party-login
 * mode, and store the login map and type that go with the request. A submit can come from the
 * button or from VerifyEditText's content-entered callback; both paths go through
 * submitRegistration. That method checks the input and the network, then calls
 * ApiClient.verifyRegisterCode. It shows a loading indicator while the request runs, and on
 * success opens RegisterStep3Activity, otherwise it shows the server message in a dialog.
 */
package com.evsanor.singapore.ui.activity.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.evsanor.singapore.bean.RegisterStepResponseBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.widget.VerifyEditText;
import com.evsanor.singapore.widget.WarningView;
import com.evsanor.singapore.widget.button.VariableStateButton;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

public class RegisterStep2Activity extends MemberBaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_root)
    LinearLayout mRoot;
    @BindView(R.id.warningview)
    WarningView warningView;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;

    @BindView(R.id.vet)
    VerifyEditText mVet;
    @BindView(R.id.bt_register_submit)
    VariableStateButton mBtRegisterSubmit;

    /**
     * Public key that callers may use for an extra; nothing in this class reads it.
     */
    public static final String HOLD_USERNAME_KEY = "holdUsernameKey";

    private int counterC;
    private int counterD;
    private boolean flagE = false;
    private boolean flagF = false;
    private boolean flagG = false;
    private boolean flagH = false;

    private CountDownTimer countDownTimer;

    private boolean isThirdPartyLogin = false;
    Map<String, String> loginResponseMap;
    private String loginType;
    private String openid;
    private String unionid;
    private String sinaUid;

    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, RegisterStep2Activity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterStep2Activity.class);
        context.startActivity(intent);
    }

    /**
     * Only this launcher passes third-party data; the other three start the screen in plain mode,
     * where loginResponseMap and loginType stay null and go to the request as null.
     */
    public static void startWithLoginData(Context context, Map<String, String> loginResponseMap,
                                          String loginType, String openid,
                                          String unionid, String sina_uid) {
        Intent intent = new Intent(context, RegisterStep2Activity.class);
        // The cast needs a Map implementation that is Serializable (HashMap is); any other kind
        // throws ClassCastException here, before the activity starts.
        intent.putExtra("login_response_map", (Serializable) loginResponseMap);
        intent.putExtra("login_type", loginType);
        intent.putExtra("openid", openid);
        intent.putExtra("unionid", unionid);
        intent.putExtra("sina_uid", sina_uid);
        context.startActivity(intent);
    }

    public static void startForResultFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), RegisterStep2Activity.class);
        fragment.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_step2;
    }

    @Override
    protected void initData() {
        super.initData();
        getIntent();
        mBtRegisterSubmit.setClickable(true);
        // Either way of submitting ends in submitRegistration, so the code is checked the same way
        // whether the user taps the button or the field reports its content entered.
        mVet.setOnContentEnteredListener(new VerifyEditText.OnContentEnteredListener() {
            @Override
            public void onContentEntered(String content) {
                submitRegistration();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        this.setTitleBarVisible(true);
        setBackButtonVisible(true);
        initTitleBar();
        // Any one non-empty id is enough to switch modes; for example, an intent that carries only
        // unionid still sets isThirdPartyLogin, and login_type is read even if it is missing.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("sina_uid")) ||
                !TextUtils.isEmpty(getIntent().getStringExtra("openid")) ||
                !TextUtils.isEmpty(getIntent().getStringExtra("unionid"))) {
            isThirdPartyLogin = true;
            // Unchecked cast; it is only valid because startWithLoginData stores a Map<String,
            // String> under this key.
            loginResponseMap = (Map<String, String>) getIntent().getSerializableExtra("login_response_map");
            loginType = getIntent().getStringExtra("login_type");
            openid = getIntent().getStringExtra("openid");
            unionid = getIntent().getStringExtra("unionid");
            sinaUid = getIntent().getStringExtra("sina_uid");
        }
        // The only visible difference in third-party mode is the button label, which offers to
        // register and bind in one step.
        if (isThirdPartyLogin) {
            mBtRegisterSubmit.setText(getResources().getString(R.string.register_and_bind_user));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.bt_register_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_register_submit:
                submitRegistration();
                break;
            default:
                break;
        }
    }

    private void submitRegistration() {
        // The keyboard is hidden before any dialog appears, so it does not cover the dialog.
        View view = getCurrentFocus();
        if (view != null) {
            this.hideSoftInput(view.getWindowToken());
        }
        // The empty check runs first, so a blank code shows the input hint and no request is sent
        // even when offline.
        if (mVet.getContent().isEmpty()) {
            DialogUtils.create(this, getResources().getString(R.string.register_input_code_hint)).show();
        } else if (!NetworkUtils.isConnected()) {
            DialogUtils.create(this, getResources().getString(R.string.tip_network_error)).show();
        } else {
            ApiClient.verifyRegisterCode(mVet.getContent(), loginResponseMap, loginType,"1", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // The base class handles the throwable first, then a generic dialog is shown
                    // whatever the status code was.
                    RegisterStep2Activity.this.handleRequestError(throwable);
                    DialogUtils.create(RegisterStep2Activity.this, RegisterStep2Activity.this.getResources().getString(R.string.request_error_hint)).show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    RegisterStep2Activity.this.hideLoading();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    RegisterStep2Activity.this.showLoading(R.string.progress_submit);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    final Type type = new TypeToken<ResultBean<RegisterStepResponseBean>>() {
                    }.getType();
                    // The TypeToken keeps the generic RegisterStepResponseBean type for the
                    // parser, but only isSuccess and getMessage are read from the result.
                    final ResultBean resultBean = JsonParser.getInstance().fromJson(responseString, type);
                    if (resultBean.isSuccess()) {
                        // This activity is not finished, so pressing back from step 3 returns to
                        // the code entry.
                        RegisterStep3Activity.start(RegisterStep2Activity.this);
                    } else {
                        DialogUtils.create(RegisterStep2Activity.this, resultBean.getMessage()).show();
                        return;
                    }
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁时隐藏键盘
        try{
            // getCurrentFocus() returns null when no view has focus, which throws
            // NullPointerException here; the catch keeps onDestroy from crashing in that case.
            this.hideSoftInput(getCurrentFocus().getWindowToken());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void doNothing() {
    }


}
