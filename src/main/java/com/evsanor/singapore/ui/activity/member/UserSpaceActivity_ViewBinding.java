/*
 * Generated ButterKnife binder for UserSpaceActivity. Its two-argument constructor looks up each
 * required view under the given root, stores it in the activity's fields and sends avatar clicks
 * to the activity's onClick. unbind reverses this once: it nulls those fields and detaches the
 * avatar listener. A lookup that finds no view or a view of the wrong type fails inside Utils, and
 * the message names the field that could not be bound.
 */
package com.evsanor.singapore.ui.activity.member;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.AvatarView;

public class UserSpaceActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; a null value marks a binding that has already
     * been released.
     */
    private UserSpaceActivity target;

    /**
     * The avatar view is kept here so unbind can remove the click listener that refers to the
     * activity.
     */
    private View clickView;

    @UiThread
    public UserSpaceActivity_ViewBinding(UserSpaceActivity target) {
        // Uses the window's decor view as the search root, so every id must be somewhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {

        UserSpaceActivity target = this.target;
        // A second unbind call fails here rather than nulling fields on an activity that may have
        // been bound again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so a second call, even one made while this
        // one is still running, hits the guard above.
        this.target = null;

        target.mCollapsingToolbarLayout = null;
        target.mAvatar = null;
        target.mUsername = null;
        target.mSummary = null;
        target.mLogoUsername = null;
        target.mLayoutAppBar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mDivider = null;
        target.mLLGADBanner = null;

        // Detaching the listener drops the anonymous class's reference to the activity held by the
        // avatar view.
        clickView.setOnClickListener(null);
        clickView = null;

    }

    @UiThread
    public UserSpaceActivity_ViewBinding(final UserSpaceActivity target, View source) {
        this.target = target;

        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        // One lookup serves both the mAvatar field and the click binding, and its description
        // covers both uses in any error.
        View view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar' and method 'onClick'");
        target.mAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
        clickView = view;
        // The debouncing listener drops clicks that arrive before the previous one is done, then
        // forwards the view to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsername'", TextView.class);
        target.mSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mSummary'", TextView.class);
        target.mLogoUsername = Utils.findRequiredViewAsType(source, R.id.tv_logo_username, "field 'mLogoUsername'", TextView.class);
        target.mLayoutAppBar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'mLayoutAppBar'", AppBarLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        // mDivider is a plain View, so no cast step is needed.
        target.mDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mDivider'");
        target.mLLGADBanner = Utils.findRequiredViewAsType(source, R.id.ll_gad_banner, "field 'mLLGADBanner'", LinearLayout.class);
    }
}
