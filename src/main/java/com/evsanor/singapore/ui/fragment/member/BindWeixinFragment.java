/*
 * Lets the signed-in user see, link and unlink a WeChat account on the server. initData asks the
 * server for the bind status, and updateBindViews then shows either the unbound panel or the bound
 * panel; the EmptyLayout shows loading meanwhile, and tapping it after a failure retries. Linking
 * has two steps: the bind button sends WeChat's SendAuth request, and onResume later reads the
 * auth JSON held by UpdateManager, clears it and posts all of its fields to the server's bind
 * call. Unlinking posts the user id and, on a confirmed result, flips the views back to unbound.
 */
package com.evsanor.singapore.ui.fragment.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.fragment.BaseFragment;
import com.evsanor.singapore.bean.BindBean;
import com.evsanor.singapore.bean.CheckBindInfoBean;
import com.evsanor.singapore.bean.MsgBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.main.update.UpdateManager;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信帐号绑定
 */

public class BindWeixinFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.lay_error)
    EmptyLayout mEmptyLayout;

    /**
     * Both panels start hidden in initView; after that, updateBindViews makes exactly one of them
     * visible.
     */
    @BindView(R.id.ll_unbind)
    LinearLayout mLinerUnBind;

    @BindView(R.id.ll_bind)
    LinearLayout mLinerBind;

    @BindView(R.id.bind_tip)
    TextView mTvTip;

    @BindView(R.id.bind_tip2)
    TextView mTvTip2;

    /**
     * Its click unlinks the account; updateBindViews relabels it when the account is bound.
     */
    @BindView(R.id.bt_op)
    Button mBtOp;

    @BindView(R.id.bt_bind)
    Button mBtBind;

    /**
     * Created in initView; startWechatAuth relies on it, so a click must not arrive before
     * initView has run.
     */
    private IWXAPI wxApi;


    /**
     * One handler for the three views wired by the generated binding; it routes by id to the
     * WeChat auth, the unlink request or a reload of the status.
     */
    @OnClick({R.id.lay_error, R.id.bt_op, R.id.bt_bind})
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.bt_bind:
                startWechatAuth();
                break;
            case R.id.bt_op:
                unbindWechat();
                break;
            case R.id.lay_error:
                loadBindStatus();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bindinfo_weixin;
    }

    @Override
    protected void initView(View root){
        super.initView(root);
        // The third argument of createWXAPI turns off the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);

        // Nothing but the loading overlay is shown until loadBindStatus answers, so no panel
        // appears before the status is known.
        mLinerUnBind.setVisibility(View.GONE);
        mLinerBind.setVisibility(View.GONE);
        this.mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    @Override
    protected void initData(){
        super.initData();
        loadBindStatus();
    }

    private void startWechatAuth(){
        // Without the WeChat app the request has nothing to handle it, so a toast is shown and
        // nothing is sent.
        if (!wxApi.isWXAppInstalled()){
            ToastUtils.show(activity, "您还没有安装该应用");
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        // The scope asks for access to the user's profile; state is a constant that this class
        // never checks.
        req.scope = "snsapi_userinfo";
        req.state = "none";
        // The auth result does not arrive here; onResume picks it up from UpdateManager when the
        // fragment returns to the foreground.
        wxApi.sendReq(req);
    }

    /**
     * Asks the server whether WeChat is bound and shows the matching panel. The loading view is
     * hidden on success and replaced by the error view on failure.
     */
    private void loadBindStatus() {
        ApiClient.checkBindStatus("1", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwa) {
                // The clickable no-data state makes lay_error tappable, and onClick turns that tap
                // into another loadBindStatus call.
                mEmptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The overlay is hidden before parsing; if parsing throws, the catch restores the
                // clickable error state, so a malformed body looks like a network failure.
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                LogUtils.log("BindWeixinFragment-requestData-responseString",responseString);
                try {
                    Type type = new TypeToken<ResultBean<CheckBindInfoBean>>(){}.getType();
                    ResultBean<CheckBindInfoBean> resp = new Gson().fromJson(responseString, type);
                    // When the server reports failure, only its message is shown; on the first
                    // load both panels stay hidden.
                    if (resp.isSuccess()) {
                        updateBindViews(resp.getResult().isWechat_bind());
                    } else {
                        ToastUtils.show(activity, resp.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
                }
            }
        });
    }

    private void unbindWechat() {
        // The dialog is closed in onFinish, which the HTTP library calls after success and failure
        // alike.
        showLoading(activity.getResources().getString(R.string.please_wait));
        ApiClient.unbindWechat(LoginHelper.getUserId(), "1", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwa) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Type type = new TypeToken<ResultBean<MsgBean>>(){}.getType();
                    ResultBean<MsgBean> res = new Gson().fromJson(responseString, type);
                    // Both the envelope and the inner MsgBean must report success; otherwise the
                    // views stay as they are and no toast appears.
                    if (res.isSuccess() && res.getResult().isSuccess()) {
                        updateBindViews(false);
                        ToastUtils.show(activity, res.getResult().getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * True hides the unbound panel, shows the bound one and sets both tips and the button label;
     * false only swaps visibility and leaves any earlier texts in place.
     */
    private void updateBindViews(boolean isBind){
        if (isBind) {
            mLinerUnBind.setVisibility(View.GONE);
            mLinerBind.setVisibility(View.VISIBLE);
            mTvTip.setText("微信已绑定");
            mTvTip2.setText("可以使用微信快捷登录");
            mBtOp.setText("解绑微信");
        } else {
            mLinerUnBind.setVisibility(View.VISIBLE);
            mLinerBind.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read then cleared, so each auth result is used once: a later resume finds an empty
        // string and sends nothing, as the first resume after creation also does.
        String result = UpdateManager.getInstance().getWechatAuthResult();
        UpdateManager.getInstance().setWechatAuthResult("");

        if (!result.isEmpty()) {
            try {
                // A result that is not JSON, or lacks one of the four keys below, throws a
                // JSONException; it is caught further down, and no loading dialog is shown and
                // nothing is sent.
                JSONObject json = new JSONObject(result);
                // Required fields; a missing one throws JSONException
                json.getString("openid");
                json.getString("access_token");
                json.getString("refresh_token");
                json.getString("scope");

                // Every top-level key is copied, so extra fields are posted along with the four
                // required ones; getString turns non-string values into text.
                Map<String,String> data = new HashMap<String,String>();
                for(Iterator<String> it = json.keys(); it.hasNext(); ){
                    String key = it.next();
                    data.put(key, json.getString(key));
                }

                // This handler has no onFinish override, so onFailure and each path through
                // onSuccess close the dialog themselves.
                showLoading(activity.getResources().getString(R.string.third_success_and_getdata));
                ApiClient.bindWechat(data, "1", new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwa) {
                        hideLoading();
                        ToastUtils.show(activity, getResources().getString(R.string.request_error_hint));
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        LogUtils.log("wechatLogin-responseString",responseString);
                        try {
                            Type type = new TypeToken<ResultBean<BindBean>>(){}.getType();
                            // The dialog is closed before branching so every success path
                            // dismisses it; if parsing throws first, the catch calls onFailure,
                            // which closes it and shows the request error toast.
                            ResultBean<BindBean> resp = JsonParser.getInstance().fromJson(responseString, type);
                            hideLoading();
                            if (resp.isSuccess()) {
                                // Only "memberbind" updates the views and confirms with a toast;
                                // "bind" and "unbind" leave the screen unchanged, and a null value
                                // throws into the catch below.
                                switch (resp.getResult().getBind()) {
                                    case "memberbind":
                                        updateBindViews(true);
                                        ToastUtils.show(activity, "绑定成功");
                                        break;
                                    case "bind":
                                        break;
                                    case "unbind":
                                        break;
                                }
                            } else {
                                // A non-empty server message is preferred; a null or empty one
                                // falls back to the fixed error text.
                                if (!TextUtils.isEmpty(resp.getMessage())) {
                                    ToastUtils.show(activity, resp.getMessage());
                                } else {
                                    ToastUtils.show(activity, "绑定过程中发生错误");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Here this is the anonymous handler, so the exception path reuses its
                            // onFailure to close the dialog and show the error toast.
                            this.onFailure(statusCode, headers,  responseString, e);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
