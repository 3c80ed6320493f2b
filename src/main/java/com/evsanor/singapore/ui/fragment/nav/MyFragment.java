/*
 * Drives the member tab: it shows the stored login user or a logged-out placeholder, refreshes
 * profile and login state from the server, routes taps to help threads, settings or member
 * screens, uploads a new cropped avatar and hosts an optional ad banner. initData binds the notice
 * listener and renders from LoginHelper. refreshNotice fires two independent requests: the shared
 * userInfoHandler redraws and persists the user, and the notice request logs the user out locally
 * when the server reports uid 0. Lifecycle callbacks pause, resume and destroy the banner and
 * re-sync the UI with LoginHelper on every pause and resume.
 */
package com.evsanor.singapore.ui.fragment.nav;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.AdConfig;
import com.evsanor.singapore.AppSettings;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.MsgBean;
import com.evsanor.singapore.bean.UserBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.bean.page.PageUserSpaceBean;
import com.evsanor.singapore.bean.simple.Author;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.common.MessageUtils;
import com.evsanor.singapore.base.fragment.BaseFragment;
import com.evsanor.singapore.callback.Refreshable;
import com.evsanor.singapore.main.media.SelectImageActivity;
import com.evsanor.singapore.main.media.config.ImageSelectOptions;
import com.evsanor.singapore.main.notice.NoticeBean;
import com.evsanor.singapore.main.notice.NoticeManager;
import com.evsanor.singapore.main.update.UpdateManager;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.util.DisplayUtils;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.ui.activity.member.BindInfoActivity;
import com.evsanor.singapore.ui.activity.member.ContactActivity;
import com.evsanor.singapore.ui.activity.member.LoginActivity;
import com.evsanor.singapore.ui.activity.member.UserFavoriteActivity;
import com.evsanor.singapore.ui.activity.member.UserFriendActivity;
import com.evsanor.singapore.ui.activity.member.UserMessageActivity;
import com.evsanor.singapore.ui.activity.member.UserPostActivity;
import com.evsanor.singapore.ui.activity.member.UserThreadActivity;
import com.evsanor.singapore.ui.activity.setting.SettingActivity;
import com.evsanor.singapore.widget.AvatarView;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;
import com.evsanor.singapore.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.reflect.Type;

