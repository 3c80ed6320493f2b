/*
 * Shows either a remote page or a block of HTML inside the app and lets the user open, copy,
 * refresh or share the page. The static start helpers put a url, an HTML string or an ad flag into
 * the Intent. initWidget reads them back, builds a BrowserView, and either loads the url or swaps
 * in an SWebView that renders the HTML. The BrowserView starts hidden and reports page events to
 * this activity, which drives the progress bar, the toolbar title and a one-time reveal of the
 * page. Back, finish and destroy may each start MainActivity, depending on isShowAd and
 * MainActivity.isShowing.
 */
package com.evsanor.singapore.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.util.UrlUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.ui.dialog.ShareDialog;
import com.evsanor.singapore.widget.SWebView;
import com.evsanor.singapore.widget.BrowserView;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

public class WebActivity extends BaseActivity implements BrowserView.OnPageEventListener {
    /**
     * Redirect URL handed to the Weibo AuthInfo in registerWeibo.
     */
    public static final String SNS_URL = "http://sns.whalecloud.com";

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_root)
    LinearLayout mLinearRoot;
    /**
     * Built in code by initWidget rather than bound from the layout. Menu actions, back handling
     * and sharing all read from it.
     */
    protected BrowserView webView;
    private String htmlContent;
    /**
     * Launch url from the Intent, possibly rewritten to the mirror domain in initWidget. It is
     * non-empty only in url mode, and open-in-browser, refresh and share check it.
     */
    private String url;
    /**
     * Starts as the Intent title and is replaced by every page title that onReceivedTitle
     * delivers. Sharing requires it to be non-empty.
     */
    private String title;
    /**
     * Created by registerWeibo during initWidget; shareToWeibo depends on that having run.
     */
    private IWBAPI mWeiboAPI;
    /**
     * Comma-separated Weibo permission names, joined into the single scope string passed to
     * AuthInfo.
     */
    private static final String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
    /**
     * Created on the first share and reused for later ones.
     */
    private ShareDialog   shareDialog;
    /**
     * Ensures the delayed reveal in onProgressChanged is scheduled at most once per activity
     * instance.
     */
    private boolean       pageRevealed;

    /**
     * Builds AuthInfo from the app key, the SNS_URL redirect and WEIBO_SCOPE, then creates the API
     * client, registers it and turns on SDK logging.
     */
    private void registerWeibo(){
        String redirect_url = WebActivity.SNS_URL;
        AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", redirect_url, WEIBO_SCOPE);
        mWeiboAPI= WBAPIFactory.createWBAPI(this);
        mWeiboAPI.registerApp(this, mAuthInfo);
        mWeiboAPI.setLoggerEnable(true);
    }

    /**
     * Returns silently, without starting anything, when the network is unavailable or the url is
     * empty.
     */
    public static void start(Context context, String url) {
        if (!NetworkUtils.isAvailable(context)) return;
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Unlike start, this makes no network check, because the content travels in the Intent; empty
     * HTML is ignored.
     */
    public static void startWithHtml(Context context, String title, String htmlCountent) {
        if (TextUtils.isEmpty(htmlCountent)) return;
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("htmlContent", htmlCountent);
        context.startActivity(intent);
    }

    /**
     * Like start but without the network check. It also sets isShowAd, so that finish later opens
     * MainActivity.
     */
    public static void startWithAd(Context context, String url, boolean isShowAd) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isShowAd", isShowAd);
        context.startActivity(intent);
    }

    /**
     * Shares the page currently shown in the BrowserView, not the launch url. The text is the
     * title, a space, then the url. The webpage object carries a fresh random identify, the app
     * logo as thumbnail and the live url as actionUrl.
     */
    public void shareToWeibo() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = webView.getTitle() + " " + webView.getUrl();//分享文本信息
        weiboMessage.textObject = textObject;
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = UUID.randomUUID().toString();
        webpageObject.title = webView.getTitle();//分享信息标题
        webpageObject.description = "";//分享信息文本说明

        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share_app_logo);//分享的LOGO
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            // Encodes the logo as JPEG at quality 85. If encoding fails, the error is only logged,
            // thumbData stays unset and the share still goes ahead.
            logoBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
            webpageObject.thumbData = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        webpageObject.actionUrl = webView.getUrl();//文章url地址
        webpageObject.defaultText = "分享网页";
        weiboMessage.mediaObject = webpageObject;
        mWeiboAPI.shareMessage(this, weiboMessage, false);
    }

    @Override
    public void hideProgressBar() {
        // Page callbacks can arrive after the activity is destroyed. This check, like the ones in
        // the other callbacks, keeps them away from released views.
        if(isDestroyed())
            return;
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // Only pages launched through startWithAd set isShowAd, so only those open MainActivity
        // when they finish.
        if (isShowAd) MainActivity.start(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Runs first so that mWeiboAPI exists before any share can be triggered.
        registerWeibo();
        webView = new BrowserView(this);
        // Height 0 with weight 1 makes the BrowserView fill whatever height the LinearLayout's
        // other children leave free.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
        params.weight = 1;
        // Kept invisible until onProgressChanged reveals it.
        webView.setVisibility(View.INVISIBLE);
        webView.setLayoutParams(params);
        mLinearRoot.addView(webView);

        // Passes this activity, which implements BrowserView.OnPageEventListener, so the view can
        // report page events back to it.
        webView.setOnFinishFinish(this);
        // The extras are read before the branch below, which chooses url mode or HTML mode from
        // them.
        url = getIntent().getStringExtra("url");
        isShowAd = getIntent().getBooleanExtra("isShowAd",false);
        title = getIntent().getStringExtra("title");
        htmlContent = getIntent().getStringExtra("htmlContent");
        setBackEnabled(true);
        setTitleEnabled(true);
        // The toolbar may be absent from the layout. When present, it becomes the action bar with
        // an up arrow and no built-in title. Its title text and the navigation icon set up just
        // above are then tinted with status_bar_color.
        toolbarView = findViewById(R.id.toolbar);
        if (toolbarView != null) {
            setSupportActionBar(toolbarView);
            ActionBar mActionBar = getSupportActionBar();
            if (mActionBar != null) {
                mActionBar.setDisplayHomeAsUpEnabled(true);
                mActionBar.setDisplayShowTitleEnabled(false);
            }
            toolbarView.setTitleTextColor(getResources().getColor(R.color.status_bar_color));
            DrawableCompat.setTint(toolbarView.getNavigationIcon(), getResources().getColor(R.color.status_bar_color));
        }
        // A url takes precedence; the HTML is used only when no url was passed.
        if (!TextUtils.isEmpty(url)) {
            //域名替换
            if(UrlUtils.getDomain(url).equals("portal-b.example") || UrlUtils.getDomain(url).equals("portal-a.example")){
                url = url.replace(".portal-a.example",".ads-mirror.example");
                url = url.replace(".portal-b.example", ".ads-mirror.example");
            }
            // The rewritten url, not the raw Intent value, is recorded with setOriginalUrl and
            // then loaded.
            webView.setOriginalUrl(url);
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(htmlContent)) {
            //加载html
            SWebView js=new SWebView(this);
            // HTML mode renders the string in a separate SWebView. removeAllViews drops the
            // BrowserView added above, along with every other child of ll_root. The toolbar shows
            // the Intent title.
            js.loadData(htmlContent, "text/html","UTF-8");
            LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
            params2.weight = 1;
            js.setLayoutParams(params2);
            mLinearRoot.removeAllViews();
            mLinearRoot.addView(js);
            toolbarView.setTitle(title);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Walks back through the web history first; the activity is left only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // MainActivity is started before the default back handling finishes this activity.
            if(!MainActivity.isShowing) MainActivity.start(this);//当首页没有打开的情况下  打开首页
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the menu_web items appear.
        getMenuInflater().inflate(R.menu.menu_web, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the BrowserView. The null check covers a destroy that happens before initWidget
        // created it.
        if(webView!=null)
        webView.release();
        // A configuration change recreates this activity, so MainActivity is started only on a
        // real exit.
        if(!MainActivity.isShowing && !isChangingConfigurations())
            MainActivity.start(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.open_browser:
                // Requires url mode but opens the live page url, which may differ after
                // navigation.
                if (!TextUtils.isEmpty(url))
                    ForumNavigator.openInBrowser(this, webView.getUrl());
                break;
            case R.id.copy_url:
                // Copies the live url with no mode check.
                NetworkUtils.copyToClipboard(webView.getUrl());
                break;
            case R.id.refresh:
                if (!TextUtils.isEmpty(url))
                    webView.reload();
                break;
            case R.id.share_url: {
                // Both fields only gate this branch; the shared content comes from the live page.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(this);
                    }
                    shareDialog.setCancelable(true);
                    shareDialog.setCanceledOnTouchOutside(true);
                    shareDialog.setTitle(R.string.share_to);
                    shareDialog.setShareContent(0, webView.getTitle(), webView.getTitle(), webView.getUrl(),"");
                    shareDialog.show();
                    // The callback is set again on every share. onShare forwards to onShareParams,
                    // and onShareWeibo forwards to shareToWeibo.
                    shareDialog.setShareCallback(new ShareDialog.ShareCallback() {

                        @Override
                        public void onShare(Bundle params) {
                            onShareParams(params);
                        }

                        @Override
                        public void onShareWeibo() {
                            shareToWeibo();
                        }
                    });
                }
                break;
            }
        }
        return false;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onReceivedTitle(final String title) {
        if(isDestroyed())
            return;
        // Kept in the field so the share check sees the newest page title.
        this.title = title;
        toolbarView.setTitle(title);
    }

    @Override
    public void onProgressChanged(int progress) {
        if(isDestroyed())
            return;
        // The bar is made visible again on every progress step.
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(progress);
        // Example: at progress 30 the bar shows 30 and the page stays hidden. At 65 the flag is
        // set and the reveal is posted for 800 ms later. Reaching 100 posts nothing more.
        if ((progress >= 60) && (!pageRevealed)) {
            pageRevealed = true;
            webView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Checked again because the 800 ms delay can outlast the activity.
                    if(isDestroyed())
                        return;
                    webView.setVisibility(View.VISIBLE);
                }
            }, 800);
        }
    }


    private void onShareParams(Bundle params) {
    }
}
