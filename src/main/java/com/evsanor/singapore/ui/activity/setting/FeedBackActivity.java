/*
 * Collects feedback text and an optional contact, rejects blank text locally, and posts both
 * through ApiClient.feedback. A loading dialog covers the request. The reply is parsed as a
 * ResultBean of MsgBean, and the screen closes only when both the outer result and the inner
 * message report success.
 */
package com.evsanor.singapore.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.bean.MsgBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;

import cz.msebera.android.httpclient.Header;

/**
 * 意见反馈：内容和联系方式提交到 feedback
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtContent;
    private EditText mEtContact;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        initStatusBar();
        mEtContent = findViewById(R.id.et_feedback_content);
        mEtContact = findViewById(R.id.et_feedback_contact);
        findViewById(R.id.bt_feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so text of only spaces counts as empty and no request is sent.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.feedback_content_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // The contact is trimmed too and is sent even when empty.
        ApiClient.feedback(content, mEtContact.getText().toString().trim(), "1", new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(getString(R.string.progress_submit));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(FeedBackActivity.this, R.string.request_error_hint, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ResultBean<MsgBean> result = JsonParser.getGson().fromJson(responseString,
                        new TypeToken<ResultBean<MsgBean>>() {
                        }.getType());
                if (result.isSuccess() && result.getResult().isSuccess()) {
                    Toast.makeText(FeedBackActivity.this, result.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Outer success with inner failure shows the inner message; outer failure
                    // shows the outer message.
                    Toast.makeText(FeedBackActivity.this, result.isSuccess() ? result.getResult().getMsg()
                            : result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
