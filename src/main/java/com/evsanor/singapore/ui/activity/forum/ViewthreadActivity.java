/*
 * Shows one forum thread by loading server-rendered HTML into an SWebView and handling the native
 * actions around it. The static start methods put a PageViewthreadBean that carries little more
 * than a thread id into the intent. initWidget reads it back and registers this activity as the
 * page's "viewthreadJs" script bridge. initData builds one shared response handler and calls
 * refreshData; loadThreadPage then fetches a page, and bindPageResult replaces mPageBean with the
 * result and loads its HTML. Script callbacks handle paging, filtering, deleting, reporting and
 * sharing, and the bottom bars handle favorites, thumb-up, replies, bump posts and phone contact.
 * mPageBean, mIsRefreshing, mViewPid and the filter fields are shared by all these paths, and
 * initData does nothing until initWidget has set mEmptyLayout.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.evsanor.singapore.AppConfig;
import com.evsanor.singapore.AppSettings;
import com.evsanor.singapore.R;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.bean.FavoriteBean;
import com.evsanor.singapore.bean.FormPostBean;
import com.evsanor.singapore.bean.PageViewthreadBean;
import com.evsanor.singapore.bean.PostResultBean;
import com.evsanor.singapore.bean.ThreadBean;
import com.evsanor.singapore.bean.ThumbUpBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.bean.page.PageTopicAdminDelPostBean;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.listener.PageLoadListener;
import com.evsanor.singapore.main.update.UpdateManager;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.utils.HtmlUtils;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.util.StringUtils;
import com.evsanor.singapore.ui.activity.WebActivity;
import com.evsanor.singapore.ui.activity.member.ContactActivity;
import com.evsanor.singapore.ui.activity.member.LoginActivity;
import com.evsanor.singapore.ui.dialog.ReportDialog;
import com.evsanor.singapore.ui.dialog.ShareDialog;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.PageJumpDialog;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;
import com.evsanor.singapore.widget.SWebView;
import com.evsanor.singapore.widget.ToastUtils;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import cz.msebera.android.httpclient.Header;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 查看帖子详情
 *
 */
