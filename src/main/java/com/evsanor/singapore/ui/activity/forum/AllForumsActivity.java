/*
 * Shows the full forum list by embedding a ForumFragment in the fl_content container. initWidget
 * passes the launching Intent's extras on to the fragment with BUNDLE_KEY_TYPE set to 0. It
 * commits the fragment with a replace transaction and keeps it in forumFragment. start adds no
 * extras.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.ui.fragment.nav.ForumFragment;

public class AllForumsActivity extends BaseActivity implements View.OnClickListener {
    private ForumFragment forumFragment;
    @BindView(R.id.ll_content)
    LinearLayout mLinerContent;

    public static void start(Context context) {
        Intent intent = new Intent(context, AllForumsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initNavBar();
        Bundle bundle = getIntent().getExtras();
        // Without extras a fresh Bundle is used, so the fragment always receives the type key.
        if (bundle == null) bundle = new Bundle();
        ForumFragment forumFragment = new ForumFragment();
        // Written after the caller's extras are taken, so it overrides any BUNDLE_KEY_TYPE the
        // caller passed.
        bundle.putInt("BUNDLE_KEY_TYPE", 0);
        forumFragment.setArguments(bundle);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in fl_content instead of stacking a second one.
        trans.replace(R.id.fl_content, forumFragment);
        trans.commit();
        this.forumFragment = forumFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_allforum;
    }
}
