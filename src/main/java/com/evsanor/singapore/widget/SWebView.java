package com.evsanor.singapore.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsanor.singapore.constant.Constant;

/**
 * WebView with JavaScript and DOM storage on, keeping page navigation inside the view. Used for
 * static HTML and for the thread pages.
 */
public class SWebView extends WebView {

    public SWebView(Context context) {
        super(context);
        init();
    }

    public SWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Runnable callback = onContentLoaded;
                onContentLoaded = null;
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    private Runnable onContentLoaded;

    /**
     * Shows forum HTML (a thread or article body; relative links resolve against the server) and
     * runs onLoaded once the page has finished loading.
     */
    public void loadForumContent(String html, Runnable onLoaded) {
        onContentLoaded = onLoaded;
        loadDataWithBaseURL(Constant.HOST + "/", html == null ? "" : html, "text/html", "UTF-8", null);
    }
}
