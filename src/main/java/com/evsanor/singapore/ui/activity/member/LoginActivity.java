/*
 * Drives the sign-in screen, which offers password login by username or by mobile number with an
 * area code, WeChat and Weibo authorization, and fingerprint login from a locally kept copy of the
 * user. Clicks, the IME done action and text watchers feed attemptLogin, which validates the
 * fields and hands them to submitLogin. Successful password, bound third-party and fingerprint
 * logins end in onLoginSuccess, which may offer fingerprint enrollment before it sets RESULT_OK
 * and calls finishPage. Third-party authorization fills the shared fields thirdPartyInfo,
 * thirdPartyType, unionId and thirdPartyId, and submitLogin forwards them so that a password login
 * in bindMode links the external account. WeChat authorization starts with sendReq, and its result
 * is read back from UpdateManager on each onResume.
 */
package com.evsanor.singapore.ui.activity.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.SharedPreferencesCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.evsanor.singapore.AppConfig;
import com.evsanor.singapore.AppSettings;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.AreaCodeBean;
import com.evsanor.singapore.bean.BindBean;
import com.evsanor.singapore.bean.UserBean;
import com.evsanor.singapore.bean.UserTempBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.helper.DeviceHelper;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.main.update.UpdateManager;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.util.AreaCodeUtils;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.util.FocusUtils;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.util.ScreenUtils;
import com.evsanor.singapore.util.StringUtils;
import com.evsanor.singapore.widget.CleanableEditText;
import com.evsanor.singapore.widget.EyeEditText;
import com.evsanor.singapore.widget.WarningView;
import com.evsanor.singapore.widget.button.VariableStateButton;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wcz.fingerprintrecognitionmanager.FingerManager;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, focus and global-layout listener. The global-layout registration
 * is added in onResume and removed in onDestroy, and it keeps the keyboard-visible state up to
 * date through setKeyboardVisible.
 */
