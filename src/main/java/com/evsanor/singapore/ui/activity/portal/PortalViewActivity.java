/*
 * Shows one portal article. It is launched with a PagePortalViewBean that wraps the article id,
 * fetches the article through ApiClient, and fills the title, publish date and web-view body.
 * initData builds the shared responseHandler. initWidget checks for a network connection, reads
 * the bean, wires the error layout, toolbar and refresh layout, and posts the first request. The
 * handler's callbacks route into onArticleLoaded, onLoadFailed and onLoadFinished. The flags
 * dataLoaded and refreshing are the shared state: refreshing is set before each request and
 * cleared in onComplete, and dataLoaded is set on the first successful response. When the activity
 * is left, MainActivity is started if it is not already showing.
 */
package com.evsanor.singapore.ui.activity.portal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.bean.PagePortalViewBean;
import com.evsanor.singapore.bean.PortalViewBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.ui.activity.MainActivity;
import com.evsanor.singapore.ui.dialog.ShareDialog;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;
import com.evsanor.singapore.widget.SWebView;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.tauth.Tencent;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 门户 文章显示
 */
public class PortalViewActivity extends BaseActivity implements View.OnClickListener,
        RecyclerRefreshLayout.OnRefreshListener, Runnable, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.webView)
    protected SWebView mWebView;
    @BindView(R.id.tv_toolbartitle)
    TextView mTvToolbarTitle;
    @BindView(R.id.refreshLayout)
    protected RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_main)
    protected LinearLayout mLinerMain;
    @BindView(R.id.lay_nsv)
    protected NestedScrollView mViewScroller;
    @BindView(R.id.tv_title)
    protected TextView mTextTitle;
    @BindView(R.id.tv_pub_date)
    protected TextView mTextPubDate;
    /**
     * Found by id in initWidget rather than bound. It covers the loading, network-error and
     * no-data states while mLinerMain stays hidden.
     */
    protected EmptyLayout errorLayout;
    static final int REQUEST_CODE = 202;
    public static final String SNS_URL = "http://sns.whalecloud.com";
    private String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.CALL_PHONE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.GET_ACCOUNTS"};

    private IWBAPI weiboApi;
    public static Tencent tencent;
    private ShareDialog dialog;

    private static final String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    private boolean isDataLoaded() {
        return dataLoaded;
    }
    /**
     * Also called from DoubleTapScrollListener. The null check covers the field after the binder
     * has cleared it.
     */
    final void scrollToTop() {
        if (mViewScroller != null) {
            mViewScroller.scrollTo(0, 0);
        }
    }
    /**
     * 打开文章详情界面
     */
    public static void startByAid(Context context, long aid) {
        // Only the article id is set; the other article fields arrive with the server response.
        PortalViewBean portalViewBean = new PortalViewBean();
        portalViewBean.setAid(aid);
        PortalViewActivity.start(context, portalViewBean);
    }

    public static void start(Context context, PortalViewBean portalViewBean) {
        Intent intent = new Intent(context, PortalViewActivity.class);
        Bundle bundle = new Bundle();
        // The article is wrapped in a page bean under the "bean" key, which initWidget reads back
        // as the serializable extra.
        PagePortalViewBean bean = new PagePortalViewBean();
        bean.setArticle(portalViewBean);
        bundle.putSerializable("bean", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void showNoContent() {
        errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    protected void onDataLoaded() {
        // Invalidating the options menu lets it be rebuilt once content has loaded.
        dataLoaded = true;
        invalidateOptionsMenu();
    }

    protected void onLoadFailed() {
        // The network-error screen is only shown while a request is marked as refreshing. The
        // current callers set that flag before every request.
        if (refreshing) {
            errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
        // On failure onComplete runs here and again from onLoadFinished when the handler's
        // onFinish fires.
        onComplete();
    }

    protected void onLoadFinished() {
        onComplete();
    }

    @Override
    public void onRefresh() {
        // Set before the request so that onArticleLoaded and onLoadFailed treat the response as a
        // redraw.
        refreshing = true;
        requestArticle();
    }

    protected void requestArticle() {
        // The article id comes from pageBean: first the one from the intent, later the one
        // returned by the server.
        ApiClient.getPortalArticle(pageBean.getArticle().getAid(), "1", responseHandler);
    }

    @Override
    public void onLoadMore() {
        // Does the same as onRefresh. It is used for the first load and for retries from the error
        // layout.
        refreshing = true;
        requestArticle();
    }

    protected void onArticleLoaded(ResultBean<PagePortalViewBean> resultBean) {
        // pageBean is replaced by the server result, so later requests and the views use the
        // returned article.
        pageBean = resultBean.getResult();
        if(refreshing) {
            if (errorLayout.getErrorState() == 2) {
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
            //设置标题
            mTextTitle.setText(pageBean.getArticle().getTitle());
            //发布时间
            mTextPubDate.setText(pageBean.getArticle().getDateline());
            //webview
            mWebView.loadForumContent(pageBean.getArticle().getContent(), this);
            mTvToolbarTitle.setText(pageBean.getArticle().getTitle());
            mWebView.loadForumContent(resultBean.getResult().getArticle().getContent(),
                    this);
        }
        // An article is a single page, so load-more is turned off after every response.
        mRefreshLayout.setCanLoadMore(false);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void setErrorType(int errorType) {
        errorLayout.setErrorType(errorType);
    }

    private PagePortalViewBean pageBean;
    /**
     * Created in initData and reused for every request, so each response flows through the same
     * callbacks.
     */
    protected TextHttpResponseHandler responseHandler;

    @Override
    protected boolean initBundle(Bundle bundle) {
        return super.initBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        //网络请求监听
        responseHandler = new TextHttpResponseHandler() {

            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                onLoadFailed();
                LogUtils.e("HttpResponseHandler:onFailure responseString:"
                        + responseString);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                LogUtils.e("HttpResponseHandler:onStart");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                LogUtils.e("responseString:" + responseString);
                try {
                    // A TypeToken keeps the generic type so Gson can build
                    // ResultBean<PagePortalViewBean> rather than a raw map.
                    Type type = new TypeToken<ResultBean<PagePortalViewBean>>() {
                    }.getType();
                    ResultBean<PagePortalViewBean> resultBean = JsonParser.getGson()
                            .fromJson(responseString, type);
                    // On success the error layout is hidden and the main content shown. dataLoaded
                    // is set before the views are filled.
                    if (resultBean != null && resultBean.isSuccess()) {
                        errorLayout.setVisibility(View.GONE);
                        mLinerMain.setVisibility(View.VISIBLE);
                        onDataLoaded();
                        onArticleLoaded(resultBean);
                   } else if (resultBean.getMessageStr().equals("view_article_no_exist")) {
                        DialogUtils.getMessageDialog(PortalViewActivity.this, resultBean.getMessage(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finish();
                            }
                        }, false).show();
                    }
                    else if (!isDataLoaded()) {
                        errorLayout.setErrorType(EmptyLayout.NODATA);
                        if (!TextUtils.isEmpty(resultBean.getMessage())) {
                            errorLayout.setNoDataContent(resultBean.getMessage());
                        }
                    } else if (refreshing) {
                        if (!isDataLoaded()) {

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or rendering errors are passed to onFailure, so they end the same way
                    // as a network failure.
                    onFailure(statusCode, headers, responseString, e);
                }
            }
        };
    }

    /**
     * Set once by onDataLoaded and never reset. It decides whether a failed response may replace
     * the screen with the no-data state.
     */
    private boolean dataLoaded = false;
    /**
     * True from the start of a request until onComplete; it gates the view updates in
     * onArticleLoaded and onLoadFailed.
     */
    private boolean refreshing = false;

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initWidget() {
        super.initWidget();
        setBackEnabled(true);
        initToolbar();
        initStatusBar();
        // Without a connection the activity closes at once, and returning here skips posting the
        // first request.
        if (!NetworkUtils.hasInternet(this)) {
            finish();
            return;
        }

        // Reads the bean stored by start under the "bean" key. requestArticle needs its article
        // id.
        pageBean = (PagePortalViewBean) getIntent()
                .getSerializableExtra("bean");
        errorLayout = (EmptyLayout) findViewById(R.id.lay_error);
        errorLayout.setVisibility(View.VISIBLE);
        // The main content stays hidden until a successful response makes it visible.
        mLinerMain.setVisibility(View.GONE);
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the error layout shows loading and retries, unless the layout is in
                // state 2.
                if (errorLayout.getErrorState() != 2) {
                    errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    onLoadMore();
                }
            }
        });
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // The listener returns true for every event, so it takes over all touch handling on the
        // toolbar.
        mToolbar.setOnTouchListener(new DoubleTapScrollListener(this));
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        // The activity itself is exposed to page scripts under the name "viewthreadJs".
        mWebView.addJavascriptInterface(this, "viewthreadJs");
        // Posting defers the first load until the refresh layout has been attached and laid out,
        // so its spinner can be shown.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                onLoadMore();
            }
        });
    }


    @Override
    public void onBackPressed(){
        // Starting MainActivity when it is not showing means going back leads to the main screen
        // rather than closing the app's task.
        if (!MainActivity.isShowing) {
            MainActivity.start(this);
        }
        super.onBackPressed();
    }


    @OnClick(R.id.tv_toolbartitle)
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_toolbartitle) {
            finish();
        }
    }

    public void onComplete() {
        mRefreshLayout.onComplete();
        refreshing = false;
    }

    /**
     * Counts ACTION_UP events that follow each other within getTapTimeout milliseconds, then
     * reports the total once through onTap.
     */
    abstract class MultiTapTouchListener implements View.OnTouchListener {
        /**
         * Time of the latest tap. A delayed runnable compares against it to tell whether a newer
         * tap came after it.
         */
        private long lastTouchTime = 0;
        private AtomicInteger tapCount = new AtomicInteger(0);
        private Runnable pendingTap = null;
        private Handler handler;

        MultiTapTouchListener() {
            handler = new Handler(getMainLooper());
        }

        void cancelPending() {
            if (pendingTap != null) {
                handler.removeCallbacks(pendingTap);
                pendingTap = null;
            }
        }

        @Override
        public boolean onTouch(final View view, final MotionEvent motionEvent) {

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Each tap takes its own copy of the time. Its runnable only fires if no later tap
                // has since changed lastTouchTime.
                final long now = lastTouchTime = System.currentTimeMillis();

                tapCount.incrementAndGet();

                // Removing the earlier runnable means only the last tap in a burst reports. For
                // taps at 0 ms and 250 ms, the first runnable is removed, and the second fires at
                // 650 ms with tapCount 2.
                cancelPending();

                pendingTap = new Runnable() {

                    @Override
                    public void run() {

                        if (now == lastTouchTime) {
                            onTap(view, motionEvent, tapCount.get());
                            // The count is reset only after a report, so the next burst starts
                            // again from zero.
                            tapCount.set(0);
                        }
                    }

                };

                handler.postDelayed(pendingTap, getTapTimeout());

            }

            // Returning true for every action, including ACTION_DOWN, keeps the following events
            // of the gesture coming to this listener.
            return true;
        }

        int getTapTimeout() {
            // Taps more than 400 ms apart are counted as separate bursts; subclasses may override
            // this value.
            return 400;
        }

        abstract void onTap(View view, MotionEvent event, int tapNum);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isChangingConfigurations keeps a rotation or other recreation from launching
        // MainActivity.
        if (!MainActivity.isShowing && !isChangingConfigurations()) {
            MainActivity.start(this);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Each denied permission is logged with its index, and then a dialog offers to open the
        // system application settings.
        for (int i = 0; i < perms.size(); i++) {
            LogUtils.log("onPermissionsDenied" + i, perms.get(i));
        }
        DialogUtils.getConfirmDialog(PortalViewActivity.this, "温馨提示", "分享需要读取、写入"
                + "SD卡权限，请手动开启", "去开启", "取消", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
            }
        }, null).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions checks the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_portal_view;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void run() {
        // As a Runnable, the activity hides the error layout when run.
        showNoContent();
    }

    @Override
    public void onScrollToBottom() {

    }
}
