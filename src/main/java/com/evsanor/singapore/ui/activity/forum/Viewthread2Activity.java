/*
 * Shows one forum thread: the opening post is rendered in a WebView inside a header view, the
 * replies sit in a paged RecyclerView below it, and a bottom bar offers reply, favorite,
 * thumbs-up, bump, phone and share. Every page request goes through requestData and the shared
 * threadPageHandler, which parses the response and hands it to onThreadLoaded. The isLoadingMore
 * flag chooses between rebuilding the whole screen from page one and appending the next page, and
 * onComplete clears it after each request. Script in the WebView calls the @JavascriptInterface
 * methods to change page, sort order or author filter, and to delete, report or share; those
 * methods post their UI work back to the main thread. Feed ads are inserted into the reply list as
 * ad posts and loaded one after another.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.evsanor.singapore.AdConfig;
import com.evsanor.singapore.AppConfig;
import com.evsanor.singapore.AppSettings;
import com.evsanor.singapore.R;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.bean.FavoriteBean;
import com.evsanor.singapore.bean.FormPostBean;
import com.evsanor.singapore.bean.PageViewthreadBean;
import com.evsanor.singapore.bean.PostBean;
import com.evsanor.singapore.bean.PostResultBean;
import com.evsanor.singapore.bean.ThreadBean;
import com.evsanor.singapore.bean.ThumbUpBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.bean.page.PageTopicAdminDelPostBean;
import com.evsanor.singapore.bean.simple.Author;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.common.MessageUtils;
import com.evsanor.singapore.listener.PageLoadListener;
import com.evsanor.singapore.main.update.UpdateManager;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.utils.HtmlUtils;
import com.evsanor.singapore.util.StringUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.ui.activity.MainActivity;
import com.evsanor.singapore.ui.activity.WebActivity;
import com.evsanor.singapore.ui.activity.member.ChatActivity;
import com.evsanor.singapore.ui.activity.member.ContactActivity;
import com.evsanor.singapore.ui.activity.member.LoginActivity;
import com.evsanor.singapore.ui.activity.member.UserSpaceActivity;
import com.evsanor.singapore.ui.adapter.PostAdapter;
import com.evsanor.singapore.ui.adapter.RecommendAdapter;
import com.evsanor.singapore.ui.dialog.ReportDialog;
import com.evsanor.singapore.ui.dialog.ShareDialog;
import com.evsanor.singapore.widget.AvatarView;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;
import com.evsanor.singapore.widget.SWebView;
import com.evsanor.singapore.widget.ToastUtils;
import com.evsanor.singapore.widget.BaseHeaderLayout;
import com.evsanor.singapore.widget.PageJumpDialog;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMShareAPI;

import cz.msebera.android.httpclient.Header;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts as its own listener for pull-to-refresh, page loading, permission results, Weibo share
 * results and the empty-state Runnable, and is handed to ReportDialog as its report listener.
 */
