/*
 * Shows whether a QQ account is bound to the member and offers bind and unbind actions. initView
 * hides both panels, shows the loading state and labels the bind button. initData then requests
 * the status. updateBindState shows either the bound panel with QQ texts or the unbound panel.
 * Unbinding runs behind a wait dialog and switches to the unbound panel when both result levels
 * succeed. Tapping the error layout retries the status request.
 */
package com.evsanor.singapore.ui.fragment.member;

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
import com.evsanor.singapore.bean.CheckBindInfoBean;
import com.evsanor.singapore.bean.MsgBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.base.fragment.BaseFragment;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

public class BindTencentFragment extends BaseFragment implements View.OnClickListener {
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

    //根据获取到的绑定信息跟新页面
    private void requestBindInfo() {
        // Only onFailure and onSuccess change the error layout, and onFinish just calls super, so
        // the layout keeps whatever state the outcome set.
        ApiClient.checkBindInfo("1", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Type 5 stays after a failed request; type 4 is set only on success.
                mEmptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The layout is hidden before parsing, so it stays hidden even when the server
                // reports failure or the body cannot be parsed. In those cases the panels keep
                // their previous state, and only a toast or a printed stack trace follows.
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                LogUtils.debug("BindTencentFragment-requestData-responseString", responseString);
                try {
                    Type type = new TypeToken<ResultBean<CheckBindInfoBean>>() {
                    }.getType();
                    ResultBean<CheckBindInfoBean> resultBean = new Gson().fromJson(responseString, type);
                    if (resultBean.isSuccess()) {
                        updateBindState(resultBean.getResult().isTencnet_bind());
                    } else {
                        ToastUtils.show(mContext, resultBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //解绑
    private void unbindTencent() {
        // onFinish hides the dialog after either outcome.
        showWaitDialog(mContext.getResources().getString(R.string.please_wait));
        ApiClient.unbindTencent(LoginHelper.getToken(), "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed unbind shows a generic error toast and leaves the bound panel in place.
                ToastUtils.show(mContext, getResources().getString(R.string.request_error_hint));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    Type type = new TypeToken<ResultBean<MsgBean>>() {
                    }.getType();
                    ResultBean<MsgBean> resultBean = new Gson().fromJson(responseString, type);
                    // Both result levels must report success. If the server reports failure,
                    // nothing is shown and the bound panel stays.
                    if (resultBean.isSuccess() && resultBean.getResult().isSuccess()) {
                        updateBindState(false);
                        ToastUtils.show(mContext, resultBean.getResult().getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The bound branch sets both tip texts and relabels the op button as the unbind action. The
     * unbound branch only swaps the panels and leaves those texts as they were.
     */
    private void updateBindState(boolean isBind) {
        if (isBind) {
            mLinerUnBind.setVisibility(View.GONE);
            mLinerBind.setVisibility(View.VISIBLE);
            mTvTip.setText("QQ已绑定");
            mTvTip2.setText("可以使用QQ快捷登录");
            mBtOp.setText("解绑QQ");
        } else {
            mLinerUnBind.setVisibility(View.VISIBLE);
            mLinerBind.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        requestBindInfo();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Both panels start hidden until the status response chooses one. The bind button gets its
        // QQ label here.
        mLinerUnBind.setVisibility(View.GONE);
        mLinerBind.setVisibility(View.GONE);
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        mBtBind.setText("绑定QQ");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bindinfo_weixin;
    }


    @OnClick({R.id.bt_bind, R.id.bt_op, R.id.lay_error})
    @Override
    public void onClick(View v) {
        // bt_op starts the unbind request at once, and lay_error retries the status request.
        switch (v.getId()) {
            case R.id.bt_bind:
                bindTencent();
                break;
            case R.id.bt_op:
                unbindTencent();
                break;
            case R.id.lay_error:
                requestBindInfo();
                break;
        }
    }

    private void bindTencent() {

    }

}
