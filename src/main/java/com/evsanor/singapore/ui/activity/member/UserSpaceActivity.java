/*
 * Shows one member's profile page: a header with avatar, name and signature, two paged tabs of
 * that member's topics and replies, a banner ad, and a menu for friending, reporting and private
 * messages. Callers open it through the static start methods, which put a UserBean into the
 * intent. initBundle checks it, initWidget binds what it already holds, and initData, after a
 * login check, fetches the full profile. The fetched user replaces the field and sets dataLoaded,
 * and only then are tabs built and the menu inflated. Every handler shares the user field, which
 * is saved and restored with instance state.
 */
package com.evsanor.singapore.ui.activity.member;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.AdConfig;
import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.bean.MsgBean;
import com.evsanor.singapore.bean.UserBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.bean.page.PageUserSpaceBean;
import com.evsanor.singapore.bean.simple.Author;
import com.evsanor.singapore.helper.ImagePreviewHelper;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.listener.PageLoadListener;
import com.evsanor.singapore.common.MessageUtils;
import com.evsanor.singapore.ui.dialog.ReportDialog;
import com.evsanor.singapore.ui.fragment.member.ReplyListFragment;
import com.evsanor.singapore.ui.fragment.member.TopicListFragment;
import com.evsanor.singapore.util.AreaCodeUtils;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.widget.AvatarView;
import com.evsanor.singapore.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserSpaceActivity extends BaseActivity
        implements View.OnClickListener, DialogInterface.OnClickListener, PageLoadListener {

    /**
     * The same key carries the intent extra read in initBundle and the user kept in saved instance
     * state.
     */
    public static final String KEY_USER_BUNDLE = "KEY_BUNDLE_IN_USER_SPACE";

    @BindView(R.id.layout_appbar)
    AppBarLayout mLayoutAppBar;

    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.layout_tab)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.view_divider)
    View mDivider;

    @BindView(R.id.iv_avatar)
    AvatarView mAvatar;

    @BindView(R.id.tv_username)
    TextView mUsername;

    @BindView(R.id.tv_summary)
    TextView mSummary;

    @BindView(R.id.tv_logo_username)
    TextView mLogoUsername;

    @BindView(R.id.ll_gad_banner)
    LinearLayout mLLGADBanner;

    /**
     * Set only after a successful profile fetch; isUserLoaded requires it, so tabs and menu stay
     * absent while the user holds only intent data.
     */
    private boolean dataLoaded = false;
    private UserBean user;
    /**
     * Created in initWidget and used by bindUserInfo, so initWidget must run before any
     * bindUserInfo call.
     */
    private AppBarOffsetListener appBarListener;
    /**
     * Built on the first setupTabs that has data; once non-null, later calls only update the
     * counts.
     */
    private List<Pair<String, Fragment>> tabPages;

    private int[] backgroundImages = {
            R.mipmap.bg_webp_1, R.mipmap.bg_webp_2,
            R.mipmap.bg_webp_3, R.mipmap.bg_webp_4,
            R.mipmap.bg_webp_5, R.mipmap.bg_webp_6,
            R.mipmap.bg_webp_7, R.mipmap.bg_webp_8,
            R.mipmap.bg_webp_9, R.mipmap.bg_webp_10,
            R.mipmap.bg_webp_11, R.mipmap.bg_webp_12};

    private AdView adView;
    /**
     * Set in onCreateOptionsMenu; until then it is null and the friend dialog callback does
     * nothing.
     */
    private MenuItem followMenuItem;

    /**
     * Shortens counts above 1000 to thousands by truncation, not rounding. 1234 gives divTen 2 and
     * divHundred 1, so "1.2k"; 2050 gives divTen 0, so "2k"; 12345 gives divHundred 12, past 9, so
     * "12k" with no decimal; exactly 1000 stays "1000".
     */
    private String formatCount(long count) {
        if (count > 1000) {
            long divTen = (count / 100) % 10L;
            long divHundred = (count / 100) / 10L;
            if (divHundred <= 9L && divTen != 0) {
                return divHundred + "." + (divTen) + "k";
            }
            return String.valueOf(divHundred) + "k";
        } else {
            return String.valueOf(count);
        }
    }

    private View createTabView(String count, String tag) {
        // Inflated with the tab layout as parent for layout params but not attached; setCustomView
        // attaches it to the tab.
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_item_userspace, mTabLayout, false);
        TabViewHolder holder = new TabViewHolder(tabView);
        holder.countView.setText(count);
        holder.tagView.setText(tag);
        // The holder is kept as the view's tag so updateTabCount can change the count without
        // another lookup.
        tabView.setTag(holder);
        return tabView;
    }

    private void initAd() {
        if (AdConfig.getInstance(this).isBannerAdEnabled()) {
            // initData can run again after a login result, so an earlier banner is destroyed
            // before a new one replaces it.
            if (adView != null) {
                adView.destroy();
            }
            adView = new AdView(this);
            // A width of -1 is the ad library's full-width value; the height comes from AdConfig.
            adView.setAdSize(new AdSize(-1, AdConfig.getInstance(this).getBannerAdHeight()));
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // The container is emptied first so it holds at most one banner; it becomes visible
            // only when onAdLoaded fires.
            mLLGADBanner.removeAllViews();
            mLLGADBanner.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // On failure the container is hidden and emptied so no blank ad space remains.
                    mLLGADBanner.setVisibility(View.GONE);
                    mLLGADBanner.removeAllViews();
                    LogUtils.debug("UserSpaceActivity", "GAD fail to load:" + loadAdError.getMessage());
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mLLGADBanner.setVisibility(View.VISIBLE);
                    LogUtils.debug("UserSpaceActivity", "GAD success load");
                }
            });
        } else {
            mLLGADBanner.setVisibility(View.GONE);
        }
    }

    //绑定用户信息
    private void bindUserInfo() {
        // Returns early while the uid is 0, so a user passed in with only a username is bound
        // after the fetch in initData.
        if (user == null || user.getUid() == 0) return;
        //确认是否需要屏蔽
        if (AreaCodeUtils.isShielded("user", user.getUid())) {
            // Users shielded before, for example through onShield with type "user", close the page
            // with a notice.
            ToastUtils.showToast(this, "已为您屏蔽此用户的显示");
            finish();
        }
        //头像
        mAvatar.setup(user);
        mAvatar.setOnClickListener(this);

        //用户名
        mLogoUsername.setText(user.getUsername());
        mUsername.setText(user.getUsername());

        String sightml = user.getSightml();
        CharSequence summary;
        // The signature is HTML and is rendered as styled text; an empty one gets a fixed
        // placeholder line.
        if (TextUtils.isEmpty(sightml)) {
            summary = "这人很懒,什么都没写";
        } else {
            summary = Html.fromHtml(user.getSightml());
        }
        mSummary.setText(summary);

        //修改AppBar
        appBarListener.resetScrollRange();
    }

    private void setupTabs() {
        // Needs fetched data: returns while dataLoaded is false or the uid is not positive.
        if (!isUserLoaded()) return;
        mTabLayout.removeAllTabs();
        // Tabs start with zero counts; on the first pass setupWithViewPager below rebuilds them
        // from the adapter.
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTabView(String.valueOf(0), "主题")));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTabView(String.valueOf(0), "回复")));
        mTabLayout.setVisibility(View.VISIBLE);
        long threads = user.getThreads();
        long posts = user.getPosts();
        user.getFollowing();
        user.getFollower();

        // The first pass builds the topic and reply pages for this uid together with the adapter;
        // later passes keep them and update only the counts.
        if (tabPages == null) {
            tabPages = new ArrayList<>();
            tabPages.add(new Pair<>(String.format("%s\n主题", 0),
                    TopicListFragment.newInstance(user.getUid())));
            tabPages.add(new Pair<>(String.format("%s\n回复", 0),
                    ReplyListFragment.newInstance(user.getUid())));

            // The adapter returns the same two fragment instances held in tabPages for every
            // position request.
            mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return tabPages.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return tabPages.get(position).second;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return tabPages.get(position).first;
                }
            });
            // setupWithViewPager rebuilds the tabs from the adapter's titles and drops the custom
            // views added above, so tabs 0 and 1 get new custom views carrying the real thread and
            // post counts.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.getTabAt(0).setCustomView(createTabView(formatCount(threads), "主题"));
            mTabLayout.getTabAt(1).setCustomView(createTabView(formatCount(posts), "回复"));
        } else {
            // Later passes reuse the existing tab views; updateTabCount skips a tab that has no
            // custom view.
            updateTabCount(mTabLayout.getTabAt(0), threads);
            updateTabCount(mTabLayout.getTabAt(1), posts);
        }

    }

    private boolean isUserLoaded() {
        // True only after a fetch has stored a user with a positive uid.
        return dataLoaded && user != null && user.getUid() > 0;
    }

    private void updateTabCount(TabLayout.Tab tabItem, long count) {
        View tabView = tabItem.getCustomView();
        if (tabView == null) {
            return;
        }
        // Relies on createTabView having stored the holder as the view's tag.
        TabViewHolder holder = (TabViewHolder) tabView.getTag();
        holder.countView.setText(formatCount(count));
    }

    /**
     * 通过用户id启动
     */
    public static void startByUid(Context context, long uid) {
        // Non-positive ids are ignored and nothing starts.
        if (uid <= 0) {
            return;
        }
        UserBean user = new UserBean();
        user.setUid(uid);
        startByUser(context, user);
    }

    /**
     * 通过用户实例启动
     */
    public static void startByUser(Context context, UserBean user) {
        if (user == null) {
            return;
        }
        Intent intent = new Intent(context, UserSpaceActivity.class);
        // UserBean travels as a Serializable extra, read back by initBundle under the same key.
        intent.putExtra(UserSpaceActivity.KEY_USER_BUNDLE, user);
        context.startActivity(intent);
    }

    /**
     * 通过{@link Author}对象启动,用它来转换{@link UserBean}
     */
    public static void startByAuthor(Context context, Author author) {
        if (author == null) {
            return;
        }
        // Only uid, username and avatar are copied; the profile fetch supplies the rest.
        UserBean user = new UserBean();
        user.setUid(author.getUid());
        user.setUsername(author.getUsername());
        user.setAvatar(author.getAvatar());
        startByUser(context, user);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        user = (UserBean) bundle.getSerializable(KEY_USER_BUNDLE);
        // Accepts a bean with a positive uid or a non-empty username; with neither, or with no
        // bean, it shows a toast and reports false to BaseActivity.
        if (user == null || (user.getUid() <= 0 && TextUtils.isEmpty(user.getUsername()))) {
            Toast.makeText(this, "没有此用户", Toast.LENGTH_SHORT).show();
            return false;
        }

        return super.initBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        // Profile data needs a login: the login screen opens with request code 1 and this page
        // closes.
        if (!LoginHelper.isLogin()) {
            LoginActivity.startForResult(this, 1);
            finish();
            return;
        }
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(this, "正在获取用户数据...");
        // Touching outside does not close the dialog; cancelling it with back leaves the page
        // through onBackPressed.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onBackPressed();
            }
        });
        // onStart shows the dialog and onFinish dismisses it, so it closes whether the request
        // succeeds or fails.
        ApiClient.getUserSpace(user, "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Responses that arrive after the page has started closing are dropped.
                if (isFinishing() || isDestroyed()) return;
                // A parse error ends up in the catch and is only printed; the progress dialog
                // still closes in onFinish.
                try {
                    // The TypeToken keeps the generic type so Gson can fill the nested
                    // PageUserSpaceBean.
                    Type responseClass = new TypeToken<ResultBean<PageUserSpaceBean>>() {
                    }.getType();
                    ResultBean<PageUserSpaceBean> result = JsonParser.getGson().fromJson(responseString, responseClass);
                    if (result == null || !result.isSuccess() || result.getResult() == null) {
                        Toast.makeText(UserSpaceActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The server's user replaces the intent copy, so later handlers see the full
                    // record, such as the friend flag and the counts.
                    user = result.getResult().getUser();
                    LogUtils.debug("UserSpaceActivity->user:", String.valueOf(user));
                    if (user == null || user.getUid() == 0) {
                        Toast.makeText(UserSpaceActivity.this, "该用户不存在", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    // Order matters: dataLoaded must be true before setupTabs and the menu
                    // rebuild, both of which check isUserLoaded. invalidateOptionsMenu makes
                    // onCreateOptionsMenu run again.
                    dataLoaded = true;
                    bindUserInfo();
                    setupTabs();
                    invalidateOptionsMenu();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (isFinishing() || isDestroyed()) return;
                Toast.makeText(UserSpaceActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }

            @Override
            public void onStart() {
                super.onStart();
                progressDialog.show();
            }
        });
        // Ad setup starts right after the request is sent and does not depend on its outcome.
        initAd();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Title and subtitle stay empty; the username appears through mLogoUsername when the app
        // bar collapses.
        mToolbar.setTitle("");
        mToolbar.setSubtitle("");
        setSupportActionBar(mToolbar);
        setHomeAsUpEnabled(false);
        // Must exist before the bindUserInfo call below, which calls resetScrollRange on it.
        appBarListener = new AppBarOffsetListener();
        mLayoutAppBar.addOnOffsetChangedListener(appBarListener);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bindUserInfo();
    }

    private ReportDialog reportDialog;

    protected void showReportDialog(String rtype, long rid, int fid, long tid, long opuid, String href) {
        // Created once and reused; this activity receives shield callbacks through onShield.
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
            reportDialog.setOnShieldListener(this);
        }
        Dialog dialog = reportDialog.create(this, rtype, rid, fid, tid, opuid, href);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reruns the whole load, including the login check and ad setup; the request
        // code is not checked.
        if (resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (followMenuItem == null) {
            return;
        }
        showLoadingDialog(getResources().getString(R.string.op_loading));
        if (!user.isFriend()) {
            ApiClient.addFriend(user.getUid(), "1", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Toast.makeText(UserSpaceActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Type type = new TypeToken<ResultBean<MsgBean>>() {
                    }.getType();
                    ResultBean<MsgBean> result = JsonParser.getGson().fromJson(responseString, type);
                    // Rejects a missing result or a successful one without a payload; an outer
                    // failure falls through and shows its own message below.
                    if (result == null || (result.isSuccess() && result.getResult() == null)) {
                        Toast.makeText(UserSpaceActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (result.isSuccess()) {
                        // Icon and flag change only when the inner result succeeds; the inner
                        // message is shown either way.
                        if (result.getResult().isSuccess()) {
                            followMenuItem.setIcon(getResources().getDrawable(R.drawable.selector_user_isfriend));
                            user.setFriend(true);
                        }
                        Toast.makeText(UserSpaceActivity.this, result.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UserSpaceActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            ApiClient.deleteFriend(user.getUid(), "1", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Toast.makeText(UserSpaceActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Type type = new TypeToken<ResultBean<MsgBean>>() {
                    }.getType();
                    ResultBean<MsgBean> result = JsonParser.getGson().fromJson(responseString, type);
                    // Same checks as the add branch, with the icon and flag set back to
                    // not-friend.
                    if (result == null || (result.isSuccess() && result.getResult() == null)) {
                        Toast.makeText(UserSpaceActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (result.isSuccess()) {
                        if (result.getResult().isSuccess()) {
                            followMenuItem.setIcon(getResources().getDrawable(R.drawable.selector_user_add_friend));
                            user.setFriend(false);
                        }
                        Toast.makeText(UserSpaceActivity.this, result.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UserSpaceActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu appears only after the fetch, for a logged-in viewer looking at someone else;
        // returning false shows no menu.
        if (isUserLoaded()) {
            if (!LoginHelper.isLogin() || LoginHelper.getLoginUid() == user.getUid()) {
                return false;
            }

            getMenuInflater().inflate(R.menu.menu_userspace, menu);
            // Taken by position, so it relies on the item order in menu_userspace.
            followMenuItem = menu.getItem(2);

            if (followMenuItem == null) {
                return false;
            }

            // The icon reflects the fetched friend flag; the dialog callback swaps it after each
            // successful change.
            if (user.isFriend()) {
                followMenuItem.setIcon(getResources().getDrawable(R.drawable.selector_user_isfriend));
            } else {
                followMenuItem.setIcon(getResources().getDrawable(R.drawable.selector_user_add_friend));
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Opens a confirm dialog whose click lands in onClick(DialogInterface, int).
            case R.id.menu_add_friend:
                if (!LoginHelper.isLogin()) {
                    LoginActivity.startForResult(this, 1);
                    return true;
                } else {
                    String title = user.isFriend() ?
                            "确定要删除该好友吗？" : "确定要添加“" + user.getUsername() + "”为好友吗？";
                    DialogUtils.getConfirmDialog(this, title, this)
                            .show();
                }
                break;
            case R.id.menu_report:
                // Unlike the other items, a logged-out report opens login without waiting for a
                // result and returns false.
                if (!LoginHelper.isLogin()) {
                    LoginActivity.start(this);
                    return false;
                }

                // Reports the user by uid as both the target id and the reported uid, with forum
                // and thread ids of 0 and the profile page path as the link.
                showReportDialog("user", user.getUid(), 0, 0, user.getUid(),
                        "home.php?mod=space&uid=" + user.getUid());
                break;
            case R.id.menu_pm:
                // The self check runs before the login check.
                if (user.getUid() == LoginHelper.getLoginUid()) {
                    MessageUtils.showMessage("不能给自己发送留言:)");
                    return true;
                }
                if (!LoginHelper.isLogin()) {
                    LoginActivity.startForResult(this, 1);
                    return true;
                } else {
                    ChatActivity.startChatWithUser(this, user.getUid(), user.getUsername());
                }
                break;
        }
        // Handled items that break out of the switch still pass through the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mToolbar.setNavigationIcon(R.mipmap.btn_back_normal);
        user = (UserBean) savedInstanceState.getSerializable(KEY_USER_BUNDLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the current user, fetched or from the intent; onRestoreInstanceState reads it back
        // under the same key.
        outState.putSerializable(KEY_USER_BUNDLE, user);
    }

    @Override
    public void onShield(String rtype, long rid) {
        // With rtype "user", as sent by showReportDialog, bindUserInfo closes this user's page on
        // later visits; this visit ends at once.
        AreaCodeUtils.addShield(rtype, rid);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userspace;
    }

    //tab信息纪念器
    private static class TabViewHolder {
        /**
         * Count and label views, found once per tab view.
         */
        private TextView countView;
        private TextView tagView;

        private TabViewHolder(View view) {
            countView = (TextView) view.findViewById(R.id.tv_count);
            tagView = (TextView) view.findViewById(R.id.tv_tag);
        }
    }

    //AppBar滚动监听
    private class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

        /**
         * -1 means not yet measured; the next offset callback reads the range.
         */
        int totalScrollRange = -1;
        boolean collapsed = false;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (totalScrollRange == -1) totalScrollRange = appBarLayout.getTotalScrollRange();
            // verticalOffset runs from 0 down to minus the scroll range, so a zero sum means fully
            // collapsed: the small username shows and the divider hides. For example, with a range
            // of 300, an offset of -300 collapses the bar and -299 then restores the expanded
            // state.
            if ((totalScrollRange + verticalOffset) == 0) {
                mLogoUsername.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.GONE);
                collapsed = true;
            } else if (collapsed) {
                mLogoUsername.setVisibility(View.GONE);
                mDivider.setVisibility(View.VISIBLE);
                collapsed = false;
            }
        }

        /**
         * Called after bindUserInfo changes the header text, which can change the header height
         * and so the scroll range.
         */
        void resetScrollRange() {
            this.totalScrollRange = -1;
        }
    }

    /**
     * The avatar gets a click listener both from this binding and from bindUserInfo; only the
     * avatar id is handled here.
     */
    @OnClick({R.id.iv_avatar})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            // Previews the large avatar from its URL; nothing happens when the URL is empty.
            if (user != null) {
                String avatarUrl = user.getAvatarBig();
                if (!TextUtils.isEmpty(avatarUrl)) {
                    ImagePreviewHelper.preview(this, avatarUrl, v);
                }
            }
        }
    }
}
