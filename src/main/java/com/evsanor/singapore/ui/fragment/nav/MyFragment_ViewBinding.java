/*
 * Connects a fragment to the views of its inflated layout, and sends clicks on seventeen of those
 * views to the fragment's single onClick method. The constructor looks up each view by resource id
 * inside the source view. It casts the views that are stored on the fragment to their widget
 * types, and it keeps its own reference to every clickable view. unbind reverses this: it nulls
 * the fragment's fields and detaches each listener. It must run after the constructor and only
 * once, because a second call throws.
 */
package com.evsanor.singapore.ui.fragment.nav;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.AvatarView;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind. Its null state is how unbind
     * detects a repeat call.
     */
    private MyFragment fragment;
    /**
     * These references exist only so unbind can detach each click listener. The last thirteen are
     * held nowhere else, because the fragment gets no field for them.
     */
    private View logoSettingView;
    private View avatarView;
    private View usernameView;
    private View editAvatarView;
    private View threadsLayout;
    private View postsLayout;
    private View favoriteLayout;
    private View messageLayout;
    private View myThreadsLayout;
    private View friendLayout;
    private View myBindLayout;
    private View shouzeLayout;
    private View advertLayout;
    private View howToUseLayout;
    private View punishmentPolicyLayout;
    private View contactUsLayout;
    private View loginButton;

    /**
     * Marked UiThread because it reads and changes views. The description strings passed to Utils
     * appear in the exception message when a binding fails.
     */
    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.fragment = target;

        // If the id is absent from the layout, or the view has a different type, this throws an
        // exception naming the field. A layout mismatch therefore fails at bind time rather than
        // as a null later on.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
        // One lookup serves both the field and the click listener, so the description names both.
        View view = Utils.findRequiredView(source, R.id.iv_logo_setting, "field 'mIvLogoSetting' and method 'onClick'");
        // castView checks the view that was already found against ImageView instead of searching
        // the hierarchy again.
        target.mIvLogoSetting = Utils.castView(view, R.id.iv_logo_setting, "field 'mIvLogoSetting'", ImageView.class);
        this.logoSettingView = view;
        // A DebouncingOnClickListener suppresses a click that arrives right after another one. A
        // quick double tap therefore reaches onClick once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seventeen listeners forward to this same method with the clicked view. The
                // fragment has to tell the sources apart from the view it receives, for example by
                // its id.
                target.onClick(v);
            }
        });
        target.mRlShowInfo = Utils.findRequiredViewAsType(source, R.id.rl_show_my_info, "field 'mRlShowInfo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar' and method 'onClick'");
        // The cast is to the app's own AvatarView type, so the layout must use that widget for
        // this id.
        target.mAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
        this.avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_username, "field 'mTvUsername' and method 'onClick'");
        target.mTvUsername = Utils.castView(view, R.id.tv_username, "field 'mTvUsername'", TextView.class);
        this.usernameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are bound to fields but get no listener. unbind only nulls their fields.
        target.mTvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'mTvCredit'", TextView.class);
        target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_groupname, "field 'mTvGroupName'", TextView.class);
        target.mTvAdminGroup = Utils.findRequiredViewAsType(source, R.id.tv_admingroup, "field 'mTvAdminGroup'", TextView.class);
        target.mTvThreads = Utils.findRequiredViewAsType(source, R.id.tv_threads, "field 'mTvThreads'", TextView.class);
        target.mTvPosts = Utils.findRequiredViewAsType(source, R.id.tv_posts, "field 'mTvPosts'", TextView.class);
        target.mTvFavorite = Utils.findRequiredViewAsType(source, R.id.tv_favorite, "field 'mTvFavorite'", TextView.class);
        target.mTvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'mTvFriend'", TextView.class);
        target.mMesView = Utils.findRequiredViewAsType(source, R.id.user_info_notice_message, "field 'mMesView'", TextView.class);
        target.mLinerLogined1 = Utils.findRequiredViewAsType(source, R.id.logined_1, "field 'mLinerLogined1'", LinearLayout.class);
        target.mLinerUnLogin1 = Utils.findRequiredViewAsType(source, R.id.un_login_1, "field 'mLinerUnLogin1'", LinearLayout.class);
        // Like the avatar and username views above, this view is both stored on the fragment and
        // given a click listener.
        view = Utils.findRequiredView(source, R.id.tv_edit_avatar, "field 'mTvEditAvatar' and method 'onClick'");
        target.mTvEditAvatar = Utils.castView(view, R.id.tv_edit_avatar, "field 'mTvEditAvatar'", TextView.class);
        this.editAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLLGADBanner = Utils.findRequiredViewAsType(source, R.id.ll_gad_banner, "field 'mLLGADBanner'", LinearLayout.class);
        // From here to the end of the constructor, each view is found only so a listener can be
        // attached. The description names just the method, and no fragment field is set.
        view = Utils.findRequiredView(source, R.id.ly_threads, "method 'onClick'");
        this.threadsLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_posts, "method 'onClick'");
        this.postsLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_favorite, "method 'onClick'");
        this.favoriteLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Here, and for the two views after it, the id prefix differs from the surrounding ly_
        // ids. The same required lookup and listener pattern applies.
        view = Utils.findRequiredView(source, R.id.rl_message, "method 'onClick'");
        this.messageLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_threads, "method 'onClick'");
        this.myThreadsLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_friend, "method 'onClick'");
        this.friendLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_bind, "method 'onClick'");
        this.myBindLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_shouze, "method 'onClick'");
        this.shouzeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_advert, "method 'onClick'");
        this.advertLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_ruheshiyong, "method 'onClick'");
        this.howToUseLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_chufayuanze, "method 'onClick'");
        this.punishmentPolicyLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_contactus, "method 'onClick'");
        this.contactUsLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is the last clickable view. Like the others, it must exist in the layout, because
        // findRequiredView does not allow an absent id.
        view = Utils.findRequiredView(source, R.id.bt_login, "method 'onClick'");
        this.loginButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Subclasses that override this must call super, or these views and listeners stay attached to
     * the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyFragment target = this.fragment;
        // A second call finds the field already null and throws, instead of calling
        // setOnClickListener on the view fields that were already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The field is cleared before anything else. If a later step throws, another call
            // still reports the bindings as cleared rather than running the teardown again.
            this.fragment = null;
            // Nulling the fragment's fields drops its hold on views from a layout that may already
            // be gone. Any use of these fields after unbind meets null.
            target.mRefreshLayout = null;
            target.mIvLogoSetting = null;
            target.mRlShowInfo = null;
            target.mAvatar = null;
            target.mTvUsername = null;
            target.mTvCredit = null;
            target.mTvGroupName = null;
            target.mTvAdminGroup = null;
            target.mTvThreads = null;
            target.mTvPosts = null;
            target.mTvFavorite = null;
            target.mTvFriend = null;
            target.mMesView = null;
            target.mLinerLogined1 = null;
            target.mLinerUnLogin1 = null;
            target.mTvEditAvatar = null;
            target.mLLGADBanner = null;
            // Each listener is removed before its reference is dropped. The listener captures the
            // fragment, so otherwise a surviving view could still call onClick on an unbound
            // fragment.
            this.logoSettingView.setOnClickListener(null);
            this.logoSettingView = null;
            this.avatarView.setOnClickListener(null);
            this.avatarView = null;
            this.usernameView.setOnClickListener(null);
            this.usernameView = null;
            this.editAvatarView.setOnClickListener(null);
            this.editAvatarView = null;
            // These views have no fragment field, so this object's reference is the only way to
            // reach and detach their listeners.
            this.threadsLayout.setOnClickListener(null);
            this.threadsLayout = null;
            this.postsLayout.setOnClickListener(null);
            this.postsLayout = null;
            this.favoriteLayout.setOnClickListener(null);
            this.favoriteLayout = null;
            this.messageLayout.setOnClickListener(null);
            this.messageLayout = null;
            this.myThreadsLayout.setOnClickListener(null);
            this.myThreadsLayout = null;
            this.friendLayout.setOnClickListener(null);
            this.friendLayout = null;
            this.myBindLayout.setOnClickListener(null);
            this.myBindLayout = null;
            this.shouzeLayout.setOnClickListener(null);
            this.shouzeLayout = null;
            this.advertLayout.setOnClickListener(null);
            this.advertLayout = null;
            this.howToUseLayout.setOnClickListener(null);
            this.howToUseLayout = null;
            this.punishmentPolicyLayout.setOnClickListener(null);
            this.punishmentPolicyLayout = null;
            this.contactUsLayout.setOnClickListener(null);
            this.contactUsLayout = null;
            // After this line, neither the object nor the fragment holds any of the bound views,
            // and the object keeps no fragment reference.
            this.loginButton.setOnClickListener(null);
            this.loginButton = null;
        }
    }
}
