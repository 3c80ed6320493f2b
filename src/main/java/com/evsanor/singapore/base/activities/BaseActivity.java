package com.evsanor.singapore.base.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evsanor.singapore.R;

import butterknife.ButterKnife;

/**
 * Base of the forum (Part B) screens. onCreate reads the intent extras with initBundle (false
 * closes the screen), sets the layout of getLayoutId, binds the views (ButterKnife), picks up the
 * toolbar (R.id.toolbar, as mToolbar/toolbar/toolbarView) and then runs initWidget and initData.
 * The set...() switches configure the toolbar and status bar set up by initToolbar,
 * initTitleBar, initNavBar and initStatusBar.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Toolbar mToolbar;
    protected Toolbar toolbar;
    protected Toolbar toolbarView;
    /** Set by screens opened from the splash ad; they return to the home screen when closed. */
    protected boolean isShowAd;

    private ProgressDialog loadingDialog;
    private RequestManager imageLoader;
    private boolean backEnabled = true;
    private boolean titleEnabled = true;
    private boolean toolbarEnabled = true;
    private boolean statusBarEnabled = true;
    private boolean immersiveMode;
    private boolean lightStatusBar;
    private boolean swipeBackEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (!initBundle(extras != null ? extras : new Bundle())) {
            finish();
            return;
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this); // not unbound: subclasses use their views after super.onDestroy()
        mToolbar = findViewById(R.id.toolbar);
        toolbar = mToolbar;
        toolbarView = mToolbar;
        initWidget();
        initData();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }

    // ---- hooks ----

    protected abstract int getLayoutId();

    /** Reads the intent extras (an empty Bundle when there are none); false closes the screen. */
    protected boolean initBundle(Bundle bundle) {
        return true;
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    public Context getContext() {
        return this;
    }

    // ---- pull-to-refresh callbacks of screens with a refresh layout ----

    public void onRefresh() {
    }

    public void onLoadMore() {
    }

    public void onSwipeRefresh() {
    }

    public void onRefreshFinished() {
    }

    public void onScrollToBottom() {
    }

    public void refreshData() {
    }

    // ---- images ----

    /** The Glide request manager of this screen (made once). */
    protected RequestManager createImageLoader() {
        if (imageLoader == null) imageLoader = Glide.with(this);
        return imageLoader;
    }

    public RequestManager getImgLoader() {
        return createImageLoader();
    }

    // ---- toolbar ----

    /** Makes the toolbar the action bar, with a back arrow that closes the screen when back is enabled. */
    protected void initToolbar() {
        if (mToolbar == null) return;
        mToolbar.setVisibility(toolbarEnabled ? View.VISIBLE : View.GONE);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(backEnabled);
            actionBar.setDisplayShowTitleEnabled(titleEnabled);
        }
        if (backEnabled) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    protected void initTitleBar() {
        initToolbar();
    }

    /**
     * For screens with their own navigation bar (a back icon R.id.icon_back): the toolbar stays
     * without title and arrow, and the back icon closes the screen.
     */
    protected void initNavBar() {
        backEnabled = false;
        titleEnabled = false;
        initToolbar();
        View back = findViewById(R.id.icon_back);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
        setHomeAsUpEnabled(enabled);
    }

    protected void setEnableBack(boolean enabled) {
        setBackEnabled(enabled);
    }

    protected void setToolbarBackEnabled(boolean enabled) {
        setBackEnabled(enabled);
    }

    /** Shows or hides the back arrow of the current action bar. */
    protected void setHomeAsUpEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    protected void setTitleEnabled(boolean enabled) {
        titleEnabled = enabled;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayShowTitleEnabled(enabled);
    }

    /** Shows (and sets up) or hides the toolbar. */
    protected void setEnableToolbar(boolean enabled) {
        toolbarEnabled = enabled;
        if (enabled) initToolbar();
        else if (mToolbar != null) mToolbar.setVisibility(View.GONE);
    }

    // ---- status bar ----

    /** Colours the status bar (transparent in immersive mode), with dark icons when lightStatusBar is set. */
    protected void initStatusBar() {
        if (!statusBarEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (immersiveMode) {
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = window.getDecorView().getSystemUiVisibility();
            flags = lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    protected void setEnableStatusBar(boolean enabled) {
        statusBarEnabled = enabled;
        if (enabled) initStatusBar();
    }

    /** The content draws under a transparent status bar. */
    protected void setImmersiveMode(boolean immersive) {
        immersiveMode = immersive;
    }

    /** Dark status bar icons (for light backgrounds). */
    protected void setLightStatusBar(boolean light) {
        lightStatusBar = light;
    }

    /** Swipe-to-close is not available; the flag is kept for the screens that set it. */
    protected void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    /** Hides the system navigation bar (it comes back on a swipe). */
    protected void hideBottom() {
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    // ---- loading dialog ----

    protected void showLoadingDialog(String message) {
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }
}