public class LoginActivity extends MemberBaseActivity
        implements View.OnClickListener, View.OnFocusChangeListener, ViewTreeObserver.OnGlobalLayoutListener {


    /**
     * Holds either a username or a phone number. updateLoginModeUi and the tab listener switch its
     * hint and input type between the two modes.
     */
    @BindView(R.id.et_login_username)
    CleanableEditText mEtLoginUsername;
    @BindView(R.id.et_login_pwd)
    EyeEditText mEtLoginPwd;
    /**
     * Validation and connectivity problems from attemptLogin appear here instead of as toasts. Its
     * view tree observer also carries the keyboard layout listener.
     */
    @BindView(R.id.warningview)
    WarningView warningView;
    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;
    @BindView(R.id.ib_login_wx)
    ImageView mIbLoginWx;
    @BindView(R.id.ib_login_qq)
    ImageView mImLoginQq;
    @BindView(R.id.ib_login_weibo)
    ImageView mIbLoginWeiBo;

    /**
     * Divider under the username field. Its focus listener recolors it between the selected and
     * unselected divider colors.
     */
    @BindView(R.id.v_edit_username)
    View vEditUsername;
    @BindView(R.id.v_edit_password)
    View vEditPassword;

    /**
     * Submit button. updateLoginButtonState toggles whether it is clickable, and its text changes
     * to a bind label when a third-party account is being bound.
     */
    @BindView(R.id.bt_login_submit)
    VariableStateButton mBtLoginSubmit;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    /**
     * Area code text. It comes from the saved default in initData or from a requestCode 2 result,
     * and attemptLogin reads it for every login, not only in mobile mode.
     */
    @BindView(R.id.tv_quhao)
    TextView mTvQuhao;
    /**
     * Toggle that flips loginMode between "username" and "mobile" in onClick.
     */
    @BindView(R.id.tv_mobile_login)
    TextView mTvMobileLogin;
    /**
     * Area code row. updateLoginModeUi shows it only in mobile mode.
     */
    @BindView(R.id.linear_quhao)
    LinearLayout mLinerQuhao;
    @BindView(R.id.v_edit_quhao)
    View vEditQuhao;
    /**
     * Preference key in the "hold_account" file under which saveHoldUsername stores the last
     * username and initData reads it back.
     */
    public static final String HOLD_USERNAME_KEY = "holdUsernameKey";
    /**
     * Loaded from AreaCodeUtils when the screen initializes its data.
     */
    private List<AreaCodeBean> areaCodes;

    /**
     * On a successful login this activity calls setResult(RESULT_OK) before finishPage, so a
     * caller using this entry point can react in onActivityResult.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain launch; no result is delivered back to the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 在Fragment中打开登录界面
     */
    public static void startForResultFromFragment(Fragment fragment, int requestCode) {
        // requireContext throws IllegalStateException when the fragment is not attached. Starting
        // through the fragment routes the result to the fragment's own onActivityResult.
        Intent intent = new Intent(fragment.requireContext(), LoginActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Intentionally empty. Focus styling is handled by the per-field listeners installed in
     * initListeners.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    // 第三方授权信息
    private Map<String, String> thirdPartyInfo;
    /**
     * Set to "weibo" or "wechat" by the third-party flows, forwarded to ApiClient.login and
     * RegisterActivity, and reset to empty after a successful bind.
     */
    private String thirdPartyType;
    /**
     * Forwarded with the other third-party fields to the login request and to RegisterActivity.
     * onLoginSuccess resets it to empty when a bind completes.
     */
    private String bindUsername;
    /**
     * Filled from the "unionid" key of the cached WeChat result, so it stays null when that key is
     * absent.
     */
    private String unionId;
    /**
     * Taken from the "id" entry of thirdPartyInfo in the Weibo flow and passed along with the
     * other third-party fields.
     */
    private String thirdPartyId;

    @Override
    protected void initData() {
        // The base class initializes first, so the bound views are ready before the fingerprint
        // entry and area code are touched.
        super.initData();

        //判断设备是否支持指纹解锁
        refreshFingerprintEntry();

        // Reads the same preference file and key that saveHoldUsername writes. The value is null
        // when nothing has been saved yet.
        SharedPreferences holdUsernameSp = getSharedPreferences("hold_account", Context.MODE_PRIVATE);
        String holdUserName = holdUsernameSp.getString(HOLD_USERNAME_KEY, null);

        areaCodes = AreaCodeUtils.loadAreaCodes(this);
        // The configured default area code replaces the layout text only when it is non-empty, so
        // a blank setting keeps whatever the layout shows.
        if(!TextUtils.isEmpty(AppConfig.getInstance(this).getString("default_areacode"))) mTvQuhao.setText(AppConfig.getInstance(this).getString("default_areacode"));

    }

    /**
     * Parallel to tabKeys: index j gives a tab's title and its tag.
     */
    private String[] tabTitles = {"用户名", "手机号码"};
    /**
     * These tags must match the loginMode values. updateLoginModeUi compares them with loginMode,
     * and onTabSelected checks for the "mobile" tag.
     */
    private String[] tabKeys = {"username", "mobile"};

    /**
     * Current login mode, either "username" or "mobile". It selects the validation message,
     * decides whether the area code is required, and is sent as the first argument of
     * ApiClient.login.
     */
    private String loginMode = "username";
    // 第三方账号绑定模式
    private boolean bindMode = false;

    private void placeholder(){}

    @Override
    protected void initWidget() {
        super.initWidget();

        setToolbarVisible(true);
        setBackVisible(true);

        // Toolbar visibility is set before initToolbar. In bind mode the two third-party flows
        // later retitle this toolbar.
        initToolbar();


        // The SDKs are created before the UI is finalized, so the WeChat button can be hidden when
        // WeChat is not installed.
        initThirdPartySdk();

        // Must run before the tabs are used. It builds the two tabs that its own getTabAt(0) and
        // getTabAt(1) select calls depend on; without them getTabAt returns null. The strip is
        // hidden afterwards, so the mode is switched only through the tv_mobile_login toggle.
        updateLoginModeUi();
        mTabLayout.setVisibility(View.GONE);
        // The listeners are attached after the first updateLoginModeUi call, so the initial tab
        // selection does not reach onTabSelected.
        initListeners();
    }

    /**
     * Created in initThirdPartySdk and checked again in loginWithWechat before any request is
     * sent.
     */
    private IWXAPI wxApi;
    /**
     * Created in initThirdPartySdk. onActivityResult also needs it to pass the Weibo client's
     * result back to the SDK.
     */
    private IWBAPI wbApi;

    private void initListeners() {
        // Highlights the username divider while the field has focus and dims it when focus leaves.
        mEtLoginUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    vEditUsername.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    vEditUsername.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        mEtLoginUsername.setOnClickClearListener(new CleanableEditText.OnClearClickListener() {
            @Override
            public void onClear() {
                // Clearing the username also clears the password, so a password typed for one
                // account is not left behind for another.
                mEtLoginUsername.setText("");
                mEtLoginPwd.setText("");
            }
        });
        mEtLoginUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the submit button after every edit, whether typed, cleared or set
                // programmatically.
                updateLoginButtonState();
            }
        });
        mEtLoginPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    vEditPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    vEditPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        mEtLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入内容时密码显示/隐藏眼睛
                mEtLoginPwd.setEyeVisible(s.length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same re-evaluation as for the username, so the button becomes clickable only
                // when both fields hold non-blank text.
                updateLoginButtonState();
            }
        });

        mEtLoginPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Shows the eye toggle only when the password is non-empty, checked again each
                // time focus changes.
                mEtLoginPwd.setEyeVisible(mEtLoginPwd.getText().length() > 0);
            }
        });
        mEtLoginPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard's done action runs the same validation and submit path as the
                // submit button, even when the button is not clickable.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab _tab) {

                LogUtils.d("onTabSelected-loginMode", loginMode);

                // Every tab gets a tag from tabKeys in updateLoginModeUi, so getTag is non-null
                // here. When the selected tab changes, this callback rewrites the hint, input type
                // and toggle text after updateLoginModeUi has set them.
                if(_tab.getTag().equals("mobile")){
                    mEtLoginUsername.setHint(getResources().getString(R.string.login_input_mobile_hint));
                    mEtLoginUsername.setInputType(InputType.TYPE_CLASS_PHONE);
                    mTvMobileLogin.setText(R.string.login_username_msg);
                }else {
                    mEtLoginUsername.setHint(getResources().getString(R.string.login_input_username_hint));
                    mEtLoginUsername.setInputType(InputType.TYPE_CLASS_TEXT);
                    mTvMobileLogin.setText(R.string.login_mobile_msg);

                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 未使用到
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // 未使用到
            }
        });

    }

    private void initThirdPartySdk() {
        // The third argument to createWXAPI is the signature-check flag, left false. The WeChat
        // button is hidden when the app is missing; loginWithWechat still checks again and shows a
        // toast.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (!wxApi.isWXAppInstalled()) {
            mIbLoginWx.setVisibility(View.GONE);
        }
        // Authorization info with the app key, redirect address and requested scope list.
        // registerApp must receive it before authorize or authorizeClient are called in
        // loginWithWeibo.
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        wbApi = WBAPIFactory.createWBAPI(this);
        wbApi.registerApp(this, authInfo);
        // Enables the Weibo SDK's own logging.
        wbApi.setLoggerEnable(true);
    }

    private void updateLoginButtonState() {
        // Both values are trimmed, so whitespace-only input counts as empty. For example, a
        // password of three spaces keeps the button unclickable.
        String account = mEtLoginUsername.getText().toString().trim();
        String password = mEtLoginPwd.getText().toString().trim();
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            mBtLoginSubmit.setClickable(false);
        } else {
            mBtLoginSubmit.setClickable(true);

        }
    }

    /**
     * Shared by password, bound third-party and fingerprint logins. It decides between finishing
     * immediately and offering fingerprint enrollment first.
     */
    private void onLoginSuccess() {

        View focusView = getCurrentFocus();
        if (focusView != null) {
            // Hides the keyboard before any dialog or page change, using the focused view's window
            // token. Nothing is hidden when no view has focus.
            hideSoftKeyboard(focusView.getWindowToken());
        }

        if (bindMode) {
            showToastRes(R.string.bind_success);

            // Clears the bind state so that a later login on this screen is not sent as another
            // bind request.
            bindUsername = "";
            unionId = "";
            thirdPartyType = "";

            bindMode = false;
        } else {
            showToastRes(R.string.login_success_hint);
        }

        // Fingerprint login is already enabled, so the screen finishes right away. The username is
        // saved after finishPage because the field text is still readable at that point.
        if (UpdateManager.getInstance().isFingerprintLoginEnabled()) {
            setResult(RESULT_OK);
            finishPage();
            // Hold Username
            saveHoldUsername();
        } else {

            // Offers fingerprint enrollment. Accepting runs fingerprintAuth("bind"), which
            // finishes the page itself on success. Declining finishes with RESULT_OK and saves the
            // username.
            DialogUtils.showConfirmDialog(this,
                    "",
                    "是否开启指纹登录？",
                    "开启",
                    "取消",
                    false,

                    (dialog, which) -> {
                        fingerprintAuth("bind");

                    },
                    (dialog, which) -> {
                        setResult(RESULT_OK);
                        finishPage();
                        saveHoldUsername();
                    }).display();

        }
    }

    private void saveHoldUsername() {
        String usernameStr = mEtLoginUsername.getText().toString().trim();
        // An empty field returns early, so a login that left the field blank, such as a
        // third-party one, does not overwrite the previously saved username with an empty one.
        if (TextUtils.isEmpty(usernameStr))
            return;
        // Hold Username
        SharedPreferences holdAccountSp = getSharedPreferences("hold_account", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = holdAccountSp.edit();
        edit.putString(HOLD_USERNAME_KEY, usernameStr);
        // The compat helper applies the edit asynchronously rather than committing it
        // synchronously.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
    }

    /**
     * 登录验证
     */
    private void attemptLogin() {

        // Checks run in a fixed order: account, password, area code in mobile mode only, then
        // network. Each failure shows one message and stops. For example, mobile mode with a
        // number, a password and an empty area code shows only the area code warning, and nothing
        // is sent.
        final String account = mEtLoginUsername.getText().toString().trim();
        final String password = mEtLoginPwd.getText().toString().trim();
        final String quhao = mTvQuhao.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            // The empty-account message depends on loginMode, so users in mobile mode are asked
            // for a phone number.
            warningView.setWarnMsg(loginMode.equals("mobile")?R.string.login_input_mobile_hint_error:R.string.login_input_username_hint_error);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            warningView.setWarnMsg(R.string.register_pwd_hint);
            return;
        }
        // The area code is required only in mobile mode. In username mode the request still
        // carries whatever area code text is shown.
        if (TextUtils.isEmpty(quhao) && loginMode.equals("mobile")) {
            warningView.setWarnMsg(R.string.login_input_quhao_hint_error);
            return;
        }
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(account)) {
            // Checks connectivity before any request is made. Without a network the message
            // appears in warningView and the form keeps its contents.
            if (NetworkUtils.isNetworkAvailable()) {
                submitLogin(loginMode, account, password, quhao);
            } else {
                warningView.setWarnMsg(R.string.footer_type_net_error);
            }
        }
    }

    /**
     * 提交登录
     */
    private void submitLogin(final String loginfield, final String tempUsername, final String tempPwd, final String tempQuhao) {

        // Hides the keyboard before the request starts, so the loading indicator and the result
        // messages are not covered.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            hideSoftKeyboard(focusView.getWindowToken());
        }

        LoginHelper.runOnView(mRlFingerprintLogin, new Runnable() {
            @Override
            public void run() {
            }
        });
        // Sends the mode, credentials and area code along with every third-party field. When an
        // earlier authorization filled those fields, this same request carries them, which is how
        // the bind flow links the external account to the typed credentials.
        ApiClient.login(loginfield, tempUsername, tempPwd, tempQuhao, thirdPartyInfo, thirdPartyType, bindUsername, unionId, thirdPartyId, "1", new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading indicator is shown when the request starts and hidden in onFinish or
                // onCancel. onFailure does not hide it because the library calls onFinish after
                // success and after failure.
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // Network and HTTP failures, and parse errors forwarded from onSuccess, all
                // surface through showRequestError.
                showRequestError(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                //提示登录结果
                LogUtils.d("login->responseString", responseString);
                try {
                    // Any exception in parsing or handling lands in the catch block below and is
                    // passed to onFailure as the throwable.
                    ResultBean<UserBean> resultBean = JsonParser.getGson().fromJson(responseString, new TypeToken<ResultBean<UserBean>>() {
                    }.getType());
                    if (resultBean.isSuccess()) {
                        UserBean user = resultBean.getResult();

                        // If LoginHelper cannot persist the login, the user sees a generic error
                        // toast and onLoginSuccess is not called.
                        if (LoginHelper.saveLogin(user, headers)) {
                            // Fingerprint login belongs to one username. If a different user logs
                            // in while a username is enrolled, the setting is switched off and the
                            // name is cleared. For example, enrolled "u1" with login "u2" disables
                            // it; with no enrolled name, or with the same user, the temporary copy
                            // is refreshed instead.
                            if (!TextUtils.equals(user.getUsername(), UpdateManager.getInstance().getFingerprintUsername()) && !UpdateManager.getInstance().getFingerprintUsername().equals("")) {
                                UpdateManager.getInstance().setFingerprintLoginEnabled(false);
                                UpdateManager.getInstance().setFingerprintUsername("");
                            } else {
                                // Parses the same response a second time as UserTempBean, so the
                                // locally kept copy has exactly the fields the server returned.
                                ResultBean<UserTempBean> resultUserTempBean = JsonParser.getGson().fromJson(responseString, new TypeToken<ResultBean<UserTempBean>>() {
                                }.getType());
                                DeviceHelper.saveTempUser(resultUserTempBean.getResult(), headers);
                            }
                            // For group id 5 with a non-empty group message, the message is shown
                            // once, and onLoginSuccess waits until the dialog button is pressed.
                            // Other logins go straight to onLoginSuccess.
                            if (resultBean.getGroupid() == 5 && resultBean.getGroup_msg() != null && !resultBean.getGroup_msg().equals("")) {

                                if (!UpdateManager.getInstance().isGroupMsgShown()) {

                                    DialogUtils.showMessageDialog(LoginActivity.this, resultBean.getGroup_msg(), (dialog, which) -> {
                                        onLoginSuccess();
                                    }, false).display();

                                    // Set right after the dialog is displayed, so later logins
                                    // that find the flag true skip the message and proceed
                                    // directly.
                                    UpdateManager.getInstance().setGroupMsgShown(true);
                                } else {
                                    onLoginSuccess();
                                }
                            } else {
                                onLoginSuccess();
                            }
                        } else {
                            showToast("登录异常");
                        }
                    } else {
                        int code = resultBean.getCode();
                        String message = resultBean.getMessage();

                        // Server-side rejection. The server's message is shown as a toast and the
                        // form stays as it is for another attempt.
                        showToast(message);

                    }
                } catch (Exception e) {
                    //处理返回的错误信息
                    e.printStackTrace();
                    // Parse or handling errors go through the same failure path as network errors,
                    // so the user sees one kind of error message.
                    onFailure(statusCode, headers, responseString, e);
                }
            }


        });
    }


    /**
     * Butter Knife routes the listed view ids here. Ids with no matching case fall through the
     * switch and do nothing.
     */
    @Override
    @OnClick({R.id.ib_login_wx,R.id.ib_login_qq,R.id.tv_login_contact,R.id.tv_mobile_login,R.id.tv_quhao,
            R.id.bt_login_submit, R.id.bt_login_register,R.id.ib_login_weibo, R.id.tv_login_forget_pwd, R.id.tv_fingerprint_login, R.id.et_login_username, R.id.iv_close, R.id.et_login_pwd, 2131362746})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_contact:
                ContactActivity.start(this);
                break;
            case R.id.tv_mobile_login:
                // Flips the mode and redraws. For example, "username" becomes "mobile": the area
                // code row appears, the field switches to phone input, and the second tab is
                // selected.
                loginMode = loginMode.equals("mobile")?"username":"mobile";
                updateLoginModeUi();
                break;
            case R.id.tv_quhao:

                // Opens area code selection. onActivityResult applies a "quhao" extra returned
                // with requestCode 2.
                AreaCodeActivity.start(this);
                break;
            case R.id.ib_login_wx:
                loginWithWechat();
                break;
            case R.id.ib_login_qq:

               // Opens the forum's mobile login page in ForumNavigator. When AppSettings reports a
               // non-default domain, the host part is replaced before the page opens.
               String forumUrl =  "https://bbs.forum-a.example/member.php?mod=logging&action=login&mobile=2&mobiletype=2";
                if(!AppSettings.isDefaultDomain(this)) {
                    forumUrl = forumUrl.replace("forum-a.example", "forum-b.example");
                }
                ForumNavigator.openUrl(this, forumUrl);
                break;
            case R.id.ib_login_weibo:
                loginWithWeibo();
                break;
            case R.id.iv_close:
                // The close icon behaves exactly like the back key.
                onBackPressed();
                break;
            case R.id.tv_fingerprint_login:
                // Starts fingerprint verification in "login" mode, which restores the locally kept
                // user rather than contacting the server.
                fingerprintAuth("login");
                break;
            case R.id.bt_login_submit:
                attemptLogin();
                break;
            case R.id.bt_login_register:

                RegisterStep1Activity.start(this);
                break;
            case R.id.tv_login_forget_pwd:
                ForgetPasswordActivity.start(this);
                break;
            case R.id.et_login_username:
                // A tap on a field clears focus from the other field and requests focus for this
                // one, so only one divider is highlighted.
                mEtLoginPwd.clearFocus();
                mEtLoginUsername.setFocusableInTouchMode(true);
                mEtLoginUsername.requestFocus();
                break;
            case R.id.et_login_pwd:
                mEtLoginUsername.clearFocus();
                mEtLoginPwd.setFocusableInTouchMode(true);
                mEtLoginPwd.requestFocus();
                break;
        }
    }

    private void loginWithWeibo() {
        // Uses the installed Weibo client when available and the SDK's web authorization
        // otherwise. Both paths pass a successful token to handleWeiboToken.
        if (wbApi.isWBAppInstalled()) {
            wbApi.authorizeClient(LoginActivity.this, new WbAuthListener() {
                @Override
                public void onComplete(Oauth2AccessToken token) {
                    Toast.makeText(LoginActivity.this, "微博授权成功", Toast.LENGTH_SHORT).show();
                    handleWeiboToken(token);
                }

                @Override
                public void onError(UiError uiError) {
                    Log.d("Login", "微博授权出错," + uiError.errorDetail);
                    Toast.makeText(LoginActivity.this, "微博授权出错," + uiError.errorMessage, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(LoginActivity.this, "微博授权取消", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            wbApi.authorize(LoginActivity.this, new WbAuthListener() {
                @Override
                public void onComplete(Oauth2AccessToken token) {
                    Toast.makeText(LoginActivity.this, "微博授权成功", Toast.LENGTH_SHORT).show();

                    handleWeiboToken(token);
                }

                @Override
                public void onError(UiError uiError) {
                    Toast.makeText(LoginActivity.this, "微博授权出错," + uiError.errorMessage, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(LoginActivity.this, "微博授权取消", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void handleWeiboToken(Oauth2AccessToken token) {
        // The loading text stays visible until weiboLogin responds. Both callbacks below hide it
        // themselves because this handler does not override onFinish.
        showLoadingText(R.string.third_success_and_getdata);

        Map<String, String> mapToken = new HashMap<>();

        mapToken.put("uid", token.getUid());
        mapToken.put("access_token", token.getAccessToken());
        mapToken.put("refresh_token", token.getRefreshToken());
        mapToken.put("userName", token.getScreenName());
        // The expiry time is turned into a string by concatenation, so every value in the map is a
        // string.
        mapToken.put("expires_in", "" + token.getExpiresTime());

//获取遍历Map的 entrySet
        Set<Map.Entry<String, String>> entrySet  = mapToken.entrySet();

//获取遍历HashMap的Key值
        for (Map.Entry<String, String> entry : entrySet) {
            // Prints only the keys, not the token values.
            System.out.println("Key = " + entry.getKey());
        }

        // The map is stored as shared state, so a later password login in bind mode, or
        // RegisterActivity, receives the same Weibo data.
        thirdPartyInfo = mapToken;
        thirdPartyType = "weibo";
        thirdPartyId = thirdPartyInfo.get("id");

        ApiClient.weiboLogin(mapToken, "1", new TextHttpResponseHandler() {


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideLoading();
                showRequestError(throwable);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                //提示登录结果
                LogUtils.d("weibo-responseString", responseString);
                hideLoading();
                try {
                    ResultBean<BindBean> resultBean = JsonParser.getGson().fromJson(responseString, new TypeToken<ResultBean<BindBean>>() {
                    }.getType());
                    if (resultBean.isSuccess()) {
                        BindBean _bindBean = resultBean.getResult();

                        // "bind" means the Weibo account already maps to a user, and that user is
                        // logged in. "unbind" offers registration or binding. Any other value does
                        // nothing.
                        switch (_bindBean.getBind()) {
                            case "bind":
                                UserBean user = _bindBean.getUser();
                                if (LoginHelper.saveLogin(user, headers)) {
                                    // Same fingerprint ownership rule as the password flow: a
                                    // different user clears fingerprint login, otherwise the
                                    // temporary copy is refreshed.
                                    if (!TextUtils.equals(user.getUsername(), UpdateManager.getInstance().getFingerprintUsername()) && !UpdateManager.getInstance().getFingerprintUsername().equals("")) {
                                        UpdateManager.getInstance().setFingerprintLoginEnabled(false);
                                        UpdateManager.getInstance().setFingerprintUsername("");
                                    } else {
                                        ResultBean<UserTempBean> resultUserTempBean = JsonParser.getGson().fromJson
                                                (responseString, new TypeToken<ResultBean<UserTempBean>>() {
                                                }.getType());
                                        DeviceHelper.saveTempUser(resultUserTempBean.getResult(), headers);
                                    }
                                    onLoginSuccess();
                                } else {
                                    showToast("登录异常");
                                }
                                break;
                            case "unbind":
                                //跳转注册界面
                                new QMUIBottomSheet.BottomListSheetBuilder(LoginActivity.this)
                                        .addItem(getString(R.string.register_new_user))
                                        .addItem(getString(R.string.bind_exist_user))
                                        .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                                            // Position 0 opens registration with the Weibo data.
                                            // Position 1 enters bind mode, so the next password
                                            // login carries the Weibo fields, and onLoginSuccess
                                            // then clears the bind state.
                                            switch (position) {
                                                case 0:
                                                    RegisterActivity.startWithLoginData(LoginActivity.this,
                                                            thirdPartyInfo,
                                                            thirdPartyType,
                                                            bindUsername,
                                                            unionId,
                                                            thirdPartyId
                                                    );
                                                    break;
                                                case 1:
                                                    //提示绑定用户名界面

                                                    bindMode = true;
                                                    if (toolbar != null) {
                                                        toolbar.setTitle("绑定微博");
                                                    }
                                                    mTvLoginType.setText("绑定微博");
                                                    mBtLoginSubmit.setText("绑定微博");

                                                    showLoadingText(R.string.please_wait);
                                                    // A one-second delay with a loading text comes
                                                    // before the keyboard opens on the username field;
                                                    // hideLoading runs inside the delayed action.
                                                    mEtLoginUsername.postDelayed(() -> {
                                                        hideLoading();
                                                        FocusUtils.showSoftInput(mEtLoginUsername);
                                                    }, 1000);
                                                    break;
                                            }
                                            // The sheet is dismissed after either choice, and also
                                            // for any other position.
                                            dialog.dismiss();
                                        }).build().show();
                                break;
                        }

                    } else {
                        int code = resultBean.getCode();
                        String message = resultBean.getMessage();

                        showToast(message);
                    }
                } catch (Exception e) {
                    //处理返回的错误信息
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }


        });
    }

    private void loginWithWechat() {
        // Checked again here because this path shows a toast when WeChat is missing rather than
        // relying only on the hidden button.
        if (!wxApi.isWXAppInstalled()) {
            showToast("您还没有安装该应用");
            return;
        }
        // The loading text stays visible until loginWithCachedWechat finds a stored result on a
        // later onResume and hides it.
        showLoadingText(R.string.login_wechat_hint);

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Requests the user-info scope with the fixed state value "none".
        req.state = "none";
        wxApi.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the Weibo SDK so that its client authorization callback
        // can complete. The null check covers results that arrive before the SDK is created.
        if (wbApi != null)
            wbApi.authorizeCallback(this, requestCode, resultCode, data);

        // Request code 2 carries the chosen area code in the "quhao" extra. A missing or empty
        // value leaves the current text unchanged.
        if (requestCode == 2) {
            if (data != null) {
                String quhao = data.getStringExtra("quhao");
                if(!TextUtils.isEmpty(quhao)) mTvQuhao.setText(quhao);
            }
        }
    }

    /**
     * Runs on every onResume. An empty stored string means no WeChat authorization is waiting, and
     * the method does nothing.
     */
    private void loginWithCachedWechat() {
        final String resp = UpdateManager.getInstance().getWechatAuthResult();

        if (!resp.isEmpty()) {
            hideLoading();
            try {
                JSONObject jb = new JSONObject(resp);
                // Each of these four getString calls throws JSONException when its key is missing.
                // An incomplete result therefore jumps to the catch block, and no request is sent.
                String openId = jb.getString("openid");
                String accessToken = jb.getString("access_token");
                String refreshToken = jb.getString("refresh_token");
                String scope = jb.getString("scope");

                Map<String, String> mapToken = new HashMap<>();
                Iterator<String> keys = jb.keys();
                while(keys.hasNext()) {
                    String key = keys.next();

                    // Copies every key of the result into the request map, with getString turning
                    // numbers into strings, so all fields the result contains are sent.
                    mapToken.put(key, jb.getString(key));
                }
//获取遍历Map的 entrySet
                Set<Map.Entry<String, String>> entrySet  = mapToken.entrySet();

//获取遍历HashMap的Key值
                for (Map.Entry<String, String> entry : entrySet) {
                    System.out.println("Key = " + entry.getKey());
                }

                thirdPartyInfo = mapToken;
                thirdPartyType = "wechat";
                // The union id comes only from the "unionid" key and is null when that key is
                // absent.
                unionId = thirdPartyInfo.get("unionid");

                // The stored result is cleared before the request, so the next onResume does not
                // send the same authorization again.
                UpdateManager.getInstance().setWechatAuthResult("");

                showLoadingText(R.string.third_success_and_getdata);
                ApiClient.wechatLogin(mapToken, "1", new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        hideLoading();
                        showRequestError(throwable);

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        //提示登录结果
                        LogUtils.d("wechatLogin-responseString", responseString);
                        hideLoading();
                        try {
                            ResultBean<BindBean> resultBean = JsonParser.getGson().fromJson(responseString, new TypeToken<ResultBean<BindBean>>() {
                            }.getType());
                            if (resultBean.isSuccess()) {
                                BindBean _bindBean = resultBean.getResult();

                                // Same handling as the Weibo response: "bind" logs the linked user
                                // in, and "unbind" offers registration or binding with WeChat
                                // labels.
                                switch (_bindBean.getBind()) {
                                    case "bind":
                                        UserBean user = _bindBean.getUser();
                                        if (LoginHelper.saveLogin(user, headers)) {
                                            // Same fingerprint ownership rule as the other login
                                            // paths.
                                            if (!TextUtils.equals(user.getUsername(), UpdateManager.getInstance().getFingerprintUsername()) && !UpdateManager.getInstance().getFingerprintUsername().equals("")) {
                                                UpdateManager.getInstance().setFingerprintLoginEnabled(false);
                                                UpdateManager.getInstance().setFingerprintUsername("");
                                            } else {
                                                ResultBean<UserTempBean> resultUserTempBean = JsonParser.getGson().fromJson
                                                        (responseString, new TypeToken<ResultBean<UserTempBean>>() {
                                                        }.getType());
                                                DeviceHelper.saveTempUser(resultUserTempBean.getResult(), headers);
                                            }
                                            onLoginSuccess();
                                        } else {
                                            showToast("登录异常");
                                        }
                                        break;
                                    case "unbind":
                                        //跳转注册界面
                                        new QMUIBottomSheet.BottomListSheetBuilder(LoginActivity.this)
                                                .addItem(getString(R.string.register_new_user))
                                                .addItem(getString(R.string.bind_exist_user))
                                                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                                                    // Position 0 registers with the WeChat data.
                                                    // Position 1 switches to bind mode, so the next
                                                    // password login links the WeChat account.
                                                    switch (position) {
                                                        case 0:
                                                            RegisterActivity.startWithLoginData(LoginActivity.this,
                                                                    thirdPartyInfo,
                                                                    thirdPartyType,
                                                                    bindUsername,
                                                                    unionId,
                                                                    thirdPartyId
                                                            );
                                                            break;
                                                        case 1:
                                                            //提示绑定用户名界面

                                                            bindMode = true;
                                                            if (toolbar != null) {
                                                                toolbar.setTitle("绑定微信");
                                                            }
                                                            mTvLoginType.setText("绑定微信");
                                                            mBtLoginSubmit.setText("绑定微信");

                                                            showLoadingText(R.string.please_wait);
                                                            // Opens the keyboard on the username field one
                                                            // second later, after removing the loading text.
                                                            mEtLoginUsername.postDelayed(() -> {
                                                                hideLoading();
                                                                FocusUtils.showSoftInput(mEtLoginUsername);
                                                            }, 1000);
                                                            break;
                                                    }
                                                    dialog.dismiss();
                                                }).build().show();
                                        break;
                                }

                            } else {
                                int code = resultBean.getCode();
                                String message = resultBean.getMessage();

                                showToast(message);
                            }
                        } catch (Exception e) {
                            //处理返回的错误信息
                            e.printStackTrace();
                            onFailure(statusCode, headers, responseString, e);
                        }
                    }


                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // getCurrentFocus can return null here, and the resulting exception is caught, so
            // teardown always continues to remove the layout listener.
            hideSoftKeyboard(getCurrentFocus().getWindowToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes the listener that onResume added.
        warningView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        // The visible display frame shrinks when the keyboard opens. Its bottom edge is compared
        // with the full screen height.
        warningView.getWindowVisibleDisplayFrame(r);

        // For example, a screen height of 2340 with a visible bottom of 1400 gives 940, so the
        // keyboard is marked visible. A bottom of 2340 gives 0, so it is marked hidden.
        int heightDiff = ScreenUtils.getScreenHeight(this) - r.bottom;

        if (heightDiff > 0) {
            setKeyboardVisible(true);
        } else {
            setKeyboardVisible(false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed in onDestroy.
        warningView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // Picks up a WeChat authorization result stored while the user was away from this screen.
        loginWithCachedWechat();
    }

    //region 指纹验证

    boolean fingerprintAvailable = false;
    /**
     * Fingerprint login entry row. refreshFingerprintEntry shows it only when fingerprint login is
     * enabled.
     */
    @BindView(R.id.rl_fingerprint_login)
    RelativeLayout mRlFingerprintLogin;
    @BindView(R.id.tv_fingerprint_login)
    TextView mTvFingerprintLogin;
    @BindView(R.id.image_dropdown)
    ImageView imageDropdown;

    /**
     * Whether the row is visible depends only on UpdateManager's fingerprint-enabled flag. The
     * method returns the fingerprintAvailable value as it stands when it finishes.
     */
    private boolean refreshFingerprintEntry() {
        mRlFingerprintLogin.setVisibility(View.GONE);
        fingerprintAvailable = false;
        if (Build.VERSION.SDK_INT >= 23) {
            switch (FingerManager.checkSupport(this)) {
                case DEVICE_UNSUPPORTED:
                    fingerprintAvailable = false;
                    break;
                default:
                    break;
            }
        }
        fingerprintAvailable = true;

        if (UpdateManager.getInstance().isFingerprintLoginEnabled()) {
            mRlFingerprintLogin.setVisibility(View.VISIBLE);
        } else {
            mRlFingerprintLogin.setVisibility(View.GONE);
        }
        return fingerprintAvailable;
    }


    private void fingerprintAuth(String action) {
        // Acts only on API 23 and above. On older devices the call does nothing and shows no
        // message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (FingerManager.checkSupport(this)) {
                case DEVICE_UNSUPPORTED:
                    showToast("您的设备不支持指纹");
                    break;
                case SUPPORT_WITHOUT_KEYGUARD:
                    // Without a screen lock or enrolled fingerprints, the user is offered a jump
                    // to the system settings instead of a verification prompt.
                    showFingerprintEnrollDialog("您还未录屏幕锁保护，是否现在开启?");
                    break;
                case SUPPORT_WITHOUT_DATA:
                    showFingerprintEnrollDialog("您还未录入指纹信息，是否现在录入?");
                    break;
                case SUPPORT://可以验证指纹
                    // Builds and starts a verification prompt with fixed title, description and
                    // cancel text. The result arrives in the callback below.
                    FingerManager.build().setApplication(getApplication()).setTitle("指纹验证").setDescription("请按下指纹").setNegativeText("取消")
                            .setFingerCallback(new com.wcz.fingerprintrecognitionmanager.callback.FingerCheckCallback() {
                        @Override
                        public void onFingerDataChange() {
                            // When the stored fingerprint data has changed, it is updated and
                            // verification restarts with the same action, so the user is prompted
                            // again.
                            FingerManager.updateFingerData(LoginActivity.this);
                            fingerprintAuth(action);
                        }

                        @Override
                        public void onSucceed() {
                            showToast("验证成功");
                            // 成功处理
                            switch (action) {
                                // Reached only from onLoginSuccess, so LoginHelper.getUser() holds
                                // the user who just logged in. That user becomes the fingerprint
                                // owner, and a field-by-field copy is stored for later
                                // restoration.
                                case "bind":
                                    //验证成功后处理
                                    UpdateManager.getInstance().setFingerprintLoginEnabled(true);
                                    UpdateManager.getInstance().setFingerprintUsername(LoginHelper.getUser().getUsername());

                                    UserBean _userBean = LoginHelper.getUser();

                                    UserTempBean userTempBean = new UserTempBean();
                                    userTempBean.setUid(_userBean.getUid());
                                    userTempBean.setUsername(_userBean.getUsername());
                                    userTempBean.setAvatar(_userBean.getAvatar());
                                    userTempBean.setAvatarBig(_userBean.getAvatarBig());
                                    userTempBean.setAdminid(_userBean.getAdminid());
                                    userTempBean.setAdmingroup(_userBean.getAdmingroup());
                                    userTempBean.setGroupid(_userBean.getGroupid());
                                    userTempBean.setRegdate(_userBean.getRegdate());
                                    userTempBean.setCredits(_userBean.getCredits());
                                    userTempBean.setFriends(_userBean.getFriends());
                                    userTempBean.setPosts(_userBean.getPosts());
                                    userTempBean.setThreads(_userBean.getThreads());
                                    userTempBean.setDigestposts(_userBean.getDigestposts());
                                    userTempBean.setDoings(_userBean.getDoings());
                                    userTempBean.setBlogs(_userBean.getBlogs());
                                    userTempBean.setAlbums(_userBean.getAlbums());
                                    userTempBean.setSharings(_userBean.getSharings());
                                    userTempBean.setViews(_userBean.getViews());
                                    userTempBean.setFeeds(_userBean.getFeeds());
                                    userTempBean.setFollower(_userBean.getFollower());
                                    userTempBean.setFollowing(_userBean.getFollowing());
                                    userTempBean.setNewfollower(_userBean.getNewfollower());
                                    userTempBean.setSpacename(_userBean.getSpacename());
                                    userTempBean.setSpacedescription(_userBean.getSpacedescription());
                                    userTempBean.setRecentnote(_userBean.getRecentnote());
                                    userTempBean.setSightml(_userBean.getSightml());
                                    userTempBean.setGender(_userBean.getGender());
                                    userTempBean.setBio(_userBean.getBio());
                                    userTempBean.setLastvisit(_userBean.getLastvisit());
                                    userTempBean.setLastactivity(_userBean.getLastactivity());
                                    userTempBean.setLastpost(_userBean.getLastpost());
                                    userTempBean.setFavorite(_userBean.getFavorite());
                                    userTempBean.setFollowed(_userBean.isFollowed());
                                    userTempBean.setFriend(_userBean.isFriend());
                                    userTempBean.setGroup(_userBean.getGroup());
                                    userTempBean.setAccess(_userBean.getAccess());
                                    userTempBean.setCookie(_userBean.getCookie());

                                    // The copy stored here is what the "login" branch reads back
                                    // through DeviceHelper.getTempUser.
                                    DeviceHelper.setTempUser(userTempBean);

                                    setResult(RESULT_OK);
                                    finishPage();
                                    // Hold Username
                                    saveHoldUsername();
                                    break;
                                case "login":
                                    // Rebuilds a UserBean from the stored copy by reversing the
                                    // field copy of the "bind" branch. No server request is made.
                                    UserTempBean userTempBeanLogin = DeviceHelper.getTempUser();

                                    UserBean userBeanLogin = new UserBean();
                                    userBeanLogin.setUid(userTempBeanLogin.getUid());
                                    userBeanLogin.setUsername(userTempBeanLogin.getUsername());
                                    userBeanLogin.setAvatar(userTempBeanLogin.getAvatar());
                                    userBeanLogin.setAvatarBig(userTempBeanLogin.getAvatarBig());
                                    userBeanLogin.setAdminid(userTempBeanLogin.getAdminid());
                                    userBeanLogin.setAdmingroup(userTempBeanLogin.getAdmingroup());
                                    userBeanLogin.setGroupid(userTempBeanLogin.getGroupid());
                                    userBeanLogin.setRegdate(userTempBeanLogin.getRegdate());
                                    userBeanLogin.setCredits(userTempBeanLogin.getCredits());
                                    userBeanLogin.setFriends(userTempBeanLogin.getFriends());
                                    userBeanLogin.setPosts(userTempBeanLogin.getPosts());
                                    userBeanLogin.setThreads(userTempBeanLogin.getThreads());
                                    userBeanLogin.setDigestposts(userTempBeanLogin.getDigestposts());
                                    userBeanLogin.setDoings(userTempBeanLogin.getDoings());
                                    userBeanLogin.setBlogs(userTempBeanLogin.getBlogs());
                                    userBeanLogin.setAlbums(userTempBeanLogin.getAlbums());
                                    userBeanLogin.setSharings(userTempBeanLogin.getSharings());
                                    userBeanLogin.setViews(userTempBeanLogin.getViews());
                                    userBeanLogin.setFeeds(userTempBeanLogin.getFeeds());
                                    userBeanLogin.setFollower(userTempBeanLogin.getFollower());
                                    userBeanLogin.setFollowing(userTempBeanLogin.getFollowing());
                                    userBeanLogin.setNewfollower(userTempBeanLogin.getNewfollower());
                                    userBeanLogin.setSpacename(userTempBeanLogin.getSpacename());
                                    userBeanLogin.setSpacedescription(userTempBeanLogin.getSpacedescription());
                                    userBeanLogin.setRecentnote(userTempBeanLogin.getRecentnote());
                                    userBeanLogin.setSightml(userTempBeanLogin.getSightml());
                                    userBeanLogin.setGender(userTempBeanLogin.getGender());
                                    userBeanLogin.setBio(userTempBeanLogin.getBio());
                                    userBeanLogin.setLastvisit(userTempBeanLogin.getLastvisit());
                                    userBeanLogin.setLastactivity(userTempBeanLogin.getLastactivity());
                                    userBeanLogin.setLastpost(userTempBeanLogin.getLastpost());
                                    userBeanLogin.setFavorite(userTempBeanLogin.getFavorite());
                                    userBeanLogin.setFollowed(userTempBeanLogin.isFollowed());
                                    userBeanLogin.setFriend(userTempBeanLogin.isFriend());
                                    userBeanLogin.setGroup(userTempBeanLogin.getGroup());
                                    userBeanLogin.setAccess(userTempBeanLogin.getAccess());
                                    userBeanLogin.setCookie(userTempBeanLogin.getCookie());

                                    // If LoginHelper cannot restore the session, the user is asked
                                    // to log in with a password instead.
                                    if (LoginHelper.restoreLogin(userBeanLogin)) {
                                        //登录成功
                                        onLoginSuccess();
                                    } else {
                                        showToast("登录失败，请使用密码方式登录");
                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onFailed() {
                            showToast("指纹无法识别");
                        }
                    }).create().startListener(this);
                    break;

            }
        }
    }

    //确认弹窗
    private void showFingerprintEnrollDialog(String tips) {
        // The dialog cannot be closed by tapping outside it. Confirming opens the settings, and
        // cancelling does nothing.
        com.wcz.fingerprintrecognitionmanager.dialog.FingerConfirmDialog dialog = new com.wcz.fingerprintrecognitionmanager.dialog.FingerConfirmDialog(this);
        dialog.setOutsideCancelable(false);
        dialog.setMessage(tips);
        dialog.setOnButtonClickListener(new com.wcz.fingerprintrecognitionmanager.dialog.FingerConfirmDialog.OnButtonClickListener() {
            @Override
            public void onSure(View v) {
                openFingerprintSettings();
            }

            @Override
            public void onCancel(View v) {
            }
        });
        dialog.show();
    }

    public void openFingerprintSettings() {

        // 跳转之前获取手机品牌：
        String phoneBrand = Build.BRAND;
        // Logs the device brand that is passed to the settings opener below.
        Log.d("LoginActivity", "BRAND:" + phoneBrand);

        // 尝试去设置界面
        com.wcz.fingerprintrecognitionmanager.util.FingerSettingsOpener.of(this, phoneBrand).open();
    }

    private void updateLoginModeUi(){

        // The tabs are built only once, on the first call. For example, with loginMode "username"
        // the flag becomes true at index 0 and stays true, so both addTab calls select. The
        // explicit select at the end of each branch then sets the final selection.
        if(mTabLayout.getTabCount()==0) {
            boolean isCurrentSelected = false;
            for (int j = 0; j < tabTitles.length; j++) {
                TabLayout.Tab tab = mTabLayout.newTab().setText(tabTitles[j]).setTag(tabKeys[j]);
                if (tabKeys[j].equals(loginMode)) {
                    isCurrentSelected = true;
                }
                mTabLayout.addTab(tab, isCurrentSelected);
            }
        }
        // Mobile mode shows the area code row, switches to phone input and selects the second tab.
        // bindMode picks the label that mentions binding.
        if(loginMode.equals("mobile")){
            mLinerQuhao.setVisibility(View.VISIBLE);
            vEditQuhao.setVisibility(View.VISIBLE);
            mEtLoginUsername.setHint(getResources().getString(R.string.login_input_mobile_hint));
            mEtLoginUsername.setInputType(InputType.TYPE_CLASS_PHONE);
            tvUsername.setText(R.string.mobile);
            mTvLoginType.setText(bindMode ? R.string.login_mobile_msg_and_bind : R.string.login_mobile_msg);
            mTvMobileLogin.setText(R.string.login_username_check_msg);
            mTabLayout.getTabAt(1).select();
        }else {
            mLinerQuhao.setVisibility(View.GONE);
            vEditQuhao.setVisibility(View.GONE);
            mEtLoginUsername.setHint(getResources().getString(R.string.login_input_username_hint));
            mEtLoginUsername.setInputType(InputType.TYPE_CLASS_TEXT);
            tvUsername.setText(R.string.username);
            mTvLoginType.setText(bindMode ? R.string.login_username_msg_and_bind : R.string.login_username_msg);
            mTvMobileLogin.setText(R.string.login_mobile_check_msg);
            mTabLayout.getTabAt(0).select();
        }
    }

    //endregion
}
