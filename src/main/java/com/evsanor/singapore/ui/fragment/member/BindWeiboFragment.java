/*
 * Shows the member's Weibo binding and lets them bind or unbind it. initView hides both panels,
 * shows loading, wires the list adapter's unbind callback and registers the Weibo SDK. initData
 * then fetches the binding state, which picks the panel and fills the list. Tapping bind runs
 * Weibo OAuth, fetches the user's Weibo profile with the token, and posts the token and profile to
 * the server; a "memberbind" reply shows the bound panel and refetches. An unbind tap on a row
 * calls the server and removes that row once both success flags are true.
 */
package com.evsanor.singapore.ui.fragment.member;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.base.fragment.BaseFragment;
import com.evsanor.singapore.bean.BindBean;
import com.evsanor.singapore.bean.CheckBindInfoBean;
import com.evsanor.singapore.bean.MsgBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.ui.adapter.member.BindInfoWeiboListAdapter;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.ToastUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindWeiboFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned by BindWeiboFragment_ViewBinding; this layout also acts as the retry button,
     * because clicks on lay_error reach onClick.
     */
    @BindView(R.id.lay_error)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.ll_unbind)
    LinearLayout mLinerUnBind;
    @BindView(R.id.ll_bind)
    LinearLayout mLinerBind;
    @BindView(R.id.bind_tip)
    TextView mTvTip;
    @BindView(R.id.bind_tip2)
    TextView mTvTip2;
    @BindView(R.id.bt_bind)
    Button mBtBind;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Holds the bound Weibo accounts; unbindWeibo removes rows by adapter position.
     */
    private BindInfoWeiboListAdapter adapter;
    /**
     * Set by initWeiboSdk during initView; authorize uses it without a null check, so it relies on
     * initView having run first.
     */
    private IWBAPI wbApi;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bindinfo_weibo;
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts only the fetch; its handler picks the panel and its onFinish clears the loading
        // layout.
        requestBindInfo();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Both panels start hidden, so neither shows until a bind-info reply or a bind result
        // calls updateBindView.
        mLinerUnBind.setVisibility(View.GONE);
        mLinerBind.setVisibility(View.GONE);
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        mBtBind.setText("绑定微博");
        adapter = new BindInfoWeiboListAdapter(mContext, BaseRecyclerAdapter2.NEITHER);
        adapter.setState(BaseRecyclerAdapter2.STATE_HIDE, false);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The adapter passes back the tapped item and its position; unbindWeibo needs the position
        // to remove that row once the server confirms.
        adapter.setUnbindListener(new BindInfoWeiboListAdapter.UnbindListener() {
            @Override
            public void onUnbind(CheckBindInfoBean.WeiboBean item, int i) {
                unbindWeibo(item, i);
            }
        });
        // Registered here so wbApi exists before the bind button can be tapped.
        initWeiboSdk();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        if (wbApi != null) {
            // Hands the activity result to the SDK so it can report the outcome to the pending
            // WbAuthListener passed in authorize.
            wbApi.authorizeCallback(getHostActivity(), requestCode, resultCode, data);
        }
    }
    @OnClick({R.id.lay_error, R.id.bt_bind})
    @Override
    public void onClick(View view) {
        // lay_error repeats the bind-info fetch and bt_bind starts authorization; any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.lay_error:
                requestBindInfo();
                break;
            case R.id.bt_bind:
                authorize();
                break;
        }

    }

    private void authorize() {
        // When the Weibo app is installed, authorizeClient is used; otherwise authorize runs. Both
        // listeners then follow the same steps, except that only this branch's onError also logs
        // the error detail.
        if (wbApi.isWBAppInstalled()) {
            wbApi.authorizeClient(getHostActivity(), new WbAuthListener() {
                @Override
                public void onComplete(final Oauth2AccessToken token) {
                    Toast.makeText(mContext, "微博授权成功", Toast.LENGTH_SHORT).show();
                    final Map<String, String> params = new HashMap();
                    params.put("uid", token.getUid());
                    params.put("access_token", token.getAccessToken());
                    params.put("refresh_token", token.getRefreshToken());
                    params.put("userName", token.getScreenName());
                    params.put("expires_in", token.getExpiresTime() + "");
                    AsyncHttpClient client = new AsyncHttpClient();
                    // The profile request sends only the token's uid and access token; on success
                    // the raw JSON text goes to bindAccount unparsed.
                    String url = String.format("https://api.weibo.com/2/users/show.json");
                    RequestParams params1 = new RequestParams();
                    params1.add("access_token", token.getAccessToken());
                    params1.add("uid", token.getUid());
                    // The wait dialog is only shown inside bindAccount, so this failure path has
                    // nothing to hide.
                    client.get(url, params1, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            // A failed profile fetch ends the flow with a toast, so nothing is
                            // sent to the server.
                            Log.d("BindWeibo", "weiboLogin-onFailure" + throwable.getMessage());
                            ToastUtils.show(mContext, "绑定失败");
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Log.d("BindWeibo", "weiboLogin-eps/user/info" + responseString);
                            bindAccount(token, responseString);
                        }
                    });

                }

                @Override
                public void onCancel() {
                    // Cancelling only shows a toast; no request is made.
                    Toast.makeText(mContext, "微博授权取消", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(final UiError error) {
                    Log.d("Login", "微博授权出错," + error.errorDetail);
                    Toast.makeText(mContext, "微博授权出错," + error.errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Same steps as the client branch above.
            wbApi.authorize(getHostActivity(), new WbAuthListener() {
                @Override
                public void onComplete(final Oauth2AccessToken token) {
                    Toast.makeText(mContext, "微博授权成功", Toast.LENGTH_SHORT).show();
                    final Map<String, String> params = new HashMap();
                    params.put("uid", token.getUid());
                    params.put("access_token", token.getAccessToken());
                    params.put("refresh_token", token.getRefreshToken());
                    params.put("userName", token.getScreenName());
                    params.put("expires_in", token.getExpiresTime() + "");
                    AsyncHttpClient client = new AsyncHttpClient();
                    String url = String.format("https://api.weibo.com/2/users/show.json");
                    RequestParams params1 = new RequestParams();
                    params1.add("access_token", token.getAccessToken());
                    params1.add("uid", token.getUid());
                    client.get(url, params1, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            Log.d("BindWeibo", "weiboLogin-onFailure" + throwable.getMessage());
                            ToastUtils.show(mContext, "绑定失败");
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Log.d("BindWeibo", "weiboLogin-eps/user/info" + responseString);

                            bindAccount(token, responseString);
                        }
                    });
                }

                @Override
                public void onCancel() {
                    Toast.makeText(mContext, "微博授权取消", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(final UiError error) {
                    Toast.makeText(mContext, "微博授权出错," + error.errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Sends the token fields plus selected profile fields to the server as a bind of type "1",
     * then reads the bind state from the reply.
     */
    private void bindAccount(Oauth2AccessToken token, String userinfoString) {
        // The dialog opened here is closed in onSuccess before branching, or in onFailure.
        showWaitDialog(mContext.getResources().getString(R.string.third_success_and_getdata));
        final Map<String, String> params = new HashMap();
        params.put("uid", token.getUid());
        params.put("access_token", token.getAccessToken());
        params.put("refresh_token", token.getRefreshToken());
        params.put("userName", token.getScreenName());
        // The expiry time is concatenated into text, because every value in the map is a String.
        params.put("expires_in", token.getExpiresTime() + "");
        try {
            // getString throws on the first missing key, so later profile fields are skipped. The
            // token fields and any profile fields already added are still sent.
            JSONObject userinfo = new JSONObject(userinfoString);
            params.put("screen_name", userinfo.getString("screen_name"));// 微博昵称
            params.put("profile_image_url", userinfo.getString("profile_image_url"));// 用户头像地址
            params.put("profile_url", userinfo.getString("profile_url"));// 用户的微博统一URL地址
            params.put("followers_count", userinfo.getString("followers_count"));// 粉丝数
            params.put("friends_count", userinfo.getString("friends_count"));// 关注数
            params.put("statuses_count", userinfo.getString("statuses_count"));// 微博数
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.bindThirdAccount(params, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideWaitDialog();
                ToastUtils.show(mContext, "绑定失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.log("weiboLogin-responseString", responseString);
                try {
                    Type type = new TypeToken<ResultBean<BindBean>>() {
                    }.getType();
                    ResultBean<BindBean> resultBean = JsonParser.getGson().fromJson(responseString, type);
                    // If parsing throws before this line, the catch sends control to onFailure,
                    // which closes the dialog instead.
                    hideWaitDialog();
                    if (resultBean.isSuccess()) {
                        String bind = resultBean.getResult().getBind();
                        // Only "memberbind" changes the UI: it shows the bound panel at once, then
                        // refetches the list. "bind", "unbind" or any other value leaves the UI as
                        // it is, and a null value makes the switch throw into the catch.
                        switch (bind) {
                            case "bind":
                                break;
                            case "unbind":
                                break;
                            case "memberbind":
                                updateBindView(true);
                                requestBindInfo();
                                ToastUtils.show(mContext, "绑定成功");
                                break;
                        }
                    } else {
                        // The server's message is preferred; the generic text shows only when it
                        // is null or empty.
                        if (!TextUtils.isEmpty(resultBean.getMessage())) {
                            ToastUtils.show(mContext, resultBean.getMessage());
                        } else {
                            ToastUtils.show(mContext, "绑定过程中发生错误");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, such as unparseable JSON or a null result, is reported
                    // through the same path as a network failure: dialog closed and a "bind
                    // failed" toast.
                    onFailure(statusCode, headers, responseString, e);
                }
            }
        });
    }

    /**
     * 初始化微博SDK
     */
    private void initWeiboSdk() {
        // 应用信息：appKey、redirectUrl 和授权 scope
        String scope = "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write";
        AuthInfo authInfo = new AuthInfo(mContext, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com", scope);
        // registerApp runs right after creation, so the AuthInfo's app key, redirect URL and scope
        // are in place before any authorize call.
        wbApi = WBAPIFactory.createWBAPI(mContext);
        wbApi.registerApp(mContext, authInfo);
        wbApi.setLoggerEnable(true);
    }

    /**
     * Fetches binding state for type "1"; it runs at start, on a retry tap, and after a successful
     * bind.
     */
    private void requestBindInfo() {
        ApiClient.getBindInfo("1", new TextHttpResponseHandler() {
            // Each call creates a new handler, so a failure in one request does not stop a later
            // successful one from hiding the layout.
            private boolean failed;

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                failed = true;
                // The layout stays shown here; tapping it re-enters requestBindInfo through
                // onClick.
                mEmptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after either onSuccess or onFailure, so the layout ends at type 4
                // unless the request failed.
                if (!failed) {
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.log("BindWeiboFragment-requestData-responseString", responseString);
                try {
                    Type type = new TypeToken<ResultBean<CheckBindInfoBean>>() {
                    }.getType();
                    ResultBean<CheckBindInfoBean> o = new Gson().fromJson(responseString, type);
                    if (o.isSuccess()) {
                        // The panel follows weibo_bind, but the list is filled only when
                        // mobile_bind is true. For example, weibo_bind true with mobile_bind false
                        // shows the bound panel with the list hidden.
                        updateBindView(o.getResult().isWeibo_bind());
                        if (o.getResult().isMobile_bind()) {
                            adapter.resetItem(o.getResult().getList_weibo());
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        // Parse errors below are only printed; failed stays false, so onFinish
                        // still hides the loading layout.
                        ToastUtils.show(mContext, o.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unbinds by the row's sina uid; i is the row's adapter position when it was tapped.
     */
    private void unbindWeibo(CheckBindInfoBean.WeiboBean item, final int i) {
        showWaitDialog(mContext.getResources().getString(R.string.please_wait));
        ApiClient.unbindThirdAccount(item.getSina_uid(), "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideWaitDialog();
                ToastUtils.show(mContext, "解绑失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the dialog is closed on every outcome.
                hideWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                hideWaitDialog();
                try {
                    Type type = new TypeToken<ResultBean<MsgBean>>() {
                    }.getType();
                    ResultBean<MsgBean> o = new Gson().fromJson(responseString, type);
                    if (o.isSuccess()) {
                        // Both the response and its inner MsgBean must report success; otherwise
                        // no row is removed and no toast shows.
                        if (o.getResult().isSuccess()) {
                            adapter.removeItem(i);
                            adapter.notifyItemRemoved(i);
                            // The unbound panel is shown after the removal no matter how many rows
                            // remain.
                            updateBindView(false);
                            ToastUtils.show(mContext, o.getResult().getMsg());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors are shown to the user as the same "unbind failed" toast.
                    onFailure(statusCode, headers, responseString, e);
                }
            }
        });
    }

    /**
     * Only the bound branch sets the tip texts; the unbound branch changes visibility only.
     */
    private void updateBindView(boolean isBind) {
        if (isBind) {
            mLinerUnBind.setVisibility(View.GONE);
            mLinerBind.setVisibility(View.VISIBLE);
            mTvTip.setText("微博已绑定");
            mTvTip2.setText("可以使用微博快捷登录");
        } else {
            mLinerUnBind.setVisibility(View.VISIBLE);
            mLinerBind.setVisibility(View.GONE);
        }
    }
}
