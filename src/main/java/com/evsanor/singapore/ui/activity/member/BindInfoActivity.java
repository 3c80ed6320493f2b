/*
 * Shows three binding pages, for mobile, Weixin and Weibo, as tabs over a ViewPager. The fragments
 * are built once in initWidget, and the pager adapter returns those same instances by position.
 * Any activity result is passed on to every fragment attached to the support fragment manager.
 */
package com.evsanor.singapore.ui.activity.member;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.ui.fragment.member.BindMobileFragment;
import com.evsanor.singapore.ui.fragment.member.BindWeiboFragment;
import com.evsanor.singapore.ui.fragment.member.BindWeixinFragment;

public class BindInfoActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private BindMobileFragment mMobileFragment;
    private BindWeixinFragment mWeixinFragment;
    private BindWeiboFragment mWeiboFragment;
    /**
     * These indexes set both tab order and titles in the adapter; getCount must stay equal to
     * their count.
     */
    private static final int PAGE_MOBILE = 0;
    private static final int PAGE_WEIXIN = 1;
    private static final int PAGE_WEIBO = 2;
    public static void start(Context context) {
        Intent intent = new Intent(context, BindInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindinfo;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        initStatusBar();
        // The adapter returns these instances, so they have to exist before setAdapter makes it
        // build pages.
        mMobileFragment = new BindMobileFragment();
        mWeixinFragment = new BindWeixinFragment();
        mWeiboFragment = new BindWeiboFragment();
        // TabLayout is tied to the pager first and fills its tabs from getPageTitle once the
        // adapter is set on the next line.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(mPagerAdapter);
    }
    /**
     * Positions outside the three constants fall back to the mobile page in both getItem and
     * getPageTitle.
     */
    private FragmentPagerAdapter mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case PAGE_WEIXIN:
                    return mWeixinFragment;
                case PAGE_MOBILE:
                    return mMobileFragment;
                case PAGE_WEIBO:
                    return mWeiboFragment;
                default:
                    return mMobileFragment;
            }
        }

        @Override
        public int getCount() {
            // Must match the number of page constants above; a larger value would repeat the
            // mobile page.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case PAGE_WEIXIN:
                    return "微信绑定";
                case PAGE_MOBILE:
                    return "手机号绑定";
                case PAGE_WEIBO:
                    return "微博绑定";
                default:
                    return "手机号绑定";
            }
        }
    };
    /**
     * Every result reaches every attached fragment whatever its request code, so each fragment has
     * to check requestCode itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