public class Viewthread2Activity extends BaseActivity implements View.OnClickListener,
        RecyclerRefreshLayout.OnRefreshListener, PageLoadListener, Runnable, EasyPermissions.PermissionCallbacks, WbShareCallback {

    /**
     * Created on first use by shareToQQ and kept in a static field, so every instance of this
     * screen reuses the same Tencent object for the life of the process.
     */
    public static Tencent tencentInstance;
    //微博授权回调地址
    public static final String weiboRedirectUrl = "http://sns.whalecloud.com";
    //微博授权范围
    private static final String weiboScope =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,invitation_write";
    @BindView(R.id.tv_toolbartitle)
    protected TextView mTvToolbarTitle;
    @BindView(R.id.refreshLayout)
    protected RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    /**
     * Looked up in initWidget rather than bound. Its error state decides whether a tap on it
     * retries, and onThreadLoaded hides it once a reload has succeeded.
     */
    protected EmptyLayout emptyLayout;
    /**
     * Built once in initData and reused for every page request. Because of this, onFinish always
     * runs onLoadFinished, which clears the refresh spinner and the loading flag.
     */
    protected TextHttpResponseHandler threadPageHandler;
    @BindView(R.id.ll_share)
    LinearLayout mLinerShare;
    @BindView(R.id.ll_fav)
    LinearLayout mLinerFav;
    @BindView(R.id.fl_thumbup_count)
    FrameLayout mFlThumbCount;
    @BindView(R.id.iv_info_fav)
    ImageView mIvInfoFav;

    @BindView(R.id.tv_info_digg)
    TextView mTvInfoDigg;

    @BindView(R.id.lay_reply_bar_info)
    LinearLayout mLinerReplyBarInfo;

    @BindView(R.id.lay_reply_bar)
    LinearLayout mLinerReplyBar;

    /**
     * Inflated in initWidget and given to postAdapter as its header, so it scrolls with the
     * replies. It holds the WebView, the title and author row, the filter and order controls, the
     * recommendation list and both banner ad slots.
     */
    private HeaderView headerView;
    private ImageView viewAuthorImageView;

    private boolean isFromOther = false;
    private TextView viewAuthorTextView;
    private TextView titleTextView;
    private TextView platformTextView;
    private TextView pubDateTextView;
    private TextView authorTextView;
    private TextView viewsTextView;
    private TextView repliesTextView;
    private TextView viewMoreRecommendTextView;
    private ImageView sendMessageImageView;
    private ImageView orderImageView;
    private TextView orderTextView;
    private NestedScrollView contentScrollView;
    private TextView replyTextView;
    private RecyclerView recommendRecyclerView;
    private RecommendAdapter recommendAdapter;
    private AvatarView avatarView;
    private ImageView favImageView;
    private ImageView thumbUpImageView;
    private TextView thumbCountTextView;
    private QMUIListPopup phoneActionPopup;
    private PostAdapter postAdapter;
    private SWebView webView;
    /**
     * Starts as the bean from the launching intent, which may hold little more than a tid. Each
     * successful load replaces it with the server's page bean, and js_changePage and the page-jump
     * dialog then edit its page and nextpage in place.
     */
    private PageViewthreadBean threadPage;
    private ShareDialog shareDialog;

    //分享图片需要权限申请
    static final int PERMISSION_REQUEST_CODE = 202;
    /**
     * All of these are checked and requested together before the share dialog opens. If any one of
     * them is missing, showShareDialog requests them and does not share.
     */
    private String[] sharePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.GET_ACCOUNTS,
    };

    /**
     * 0 means descending and 1 means ascending. getList sets it and clears authorId, so a sort
     * order and an author filter are never sent together.
     */
    private int orderType;//降序 0 升序 1
    /**
     * A value above zero limits the replies to that author. getList sets it and resets orderType
     * to 0.
     */
    private long authorId;//根据作者id查看
    /**
     * Read from the launch intent and sent with each page request. onThreadLoaded uses it once to
     * scroll to that reply and then resets it to 0, so later loads do not jump again.
     */
    private long viewPid = 0;//从某一个pid开始定位观看
    /**
     * Stays false until the first successful load. Until then onCreateOptionsMenu shows no menu,
     * and threadPageHandler uses it to tell a failed first load apart from a failed later load.
     */
    private boolean menuReady = false;//详情板块加载完毕，可以显示Menu菜单
    /**
     * True marks a reload from page one and is set by onRefresh. With it set, requestData asks for
     * page 1 and onThreadLoaded rebuilds the header; with it clear, the next page is appended.
     * onComplete sets it back to false after every request.
     */
    private boolean isLoadingMore = false;

    //*******************************
    //谷歌广告
    private AdView topAdView;
    private AdView bottomAdView;

    /**
     * Holds the AdConfig read in initWidget. The feed ad enabled flag, start position and interval
     * all come from it.
     */
    private AdConfig appSettings;
    private LinearLayout adBanner1Layout;
    private LinearLayout adBanner2Layout;

    private IWBAPI weiboApi;
    private ReportDialog reportDialog;

    /**
     * Only logs the outcome of a QQ share. onActivityResult passes results for the QQ request code
     * to this listener.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            Log.d("qqShareListener", "onCancel:");
        }

        @Override
        public void onComplete(Object response) {
            Log.d("qqShareListener", "onComplete:" + response.toString());
        }

        @Override
        public void onError(UiError uiError) {
            Log.d("qqShareListener", "onError:" + uiError.errorMessage);
        }

        @Override
        public void onWarning(int i) {

        }

    };

    /**
     * Puts a full-width banner into the top header slot when banner ads are enabled, and hides the
     * slot when they are not. removeAllViews runs first so that a second call replaces the banner
     * instead of stacking another one.
     */
    private void loadBanner1Ad(){
        if(AdConfig.getInstance(this).isBannerAdEnabled()){
            topAdView = new AdView(Viewthread2Activity.this);
            topAdView.setAdSize(new AdSize( AdSize.FULL_WIDTH, AdConfig.getInstance(this).getBannerHeight()));

            topAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

            adBanner1Layout.removeAllViews();
            adBanner1Layout.addView(topAdView);
            topAdView.loadAd(new AdRequest.Builder().build());
            // The slot is shown only once an ad has loaded. On failure it is emptied and hidden,
            // so a failed banner leaves no blank gap in the header.
            topAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    adBanner1Layout.setVisibility(View.GONE);
                    adBanner1Layout.removeAllViews();

                    LogUtils.debug("Viewthread2Activity", "GAD fail to load");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adBanner1Layout.setVisibility(View.VISIBLE);

                    LogUtils.debug("Viewthread2Activity", "GAD success load");
                }
            });
        }else{
            adBanner1Layout.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as loadBanner1Ad for the lower header slot. The AdView is kept in bottomAdView so
     * that onDestroy can destroy it.
     */
    private void loadBanner2Ad(){
        if(AdConfig.getInstance(this).isBannerAdEnabled()){
            bottomAdView = new AdView(Viewthread2Activity.this);
            bottomAdView.setAdSize(new AdSize( AdSize.FULL_WIDTH, AdConfig.getInstance(this).getBannerHeight()));

            bottomAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

            adBanner2Layout.removeAllViews();
            adBanner2Layout.addView(bottomAdView);
            bottomAdView.loadAd(new AdRequest.Builder().build());
            bottomAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    adBanner2Layout.setVisibility(View.GONE);
                    adBanner2Layout.removeAllViews();
                    LogUtils.debug("Viewthread2Activity", "GAD fail to load");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adBanner2Layout.setVisibility(View.VISIBLE);
                    LogUtils.debug("Viewthread2Activity", "GAD success load");
                }
            });
        }else{
            adBanner2Layout.setVisibility(View.GONE);
        }
    }


    /**
     * Registers weiboApi with the app key, redirect URL and weiboScope. shareToWeibo and
     * onActivityResult both use weiboApi, and initWidget calls this before any view or share
     * action is set up.
     */
    private void initWeiboSdk(){
        //第一个参数是获取sdk的Context，第二参数是APPKEY
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", weiboRedirectUrl, weiboScope);
        weiboApi = WBAPIFactory.createWBAPI(this);
        weiboApi.registerApp(this, authInfo);
    }

    /**
     * 电话操作弹窗（发送短信或拨打电话）
     * @param phoneNum 电话号码
     */
    private void showPhoneActionDialog(final String phoneNum){
        // The popup and its click handler are built only on the first call and then reused. The
        // caller in onClick sets its animation and direction and shows it anchored to the tapped
        // view.
        if(phoneActionPopup == null) {
            String[] items = {"发送短信", "拨打电话"};
            List<String> listData = new ArrayList<>();
            Collections.addAll(listData, items);

            ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.simple_list_item, listData);

            phoneActionPopup = new QMUIListPopup(this, 2, adapter);

            phoneActionPopup.create(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(this, 100), com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    switch (i) {
                        case 0:
                            //发送短信
                            if(PhoneNumberUtils.isGlobalPhoneNumber(phoneNum)) {
                                Uri uri = Uri.parse("smsto:"+phoneNum);
                                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                it.putExtra("sms_body",getResources().getString(R.string.sms_body,threadPage.getThread().getSubject()));
                                startActivity(it);
                            }
                            break;
                        case 1:
                            //拨打电话
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNum));
                            startActivity(intent);

                            break;
                    }
                    // Dismissed after either choice, including an SMS choice that was skipped
                    // because the number was rejected.
                    phoneActionPopup.dismiss();
                }
            });
        }
    }

    private boolean isMenuReady(){
        return menuReady;
    }

    /**
     * Loads the AdView held by the ad post at pos. Whether that ad loads or fails, it then moves
     * on to pos plus the feed interval, so ads load one at a time down the list until pos reaches
     * the list size. With start position 3 and interval 5, the chain visits 4, 9, 14 and so on.
     */
    private void loadFeedAdAt(final int pos){
        if(pos >= postAdapter.getItems().size()){
            return;
        }

        final PostBean post = postAdapter.getItem(pos);
        // The item at pos must be an ad post, and any other item throws. This relies on
        // loadFeedAds having placed ad posts at exactly these positions.
        if(!post.isAdView()){
            throw new ClassCastException("Expected item at index " + pos + "不是一个admob广告");
        }

        if(post.isAdView()) {
            if(post.getAdViewList() != null && post.getAdViewList().size() != 0){
                // We know that the banner view is at position 0.
                final AdView adView = (AdView) post.getAdViewList().get(0);

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.d("ViewthreadActivity", adView.toString() + ",广告已经加载成功");
                        loadFeedAdAt(pos + appSettings.getFeedAdInterval());
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("ViewthreadActivity", "上一个横幅广告无法加载。 尝试在项目列表中加载下一个横幅广告。" + loadAdError.getMessage());
                        loadFeedAdAt(pos + appSettings.getFeedAdInterval());
                    }
                });
                adView.loadAd(new AdRequest.Builder().build());
            }
        }
    }


    /**
     * Starts the load chain at the first slot that loadFeedAds fills, one past the configured
     * start position.
     */
    private void loadNextFeedAd(){
        //继续请求接下来的广告
        loadFeedAdAt(appSettings.getFeedAdStartPosition() + 1);
    }

    /**
     * Called by the toolbar double tap. It moves the header's scroll view to the top at once and
     * scrolls the reply list smoothly back to its first row.
     */
    final void scrollToTop(){
        if(contentScrollView != null) {
            contentScrollView.scrollTo(0, 0);
        }
        if(mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }


    /**
     * Opens the thread from its id alone; the first page request fetches everything else.
     */
    public static void startByTid(Context context, long tid){
        ThreadBean thread = new ThreadBean();
        thread.setTid(tid);
        startWithBean(context, thread);
    }

    /*
     * 通过帖子id pid 将页面定位到pid所在的楼层
     * @Param tid 帖子id
     * @Param pid 需要定位的pid
     */
    public static void startByPid(Context context, long tid, long pid){

        // Wraps a thread holding only the tid in a page bean under "bean" and adds "viewpid".
        // initWidget reads these keys back to load the thread and scroll to that reply.
        Intent intent = new Intent(context, Viewthread2Activity.class);
        Bundle bundle = new Bundle();
        PageViewthreadBean threadPage = new PageViewthreadBean();
        ThreadBean thread = new ThreadBean();
        thread.setTid(tid);
        threadPage.setThread(thread);
        bundle.putSerializable("bean", threadPage);
        bundle.putLong("viewpid", pid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startFromOther(Context context, long tid, long pid, boolean isFromOther){

        // Same as startByPid, but also sets "isFromOther". With it set, a tap on the toolbar title
        // opens the thread's forum before the screen closes.
        Intent intent = new Intent(context, Viewthread2Activity.class);
        Bundle bundle = new Bundle();
        PageViewthreadBean threadPage = new PageViewthreadBean();
        ThreadBean thread = new ThreadBean();
        thread.setTid(tid);
        threadPage.setThread(thread);
        bundle.putSerializable("bean", threadPage);
        bundle.putBoolean("isFromOther", isFromOther);
        bundle.putLong("viewpid", pid);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startWithBean(Context context, ThreadBean thread){
        // Passes the caller's whole ThreadBean, so the first request starts from its tid.
        Intent intent = new Intent(context, Viewthread2Activity.class);
        Bundle bundle = new Bundle();
        PageViewthreadBean threadPage = new PageViewthreadBean();
        threadPage.setThread(thread);
        bundle.putSerializable("bean", threadPage);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //加载联盟广告（google adview）
    private void loadFeedAds(){
        //从配置的起始位置开始，按配置的间隔填充广告
        for(int i = appSettings.getFeedAdStartPosition() + 1; i <= postAdapter.getItems().size(); i += appSettings.getFeedAdInterval()){
            // Walks the slots from one past the start position in steps of the interval, inserting
            // an ad post that holds a new AdView at each slot. Every insert grows the list, so the
            // loop bound moves as it goes. A slot whose item is null or already an ad gets no new
            // ad post. Example: start 3, interval 5 and 12 replies give ad posts at 4 and 9, the
            // list grows to 14, and slot 14 is then checked.
            PostBean post = postAdapter.getItem(i);
            if(post == null || post.isAdView()) {
                continue;
            }
            final AdView adView = new AdView(this);
            adView.setAdSize(new AdSize( AdSize.FULL_WIDTH, AdConfig.getInstance(this).getFeedAdHeight()));
            adView.setAdUnitId("YOUR_FEED_AD_UNIT_ID");

            List<Object> tadViewList = new ArrayList<>();
            tadViewList.add(adView);

            PostBean postBean = new PostBean();
            postBean.setAdView(true);
            postBean.setAdViewList(tadViewList);
            postAdapter.getItems().add(i, postBean);
        }
        // A single full refresh after all inserts, because the inserts went straight into the list
        // returned by getItems.
        postAdapter.notifyDataSetChanged();
    }

    /**
     * Appends the current time in milliseconds to key, or returns the time alone when key is null.
     * For example, key "a" at time 12345 gives "a12345".
     */
    private static String buildTimestampKey(final String key) {
        return key == null ? String.valueOf(System.currentTimeMillis()) : key + System.currentTimeMillis();
    }

    /**
     * 管理员删除回复
     *
     */
    private void deletePost(int fid, long tid, long pid){
        // A guest is sent to LoginActivity for a result, and the admin delete API is not called.
        if (!LoginHelper.isLoggedIn()) {
            LoginActivity.startForResult(this, 1);
            return;
        }


        //开始让管理员删除回复
        ApiClient.adminDeletePost(fid, tid, pid, "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.info("responseString:"+responseString);
                try {
                    Type type = new TypeToken<ResultBean<PageTopicAdminDelPostBean>>() {
                    }.getType();
                    ResultBean<PageTopicAdminDelPostBean> resultBean = JsonParser.getInstance().fromJson(responseString, type);
                    // On success, the reply's block is removed from the WebView by calling
                    // remove_div_id in the page script with the pid echoed by the server. The
                    // branch uses loadUrl on older SDK levels and evaluateJavascript otherwise,
                    // and either call must run on the UI thread.
                    if(resultBean != null && resultBean.isSuccess()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    webView.loadUrl("javascript:remove_div_id('"+resultBean.getResult().getPid()+"')");
                                } else {
                                    webView.evaluateJavascript("javascript:remove_div_id('"+resultBean.getResult().getPid()+"')", null);
                                }
                            }
                        });

                        ToastUtils.showToast(Viewthread2Activity.this, R.string.delete_success);
                    }else{
                        ToastUtils.showToast(Viewthread2Activity.this, R.string.delete_failed);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(Viewthread2Activity.this, R.string.delete_failed);
            }

        });
    }
    /**
     * 管理员删除主题贴
     *
     */
    private void deleteThread(int fid, long tid, long pid){
        // Same login check and response handling as deletePost, but against the thread-delete API.
        // On success the screen closes, because the thread it shows is gone.
        if (!LoginHelper.isLoggedIn()) {
            LoginActivity.startForResult(this, 1);
            return;
        }


        //开始让管理员删除主题
        ApiClient.adminDeleteThread(fid, tid, pid, "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.info("responseString:"+responseString);
                try {
                    Type type = new TypeToken<ResultBean<PageTopicAdminDelPostBean>>() {
                    }.getType();
                    ResultBean<PageTopicAdminDelPostBean> resultBean = JsonParser.getInstance().fromJson(responseString, type);
                    if(resultBean != null && resultBean.isSuccess()) {
                        ToastUtils.showToast(Viewthread2Activity.this, R.string.delete_success);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }else{
                        ToastUtils.showToast(Viewthread2Activity.this, R.string.delete_failed);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(Viewthread2Activity.this, R.string.delete_failed);
            }

        });
    }

    /**
     * Bumps the thread by posting a fixed reply, limited by the digg_interval setting in seconds,
     * which must parse as an integer. With digg_interval 60 and a last bump 30000 ms ago, 30000 <
     * 60000, so a wait dialog appears and nothing is sent. A stored time of 0 means no bump yet
     * and skips the check.
     */
    private void bumpThread(){
        int limitSeconds = Integer.parseInt(AppConfig.getInstance(this).getString("digg_interval"));

        long lastDiggTime = UpdateManager.getInstance().getLastDiggTime();
        if(lastDiggTime > 0 && (System.currentTimeMillis() - lastDiggTime < limitSeconds*1000)){
            DialogUtils.createMessageDialog(Viewthread2Activity.this, limitSeconds > 0 ? "休息一下，等会再顶吧\n(顶贴时间间隔："+limitSeconds+"秒)" : "休息一下，等会再顶吧").show();
            return;
        }
        //执行回复操作
        FormPostBean formPostBean = new FormPostBean();
        formPostBean.setAction("reply");
        formPostBean.setFid(threadPage.getThread().getFid());
        formPostBean.setTid(threadPage.getThread().getTid());
        formPostBean.setMessage("顶贴");
        // The bump goes out as an ordinary reply post. The loading dialog is shown in onStart and
        // dismissed on every exit path, including onFinish.
        ApiClient.postReply(formPostBean, "1", new TextHttpResponseHandler() {

            @Override
            public void onCancel() {
                super.onCancel();
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(getResources().getString(R.string.loading));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Type type = new TypeToken<ResultBean<PostResultBean>>() {
                    }.getType();
                    ResultBean<PostResultBean> resultBean = JsonParser.getInstance().fromJson(responseString, type);
                    if (resultBean.isSuccess()) {
                        // The returned post is appended and the list scrolls to the end. The bump
                        // time is stored only after success, so a failed bump does not start the
                        // cooldown.
                        postAdapter.addItem(resultBean.getResult().getPost());
                        mRecyclerView.smoothScrollToPosition(postAdapter.getItemCount());
                        if(!TextUtils.isEmpty(resultBean.getResult().getMsg()) && !resultBean.getResult().getMsg().equals("")){
                            ToastUtils.showToast(Viewthread2Activity.this, resultBean.getResult().getMsg());
                        }else{
                            ToastUtils.showToast(Viewthread2Activity.this, R.string.reply_success);
                        }

                        //记录操作时间
                        UpdateManager.getInstance().setLastDiggTime(System.currentTimeMillis());
                        //记录选择的版块
                        UpdateManager.getInstance().setLastFid(threadPage.getFid());

                        dismissLoadingDialog();
                    } else {
                        // When the server refuses, its message is shown in a dialog rather than a
                        // toast.
                        dismissLoadingDialog();
                        DialogUtils.createMessageDialog(Viewthread2Activity.this, resultBean.getMessage()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                    ToastUtils.showToast(Viewthread2Activity.this, "顶贴失败");
                }
            }

        });

    }

    /**
     * Marks the menu as ready and makes the framework call onCreateOptionsMenu again, which
     * returned false until now.
     */
    protected void showMenu() {
        menuReady = true;
        invalidateOptionsMenu();
    }

    /**
     * Only a failed reload from page one switches the empty layout to the network error view; a
     * failed next-page load leaves the list as it is. Both paths end in onComplete.
     */
    protected void onLoadError() {
        if (isLoadingMore) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
        onComplete();
    }

    protected void onLoadFinished() {
        onComplete();
    }

    /**
     * Sends the tid, the page, the target pid, the sort order and the author filter. The page is 1
     * for a reload and nextpage otherwise. The result arrives in threadPageHandler.
     */
    protected void requestData() {
        Log.d("requestData->page:", threadPage.getNextpage() + "");
        ApiClient.getThreadPage(threadPage.getThread().getTid(), isLoadingMore ? 1 : threadPage.getNextpage(), viewPid, orderType, authorId, "1", threadPageHandler);
    }

    /**
     * Replaces threadPage with the server's page. It then either rebuilds everything for a reload
     * from page one or appends the new replies. In both cases it then updates paging state, the
     * pid jump, the filter and order styling, and the feed ads.
     */
    protected void onThreadLoaded(ResultBean<PageViewthreadBean> resultBean) {
        threadPage = resultBean.getResult();

        // A reload rebuilds the header: forum, title, date, author, platform tag, avatar, body,
        // counters, favorite and thumbs-up state, bottom bar style and recommendations. It also
        // replaces the reply list.
        if (isLoadingMore) {
            if (emptyLayout.getErrorState() == 2) {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }

            postAdapter.setForum(threadPage.getForum());
            titleTextView.setText(threadPage.getThread().getSubject());
            pubDateTextView.setText(threadPage.getThread().getDateline());
            authorTextView.setText(threadPage.getThread().getAuthor());
            // The message button is hidden when the positive logged-in user id equals the thread's
            // author id.
            if(LoginHelper.getUserId() > 0 && threadPage.getThread().getAuthorid() == LoginHelper.getUserId()){
                sendMessageImageView.setVisibility(View.GONE);
            }

            // wxapp takes precedence, so a thread with both flags gets the wxapp label. mobiletype
            // 1 and 2 get the iOS and Android labels, and any other value leaves the earlier label
            // text.
            if(threadPage.getThread().getWxapp() > 0 || threadPage.getThread().getMobiletype() > 0){
                platformTextView.setVisibility(View.VISIBLE);
                if(threadPage.getThread().getWxapp() > 0){
                    platformTextView.setText("微信小程序");
                }else{
                    if(threadPage.getThread().getMobiletype() == 1) {
                        platformTextView.setText("iOS客户端");
                    }else if(threadPage.getThread().getMobiletype() == 2){
                        platformTextView.setText("Android客户端");
                    }
                }
            }else{
                platformTextView.setVisibility(View.GONE);
            }

            Author author = new Author();
            author.setAvatar(threadPage.getThread().getAvatar());
            avatarView.setup(author);

            webView.loadForumContent(threadPage.getThread().getMessage(), this);

            //显示评论
            if(threadPage.getPostlist() != null) {
                // Replies replace the list only when the page has a post list. Load-more is
                // switched on here, and the page checks below then decide its final state.
                mRefreshLayout.setCanLoadMore(true);
                postAdapter.resetItem(threadPage.getPostlist());
            }

            viewsTextView.setText(""+threadPage.getThread().getViews());
            repliesTextView.setText(""+threadPage.getThread().getReplies());
            mTvToolbarTitle.setText(threadPage.getForum().getName());

            // Stores the server time from the response in AppConfig under "system_time".
            AppConfig.getInstance(this).putLong("system_time",resultBean.getTime());
            //显示主题正文内容
            webView.loadForumContent(resultBean.getResult().getThread().getMessage(), this);
            //显示点赞数量
            if (resultBean.getResult().getThread().getThumbup_num() > 0) {
                thumbCountTextView.setVisibility(View.VISIBLE);
                thumbCountTextView.setText("" + resultBean.getResult().getThread().getThumbup_num());
            } else {
                thumbCountTextView.setVisibility(View.INVISIBLE);
            }
            if (resultBean.getResult().getThread().isFavorited()) {
                favImageView.setImageResource(R.mipmap.ic_faved_pressed);
            } else {
                favImageView.setImageResource(R.mipmap.ic_fav_pressed);
            }

            if (resultBean.getResult().getThread().isThumbup()) {
                thumbUpImageView.setSelected(true);
            } else {
                thumbUpImageView.setSelected(false);
            }

            // Threads flagged isInfo get the info-style bottom bar, with bump and phone buttons;
            // all other threads get the normal reply bar.
            mLinerReplyBar.setVisibility(threadPage.getThread().isInfo()?View.GONE:View.VISIBLE);
            mLinerReplyBarInfo.setVisibility(threadPage.getThread().isInfo()?View.VISIBLE:View.GONE);
            //显示推荐内容
            if (threadPage.getRecommandList() != null && threadPage.getRecommandList().size() > 0) {
                // With no recommendations, the recommendation list is hidden instead of being
                // filled.
                recommendAdapter.resetItem(threadPage.getRecommandList());
            } else {
                recommendRecyclerView.setVisibility(View.GONE);
            }
            //列表滚动到顶部
            mRecyclerView.smoothScrollToPosition(0);
        } else {
            //追加数据到post集中
            postAdapter.addAll(threadPage.getPostlist());
            // When the next page comes back empty or missing, the footer switches to no-more and
            // load-more stops. A non-empty page leaves the footer in its loading state for the
            // next scroll.
            if (threadPage.getPostlist() != null && threadPage.getPostlist().size() > 0) {
                postAdapter.setState(BaseRecyclerAdapter2.STATE_LOADING, true);
            } else {
                postAdapter.setState(BaseRecyclerAdapter2.STATE_NO_MORE, true);
                mRefreshLayout.setCanLoadMore(false);
            }
        }

        //判断是否还有下一页数据
        if (threadPage.getPage() < threadPage.getMaxpage()) {
            // Load-more stays on only while the returned page is below maxpage. At page 3 of 3 it
            // turns off and the footer shows no-more.
            mRefreshLayout.setCanLoadMore(true);
        } else {
            mRefreshLayout.setCanLoadMore(false);
            postAdapter.setState(BaseRecyclerAdapter2.STATE_NO_MORE, true);
        }

        // A thread with a single page (nextpage and maxpage both 1) also gets load-more switched
        // off.
        if(threadPage.getNextpage() == threadPage.getMaxpage() && threadPage.getNextpage() == 1){
            mRefreshLayout.setCanLoadMore(false);
            postAdapter.setState(BaseRecyclerAdapter2.STATE_NO_MORE, true);
        }

        // Searches the adapter items for the reply with viewPid and scrolls to one row further
        // down, which steps past the header view set on the adapter. A match at index 0, or no
        // match, leaves the list where it is. viewPid is cleared whether or not it was found.
        if(viewPid > 0){
            //直接定位到某个pid
            int findCount = 0;
            for(int i = 0; i < postAdapter.getItemCount(); i++){
                PostBean postBean = postAdapter.getItem(i);
                if(postBean != null && postBean.getPid() == viewPid){
                    findCount = i;
                    break;
                }
            }

            if(findCount > 0) {
                mRecyclerView.smoothScrollToPosition(findCount + 1);
            }

            viewPid = 0;
        }

        // Tints the author filter and order controls from the state actually used for this load,
        // overriding the tint their click handlers set before the request.
        if(authorId > 0){
            viewAuthorImageView.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
            viewAuthorTextView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }else{
            viewAuthorImageView.setColorFilter(getResources().getColor(R.color.text_light));
            viewAuthorTextView.setTextColor(getResources().getColor(R.color.text_light));
        }

        if(orderType == 0){
            orderImageView.setImageResource(R.mipmap.ic_order_desc);
            orderImageView.setColorFilter(getResources().getColor(R.color.text_light));
            orderTextView.setTextColor(getResources().getColor(R.color.text_light));
            orderTextView.setText("倒序");
        }else if(orderType == 1){
            orderImageView.setImageResource(R.mipmap.ic_order_asc);
            orderImageView.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
            orderTextView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            orderTextView.setText("正序");
        }

        //加载谷歌联盟广告
        if(appSettings.isFeedAdEnabled()){
            // Ad posts are inserted after every load, whether a reload or an append, and then the
            // load chain starts from the first slot.
            loadFeedAds();
            loadNextFeedAd();
        }

    }

    /**
     * Lets callers set the empty layout's state directly.
     */
    public void setErrorType(int errorType) {
        emptyLayout.setErrorType(errorType);
    }



    /**
     * Sends a thumbs-up for the thread. onStart and onFinish post to the UI thread to show the
     * loading dialog and to disable the thumbs-up button while the request runs, so it cannot be
     * fired twice at once.
     */
    public void thumbUp() {
        ApiClient.thumbUp(threadPage.getThread().getTid(), "1", new TextHttpResponseHandler() {

            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(Viewthread2Activity.this, getResources().getString(R.string.add_thumbup_faile));
            }

            public void onFinish() {
                super.onFinish();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        mFlThumbCount.setEnabled(true);

                    }
                });

            }

            public void onStart() {
                super.onStart();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog(getResources().getString(R.string.loading));
                        mFlThumbCount.setEnabled(false);
                    }
                });
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Type type = new TypeToken<ResultBean<ThumbUpBean>>() {
                    }.getType();
                    ResultBean<ThumbUpBean> resultBean = JsonParser.getInstance().fromJson(responseString, type);
                    if (resultBean != null && resultBean.isSuccess()) {
                        final ThumbUpBean thumbUpBean = resultBean.getResult();
                        // The returned recommend_add is written both to the shown count and to the
                        // thread's thumbup_num. A value of zero or less changes nothing on screen
                        // and shows the failure toast.
                        if (thumbUpBean.getRecommend_add() > 0) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //点赞成功，更新界面
                                    if (thumbCountTextView.getVisibility() != View.VISIBLE) {
                                        thumbCountTextView.setVisibility(View.VISIBLE);
                                    }
                                    thumbCountTextView.setText(String.valueOf(thumbUpBean.getRecommend_add()));
                                    threadPage.getThread().setThumbup_num(thumbUpBean.getRecommend_add());
                                    threadPage.getThread().setThumbup(true);
                                    thumbUpImageView.setSelected(true);
                                }
                            });

                        }
                        ToastUtils.showToast(Viewthread2Activity.this, getResources().getString(thumbUpBean.getRecommend_add() > 0 ? R.string.add_thumbup_success : R.string.add_thumbup_faile));
                    } else {
                        // When the server gives a message, that message is shown in place of the
                        // generic failure text.
                        if (!TextUtils.isEmpty(resultBean.getMessage())) {
                            ToastUtils.showToast(Viewthread2Activity.this, resultBean.getMessage());
                        } else {
                            ToastUtils.showToast(Viewthread2Activity.this, getResources().getString(R.string.add_thumbup_faile));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors are reported the same way as network failures.
                    onFailure(statusCode, headers, responseString, e);
                }
            }
        });
    }

    /**
     * The ReportDialog is created once and reused, while create is called with fresh arguments
     * each time. Results come back to this activity as the report listener.
     */
    protected void showReportDialog(String rtype, long rid, int fid, long authorid, String reportLink){
        if(reportDialog == null){
            reportDialog = new ReportDialog();
            reportDialog.setOnReportListener(this);
        }
        reportDialog.create(this, rtype, rid, fid, authorid, 0, reportLink).show();
    }
    /**
     * 分享
     * @param mBean
     * @param title
     * @param content
     * @param url
     * @param planform
     */
    protected void showShareDialog(PageViewthreadBean mBean, final String title, String content, final String url, String planform) {
        // Without every permission in sharePermissions, it only requests them and returns.
        // onPermissionsGranted is empty, so the user taps share again after granting.
        if (!EasyPermissions.hasPermissions(Viewthread2Activity.this, sharePermissions)) {
            EasyPermissions.requestPermissions(Viewthread2Activity.this, "分享需要读取、写入SD卡权限，请手动开启",
                    PERMISSION_REQUEST_CODE, sharePermissions);
        } else {
            // A missing title, url or bean shows nothing.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                return;
            }
            if (mBean == null) {
                return;
            }
            if (content == null) {
                content = "";
            }

            content = content.trim();

            // Long text is stripped of HTML and then cut to 55 characters; short text is only
            // stripped. For example, 80 characters with tags that become 70 plain characters end
            // up as the first 55.
            if(content.length() > 55){
                content = HtmlUtils.toPlainText(content);
                if(content.length() > 55){
                    content = StringUtils.substring(0, 55, content);
                }
            }else{
                content = HtmlUtils.toPlainText(content);
            }

            if (TextUtils.isEmpty(content)) {
                content = "";
            }



            // One ShareDialog per activity is kept and refilled on each call. Its callback sends
            // QQ shares to shareToQQ with the dialog's bundle, and Weibo shares to shareToWeibo.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this);
            }

            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setTitle(R.string.share_to);
            shareDialog.setShareContent(mBean.getFid(), title, content, url, mBean.getThread().getWxappShareUrl());
            shareDialog.show();
            shareDialog.setShareCallback(new ShareDialog.ShareCallback() {
                @Override
                public void onShare(final Bundle params) {
                    Viewthread2Activity.this.shareToQQ(params);
                }

                @Override
                public void onShareWeibo() {
                    Viewthread2Activity.this.shareToWeibo();
                }
            });
        }
    }

    /**
     * 加载下一页
     */
    @Override
    public void onLoadMore() {
        // Loads the next page: the footer shows loading, and clearing isLoadingMore makes
        // requestData use nextpage.
        if(postAdapter != null) {
            postAdapter.setState(BaseRecyclerAdapter2.STATE_LOADING, true);
        }
        isLoadingMore = false;
        requestData();
    }

    /**
     * 重新加载第一页
     */
    @Override
    public void onRefresh() {
        // Reloads from page one: setting isLoadingMore makes requestData ask for page 1 and
        // onThreadLoaded rebuild the whole screen.
        isLoadingMore = true;
        requestData();
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * 切换排序方式或只看作者后重新加载
     * @param key
     * @param value
     */
    @JavascriptInterface
    public void getList(String key, String value) {

        // Called by page script on a WebView thread. "ordertype" sets the sort and clears the
        // author filter, while "authorid" sets the filter and resets the sort to descending; the
        // value must parse as a number. Any other key changes nothing but still triggers a reload.
        switch(key.trim().toString()){
            case "ordertype":
                orderType = Integer.parseInt(value);
                authorId = 0;
                break;
            case "authorid":
                orderType = 0;
                authorId = Long.parseLong(value);
                break;
        }
        // The spinner and onRefresh touch views, so they are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });

    }

    @Override
    public void onSwipeRefresh() {
        // Same as onLoadMore: this callback loads the next page, not page one.
        if(postAdapter != null) {
            postAdapter.setState(BaseRecyclerAdapter2.STATE_LOADING, true);
        }
        isLoadingMore = false;
        requestData();
    }

    @Override
    protected boolean initBundle(Bundle bundle) {


        return super.initBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        // The click handlers set up here read threadPage at click time, so they act on whichever
        // page loaded last.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开作者个人中心
                if(threadPage.getThread().getAuthorid() > 0){
                    UserSpaceActivity.startByUid(Viewthread2Activity.this, threadPage.getThread().getAuthorid());
                }
            }
        });

        //发送私信接口
        sendMessageImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //不能给自己发留言
                if(threadPage.getThread().getAuthorid() == LoginHelper.getUserId()){
                    MessageUtils.showMessage("不能给自己发送留言:)");
                }else{
                    if (!LoginHelper.isLoggedIn()) {
                        LoginActivity.startForResult(Viewthread2Activity.this, 1);

                    } else {
                        ChatActivity.startChatWithUser(Viewthread2Activity.this, threadPage.getThread().getAuthorid(), threadPage.getThread().getAuthor());
                    }
                }
            }
        });


        //浏览更多相关
        viewMoreRecommendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always opens forum id 2528, whatever forum the thread is in.
                ForumNavigator.openForum(Viewthread2Activity.this, 2528);
            }
        });

        //只看作者
        viewAuthorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tint flips at once as feedback. When a filter is active, "0" clears it;
                // otherwise the thread author's id becomes the filter.
                if(authorId > 0){
                    viewAuthorImageView.setColorFilter(getResources().getColor(R.color.text_light));
                    viewAuthorTextView.setTextColor(getResources().getColor(R.color.text_light));
                }else{
                    viewAuthorImageView.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
                    viewAuthorTextView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                }

                getList("authorid", authorId > 0 ? "0" : ""+threadPage.getThread().getAuthorid());
            }
        });


        orderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests the opposite of the current orderType, so 0 (descending) sends "1". The
                // tint set here follows the old value, and onThreadLoaded repaints it from the new
                // one.
                if(orderType == 0){
                    orderImageView.setImageResource(R.mipmap.ic_order_desc);
                    orderImageView.setColorFilter(getResources().getColor(R.color.text_light));
                    orderTextView.setTextColor(getResources().getColor(R.color.text_light));
                    orderTextView.setText("倒序");

                }else if(orderType == 1){
                    orderImageView.setImageResource(R.mipmap.ic_order_asc);
                    orderImageView.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
                    orderTextView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    orderTextView.setText("正序");
                }

                getList("ordertype", orderType==0 ? "1" : "0");
            }
        });


        // Handles every thread page response. onFinish always ends in onLoadFinished, and failures
        // and parse errors go through onLoadError first.
        threadPageHandler = new TextHttpResponseHandler() {

            public void onCancel() {
                super.onCancel();
            }

            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onLoadError();
                LogUtils.info("HttpResponseHandler:onFailure responseString:" + responseString);
            }

            public void onFinish() {
                super.onFinish();
                onLoadFinished();
            }

            public void onStart() {
                super.onStart();
                LogUtils.info("HttpResponseHandler:onStart");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.info("responseString:" + responseString);
                try {
                    Type type = new TypeToken<ResultBean<PageViewthreadBean>>() {
                    }.getType();
                    ResultBean<PageViewthreadBean> resultBean = JsonParser.getInstance().fromJson(responseString, type);
                    if (resultBean != null && resultBean.isSuccess()) {

                        // The menu is enabled before onThreadLoaded fills the screen.
                        showMenu();
                        onThreadLoaded(resultBean);

                    } else {
                        //如果帖子id不存在则关闭
                        if(resultBean.getMessageStr().equals("thread_nonexistence")){
                            // A missing thread shows the server's message in a dialog whose button
                            // closes the screen.
                            DialogUtils.createCallbackDialog(Viewthread2Activity.this, resultBean.getMessage(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, false).show();
                        }else {
                            // Before any successful load, the empty layout shows no-data with the
                            // server's message. After one has succeeded, the failure is shown in
                            // the list footer instead.
                            if(!menuReady) {
                                emptyLayout.setErrorType(EmptyLayout.NODATA);
                                if (!TextUtils.isEmpty(resultBean.getMessage())) {
                                    emptyLayout.setNoDataContent(resultBean.getMessage());
                                }
                            }else{
                                if(!isLoadingMore || !menuReady){
                                    postAdapter.setState(BaseRecyclerAdapter2.STATE_LOAD_ERROR,true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }
        };

        //加载顶部横幅广告
        loadBanner1Ad();
    }

    @Override
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    protected void initWidget() {
        super.initWidget();
        setToolbarBackEnabled(true);
        initToolbar();
        initStatusBar();

        //网络不可用，直接关闭
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // With no network the screen closes before any SDK, view or request is set up.
            finish();
            return;
        }
        //初始化微博SDK
        initWeiboSdk();
        //从上页面得到帖子数据
        threadPage = (PageViewthreadBean) getIntent().getSerializableExtra("bean");
        // Extras written by the start methods. viewpid defaults to 0, meaning no jump, and
        // isFromOther defaults to false.
        viewPid = getIntent().getLongExtra("viewpid", 0);
        isFromOther = getIntent().getBooleanExtra("isFromOther", false);
        //initialize ad configs
        appSettings = AdConfig.getInstance(this);

        emptyLayout = (EmptyLayout) findViewById(R.id.lay_error);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty layout retries with a reload from page one, unless its error
                // state is 2.
                if (emptyLayout.getErrorState() != 2) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    onRefresh();
                }
            }
        });

        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Two quick taps on the toolbar scroll the thread and the replies to the top. The listener
        // consumes every touch on the toolbar.
        mToolbar.setOnTouchListener(new ScrollToTopTouchListener(this));

        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);


        headerView = new HeaderView(this);
        if (headerView != null) {
            // The WebView exposes this activity to page script as viewthreadJs, which is how the
            // @JavascriptInterface methods get called.
            webView = headerView.findViewById(R.id.webView);
            webView.addJavascriptInterface(this, "viewthreadJs");

            contentScrollView = (NestedScrollView) headerView.findViewById(R.id.lay_nsv);
            titleTextView = (TextView) headerView.findViewById(R.id.tv_title);
            pubDateTextView = (TextView) headerView.findViewById(R.id.tv_pub_date);
            platformTextView = (TextView) headerView.findViewById(R.id.tv_platform);
            authorTextView = (TextView) headerView.findViewById(R.id.tv_author);
            avatarView = (AvatarView) headerView.findViewById(R.id.iv_avatar);
            viewsTextView = (TextView) headerView.findViewById(R.id.tv_header_thread_views);
            repliesTextView = (TextView) headerView.findViewById(R.id.tv_header_thread_reply);
            sendMessageImageView = (ImageView) headerView.findViewById(R.id.iv_header_sendmessage);
            viewMoreRecommendTextView = (TextView) headerView.findViewById(R.id.tv_view_more_recommand);
            //只看某人
            viewAuthorImageView = (ImageView) headerView.findViewById(R.id.iv_view_author);
            viewAuthorTextView = (TextView) headerView.findViewById(R.id.tv_view_author);

            orderImageView = (ImageView) headerView.findViewById(R.id.iv_order);
            orderTextView = (TextView) headerView.findViewById(R.id.tv_order);

            recommendRecyclerView = (RecyclerView) headerView.findViewById(R.id.recycler_view_recommand);
            recommendRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Nested scrolling is off, so the recommendation list moves with the header instead of
            // scrolling on its own.
            recommendRecyclerView.setNestedScrollingEnabled(false);
            //initialize a new one
            recommendAdapter = new RecommendAdapter(this, BaseRecyclerAdapter2.NEITHER, 3);
            recommendRecyclerView.setAdapter(recommendAdapter);

            //google adview
            adBanner1Layout = headerView.findViewById(R.id.ll_gad_banner1);
            adBanner2Layout = headerView.findViewById(R.id.ll_gad_banner2);
        }


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if(headerView != null) {
            // The header mode puts headerView above the replies and keeps a footer for the load
            // state.
            postAdapter = new PostAdapter(this, BaseRecyclerAdapter2.BOTH_HEADER_FOOTER);
            postAdapter.setHeaderView(headerView);
            mRefreshLayout.setBottomCount(2);

        }else{
            postAdapter = new PostAdapter(this, BaseRecyclerAdapter2.ONLY_FOOTER);
        }
        mRecyclerView.setAdapter(postAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Posted so that the first reload starts after layout, with the spinner and the loading
        // view already showing.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

                onRefresh();
            }
        });

        // The bottom bar views belong to the activity layout, not to the header.
        favImageView = (ImageView)findViewById(R.id.iv_fav);
        replyTextView = (TextView)findViewById(R.id.tv_reply);
        thumbCountTextView = (TextView) findViewById(R.id.tv_thumb_count);
        thumbUpImageView = (ImageView) findViewById(R.id.iv_thumbup);


        //楼层操作回调
        postAdapter.setItemActionListener(new PostAdapter.ItemActionListener() {
            @Override
            public void onDelete(final int a) {
                // Deleting a reply needs confirmation; after that, the reply's fid, tid and pid go
                // to deletePost.
                DialogUtils.createConfirmDialog(
                        Viewthread2Activity.this,
                        "提示",
                        "确定要删除此回复吗？",
                        "删除",
                        "取消",
                        true,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //管理员删除回复
                                deletePost(postAdapter.getItem(a).getFid(), postAdapter.getItem(a).getTid(), postAdapter.getItem(a).getPid());
                            }
                        }
                ).show();
            }

            @Override
            public void onEdit(int position) {
                // The edit form carries the reply's ids and the current page. An edit that returns
                // RESULT_OK makes onActivityResult reload from page one.
                FormPostBean formPostBean = new FormPostBean();
                formPostBean.setAction("edit");
                formPostBean.setFid(postAdapter.getItem(position).getFid());
                formPostBean.setTid(postAdapter.getItem(position).getTid());
                formPostBean.setPid(postAdapter.getItem(position).getPid());
                formPostBean.setPage(threadPage.getPage());

                if (!LoginHelper.isLoggedIn()) {
                    LoginActivity.start(Viewthread2Activity.this);
                    return;
                }

                PostActivity.startForResult(Viewthread2Activity.this, formPostBean, PostActivity.ACTION_EDIT);
            }

            @Override
            public void onOpenInWeb(int position) {
                // Builds a findpost redirect URL on Constant.HOST from the thread id, the reply
                // pid and the current user id, and opens it in WebActivity.
                String url = Constant.HOST + "/forum.php?mod=redirect&goto=findpost&ptid="
                        +threadPage.getThread().getTid()+"&pid="
                        +postAdapter.getItem(position).getPid()+"&fromuid="
                        +LoginHelper.getUserId();

                WebActivity.start(Viewthread2Activity.this, url);
            }

            //回复楼层
            @Override
            public void onReply(int position) {
                if (!LoginHelper.isLoggedIn()) {
                    LoginActivity.start(Viewthread2Activity.this);
                    return;
                }

                // The form carries the reply's pid so the new post answers that reply. The new
                // post comes back through onActivityResult.
                FormPostBean formPostBean = new FormPostBean();
                formPostBean.setAction("reply");
                formPostBean.setFid(postAdapter.getItem(position).getFid());
                formPostBean.setTid(postAdapter.getItem(position).getTid());
                formPostBean.setPid(postAdapter.getItem(position).getPid());
                PostActivity.startForResult(Viewthread2Activity.this, formPostBean, PostActivity.ACTION_REPLY);
            }

            @Override
            public void onReport(int position) {
                //举报操作
                //open login page if not signed in
                if (!LoginHelper.isLoggedIn()) {
                    LoginActivity.start(Viewthread2Activity.this);
                    return;
                }

                // Reports a reply with authorid 0 and the thread's link.
                showReportDialog(
                        "post",
                        postAdapter.getItem(position).getPid(),
                        postAdapter.getItem(position).getFid(),
                        0,
                        threadPage.getThread().getHref()
                );

            }

            @Override
            public void onChat(int position) {
                // Blocked when the thread's author id equals the user id. Otherwise a guest goes
                // to login, and anyone else opens a chat with the reply's author.
                if(threadPage.getThread().getAuthorid() == LoginHelper.getUserId()){
                    //不能给自己发留言
                    MessageUtils.showMessage("不能给自己发送留言:)");
                }else{

                    if (!LoginHelper.isLoggedIn()) {
                        LoginActivity.startForResult(Viewthread2Activity.this, 1);

                    } else {
                        ChatActivity.startChatWithUser(Viewthread2Activity.this, postAdapter.getItem(position).getAuthorid(), postAdapter.getItem(position).getAuthor());
                    }
                }
            }
        });



    }

    /**
     * 页码变化
     * @param page
     */
    @JavascriptInterface
    public void js_changePage(final String page) {
        // Called by page script when the shown page changes. page is set, and nextpage becomes
        // page plus one, capped at maxpage: page 4 of 5 gives nextpage 5, and page 5 of 5 stays at
        // 5. page must parse as an integer.
        if(threadPage != null) {
            LogUtils.debug("js_changePage", page);

            threadPage.setPage(Integer.parseInt(page));
            threadPage.setNextpage(Integer.parseInt(page) + 1 > threadPage.getMaxpage() ? threadPage.getMaxpage() : Integer.parseInt(page) + 1);
        }
    }

    /**
     * JS删除回复请求
     */
    @JavascriptInterface
    public void js_deletePost(final String fid, final String tid, final String pid){
        // Bridge calls arrive off the UI thread, so the confirm dialog is posted there. The string
        // ids are parsed only after the user confirms.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.createConfirmDialog(
                        Viewthread2Activity.this,
                        "提示",
                        "确定要删除此回复吗？",
                        "删除",
                        "取消",
                        true,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //管理员删除回复
                                deletePost(Integer.parseInt(fid), Long.parseLong(tid), Long.parseLong(pid));
                            }
                        }
                ).show();
            }
        });
    }

    /**
     * JS删除帖子请求
     */
    @JavascriptInterface
    public void js_deleteThread(final String fid, final String tid, final String pid) {
        // Same as js_deletePost, with the thread-delete wording, leading to deleteThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.createConfirmDialog(
                        Viewthread2Activity.this,
                        "提示",
                        "确定要删除此主题吗？",
                        "删除",
                        "取消",
                        true,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //管理员删除主题
                                deleteThread(Integer.parseInt(fid), Long.parseLong(tid), Long.parseLong(pid));
                            }
                        }
                ).show();
            }
        });
    }

    /**
     * JS触发联系页面方法
     */
    @JavascriptInterface
    public void js_go_contact(){
        // Opens the contact screen directly from the bridge thread.
        ContactActivity.start(Viewthread2Activity.this);
    }

    @JavascriptInterface
    public void js_share(final String planform){
        // Shares the subject as both title and text, together with the thread link and no
        // platform.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showShareDialog(threadPage, threadPage.getThread().getSubject(), threadPage.getThread().getSubject(), threadPage.getThread().getHref(), planform);
            }
        });
    }

    @JavascriptInterface
    public void js_webview(String url) {
        LogUtils.debug("js_webview", url);
        // When the page passes no url, it falls back to the thread's viewthread page on
        // Constant.HOST.
        if(TextUtils.isEmpty(url)){
            if(!AppSettings.useComDomain(this)) {
                url = Constant.HOST + "/forum.php?mod=viewthread&tid=" + threadPage.getThread().getTid();
            }else{
                url = Constant.HOST + "/forum.php?mod=viewthread&tid=" + threadPage.getThread().getTid();
            }
        }
        WebActivity.start(Viewthread2Activity.this, url);

    }



    @Override
    protected int getLayoutId() {

        return R.layout.activity_viewthread2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results for this request code go to the QQ SDK with qqShareListener before the usual
        // handling.
        if(requestCode == 10103){
            Tencent.onActivityResultData(requestCode,resultCode,data,qqShareListener);
        }
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:
                //回复完成时，返回值
                if (requestCode == PostActivity.ACTION_REPLY) {
                    // A successful reply returns its PostBean under "postbean". The post is
                    // appended and scrolled to without a reload, and the thread's fid is stored as
                    // the last forum.
                    PostBean postBean = (PostBean) data.getSerializableExtra("postbean");
                    if (postBean != null) {
                        LogUtils.info("javascript:client_fast_reply");
                        postAdapter.addItem(postBean);
                        mRecyclerView.smoothScrollToPosition(postAdapter.getItemCount());
                    }
                    //记录选择的版块
                    UpdateManager.getInstance().setLastFid(threadPage.getFid());
                } else if (requestCode == PostActivity.ACTION_EDIT) {
                    onRefresh();
                }

               break;
        }

        // Every result, not only share results, is also passed to the Weibo and UMShare handlers.
        weiboApi.doResultIntent(data,this);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity first whenever it is not showing.
        if(!MainActivity.isShowing){
            MainActivity.start(this);
        }
        super.onBackPressed();
    }

    /**
     * ButterKnife routes these ids to onClick. Some of them belong to the info-style bottom bar
     * and others to the normal bar.
     */
    @OnClick({R.id.ll_reply2, R.id.ll_fav, R.id.ll_share,R.id.fl_thumbup_count,R.id.ll_info_reply,R.id.ll_info_fav,R.id.ll_info_digg,R.id.ll_info_share,R.id.ll_info_tel,R.id.tv_toolbartitle})
    @Override
    public void onClick(View v) {
        // Bump, reply, favorite and thumbs-up send a guest to LoginActivity; share, phone and the
        // title work without login.
        switch (v.getId()){
            case R.id.ll_info_digg://信息版块顶贴
                if (!LoginHelper.isLoggedIn()) {
                    LoginActivity.start(this);
                    return;
                }
                bumpThread();
                break;
            case R.id.ll_reply2:
            case R.id.ll_info_reply://信息版块回复

                if (!LoginHelper.isLoggedIn()) {
                    LoginActivity.start(this);
                    return;
                }

                FormPostBean formPostBean = new FormPostBean();
                formPostBean.setAction("reply");
                formPostBean.setFid(threadPage.getThread().getFid());
                formPostBean.setTid(threadPage.getThread().getTid());


                PostActivity.startForResult(this, formPostBean, PostActivity.ACTION_REPLY);
                break;
            case R.id.ll_info_fav://信息版块收藏
            case R.id.ll_fav://收藏
                if (!LoginHelper.isLoggedIn()) {
                    LoginActivity.start(this);
                    return;
                }
                toggleFavorite();
                break;
            case R.id.fl_thumbup_count:
                if (!LoginHelper.isLoggedIn()) {
                    LoginActivity.start(this);
                    return;
                }
                // A tap on an already thumbed-up thread sends nothing.
                if(!threadPage.getThread().isThumbup()) {
                    thumbUp();
                }
                break;
            case R.id.ll_info_share://信息版分享
            case R.id.ll_share://分享

                if(threadPage != null) {

                    showShareDialog(threadPage, threadPage.getThread().getSubject(), threadPage.getThread().getSubject(), threadPage.getThread().getHref(), "");

                }

                break;
            case R.id.ll_info_tel:
                // showPhoneActionDialog builds the popup, which is then styled and shown anchored
                // to the tapped view. An empty phone number shows a toast instead.
                if(!TextUtils.isEmpty(threadPage.getThread().getTel())){
                    showPhoneActionDialog(threadPage.getThread().getTel());
                    phoneActionPopup.setAnimStyle(3);
                    phoneActionPopup.setPreferredDirection(0);
                    phoneActionPopup.show(v);
                }else{
                    ToastUtils.showToast(this, "暂无电话");
                }

                break;
            case R.id.tv_toolbartitle:
                // When the screen was opened from elsewhere, a tap on the title opens the thread's
                // forum before closing; otherwise it just closes.
                if(isFromOther && threadPage != null){
                    ForumNavigator.openForumFromOther(Viewthread2Activity.this, threadPage.getThread().getFid(), isFromOther);
                    finish();
                    break;
                }
                finish();
                break;
        }
    }

    @Override
    public void onComplete() {
        mRefreshLayout.finishRefresh();
        isLoadingMore = false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns false until showMenu has run, so no menu shows before the first load. The first
        // item is visible only when the thread has more than 3 pages.
        if (isMenuReady()) {
            getMenuInflater().inflate(R.menu.menu_viewthread, menu);
            MenuItem menuItem = menu.getItem(0);
            if (threadPage != null && threadPage.getMaxpage() > 3) {
                menuItem.setVisible(true);
            } else {
                menuItem.setVisible(false);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys both banners and every feed AdView held by an ad post before the activity goes
        // away.
        if (topAdView != null) {
            topAdView.destroy();
        }
        if (bottomAdView != null) {
            bottomAdView.destroy();
        }
        if (postAdapter != null) {
            for (int i = 0; i < postAdapter.getItems().size(); i++) {
                PostBean post = postAdapter.getItems().get(i);
                if (post != null && post.isAdView() && post.getAdViewList() != null && post.getAdViewList().size() != 0) {
                    ((AdView) post.getAdViewList().get(0)).destroy();
                }
            }
        }
        super.onDestroy();

        // When the activity really ends, not for a configuration change, and the main screen is
        // not showing, the main screen is started.
        if(!MainActivity.isShowing && !isChangingConfigurations()){
            MainActivity.start(this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share:
                if(threadPage != null) {
                    showShareDialog(threadPage, threadPage.getThread().getSubject(), threadPage.getThread().getSubject(), threadPage.getThread().getHref(), "");
                }
                break;

            case R.id.menu_jump_page:
                // On submit, the dialog sets page (at least 1) and nextpage, empties the list and
                // requests. isLoadingMore is normally false here, so requestData asks for nextpage
                // and the result is appended to the empty list.
                final PageJumpDialog dialog = new PageJumpDialog(this);

                if (threadPage != null) {
                    dialog.setCurrentPage(threadPage.getPage());
                    dialog.setMaxPage(threadPage.getMaxpage());
                }
                dialog.show();
                dialog.setOnPageSubmitListener(new PageJumpDialog.OnPageSubmitListener() {
                    @Override
                    public void onSubmit(int page) {
                        LogUtils.debug("onSubmitClick-page","" + page);
                        threadPage.setPage(page > 1 ? page : 1);
                        threadPage.setNextpage(page);
                        viewPid = 0;
                        postAdapter.resetItem(new ArrayList<PostBean>());
                        requestData();
                    }
                });

                break;
        }
        // Returns false for every item.
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Logs each denied permission and then offers to open this app's settings page.
        for (int i = 0; i < perms.size(); i++) {
            LogUtils.debug("onPermissionsDenied" + i, perms.get(i));
        }

        //权限请求失败
        DialogUtils.createPermissionDialog(
                Viewthread2Activity.this,
                "温馨提示",
                "分享需要读取、写入SD卡权限，请手动开启",
                "去开启",
                "取消",
                true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //去开启权限
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                    }
                }, null
        ).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Routes the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, Viewthread2Activity.this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @JavascriptInterface
    public void report(final String fid, String tid, final String pid){
        // The login check runs on the bridge thread. The report dialog is posted to the UI thread
        // with the reply's pid and fid.
        if (!LoginHelper.isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showReportDialog("post", Long.parseLong(pid), Integer.parseInt(fid), 0, threadPage.getThread().getHref());
            }
        });
    }

    @Override
    public void run() {
        showEmptyState();
    }

    @Override
    public void onReportSuccess(String rtype, final long rid) {
        LogUtils.debug("OnReportSuccess-rid","" + rid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calls client_report_success in the page script with the reported id; nothing
                // happens if the WebView was never created.
                if(webView != null) {

                    webView.loadUrl("javascript:client_report_success('" + rid + "')");
                }
            }
        });
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(com.sina.weibo.sdk.common.UiError uiError) {
    }

    public void shareToQQ(final Bundle params){
        // The static Tencent instance is created on first use with this activity as context.
        if(tencentInstance == null){
            tencentInstance = Tencent.createInstance("YOUR_QQ_APP_ID", this, "com.evsanor.singapore.fileProvider");
        }
        if (null != tencentInstance) {
            tencentInstance.shareToQQ(this, params, qqShareListener);
        }
    }

    /**
     * 分享到微博
     */
    public void shareToWeibo(){
        //1. 初始化一个WeiboMultiMessage对象
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        //设置文字
        TextObject textObject = new TextObject();
        // The text part is the subject plus the link. The webpage part repeats the subject as
        // title and description, with a random identifier and the app logo as its thumbnail.
        textObject.text = threadPage.getThread().getSubject() + " " + threadPage.getThread().getHref();
        weiboMessage.textObject = textObject;


        //设置webpage消息参数
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = UUID.randomUUID().toString();
        mediaObject.title = threadPage.getThread().getSubject();
        mediaObject.description = threadPage.getThread().getSubject();
        // 缩略图
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_share_app_logo);

        //压缩图片大小
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            // The logo is compressed to JPEG at quality 85 for thumbData. If this throws,
            // thumbData stays unset and the share is still sent.
            bmp.compress(Bitmap.CompressFormat.JPEG,85,out);
            mediaObject.thumbData = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        mediaObject.actionUrl = threadPage.getThread().getHref();
        mediaObject.defaultText = "分享网页";

        weiboMessage.mediaObject = mediaObject;
        // 分享到微博
        weiboApi.shareMessage(this,weiboMessage,false);

    }

    /**
     * Sends the tid and the current favid. On success the local flag flips: removing a favorite
     * clears favid, and adding one stores the favid the server returned.
     */
    public void toggleFavorite() {
        ApiClient.setFavorite(threadPage.getThread().getTid(), "thread", threadPage.getThread().getFavid(), "1", new TextHttpResponseHandler() {

            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(Viewthread2Activity.this, threadPage.getThread().isFavorited()?"取消收藏失败":"收藏失败");
            }

            // The favorite button stays disabled between onStart and onFinish, so a second toggle
            // cannot start while one is running.
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                mLinerFav.setEnabled(true);
            }

            public void onStart() {
                super.onStart();
                showLoadingDialog(getResources().getString(R.string.loading));
                mLinerFav.setEnabled(false);
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    Type type = new TypeToken<ResultBean<FavoriteBean>>() {
                    }.getType();
                    ResultBean<FavoriteBean> resultBean = JsonParser.getInstance().fromJson(responseString, type);
                    if (resultBean != null && resultBean.isSuccess()) {
                        FavoriteBean favoriteBean = resultBean.getResult();
                        if (threadPage.getThread().isFavorited()) {
                            //点击之前已收藏状态,将文章从收藏夹中取消
                            threadPage.getThread().setFavorited(false);
                            threadPage.getThread().setFavid(0);
                            favImageView.setImageResource(R.mipmap.ic_fav_pressed);
                            mIvInfoFav.setImageResource(R.mipmap.ic_fav_pressed);
                        } else {
                            threadPage.getThread().setFavorited(true);
                            threadPage.getThread().setFavid(favoriteBean.getFavid());
                            favImageView.setImageResource(R.mipmap.ic_faved_pressed);
                            mIvInfoFav.setImageResource(R.mipmap.ic_faved_pressed);
                        }

                        //设置被修改状态
                        AppSettings.setFavoriteChanged(Viewthread2Activity.this, true);

                        // The toast text is chosen from the flag after it has flipped.
                        ToastUtils.showToast(Viewthread2Activity.this, getResources().getString(threadPage.getThread().isFavorited() ? R.string.add_favorite_success : R.string.del_favorite_success));
                    } else {
                        if (!TextUtils.isEmpty(resultBean.getMessage())) {
                            ToastUtils.showToast(Viewthread2Activity.this, resultBean.getMessage());
                        } else {
                            ToastUtils.showToast(Viewthread2Activity.this, threadPage.getThread().isFavorited() ? "取消收藏失败" : "收藏失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }

        });

    }

    /**
     * Hides the empty layout; it is called through run.
     */
    public void showEmptyState(){
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    /**
     * 连续点击检测listener
     */
    abstract class MultiTapTouchListener implements View.OnTouchListener {

        /**
         * Receives how many taps arrived before a pause of getDelay milliseconds.
         */
        abstract void onMultiTap(View view, MotionEvent event, int count);

        private long lastTouchTime = 0;
        private AtomicInteger touchCount = new AtomicInteger(0);
        private Runnable pendingTask = null;
        /**
         * Tasks run on the main looper, the same thread that delivers touch events.
         */
        private Handler handler = new Handler(getMainLooper());
        int getDelay() {
            return 400;
        }

        @Override
        public boolean onTouch(final View view, final MotionEvent event) {
            // Each finger lift counts one tap, records its time, cancels the waiting task and
            // schedules a new one getDelay ms later. For example, two taps 200 ms apart give a
            // single onMultiTap with count 2, about 400 ms after the second tap.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                final long touchTime = System.currentTimeMillis();
                lastTouchTime = touchTime;
                touchCount.incrementAndGet();
                cancelPending();
                pendingTask = new Runnable() {
                    @Override
                    public void run() {
                        // Only the task from the latest tap reports; it then resets the count for
                        // the next run of taps.
                        if (touchTime == lastTouchTime) {
                            // no new event, so this is the last click
                            onMultiTap(view, event, touchCount.get());
                            touchCount.set(0); // reset
                        }
                    }
                };
                handler.postDelayed(pendingTask, getDelay());
            }
            // Consumes every event, so the view gets no other touch handling.
            return true;
        }

        void cancelPending() {
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
                pendingTask = null;
            }
        }
    }

    private static class HeaderView extends BaseHeaderLayout {
        /**
         * Inflates the header layout into itself so that it can be added to the reply adapter as a
         * single view.
         */
        public HeaderView(Context context) {
            super(context);

            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.layout_viewthread_header, this, true);
        }
    }
}
