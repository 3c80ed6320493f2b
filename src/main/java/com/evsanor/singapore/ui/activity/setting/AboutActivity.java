/*
 * Shows the app's about page, filling the version line from the package manager's versionName for
 * this package.
 */
package com.evsanor.singapore.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity;

/**
 * 关于：应用名称与版本
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        initStatusBar();
        // Stays empty if the package lookup fails or versionName is null, so the format string
        // always gets a non-null argument.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mTvVersion.setText(getString(R.string.about_version, version == null ? "" : version));
    }
}
