/*
 * Shows whether the member's phone number is bound and offers binding or unbinding. initView hides
 * both panels and shows the loading state, and initData calls requestBindInfo. Its response picks
 * the bound or the unbound panel through updateBindState. Unbinding runs behind a wait dialog and
 * switches to the unbound panel on success. Tapping the error layout retries the status request,
 * and any RESULT_OK activity result fetches the status again.
 */
package com.evsanor.singapore.ui.fragment.member;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.CheckBindInfoBean;
import com.evsanor.singapore.bean.MsgBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.base.fragment.BaseFragment;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.ui.activity.member.BindMobileActivity;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

public class BindMobileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Covers the page while the status loads and after a failed request. Its click is routed to
     * onClick to retry.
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
    @BindView(R.id.bt_op)
    Button mBtOp;
    @BindView(R.id.bt_bind)
    Button mBtBind;
    private int themeResId = R.style.QMUI_Dialog;

    //根据获取到的绑定信息跟新页面
    private void requestBindInfo() {
        // A new handler is created for each call, so mFailed starts false for every request. An
        // earlier failure therefore cannot leave the error layout showing after a later retry
        // succeeds.
        ApiClient.checkBindInfo("1", new TextHttpResponseHandler() {
            private boolean mFailed;

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // onFinish runs after either outcome; type 4 is left only when the request did
                // not fail, otherwise type 5 stays.
                mFailed = true;
                mEmptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!mFailed) {
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            }

            // Parses the body as a ResultBean of CheckBindInfoBean. When the server reports
            // failure, its message is shown in a toast and the panels are left as they were. A
            // parse error or a missing result is caught and only printed. Either way, onFinish
            // hides the error layout afterwards.
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.debug("BindMobileFragment-requestData-responseString",responseString);
                try {
                    Type type = new TypeToken<ResultBean<CheckBindInfoBean>>() {
                    }.getType();
                    ResultBean<CheckBindInfoBean> resultBean = new Gson().fromJson(responseString, type);
                    if (resultBean.isSuccess()) {
                        updateBindState(resultBean.getResult().isMobile_bind(),resultBean.getResult().getMobile());
                    } else {
                        ToastUtils.show(mContext, resultBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // super turns the bytes into text and calls the string onFailure above, so mFailed and
            // the error layout are still set before the throwable's message is logged.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                LogUtils.error("onerror",throwable.getMessage());
            }
        });
    }
    //解绑
    private void unbindMobile() {
        // onFinish hides this dialog after either success or failure, so it does not stay up when
        // the request fails.
        showWaitDialog(mContext.getResources().getString(R.string.please_wait));
        ApiClient.unbindMobile(LoginHelper.getToken(),"1",new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed unbind is only logged, and the panels do not change.
                LogUtils.debug("SgcnApi.unBindMobile->onFailure",responseString);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.debug("SgcnApi.unBindMobile->onSuccess",responseString);
                try {
                    Type type = new TypeToken<ResultBean<MsgBean>>() {
                    }.getType();
                    ResultBean<MsgBean> resultBean = new Gson().fromJson(responseString, type);
                    // Both the outer result and the inner MsgBean must report success before the
                    // page switches; otherwise nothing is shown. An empty mobile is passed because
                    // the unbound branch of updateBindState does not read it.
                    if (resultBean.isSuccess() && resultBean.getResult().isSuccess()) {
                        updateBindState(false, "");
                        ToastUtils.show(mContext, resultBean.getResult().getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * true shows the bound panel with the number as "绑定号码：" + mobile. An empty number hides the
     * second tip, and a non-empty number makes it visible again.
     */
    private void updateBindState(boolean isBind,String mobile) {
        if (isBind) {
            mLinerUnBind.setVisibility(View.GONE);
            mLinerBind.setVisibility(View.VISIBLE);
            mTvTip.setText("手机号码已绑定");
            if (!TextUtils.isEmpty(mobile)) {
                mTvTip2.setText("绑定号码：" + mobile);
                mTvTip2.setVisibility(View.VISIBLE);
            } else {
                mTvTip2.setVisibility(View.INVISIBLE);
            }

        } else {
            mLinerUnBind.setVisibility(View.VISIBLE);
            mLinerBind.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initData() {
        super.initData();
        // Starts the status request, whose response replaces the loading state that initView sets.
        requestBindInfo();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Both panels start hidden, so neither appears until the status response chooses one.
        mLinerUnBind.setVisibility(View.GONE);
        mLinerBind.setVisibility(View.GONE);
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bindinfo_mobile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with RESULT_OK, whatever its request code, fetches the status again so the
        // page reflects changes made elsewhere.
        if (resultCode == Activity.RESULT_OK) {
            requestBindInfo();
        }

    }


    @OnClick({R.id.bt_bind, R.id.bt_op, R.id.lay_error})
    @Override
    public void onClick(View v) {
        // bt_bind opens the bind activity, bt_op starts the unbind request, and lay_error retries
        // the status request.
        switch (v.getId()) {
            case R.id.bt_bind:
                BindMobileActivity.start2(mContext);
                break;
            case R.id.bt_op:
                unbindMobile();
                break;
            case R.id.lay_error:
                requestBindInfo();
                break;
        }
    }
}