/**
 * Registered with NoticeManager in initData and unregistered in onDestroy, so onNoticeArrived only
 * reaches this fragment between those calls; it also acts as its own pull-to-refresh listener.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, NoticeManager.NoticeNotify
        , Refreshable, RecyclerRefreshLayout.OnRefreshListener {

    /**
     * Set only by showUserInfo; the avatar tap reads it to open the large image, and it stays null
     * until some user has been shown.
     */
    private UserBean currentUser;//当前用户信息
    /**
     * Set when the user-info request starts and cleared by userInfoHandler on failure or finish.
     */
    private boolean isLoading;

    @BindView(R.id.refreshLayout)
    RecyclerRefreshLayout mRefreshLayout;

    @BindView(R.id.iv_logo_setting)
    ImageView mIvLogoSetting;

    @BindView(R.id.rl_show_my_info)
    LinearLayout mRlShowInfo;

    //用户信息
    @BindView(R.id.iv_avatar)
    AvatarView mAvatar;

    @BindView(R.id.tv_username)
    TextView mTvUsername;

    @BindView(R.id.tv_edit_avatar)
    TextView mTvEditAvatar;

    @BindView(R.id.tv_credit)
    TextView mTvCredit;

    @BindView(R.id.tv_groupname)
    TextView mTvGroupName;

    @BindView(R.id.tv_admingroup)
    TextView mTvAdminGroup;

    @BindView(R.id.tv_threads)
    TextView mTvThreads;
    @BindView(R.id.tv_favorite)
    TextView mTvFavorite;
    @BindView(R.id.tv_posts)
    TextView mTvPosts;
    @BindView(R.id.tv_friend)
    TextView mTvFriend;


    /**
     * This row and the next are toggled as a pair: showUserInfo shows the first and hides the
     * second, showLoggedOutState does the opposite.
     */
    @BindView(R.id.logined_1)
    LinearLayout mLinerLogined1;
    @BindView(R.id.un_login_1)
    LinearLayout mLinerUnLogin1;
    /**
     * Unread-message badge, driven by onNoticeArrived.
     */
    @BindView(R.id.user_info_notice_message)
    TextView mMesView;

    //浮动banner
    @BindView(R.id.ll_gad_banner)
    LinearLayout mLLGADBanner;
    /**
     * Created only when the banner is enabled, so the lifecycle methods null-check it before
     * pause, resume and destroy.
     */
    private AdView adView;

    /**
     * The cropped image being uploaded; deleted after a failed upload or once onSuccess finishes
     * while the upload flag is still set.
     */
    private File avatarFile;

    private boolean isUploadingAvatar;//是否执行了上传头像的操作
    /**
     * Created lazily by showProgressDialog and reused; both the profile handler and the avatar
     * handler dismiss it in onFinish.
     */
    private ProgressDialog progressDialog;


    /**
     * One handler instance is reused by every refreshNotice call; on success it redraws and
     * persists the user, and any parse error is routed to onFailure so the refresh spinner still
     * stops.
     */
    private TextHttpResponseHandler userInfoHandler = new TextHttpResponseHandler() {


        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            mRefreshLayout.onComplete();
            isLoading = false;
        }

        @Override
        public void onFinish() {
            super.onFinish();

            // onFinish runs after both success and failure, so the spinner and flag are reset here
            // too, and any progress dialog left open is closed.
            mRefreshLayout.onComplete();
            isLoading = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            LogUtils.log("login-responseString", responseString);
            try {

                // A TypeToken is needed because the generic ResultBean type is erased at runtime
                // and Gson could not otherwise build the nested PageUserSpaceBean.
                java.lang.reflect.Type type = new TypeToken<ResultBean<PageUserSpaceBean>>() {
                }.getType();
                ResultBean<PageUserSpaceBean> result = JsonParser.getGson().fromJson(responseString, type);

                // A result flagged unsuccessful leaves both the shown and the stored user
                // unchanged.
                if (result.isSuccess()) {
                    UserBean user = result.getResult().getUser();
                    showUserInfo(user);
                    // Persisting lets the next onResume, which reads LoginHelper, show the fresh
                    // values rather than the older cached ones.
                    LoginHelper.saveUser(user);//刷新user信息

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Calling onFailure directly only stops the spinner; the user sees no error
                // message.
                onFailure(statusCode, headers, responseString, e);
            }


        }

    };

    /**
     * No-op when no upload file was recorded or it is already gone, so calling it twice is
     * harmless.
     */
    private void deleteAvatarFile() {
        if (avatarFile != null && avatarFile.exists()) {
            avatarFile.delete();
        }
    }

    /**
     * Counts above 1000 are shown in thousands with at most one decimal, e.g. 1234 gives counter
     * 12, decimal 2, counter 1, hence "1.2k"; 12345 gives 12 with decimal 3 and, being above 9,
     * "12k"; exactly 1000 stays "1000".
     */
    private String formatCount(long count) {
        if (count > 1000) {
            int counter = (int) (count / 100);

            int decimal = counter % 10;

            counter = counter / 10;

            String result = null;
            // One decimal is kept only for 1.x to 9.x thousand and only when non-zero, so 2000
            // gives "2k" rather than "2.0k".
            if (counter <= 9 && decimal != 0) {
                result = counter + "." + decimal;
            } else {
                result = String.valueOf(counter);
            }


            return result + "k";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Profile labels are set INVISIBLE rather than GONE, so they keep their space in the layout;
     * currentUser is not cleared here.
     */
    private void showLoggedOutState() {
        mAvatar.setImageResource(R.mipmap.widget_default_face);
        mTvUsername.setText(R.string.user_hint_login);
        mTvUsername.setTextSize(16);

        mLinerLogined1.setVisibility(View.GONE);
        mLinerUnLogin1.setVisibility(View.VISIBLE);
        mTvCredit.setVisibility(View.INVISIBLE);
        mTvGroupName.setVisibility(View.INVISIBLE);
        mTvAdminGroup.setVisibility(View.INVISIBLE);
        mTvEditAvatar.setVisibility(View.INVISIBLE);
    }


    /**
     * Order matters: the notice listener is bound before refreshUserState so a badge update from
     * the refresh it starts can reach this fragment.
     */
    @Override
    protected void initData() {
        super.initData();
        NoticeManager.bindNotify(this);
        refreshUserState();
        //检查logo设置
        checkLogoSetting();
        //加载ADBanner
        loadAdBanner();

    }

    /**
     * The banner spans the full width with a height from AdConfig; the container is shown only
     * after an ad loads and is hidden and emptied if loading fails.
     */
    private void loadAdBanner() {
        //1. 获取AD参数
        //2.1 打开AD:获取尺寸load AD
        //2.2 关闭AD:隐藏View
        if (AdConfig.getInstance(mActivity).isBannerEnabled()) {
            adView = new AdView(mActivity);
            AdSize adSizeNew = new AdSize(AdSize.FULL_WIDTH, AdConfig.getInstance(mActivity).getBannerHeight());
            adView.setAdSize(adSizeNew);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // Clearing first keeps a repeated call from stacking a second banner in the container.
            mLLGADBanner.removeAllViews();
            mLLGADBanner.addView(adView);

            AdRequest adRequest = new AdRequest
                    .Builder()
                    .build();

            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    mLLGADBanner.setVisibility(View.GONE);
                    mLLGADBanner.removeAllViews();
                    LogUtils.log("MyFragment", "GAD fail to load:" + loadAdError.getMessage());


                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mLLGADBanner.setVisibility(View.VISIBLE);
                    LogUtils.log("MyFragment", "GAD success load");

                }
            });
        } else {
            // With the banner off, adView stays null and the lifecycle methods skip it.
            mLLGADBanner.setVisibility(View.GONE);
        }


    }

    private void checkLogoSetting() {
        if (mIvLogoSetting == null) return;

    }

    /**
     * Registers this fragment as the pull-down listener and sets the spinner colours and its start
     * and end offsets of 160 and 360.
     */
    @Override
    protected void initViews(View mainView) {
        super.initViews(mainView);
        mRefreshLayout.setSuperRefreshLayoutListener(this);

        mRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        mRefreshLayout.setProgressViewOffset(false, 160,
                360);
    }

    /**
     * Uses the status bar height as the header's top padding so its content sits below the status
     * bar; does nothing while the view is unbound.
     */
    private void applyStatusBarPadding() {
        if (mRlShowInfo != null) {
            mRlShowInfo.setPadding(mRlShowInfo.getLeft(), DisplayUtils.getStatusBarHeight(getContext()),
                    mRlShowInfo.getRight(), mRlShowInfo.getBottom());
        }
    }

    /**
     * When logged in, the cached user is drawn at once and the network refresh then replaces it;
     * otherwise only the placeholder is shown.
     */
    private void refreshUserState() {
        if (LoginHelper.isLoggedIn()) {
            showUserInfo(LoginHelper.getUser());
            refreshMessagesIfLoggedIn();
        } else {
            showLoggedOutState();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member;

    }


    /**
     * The settings icon and the four help or contact rows work without login; every other id first
     * requires login and redirects to LoginActivity otherwise. Ids with no matching case below,
     * including the two numeric ones, do nothing further once logged in.
     */
    @Override
    @OnClick({R.id.iv_logo_setting
            , R.id.rl_my_threads
            , R.id.rl_my_bind
            , R.id.rl_message
            , R.id.ly_threads, R.id.ly_posts, R.id.ly_favorite, R.id.ly_friend, R.id.iv_avatar
            , R.id.tv_edit_avatar
            , R.id.rl_shouze, R.id.rl_ruheshiyong, R.id.rl_chufayuanze
            , R.id.rl_advert, R.id.rl_contactus
            , 2131361952, 2131363098
    })

    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.iv_logo_setting) {
            SettingActivity.start(mActivity);

        } else if (id == R.id.rl_shouze) {
            ForumNavigator.openThread(mActivity, 15547281L);

        } else if (id == R.id.rl_ruheshiyong) {

            ForumNavigator.openPage(mActivity, 262392L);

        } else if (id == R.id.rl_chufayuanze) {

            ForumNavigator.openPage(mActivity, 262529L);

        } else if (id == R.id.rl_advert) {

            ForumNavigator.openThread(mActivity, 15574525L);

        } else if (id == R.id.rl_contactus) {
            ContactActivity.start(mActivity);

        } else {
            // Login gate for all member-only actions; returning here keeps the switch from running
            // with no logged-in user.
            if (!LoginHelper.isLoggedIn()) {
                LoginActivity.start(getHostActivity());
                return;
            }
            switch (id) {
                case R.id.iv_avatar: {
                    //查看大图
                    if (this.currentUser != null && !TextUtils.isEmpty(this.currentUser.getAvatar())) {
                        // A random query value is appended so each view requests a new URL instead
                        // of reusing a previously loaded image.
                        ForumNavigator.showImage(getHostActivity(), this.currentUser.getAvatarBig() + "&random=" + Math.random());
                    }
                    break;
                }

                case R.id.rl_message: {
                    UserMessageActivity.start(mActivity);
                    break;
                }
                case R.id.rl_my_bind: {

                    BindInfoActivity.start(mActivity);
                    break;
                }
                case R.id.rl_my_threads: {
                    // The thread row and the thread counter open the same screen for the current
                    // uid.
                    UserThreadActivity.start(mActivity, LoginHelper.getUid());
                    break;
                }

                case R.id.ly_threads: {
                    UserThreadActivity.start(mActivity, LoginHelper.getUid());
                    break;
                }

                case R.id.ly_posts: {
                    UserPostActivity.start(mActivity, LoginHelper.getUid());
                    break;
                }

                case R.id.ly_favorite: {
                    UserFavoriteActivity.start(mActivity, LoginHelper.getUid());
                    break;
                }

                case R.id.ly_friend: {
                    UserFriendActivity.start(mActivity, LoginHelper.getUid());
                    break;
                }
                //修改头像:选择图片
                case R.id.tv_edit_avatar: {
                    // Picks exactly one image, allows the camera and crops it to 900 by 900 before
                    // handing the path to uploadAvatar.
                    SelectImageActivity.show(getContext(), new ImageSelectOptions.ImageSelectOptionsBuilder()
                            .setSelectCount(1)
                            .setHasCamera(true)
                            .setCrop(900, 900)
                            .setCallback(new ImageSelectOptions.ImageSelectCallback() {
                                @Override
                                public void doSelected(String[] images) {
                                    // Only the first path is used, matching the select count of
                                    // one.
                                    String filepath = images[0];
                                    uploadAvatar(new File(filepath));
                                }
                            })
                            .build());
                    break;
                }

            }
        }


    }

    /**
     * When offline or logged out it only ends the spinner, so a pull-to-refresh never stays
     * spinning.
     */
    private void refreshMessagesIfLoggedIn() {
        // 有网络并且登陆了
        if (NetworkUtils.isNetworkAvailable() && LoginHelper.isLoggedIn()) {
            mRefreshLayout.setRefreshing(true);
            refreshNotice();
        } else {
            mRefreshLayout.onComplete();
        }
    }


    /**
     * Expects a non-null user whose group is non-null. Credits show only when zero or more, the
     * group only with a title, and the admin group only when adminid is positive; labels failing
     * these checks keep whatever visibility they had, such as INVISIBLE from showLoggedOutState.
     */
    private void showUserInfo(UserBean user) {

        // AvatarView takes an Author, so the avatar-related user fields are copied into a fresh
        // one.
        Author author = new Author();
        author.setUid(user.getUid());
        author.setUsername(user.getUsername());
        author.setAvatar(user.getAvatar());
        mAvatar.setup(author, true);
        mAvatar.setVisibility(View.VISIBLE);
        mTvEditAvatar.setVisibility(View.VISIBLE);

        mTvUsername.setText(user.getUsername());
        mTvUsername.setVisibility(View.VISIBLE);
        mTvUsername.setTextSize(20);

        //登录成功
        mLinerLogined1.setVisibility(View.VISIBLE);
        mLinerUnLogin1.setVisibility(View.GONE);

        //积分
        if (user.getCredits() >= 0) {
            mTvCredit.setText("积分：" + user.getCredits());
            mTvCredit.setVisibility(View.VISIBLE);
        }

        if (user.getGroup().getGrouptitle() != null) {
            mTvGroupName.setText("用户组：" + user.getGroup().getGrouptitle());
            mTvGroupName.setVisibility(View.VISIBLE);
        }

        if (user.getAdminid() > 0) {
            mTvAdminGroup.setText("管理组：" + user.getAdmingroup());
            mTvAdminGroup.setVisibility(View.VISIBLE);
        }

        mTvThreads.setText(formatCount(user.getThreads()));
        mTvPosts.setText(formatCount(user.getPosts()));
        mTvFavorite.setText(formatCount(user.getFavorite()));
        mTvFriend.setText(formatCount(user.getFriends()));

        //记录
        this.currentUser = user;
    }


    // 提交上传头像
    private void uploadAvatar(File file) {
        // A missing or zero-length file is rejected with a toast and no request is made.
        if (file != null && file.exists() && file.length() != 0) {
            this.isUploadingAvatar = true;
            this.avatarFile = file;
            ApiClient.uploadAvatar(file, "1", new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable throwable) {
                    // Shows the failure toast and removes the cropped file.
                    Toast.makeText(getHostActivity(), R.string.title_update_fail_status, Toast.LENGTH_SHORT).show();
                    deleteAvatarFile();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish runs after onSuccess or onFailure, so the flag is still set when
                    // onSuccess checks it and is cleared only here.
                    if (isUploadingAvatar) {
                        isUploadingAvatar = false;


                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // The dialog appears when the request starts and is closed in onFinish.
                    showProgressDialog(R.string.title_updating_user_avatar);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      String responseString) {
                    LogUtils.log("uploadAvatar->responseString", responseString);
                    try {

                        // 读取头像信息
                        java.lang.reflect.Type type = new TypeToken<ResultBean<MsgBean>>() {
                        }.getType();
                        ResultBean<MsgBean> result = JsonParser.getGson().fromJson(responseString, type);

                        // Both the outer ResultBean and the inner MsgBean must report success
                        // before the avatar is treated as changed; an outer failure shows no
                        // toast.
                        if (result.isSuccess()) {

                            MsgBean msg = result.getResult();
                            if (msg != null && msg.isSuccess()) {
                                //重新获取用户信息并且保存，显示
                                UserBean user = LoginHelper.getUser();
                                user = LoginHelper.getUser();
                                // Fresh random query values on both stored avatar URLs make the
                                // views fetch the new image instead of the old one at the same
                                // address.
                                user.setAvatar(user.getAvatar() + "&random=" + Math.random());
                                user.setAvatarBig(user.getAvatarBig() + "&random=" + Math.random());
                                LoginHelper.saveUser(user);
                                showUserInfo(LoginHelper.getUser());
                                ToastUtils.show(mActivity, R.string.upload_success);
                            } else {
                                ToastUtils.show(mActivity, R.string.upload_fail);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse error goes through onFailure, which toasts and deletes the file;
                        // the delete below then finds nothing to remove.
                        onFailure(statusCode, headers, responseString, e);
                    }
                    // 是否已经修改了头像
                    if (isUploadingAvatar) {
                        deleteAvatarFile();// 删除临时文件
                    }
                }
            });
        } else {
            MessageUtils.showToast(getString(R.string.title_icon_null));
        }
    }

    /**
     * Creates the dialog on first use and afterwards only updates its text, so one dialog serves
     * every message.
     */
    public ProgressDialog showProgressDialog(int message) {
        String msg = getResources().getString(message);
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialog(
                    getHostActivity(), msg);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
        return progressDialog;
    }


    /**
     * Starts the profile and notice requests back to back with no ordering between their
     * responses.
     */
    @Override
    public void refreshNotice() {
        //刷新用户信息
        isLoading = true;

        ApiClient.getUserInfo("1", userInfoHandler);

        //浮动消息通知
        ApiClient.getNotice("1", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // An empty body is routed to onFailure, which does nothing.
                if (TextUtils.isEmpty(responseString)) {
                    onFailure(statusCode, headers, responseString, null);
                } else {
                    try {
                        // Parsed as a raw ResultBean with a new Gson instance, since only the
                        // success flag and uid are read.
                        java.lang.reflect.Type type = new TypeToken<ResultBean>() {
                        }.getType();
                        ResultBean result = new Gson()
                                .fromJson(responseString, type);
                        LogUtils.log("MyFragment-getNotice-ResultBean", result.toString());
                        // A successful reply with uid 0 means the server sees no login; if a local
                        // uid is still stored, that login is stale, so it is cleared and the
                        // logged-out UI is shown through the logout callback.
                        if (result.isSuccess() && result.getUid() == 0) {
                            //成功登录的前提,清除掉过期的登录状态
                            if (LoginHelper.getUid() > 0) {
                                ForumNavigator.setLoginState(false);
                                //更新为未登录UI
                                LoginHelper.logout(mAvatar, new Runnable() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void run() {
                                        showLoggedOutState();
                                    }
                                });
                            }
                        }


                    } catch (Exception e) {
                        // Parse errors are passed to the empty onFailure and so are dropped.
                        onFailure(statusCode, headers, responseString, e.fillInStackTrace());
                    }

                }
            }
        });
    }

    /**
     * Mirrors initData: releases the banner and unbinds the notice listener so no later callback
     * reaches a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        NoticeManager.unBindNotify(this);
    }


    /**
     * The badge shows the newmessage count only when it is above zero and is hidden otherwise; it
     * is skipped while the view is unbound.
     */
    @Override
    public void onNoticeArrived(NoticeBean bean) {
        LogUtils.log("MyFragment", "onNoticeArrived,NoticeBean:" + bean.toString());
        if (mMesView != null) {

            int allCount = bean.getNewmessage();

            LogUtils.log("MyFragment", "onNoticeArrived,allCount:" + allCount);
            mMesView.setVisibility(allCount > 0 ? View.VISIBLE : View.GONE);
            mMesView.setText(String.valueOf(allCount));
        }

    }

    @Override
    public void onNoticeCleared() {

    }

    @Override
    public void onNoticeReset() {

    }

    /**
     * Pauses the banner, and resets the UI if a logout happened while this tab was showing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        //退出登录之后，需要更新UI.
        if (!LoginHelper.isLoggedIn()) {
            showLoggedOutState();
        }
    }


    /**
     * Each resume redraws from LoginHelper, so changes made on other screens appear here without a
     * network call.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        //登录成功,返回登录状态
        if (LoginHelper.isLoggedIn()) {
            showUserInfo(LoginHelper.getUser());
        } else {
            showLoggedOutState();
        }

        // The flag is cleared right after the refresh starts, so each request for a refresh
        // triggers only one.
        if (AppSettings.isNeedRefreshUser(mActivity)) {
            refreshNotice();
            AppSettings.setNeedRefreshUser(mActivity, false);
        }

        // 设置按钮上的更新红点
        if (!UpdateManager.getInstance().isUpdateViewed()) {
            mIvLogoSetting.setImageResource(R.mipmap.btn_my_setting_gray_dot);
        } else {
            mIvLogoSetting.setImageResource(R.mipmap.btn_my_setting_gray);
        }

    }


    /**
     * Pull-down refresh reuses the same guarded path as startup, so it needs network and a login.
     */
    @Override
    public void onRefresh() {
        //刷新通知公告
        refreshMessagesIfLoggedIn();
    }
}
