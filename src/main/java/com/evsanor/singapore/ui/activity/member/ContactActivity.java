/*
 * Shows a contact-details screen and, when one of five value views is tapped, copies the matching
 * fixed text through NetworkUtils.copyText. start opens it from any Context. The layout, title bar
 * and status bar are set through BaseActivity hooks, and clicks on the five ids arrive through the
 * ButterKnife binding.
 */
package com.evsanor.singapore.ui.activity.member;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.util.NetworkUtils;

/**
 * 联系方式
 */

public class ContactActivity extends BaseActivity implements View.OnClickListener {

    /**
     * No extras are passed, because the screen shows only fixed content and needs no input.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initTitleBar();
        initStatusBar();
    }


    @Override
    @OnClick({R.id.tv_qq_value2, R.id.tv_wechat_value2, R.id.tv_tel_value2, R.id.tv_email_value, R.id.tv_mp_value1})
    public void onClick(View view) {
        // Each of the five ids maps to exactly one fixed string; a click on any other view falls
        // to default and does nothing.
        switch (view.getId()) {
            case R.id.tv_qq_value2:
                NetworkUtils.copyText("10000001");
                break;
            case R.id.tv_wechat_value2:
                NetworkUtils.copyText("demo_ads");
                break;
            case R.id.tv_tel_value2:
                NetworkUtils.copyText("90000000");
                break;
            case R.id.tv_email_value:
                NetworkUtils.copyText("contact@mail.example");
                break;
            case R.id.tv_mp_value1:
                NetworkUtils.copyText("demo_official");
                break;
            default:
                break;
        }
    }
}
