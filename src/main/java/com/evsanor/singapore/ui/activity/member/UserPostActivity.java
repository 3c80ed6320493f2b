/*
 * Shows one member's replies. The activity reads the member id from its launch intent, then hosts
 * a ReplyListFragment for that id in its container, reusing one the fragment manager already
 * holds.
 */
package com.evsanor.singapore.ui.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.ui.fragment.member.ReplyListFragment;

/**
 * 用户的所有回复
 */
public class UserPostActivity extends BaseActivity {
    private long userId;
    private Fragment fragment;

    public static void start(Context context, long uid) {
        Intent intent = new Intent(context, UserPostActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing or non-positive uid reads as 0, which falls through to the base class's own
        // check.
        userId = bundle.getLong("uid", 0);
        return userId > 0 || super.initBundle(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_thread;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        initStatusBar();
        // After recreation the fragment manager restores the earlier fragment, so looking it up
        // first keeps a second list from being stacked in the container.
        if (fragment == null) fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = ReplyListFragment.newInstance(userId);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