public class ViewthreadActivity extends BaseActivity implements
        Runnable, View.OnClickListener,
        RecyclerRefreshLayout.OnRefreshListener
        , PageLoadListener, EasyPermissions.PermissionCallbacks {
    /**
     * Comma-separated permission scopes that initWeiboSdk passes to AuthInfo along with the app
     * key and redirect URL.
     */
    private final static String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
    /**
     * Redirect URL that initWeiboSdk hands to the Weibo AuthInfo together with WEIBO_SCOPE.
     */
    public static final String SINA_REDIRECT_URL = "http://sns.whalecloud.com";
    protected String mTag = this.getClass().getName();
    @BindView(R.id.refreshLayout)
    protected RecyclerRefreshLayout mRefreshLayout;
    /**
     * Built once in initData and reused by every loadThreadPage call, so the first load, pull
     * refresh, filter change, page jump and edit reload all end in the same success and failure
     * logic.
     */
    protected TextHttpResponseHandler mThreadPageHandler;
    @BindView(R.id.tv_toolbartitle)
    TextView mTvToolbarTitle;
    /**
     * Hidden by initData before the first request and shown by bindPageResult, so the thread
     * content stays invisible until one load has succeeded.
     */
    @BindView(R.id.fl_content)
    LinearLayout mLinerContent;
    /**
     * Overlay for the loading, network error and no-data states. It stays null until initWidget
     * looks it up, and initData returns early while it is null.
     */
    private EmptyLayout mEmptyLayout;
    private FrameLayout mFlLoading, mFlEmptyContainer;
    private LinearLayout mLinerThreadInfo;
    private ImageView mIvFav;
    private TextView mTvReply;
    private SWebView mWebView;
    /**
     * Central thread state. It starts as the bean from the intent, which holds only the thread set
     * by a start method. Each successful load replaces it with the server result, and it is saved
     * and restored with the instance state. Almost every action reads the tid, fid, subject, href
     * or favorite flags from it.
     */
    private PageViewthreadBean mPageBean;
    private View mContentView;
    private IWBAPI mWbApi;
    /**
     * Set by onPageLoaded after the first successful load and never cleared. onCreateOptionsMenu
     * inflates the menu only once this is true.
     */
    private boolean mIsPageLoaded = false;
    /**
     * Request code share uses when it asks EasyPermissions for mPermissions. The outcome comes
     * back through onRequestPermissionsResult.
     */
    static final int REQUEST_CODE_SHARE_PERMISSION = 202;
    @BindView(R.id.ll_fav)
    LinearLayout mLinerFav;
    @BindView(R.id.iv_info_fav)
    ImageView mIvInfoFav;
    @BindView(R.id.tv_info_digg)
    TextView mTvInfoDigg;
    @BindView(R.id.ll_share)
    LinearLayout mLinerShare;

    @BindView(R.id.lay_reply_bar)
    LinearLayout mLinerReplyBar;
    @BindView(R.id.lay_reply_bar_info)
    LinearLayout mLinerReplyBarInfo;
    @BindView(R.id.fl_thumbup_count)
    FrameLayout mFlThumbCount;
    private TextView mTvThumbCount;
    private ImageView mIvThumbUp;
    /**
     * Author filter sent with every page request. getList sets it and resets mOrderType to 0, and
     * a later "ordertype" call clears it to 0, so at most one of the two filters is active at a
     * time.
     */
    private long mAuthorId;
    private int mOrderType;
    /**
     * Taken from the "isFromOther" extra and false by default. When true, a tap on the toolbar
     * title opens the thread's forum before this screen closes.
     */
    private boolean mIsFromOther;
    private QMUIListPopup mPhonePopup;
    /**
     * Post id sent with each page request, read from the "viewpid" extra, where 0 means none.
     * bindPageResult clears it after a non-refresh load, and the page-jump dialog clears it too,
     * so only the first requests carry it.
     */
    private long mViewPid = 0;
    /**
     * share opens its dialog only when every one of these is granted. If any is missing, it asks
     * for the whole set instead.
     */
    private String[] mPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,

            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,

            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS};
    /**
     * Set by refreshData and cleared by onComplete. While true, loadThreadPage asks for page 1
     * instead of nextpage, and bindPageResult also rebinds the toolbar title, counters, icons and
     * reply bars.
     */
    private boolean mIsRefreshing;
    /**
     * Gson serialises the value as a JSON string literal with quotes and escapes, so HTML can be
     * passed as a JavaScript argument without breaking the script. String.valueOf turns null into
     * the text "null" first. Example: a"b becomes "a\"b".
     */
    private static String toJsString(String value) {
        return JsonParser.getGson().toJson(String.valueOf(value));
    }

    /**
     * Appends the current epoch milliseconds to the given prefix, or returns the milliseconds
     * alone for null. Example: "k" at 12345 ms gives "k12345".
     */
    private static String buildTimestampKey(String str) {
        return str == null ? String.valueOf(System.currentTimeMillis()) : str + System.currentTimeMillis();
    }

    /**
     * Without a login it starts LoginActivity with request code 1 and sends nothing. Otherwise it
     * asks the server to delete the post. On success the page script removes the post's element,
     * using the pid from the server response rather than the pid argument. Parse errors and HTTP
     * failures both show the delete-failed toast.
     */
    private void deleteReply(final int fid, long tid, long pid) {
        if (!LoginHelper.isLogin()) {
            LoginActivity.startForResult(this, 1);
            return;
        }
        ApiClient.deletePost(fid, tid, pid, "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.error("responseString:" + responseString);
                try {
                    Type type = new TypeToken<ResultBean<PageTopicAdminDelPostBean>>() {
                    }.getType();
                    final ResultBean<PageTopicAdminDelPostBean> resultBean = JsonParser.getGson().fromJson(responseString, type);
                    if (resultBean != null && resultBean.isSuccess()) {
                        ViewthreadActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // evaluateJavascript exists only from KitKat (API 19). Older
                                // devices run the same script through a javascript: URL.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                    mWebView.loadUrl(
                                            "javascript:remove_div_id('" + resultBean.getResult().getPid() + "')");
                                } else {
                                    mWebView.evaluateJavascript(
                                            "javascript:remove_div_id('" + resultBean.getResult().getPid() + "')",
                                            null);
                                }
                            }
                        });
                        ToastUtils.showToast(ViewthreadActivity.this, R.string.delete_success);
                    } else {
                        ToastUtils.showToast(ViewthreadActivity.this, R.string.delete_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse exceptions reuse the HTTP failure path, so the user sees the same
                    // failure toast.
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(ViewthreadActivity.this, R.string.delete_failed);
            }
        });
    }

    /**
     * Follows the same login check and request flow as deleteReply. On success it shows the toast
     * and closes the screen, because the thread it shows no longer exists.
     */
    private void deleteThread(int fid, long tid, long pid) {
        if (!LoginHelper.isLogin()) {
            LoginActivity.startForResult(this, 1);
            return;
        }
        ApiClient.deleteThread(fid, tid, pid, "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.error("responseString:" + responseString);
                try {
                    Type type = new TypeToken<ResultBean<PageTopicAdminDelPostBean>>() {
                    }.getType();
                    ResultBean<PageTopicAdminDelPostBean> resultBean = JsonParser.getGson().fromJson(responseString, type);
                    if (resultBean != null && resultBean.isSuccess()) {
                        ToastUtils.showToast(ViewthreadActivity.this, R.string.delete_success);
                        ViewthreadActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ViewthreadActivity.this.finish();
                            }
                        });
                    } else {
                        ToastUtils.showToast(ViewthreadActivity.this, R.string.delete_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(ViewthreadActivity.this, R.string.delete_failed);
            }
        });
    }

    /**
     * Wraps the tid in an otherwise empty ThreadBean. The rest of the thread data arrives with the
     * first page load.
     */
    public static void startWithTid(Context context, long tid) {
        ThreadBean threadBean = new ThreadBean();
        threadBean.setTid(tid);
        startWithBean(context, threadBean);
    }

    /**
     * Like startWithTid, but also passes "viewpid". loadThreadPage sends it with the first request
     * through mViewPid.
     */
    public static void startWithPid(Context context, long tid, long pid) {
        Intent intent = new Intent(context, ViewthreadActivity.class);
        Bundle bundle = new Bundle();

        PageViewthreadBean pageViewthreadBean = new PageViewthreadBean();
        ThreadBean threadBean = new ThreadBean();
        threadBean.setTid(tid);
        pageViewthreadBean.setThread(threadBean);

        bundle.putSerializable("bean", pageViewthreadBean);
        bundle.putLong("viewpid", pid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Like startWithPid, and also sets "isFromOther". With that flag, a tap on the toolbar title
     * goes to the forum before this screen closes.
     */
    public static void startWithPidFromOther(Context context, long tid, long pid, boolean isFromOther) {
        Intent intent = new Intent(context, ViewthreadActivity.class);
        Bundle bundle = new Bundle();

        PageViewthreadBean pageViewthreadBean = new PageViewthreadBean();
        ThreadBean threadBean = new ThreadBean();
        threadBean.setTid(tid);
        pageViewthreadBean.setThread(threadBean);

        bundle.putSerializable("bean", pageViewthreadBean);

        bundle.putBoolean("isFromOther", isFromOther);

        bundle.putLong("viewpid", pid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Common entry point. The ThreadBean is wrapped in a PageViewthreadBean and serialised under
     * "bean", the key initWidget and onRestoreInstanceState read back.
     */
    public static void startWithBean(Context context, ThreadBean bean) {
        Intent intent = new Intent(context, ViewthreadActivity.class);
        Bundle bundle = new Bundle();
        PageViewthreadBean pageViewthreadBean = new PageViewthreadBean();
        pageViewthreadBean.setThread(bean);
        bundle.putSerializable("bean", pageViewthreadBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_viewthread;
    }

    /**
     * Used for the first load, empty-layout retries, filter changes from the page and the edit
     * result. The flag makes the request ask for page 1 and makes bindPageResult rebuild the
     * header and bars.
     */
    @Override
    public void refreshData() {
        mIsRefreshing = true;
        loadThreadPage();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Called by page script on the bridge thread, not the UI thread. Example: ("authorid", "42")
     * sets mOrderType 0 and mAuthorId 42, then reloads page 1. ("ordertype", "1") sets the order
     * and clears the author. Any other key changes no filter but still triggers the reload.
     */
    @JavascriptInterface
    public void getList(String key, String val) {
        // The key is trimmed first, so " authorid " still matches.
        switch (key.trim().toString()) {
            case "authorid":
                mOrderType = 0;
                mAuthorId = Long.parseLong(val);
                break;
            case "ordertype":
                mOrderType = Integer.parseInt(val);
                mAuthorId = 0;
                break;
        }
        refreshData();
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        return super.initBundle(bundle);
    }

    @Override
    protected void initData() {
        if (mEmptyLayout == null) {
            return;
        }
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the overlay shows the loading state and retries, unless the layout's
                // error state equals 2.
                if (mEmptyLayout.getErrorState() != 2) {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    refreshData();
                }
            }
        });
        // The handler is created once and stored, so every later loadThreadPage call reports
        // through these callbacks.
        mThreadPageHandler = new TextHttpResponseHandler() {

            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ViewthreadActivity.this.onPageLoadFailed();
                LogUtils.error("HttpResponseHandler:onFailure responseString:" + responseString);
            }

            // onFinish follows both success and failure, so the refresh spinner always stops and
            // mIsRefreshing is always cleared after a request.
            @Override
            public void onFinish() {
                super.onFinish();
                ViewthreadActivity.this.onLoadFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                LogUtils.error("HttpResponseHandler:onStart");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.error("responseString:" + responseString);
                try {
                    Type type = new TypeToken<ResultBean<PageViewthreadBean>>() {
                    }.getType();
                    ResultBean<PageViewthreadBean> resultBean = JsonParser.getGson().fromJson(responseString, type);
                    // A result counts as loaded only when it succeeds and carries HTML. A success
                    // without HTML falls into the else branch like an error.
                    if (resultBean != null && resultBean.isSuccess()
                            && resultBean.getResult().getHtml() != null) {
                        ViewthreadActivity.this.onPageLoaded();
                        ViewthreadActivity.this.bindPageResult(resultBean);
                    } else {
                        // For the "thread_nonexistence" message, the server message is shown in a
                        // single-button dialog whose button closes this screen.
                        if (resultBean.getMessageStr().equals("thread_nonexistence")) {
                            DialogUtils.getSingleButtonDialog(ViewthreadActivity.this, resultBean.getMessage(),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ViewthreadActivity.this.finish();
                                        }
                                    }, false).show();
                        } else {
                            // Any other unusable result shows the no-data overlay, using the
                            // server's message as its text when there is one.
                            mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                            if (!TextUtils.isEmpty(resultBean.getMessage())) {
                                mEmptyLayout.setNoDataContent(resultBean.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }
        };
        // The overlay shows loading and the content stays hidden until bindPageResult makes it
        // visible.
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        mLinerContent.setVisibility(View.GONE);
        refreshData();
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initWidget() {
        super.initWidget();
        setImmersiveMode(true);
        initToolbar();
        initStatusBar();
        // Without a network, the activity closes at once, before the intent extras are read or the
        // web view is looked up.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            finish();
            return;
        }
        initWeiboSdk();
        // The intent bean is the starting state. onRestoreInstanceState may replace it with the
        // saved bean, and each successful load replaces it with the server result.
        mPageBean = (PageViewthreadBean) getIntent().getSerializableExtra("bean");
        mViewPid = getIntent().getLongExtra("viewpid", 0);
        mIsFromOther = getIntent().getBooleanExtra("isFromOther", false);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.lay_error);
        mWebView = (SWebView) findViewById(R.id.webView);
        // Exposes this activity's @JavascriptInterface methods to page script as the object
        // "viewthreadJs". Those methods run on a WebView background thread, which is why the UI
        // work in them is posted with runOnUiThread.
        mWebView.addJavascriptInterface(this, "viewthreadJs");
        mEmptyLayout.post(new Runnable() {

            @Override
            public void run() {
            }
        });
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvFav = (ImageView) findViewById(R.id.iv_fav);
        mTvReply = (TextView) findViewById(R.id.tv_reply);
        mTvThumbCount = (TextView) findViewById(R.id.tv_thumb_count);
        mIvThumbUp = (ImageView) findViewById(R.id.iv_thumbup);
    }

    /**
     * Page script reports the page it now shows. The next page is set one higher but never above
     * maxpage. Example: with maxpage 5, "3" gives page 3 and nextpage 4, while "5" gives nextpage
     * 5. No request is made here; a later non-refresh load reads nextpage.
     */
    @JavascriptInterface
    public void js_changePage(String page) {
        if (mPageBean != null) {
            LogUtils.debug("js_changePage", page);
            mPageBean.setPage(Integer.parseInt(page));
            mPageBean.setNextpage(Integer.parseInt(page) + 1 > mPageBean.getMaxpage() ? mPageBean.getMaxpage()
                    : Integer.parseInt(page) + 1);
        }
    }

    /**
     * Runs on the bridge thread, so the confirmation dialog is posted to the UI thread. The string
     * ids are parsed only after the user confirms.
     */
    @JavascriptInterface
    public void js_deletePost(final String fid, final String tid, final String pid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.getConfirmDialog(ViewthreadActivity.this, "提示", "确定要删除此回复吗？", "删除", "取消", true, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ViewthreadActivity.this.deleteReply(Integer.parseInt(fid), Long.parseLong(tid), Long.parseLong(pid));
                    }
                }).show();
            }
        });
    }

    /**
     * Same flow as js_deletePost, but a confirmed delete removes the whole thread through
     * deleteThread, which then closes the screen.
     */
    @JavascriptInterface
    public void js_deleteThread(final String fid, final String tid, final String pid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.getConfirmDialog(ViewthreadActivity.this, "提示", "确定要删除此主题吗？", "删除", "取消", true, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ViewthreadActivity.this.deleteThread(Integer.parseInt(fid), Long.parseLong(tid), Long.parseLong(pid));
                    }
                }).show();
            }
        });
    }

    /**
     * Lets page script open the contact screen.
     */
    @JavascriptInterface
    public void js_go_contact() {
        ContactActivity.start(this);
    }

    /**
     * The platform string from the page is passed through to share, which runs on the UI thread
     * because it may show dialogs or ask for permissions.
     */
    @JavascriptInterface
    public void js_share(final String planform) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewthreadActivity.this.share(mPageBean.getThread().getSubject(), mPageBean.getThread().getSubject(), mPageBean.getThread().getHref(), planform);
            }
        });
    }

    /**
     * Opens the link from the page in WebActivity. An empty link falls back to the thread's own
     * URL, built from Constant.HOST and the current tid.
     */
    @JavascriptInterface
    public void js_webview(String linkurl) {
        LogUtils.debug("js_webview", linkurl);
        WebActivity.start(this, TextUtils.isEmpty(linkurl) ? Constant.HOST + "/forum.php?mod=viewthread&tid=" + mPageBean.getThread().getTid() : linkurl);
    }

    /**
     * Needs a login, checked before any UI work. Otherwise it opens the report dialog for type
     * "post", with the pid as the id, the fid, 0 in the thread slot and the thread href as
     * referer. The tid argument is not passed on.
     */
    @JavascriptInterface
    public void report(final String fid, String tid, final String pid) {
        if (!LoginHelper.isLogin()) {
            LoginActivity.start(ViewthreadActivity.this);
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showReportDialog("post",
                        Long.parseLong(pid), Integer.parseInt(fid), 0, mPageBean.getThread().getHref());
            }
        });
    }

    /**
     * Runnable implementation that hides the overlay. bindPageResult hands this activity to
     * loadForumContent.
     */
    @Override
    public void run() {
        mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    public void onShareParamsReady(final Bundle params) {

    }

    /**
     * Sends the current favid with the request, which is 0 when favorites were cleared here. On
     * success it flips isFavorited and sets favid to 0 when removing or to the server's favid when
     * adding. It also updates both favorite icons and flags the change in AppSettings. The button
     * is disabled from onStart to onFinish, so a second tap cannot send a duplicate request.
     */
    public void toggleFavorite() {
        ApiClient.favorite(mPageBean.getThread().getTid(),
                "thread", mPageBean.getThread().getFavid(), "1", new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ToastUtils.showText(ViewthreadActivity.this,
                                mPageBean.getThread().isFavorited() ? "取消收藏失败" : "收藏失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ViewthreadActivity.this.dismissLoadingDialog();
                        mLinerFav.setEnabled(true);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        ViewthreadActivity.this.showLoadingDialog(getResources().getString(R.string.loading));
                        mLinerFav.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Type type1 = new TypeToken<ResultBean<FavoriteBean>>() {
                            }.getType();
                            ResultBean<FavoriteBean> resultBean = JsonParser.getGson().fromJson(
                                    responseString, type1);
                            if (resultBean != null && resultBean.isSuccess()) {
                                FavoriteBean bean = resultBean.getResult();
                                // The branch uses the state before the toggle. The success toast
                                // after it reads the new state.
                                if (mPageBean.getThread().isFavorited()) {
                                    mPageBean.getThread().setFavorited(false);
                                    mPageBean.getThread().setFavid(0);
                                    mIvFav.setImageResource(R.mipmap.ic_fav_pressed);
                                    mIvInfoFav.setImageResource(R.mipmap.ic_fav_pressed);
                                } else {
                                    mPageBean.getThread().setFavorited(true);
                                    mPageBean.getThread().setFavid(bean.getFavid());
                                    mIvInfoFav.setImageResource(R.mipmap.ic_faved_pressed);
                                    mIvFav.setImageResource(R.mipmap.ic_faved_pressed);
                                }
                                AppSettings.setFavoriteChanged(ViewthreadActivity.this, true);
                                ToastUtils
                                        .showText(ViewthreadActivity.this,
                                                getResources().getString(mPageBean.getThread().isFavorited() ? R.string.add_favorite_success : R.string.del_favorite_success));
                            } else {
                                if (!TextUtils.isEmpty(resultBean.getMessage())) {
                                    ToastUtils.showText(ViewthreadActivity.this, resultBean.getMessage());
                                } else {
                                    ToastUtils.showText(ViewthreadActivity.this,
                                            mPageBean.getThread().isFavorited() ? "取消收藏失败" : "收藏失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFailure(statusCode, headers, responseString, e);
                        }
                    }
                });
    }

    private boolean isPageLoaded() {
        return mIsPageLoaded;
    }

    /**
     * Only RESULT_OK results are handled. After a reply, the page script inserts the new post from
     * its pid and HTML and the forum id is recorded in UpdateManager. After an edit, the whole
     * thread reloads from page 1. The login request code 1 from the delete methods gets no extra
     * handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PostActivity.ACTION_REPLY) {
                if (mWebView != null) {
                    LogUtils.error("javascript:client_fast_reply");
                    // The pid is numeric, so single quotes are enough for it. The HTML goes
                    // through toJsString so quotes and line breaks in it cannot break the script.
                    mWebView.loadUrl("javascript:client_fast_reply('" + data.getLongExtra("fast_reply_pid", 0) + "', " + toJsString(data.getStringExtra("fast_reply_html")) + ")");
                }
                UpdateManager.getInstance().setLastReplyFid(mPageBean.getFid());
            } else if (requestCode == PostActivity.ACTION_EDIT) {
                refreshData();
            }
        }
    }

    /**
     * ButterKnife binds this handler to the listed views. The activity's own OnClickListener role
     * goes through the same switch.
     */
    @OnClick({R.id.fl_thumbup_count, R.id.ll_fav, R.id.ll_share,
            R.id.ll_info_fav, R.id.ll_info_digg, R.id.ll_info_reply, R.id.ll_info_tel, R.id.ll_info_share, R.id.ll_reply2, R.id.tv_toolbartitle
    })
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_thumbup_count:
                if (!LoginHelper.isLogin()) {
                    LoginActivity.start(ViewthreadActivity.this);
                    return;
                }
                // A thumb-up is sent only while the thread is not yet thumbed, so after one
                // success further taps do nothing.
                if (!mPageBean.getThread().isThumbup()) {
                    thumbUp();
                }
                break;
            case R.id.tv_toolbartitle:
                // The title acts as a back button. When the screen was opened with isFromOther, it
                // first opens the thread's forum.
                if (mIsFromOther && mPageBean != null) {
                    ForumNavigator.openForum(ViewthreadActivity.this, mPageBean.getThread().getFid(), mIsFromOther);
                    this.finish();
                } else {
                    this.finish();
                }
                break;
            case R.id.ll_reply2:
            case R.id.ll_info_reply:
                if (!LoginHelper.isLogin()) {
                    LoginActivity.start(ViewthreadActivity.this);
                    return;
                }
                FormPostBean formPostBean = new FormPostBean();
                formPostBean.setAction("reply");
                formPostBean.setFid(mPageBean.getThread().getFid());
                formPostBean.setTid(mPageBean.getThread().getTid());
                // The reply editor is started for a result. On RESULT_OK, onActivityResult inserts
                // the new post without reloading the page.
                PostActivity.startForResult(ViewthreadActivity.this, formPostBean, PostActivity.ACTION_REPLY);
                break;
            case R.id.ll_fav:
            case R.id.ll_info_fav:
                if (!LoginHelper.isLogin()) {
                    LoginActivity.start(ViewthreadActivity.this);
                    return;
                }
                this.toggleFavorite();
                break;
            case R.id.ll_share:
            case R.id.ll_info_share:
                if (mPageBean != null) {
                    this.share(mPageBean.getThread().getSubject(), mPageBean.getThread().getSubject(), mPageBean.getThread().getHref(), "");
                }
                break;
            case R.id.ll_info_tel:
                // The popup is built on first use and shown anchored to the tapped view. Threads
                // without a phone number get a toast instead.
                if (!TextUtils.isEmpty(mPageBean.getThread().getTel())) {
                    this.showPhoneOptions(mPageBean.getThread().getTel());
                    mPhonePopup.setAnimStyle(3);
                    mPhonePopup.setPreferredDirection(0);
                    mPhonePopup.show(view);
                } else {
                    ToastUtils.showText(this, "暂无电话");
                }
                break;
            case R.id.ll_info_digg:
                if (!LoginHelper.isLogin()) {
                    LoginActivity.start(this);
                    return;
                }
                // This posts a bump reply through thumbUpThread, which is a separate action from
                // the thumb-up behind fl_thumbup_count.
                this.thumbUpThread();
                break;
        }
    }

    /**
     * Stops the pull-refresh indicator and clears mIsRefreshing. Later loads then request nextpage
     * instead of page 1.
     */
    protected void onComplete() {
        mRefreshLayout.finishRefresh();
        mIsRefreshing = false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is shown before the first load. onPageLoaded calls invalidateOptionsMenu so this
        // runs again. The first item is shown only when there are more than 3 pages: maxpage 3
        // hides it, 4 shows it.
        if (isPageLoaded()) {
            getMenuInflater().inflate(R.menu.menu_viewthread, menu);
            MenuItem menuItem = menu.getItem(0);
            if (mPageBean != null && mPageBean.getMaxpage() > 3) {
                menuItem.setVisible(true);
            } else {
                menuItem.setVisible(false);
            }
            return true;
        }
        return false;
    }

    /**
     * The web view is destroyed before super.onDestroy and the field set to null. Late callbacks
     * such as onActivityResult and onReportSuccess check for null and skip the script call.
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        mWebView = null;
        super.onDestroy();
    }

    /**
     * On submit, the page is at least 1 and nextpage is the raw submitted value. mViewPid is
     * cleared and loadThreadPage runs without the refresh flag, so the request uses nextpage.
     * Example: submitting 4 sets page 4 and nextpage 4 and fetches page 4. The method always
     * returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_jump_page:
                PageJumpDialog pageJumpDialog = new PageJumpDialog(this);
                if (mPageBean != null) {
                    pageJumpDialog.setCurrentPage(mPageBean.getPage());
                    pageJumpDialog.setMaxPage(mPageBean.getMaxpage());
                }
                pageJumpDialog.show();
                pageJumpDialog.setOnPageSubmitListener(new PageJumpDialog.OnPageSubmitListener() {
                    @Override
                    public void onSubmit(int page) {
                        LogUtils.debug("onSubmitClick-page", page + "");
                        mPageBean.setPage(page > 1 ? page : 1);
                        mPageBean.setNextpage(page);
                        mViewPid = 0;
                        loadThreadPage();
                    }
                });
                break;
            case R.id.menu_share:
                if (mPageBean != null) {
                    this.share(mPageBean.getThread().getSubject(), mPageBean.getThread().getSubject(), mPageBean.getThread().getHref(), "");
                }
                break;
        }
        return false;
    }

    @Override
    public void onRefreshFinished() {
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Logs each denied permission, then offers to open this app's system settings page so the user
     * can grant them by hand.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        for (int i = 0; i < perms.size(); i++) {
            LogUtils.debug("onPermissionsDenied" + i, perms.get(i));
        }
        DialogUtils.getConfirmCancelDialog(this, "温馨提示",
                "分享需要读取、写入SD卡权限，请手动开启", "去开启", "取消", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                    }
                }, null).show();
    }

    /**
     * Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied. A grant does not reopen the share dialog, so the user taps share again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onSwipeRefresh() {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtils.error("onRestoreInstanceState-ViewthreadActivity");
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the saved bean, which may hold loaded page data, replaces the
        // one initWidget read from the intent.
        mPageBean = (PageViewthreadBean) savedInstanceState.getSerializable("bean");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtils.error("onSaveInstanceState-ViewthreadActivity");
        // Stores the current bean, loaded data included, under the same "bean" key the intent
        // uses.
        outState.putSerializable("bean", mPageBean);
        super.onSaveInstanceState(outState);
    }

    /**
     * Stops the refresh and shows the network error overlay. Tapping the overlay retries through
     * initData's listener. onFinish calls onComplete again afterwards.
     */
    protected void onPageLoadFailed() {
        onComplete();
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    protected void onLoadFinished() {
        onComplete();
    }

    /**
     * Asks for page 1 while refreshing and for nextpage otherwise. The request also sends the
     * target post id and both filters. Example: after js_changePage("2") with maxpage 5, a
     * non-refresh load asks for page 3.
     */
    protected void loadThreadPage() {
        ApiClient.getThreadPage(
                mPageBean.getThread().getTid(), mIsRefreshing ? 1 : mPageBean.getNextpage(),
                mViewPid, mOrderType, mAuthorId, "1", mThreadPageHandler);
    }

    /**
     * Registers the app with the Weibo SDK using the key, redirect URL and scopes. shareToWeibo
     * sends through the mWbApi it creates.
     */
    private void initWeiboSdk() {
        AuthInfo mAuthInfo = new AuthInfo(this,
                "YOUR_WEIBO_APP_KEY", SINA_REDIRECT_URL,
                WEIBO_SCOPE);
        mWbApi = WBAPIFactory.createWBAPI(this);
        mWbApi.registerApp(this, mAuthInfo);
        mWbApi.setLoggerEnable(true);
    }

    /**
     * Allows the options menu and asks Android to rebuild it, so onCreateOptionsMenu inflates it
     * now.
     */
    protected void onPageLoaded() {
        mIsPageLoaded = true;
        invalidateOptionsMenu();
    }

    /**
     * Replaces mPageBean with the server result. On a refresh it also sets the forum name as
     * title, stores the server time under "system_time", loads the HTML, and updates the thumb
     * count, favorite icon, thumb state and reply bars. On paging it only loads the HTML and
     * clears mViewPid. Either way the content is then shown.
     */
    protected void bindPageResult(ResultBean<PageViewthreadBean> responseBean) {
        mPageBean = responseBean.getResult();
        mPageBean.setNextpage(responseBean.getResult().getNextpage());
        if (mIsRefreshing) {
            mTvToolbarTitle.setText(mPageBean.getForum().getName());
            AppConfig.getInstance(ViewthreadActivity.this).set("system_time", responseBean.getTime());
            mWebView.loadForumContent(responseBean.getResult().getHtml(), this);
            // A count of 0 hides the label with INVISIBLE, which keeps its space in the layout.
            if (responseBean.getResult().getThread().getThumbup_num() > 0) {
                mTvThumbCount.setVisibility(View.VISIBLE);
                mTvThumbCount.setText("" + responseBean.getResult().getThread().getThumbup_num());
            } else {
                mTvThumbCount.setVisibility(View.INVISIBLE);
            }
            if (responseBean.getResult().getThread().isFavorited()) {
                mIvFav.setImageResource(R.mipmap.ic_faved_pressed);
            } else {
                mIvFav.setImageResource(R.mipmap.ic_fav_pressed);
            }
            if (responseBean.getResult().getThread().isThumbup()) {
                mIvThumbUp.setSelected(true);
            } else {
                mIvThumbUp.setSelected(false);
            }
            // Info-type threads swap the normal reply bar for the info bar, which has the
            // favorite, digg, reply, phone and share buttons.
            mLinerReplyBar.setVisibility(mPageBean.getThread().isInfo() ? View.GONE : View.VISIBLE);
            mLinerReplyBarInfo.setVisibility(mPageBean.getThread().isInfo() ? View.VISIBLE : View.GONE);
        } else {
            mViewPid = 0;
            mWebView.loadForumContent(responseBean.getResult().getHtml(), this);
        }
        mLinerContent.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a thumb-up for the current tid. The callbacks post their UI work to the UI thread, and
     * the counter button stays disabled while the request is pending. A positive recommend_add is
     * written to the label and to thumbup_num, and marks the thread as thumbed. Example: 7 shows
     * "7".
     */
    public void thumbUp() {
        ApiClient.thumbUp(
                mPageBean.getThread().getTid(), "1", new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ToastUtils.showText(ViewthreadActivity.this, getResources().getString(R.string.add_thumbup_faile));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ViewthreadActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ViewthreadActivity.this.dismissLoadingDialog();
                                mFlThumbCount.setEnabled(true);
                            }
                        });
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        ViewthreadActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ViewthreadActivity.this.showLoadingDialog(getResources().getString(R.string.loading));
                                mFlThumbCount.setEnabled(false);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Type type = new TypeToken<ResultBean<ThumbUpBean>>() {
                            }.getType();
                            ResultBean<ThumbUpBean> resultBean = JsonParser.getGson().fromJson(
                                    responseString, type);
                            if (resultBean != null && resultBean.isSuccess()) {
                                ThumbUpBean thumbUpBean = resultBean.getResult();
                                if (thumbUpBean.getRecommend_add() > 0) {
                                    ViewthreadActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mTvThumbCount.getVisibility() != View.VISIBLE) {
                                                mTvThumbCount.setVisibility(View.VISIBLE);
                                            }
                                            mTvThumbCount.setText(String.valueOf(thumbUpBean.getRecommend_add()));
                                            mPageBean.getThread().setThumbup_num(thumbUpBean.getRecommend_add());
                                            mPageBean.getThread().setThumbup(true);
                                            mIvThumbUp.setSelected(true);
                                        }
                                    });
                                }
                                // The same recommend_add check picks the success or failure text,
                                // so a success response with 0 still shows the failure toast.
                                ToastUtils.showText(ViewthreadActivity.this, getResources().getString(thumbUpBean.getRecommend_add() > 0 ? R.string.add_thumbup_success : R.string.add_thumbup_faile));
                            } else {
                                if (!TextUtils.isEmpty(resultBean.getMessage())) {
                                    ToastUtils.showText(ViewthreadActivity.this, resultBean.getMessage());
                                } else {
                                    ToastUtils.showText(ViewthreadActivity.this, getResources().getString(R.string.add_thumbup_faile));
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
     * Created on first share and reused. share installs its callback again each time.
     */
    private ShareDialog mShareDialog;

    private ReportDialog mReportDialog;

    /**
     * Creates the report dialog once with this activity as its listener, then builds and shows it
     * for each report with 0 as an extra argument.
     */
    protected void showReportDialog(String type, long id, int fid, long tid, String refererurl) {
        if (mReportDialog == null) {
            mReportDialog = new ReportDialog();
            mReportDialog.setOnReportListener(this);
        }
        mReportDialog.create(this, type, id, fid, tid, 0, refererurl).show();
    }

    /**
     * If any permission in mPermissions is missing, it requests them and returns without sharing.
     * Otherwise it needs a non-empty title and url and a loaded bean. The content is trimmed,
     * converted to plain text and cut to 55 characters. It then shows the reused share dialog,
     * whose Weibo option calls shareToWeibo.
     */
    protected void share(String title, String content, String url, String planform) {
        if (!EasyPermissions.hasPermissions(ViewthreadActivity.this, mPermissions)) {
            EasyPermissions.requestPermissions(ViewthreadActivity.this,
                    "分享需要读取、写入SD卡权限，请手动开启", REQUEST_CODE_SHARE_PERMISSION, mPermissions);
        } else {
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url) && mPageBean != null) {
                if (content == null) {
                    content = "";
                }
                // first image in the page html; the match is not used further
                String regex = "<img[^>]+\\s?src=\"([^\"]+)\"\\s?[^>]*>";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(mPageBean.getHtml());
                if (m.find()) {
                    m.group(1);
                }
                content = content.trim();
                // Long content is converted first and measured again, because removing markup can
                // bring it under 55. Example: 80 characters of HTML becoming 60 plain characters
                // are cut to 55. Content already at 55 or less is only converted.
                if (content.length() > 55) {
                    content = HtmlUtils.toPlainText(content);
                    if (content.length() > 55) {
                        content = StringUtils.substring(0, 55, content);
                    }
                } else {
                    content = HtmlUtils.toPlainText(content);
                }
                if (TextUtils.isEmpty(content)) {
                    content = "";
                }
                if (mShareDialog == null) {
                    mShareDialog = new ShareDialog(ViewthreadActivity.this);
                }
                mShareDialog.setCancelable(true);
                mShareDialog.setCanceledOnTouchOutside(true);
                mShareDialog.setTitle(R.string.share_to);
                // Passes the forum id, the prepared text, the thread URL and the thread's
                // getWxappShareUrl value to the dialog.
                mShareDialog.setShareContent(mPageBean.getFid(),
                        title, content, url, mPageBean.getThread().getWxappShareUrl());
                mShareDialog.show();
                mShareDialog.setShareCallback(new ShareDialog.ShareCallback() {
                    @Override
                    public void onShare(Bundle params) {
                        onShareParamsReady(params);
                    }

                    @Override
                    public void onShareWeibo() {
                        shareToWeibo();
                    }
                });
            }
        }
    }

    /**
     * Tells the page script which report id succeeded. The call is posted to the UI thread and
     * skipped once the web view is gone.
     */
    @Override
    public void onReportSuccess(final String idtype, final long rid) {
        LogUtils.debug("OnReportSuccess-rid", rid + "");
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:client_report_success('" + rid + "')");
                }
            }
        });
    }

    /**
     * Builds a Weibo message whose text is the subject, a space and the thread href. It attaches a
     * web page object with a random UUID, the subject as title and description, the app logo as
     * thumbnail and the href as the link.
     */
    public void shareToWeibo() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = mPageBean.getThread().getSubject() + " " + mPageBean.getThread().getHref();
        weiboMessage.textObject = textObject;

        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = UUID.randomUUID().toString();
        mediaObject.title = mPageBean.getThread().getSubject();
        mediaObject.description = mPageBean.getThread().getSubject();

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share_app_logo);
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            // The logo is JPEG-encoded at quality 85 to fill thumbData. If encoding fails,
            // thumbData stays unset and the message is still sent.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
            mediaObject.thumbData = os.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        mediaObject.actionUrl = mPageBean.getThread().getHref();
        mediaObject.defaultText = "分享网页";
        weiboMessage.mediaObject = mediaObject;
        mWbApi.shareMessage(ViewthreadActivity.this, weiboMessage, false);
    }

    /**
     * The popup and its item listener are built on the first call only. The phone number captured
     * then is used by every later call as well.
     */
    private void showPhoneOptions(String phone_num) {
        if (mPhonePopup == null) {
            String[] arr = new String[]{"发送短信", "拨打电话",};
            List<String> array = new ArrayList<>();
            Collections.addAll(array, arr);
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.simple_list_item, array);
            mPhonePopup = new QMUIListPopup(this, 2, adapter);
            mPhonePopup.create(QMUIDisplayHelper.dp2px(this, 100), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        // Position 1 opens the dialer with the number filled in, which does not
                        // place the call. Position 0 opens an SMS to the number with a body built
                        // from the thread subject, but only when PhoneNumberUtils accepts it as a
                        // global number. Both close the popup afterwards.
                        case 1://拨打电话
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_num));
                            startActivity(intent);
                            break;
                        case 0://发送短信
                            if (PhoneNumberUtils.isGlobalPhoneNumber(phone_num)) {
                                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone_num));
                                String message_body = getResources().getString(R.string.sms_body, mPageBean.getThread().getSubject());
                                sendIntent.putExtra("sms_body", message_body);
                                startActivity(sendIntent);
                            }
                            break;
                    }
                    mPhonePopup.dismiss();
                }
            });
        }
    }

    /**
     * Posts a fixed bump reply to the current thread. It first compares the time since the last
     * recorded reply with the "digg_interval" seconds from AppConfig. Example: with an interval of
     * 30 and a reply 10 s ago, 10000 ms is under 30000 ms, so only the wait dialog appears. On
     * success the new post is inserted into the page and the reply time and forum id are recorded,
     * so the next bump is limited too.
     */
    private void thumbUpThread() {
        int interval = Integer.parseInt(AppConfig.getInstance(this).get("digg_interval"));
        long last_time = UpdateManager.getInstance().getLastReplyTime();
        // A last time of 0 means no reply has been recorded, so the first bump is never held back.
        if (last_time > 0 && (System.currentTimeMillis() - last_time < interval * 1000)) {
            DialogUtils.getMessageDialog(this, interval > 0 ? ("休息一下，等会再顶吧\n(顶贴时间间隔：" + interval + "秒)") : "休息一下，等会再顶吧").show();
        } else {
            FormPostBean formPostBean = new FormPostBean();
            formPostBean.setAction("reply");
            formPostBean.setFid(mPageBean.getThread().getFid());
            formPostBean.setTid(mPageBean.getThread().getTid());
            formPostBean.setMessage("顶贴");
            ApiClient.submitPost(formPostBean, "1", new TextHttpResponseHandler() {
                @Override
                public void onCancel() {
                    super.onCancel();
                    ViewthreadActivity.this.dismissLoadingDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ViewthreadActivity.this.dismissLoadingDialog();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    ViewthreadActivity.this.dismissLoadingDialog();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    ViewthreadActivity.this.showLoadingDialog(getResources().getString(R.string.loading));
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        Type type = new TypeToken<ResultBean<PostResultBean>>() {
                        }.getType();
                        ResultBean<PostResultBean> postBeanResultBean = JsonParser.getGson().fromJson(
                                responseString, type);
                        if (postBeanResultBean.isSuccess()) {
                            if (mWebView != null) {
                                mWebView.loadUrl("javascript:client_fast_reply('" + postBeanResultBean.getResult().getPid() + "', " + toJsString(postBeanResultBean.getResult().getFastReplyHtml()) + ")");
                            }
                            // Shows the server's message when it has one, otherwise the default
                            // reply-success text.
                            if (!TextUtils.isEmpty(postBeanResultBean.getResult().getMsg()) && !postBeanResultBean.getResult().getMsg().equals("")) {
                                ToastUtils.showText(ViewthreadActivity.this, postBeanResultBean.getResult().getMsg());
                            } else {
                                ToastUtils.showToast(ViewthreadActivity.this, R.string.reply_success);
                            }
                            UpdateManager.getInstance().setLastReplyTime(System.currentTimeMillis());
                            UpdateManager.getInstance().setLastReplyFid(mPageBean.getFid());
                            ViewthreadActivity.this.dismissLoadingDialog();
                        } else {
                            ViewthreadActivity.this.dismissLoadingDialog();
                            DialogUtils.getMessageDialog(ViewthreadActivity.this, postBeanResultBean.getMessage()).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showText(ViewthreadActivity.this, "顶贴失败");
                    }
                }
            });
        }
    }
}
