/*
 * Hosts the settings fragment in the container of the shared activity_user_thread layout.
 */
package com.evsanor.singapore.ui.activity.setting;

import android.content.Context;
import android.content.Intent;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.ui.fragment.setting.SettingFragment;

/**
 * 设置：显示 SettingFragment
 */
public class SettingActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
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
        // Adds the fragment only when none is in the container, since after recreation the
        // fragment manager has already restored it.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, SettingFragment.newInstance()).commit();
        }
    }
}
