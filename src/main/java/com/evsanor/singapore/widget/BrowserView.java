/*
 * Installs its own chrome and view clients on construction and passes progress, title,
 * page-finished and main-frame error events to the one listener set through setOnFinishFinish;
 * events are dropped while no listener is set. getUrl falls back to the address given to
 * setOriginalUrl whenever the WebView reports none. release detaches the listener before stopping
 * and destroying the view.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web page view that reports title, progress, page end and errors to an OnPageEventListener.
 */
public class BrowserView extends SWebView {

    /**
     * Page events for the hosting screen.
     */
    public interface OnPageEventListener {
        /**
         * Called on every page finish, including after a failed load.
         */
        void hideProgressBar();

        void onError();

        void onReceivedTitle(String title);

        void onProgressChanged(int progress);
    }

    private OnPageEventListener listener;
    private String originalUrl;

    public BrowserView(Context context) {
        super(context);
        init();
    }

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listener != null) listener.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) listener.onReceivedTitle(title);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) listener.hideProgressBar();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources such as images are not reported; only a failing main
                // page reaches onError.
                if (listener != null && request.isForMainFrame()) listener.onError();
            }
        });
    }

    public void setOnFinishFinish(OnPageEventListener listener) {
        this.listener = listener;
    }

    /**
     * The address the page was opened with, kept for when the page has not reported its own yet.
     */
    public void setOriginalUrl(String url) {
        this.originalUrl = url;
    }

    @Override
    public String getUrl() {
        String url = super.getUrl();
        // When the WebView has no URL to report, the saved address is returned instead.
        return url != null ? url : originalUrl;
    }

    public void release() {
        // The listener is cleared first so no events reach the host during teardown.
        listener = null;
        stopLoading();
        removeAllViews();
        // destroy comes last; the view must not be used after it.
        destroy();
    }
}
