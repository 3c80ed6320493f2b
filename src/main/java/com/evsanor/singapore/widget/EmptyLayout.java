/*
 * Swaps one inflated layout between loading, error, no-data and hidden looks by toggling a
 * progress bar, an image and a text. setErrorType is the single entry point that both records the
 * state and applies it, and onClick reads that state to decide whether a tap reaches the listener
 * set by setOnLayoutClickListener. The constructors start every instance in the loading state.
 * setNoDataContent only takes effect at the next setErrorType call with a no-data type, while
 * setErrorMessage overwrites the text of whatever state is showing.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evsanor.singapore.R;

/**
 * The state shown in place of a list: 1 network error, 2 loading, 3 no data, 4 hidden (the list
 * shows), 5 no data, tap to reload. A tap in the error and no-data states goes to the layout
 * click listener (a retry).
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;
    public static final int NODATA_ENABLE_CLICK = 5;

    private ProgressBar mLoading;
    private ImageView mImage;
    private TextView mText;
    /**
     * Last type passed to setErrorType, including values outside 1..5, which change nothing on
     * screen but are still stored and returned by getErrorState.
     */
    private int mErrorState;
    private String noDataContent = "";
    private View.OnClickListener listener;

    public EmptyLayout(Context context) {
        super(context);
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates into this layout itself, so the three views looked up next are its children;
        // init must run before any setter touches them.
        inflate(getContext(), R.layout.view_error_layout, this);
        mLoading = (ProgressBar) findViewById(R.id.animProgress);
        mImage = (ImageView) findViewById(R.id.img_error_layout);
        mText = (TextView) findViewById(R.id.tv_error_layout);
        // The layout listens to its own clicks and filters them in onClick, so callers register
        // through setOnLayoutClickListener, not setOnClickListener.
        setOnClickListener(this);
        setErrorType(NETWORK_LOADING);
    }

    @Override
    public void onClick(View v) {
        // Taps while loading are swallowed so a retry cannot start a second load; every other
        // state, including hidden, forwards the tap.
        if (mErrorState != NETWORK_LOADING && listener != null) {
            listener.onClick(v);
        }
    }

    public int getErrorState() {
        return mErrorState;
    }

    public void setErrorMessage(String msg) {
        mText.setText(msg);
    }

    /**
     * Text of the no-data state in place of the default one.
     */
    public void setNoDataContent(String noDataContent) {
        this.noDataContent = noDataContent;
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setErrorType(int type) {
        // Made visible first so that every state except HIDE_LAYOUT shows; HIDE_LAYOUT then undoes
        // it below.
        setVisibility(View.VISIBLE);
        mErrorState = type;
        switch (type) {
            case NETWORK_ERROR:
                mText.setText(R.string.error_view_network_error_click_to_refresh);
                mImage.setImageResource(R.mipmap.ic_tip_fail);
                mImage.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
                break;
            case NETWORK_LOADING:
                mText.setText(R.string.error_view_loading);
                mImage.setVisibility(View.GONE);
                mLoading.setVisibility(View.VISIBLE);
                break;
            case NODATA:
            case NODATA_ENABLE_CLICK:
                // A null or empty custom text falls back to the default string, e.g. after
                // setNoDataContent("").
                if (noDataContent == null || noDataContent.length() == 0) {
                    mText.setText(R.string.error_view_no_data);
                } else {
                    mText.setText(noDataContent);
                }
                mImage.setImageResource(R.mipmap.ic_tip_no_data);
                mImage.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
                break;
            case HIDE_LAYOUT:
                setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
