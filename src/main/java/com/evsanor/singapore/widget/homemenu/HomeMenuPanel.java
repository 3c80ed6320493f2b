/*
 * Lays out a home menu panel from a layout resource and drives its look from its own height.
 * onSizeChanged turns the height into a signed percent against dimension thresholds.
 * applyScrollPercent then either darkens a mask and cross-fades the toolbar and expanded menu into
 * the collapsed menu, or tints the mask blue and fades in a loading image. updateLocation keeps
 * coordinates for refreshWeather and throttles weather reloads. setLoading swaps the loading image
 * between a still drawable and an animated one.
 */
package com.evsanor.singapore.widget.homemenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.evsanor.singapore.R;

public class HomeMenuPanel extends ConstraintLayout {

    private ImageView bgImage;
    private FrameLayout maskView;
    private HomeMenuExpanded expandedMenu;
    private LinearLayout topToolbar;
    private HomeMenuCollapsed collapsedMenu;
    private ImageView loadingImage;
    private boolean loading;

    private ImageView leftImage;
    private HomeMenuWeather weatherView;
    private NestedScrollView scrollContainer;
    private ImageView luckyDrawImage;
    private Animation luckyDrawAnim;

    private Double lng;
    private Double lat;
    private long lastWeatherUpdate;

    /**
     * Field initializers run right after the super constructor, so getResources() already works
     * here. The ratios divide by normal minus min and by max minus normal, so these sizes must
     * differ.
     */
    private int normalHeight = getResources().getDimensionPixelSize(R.dimen.home_menu_panel_height_normal);
    private int maxHeight = getResources().getDimensionPixelSize(R.dimen.home_menu_panel_height_max);
    private int minHeight = getResources().getDimensionPixelSize(R.dimen.home_menu_panel_height_min);
    private int refreshingHeight = getResources().getDimensionPixelSize(R.dimen.home_menu_panel_height_refreshing);
    private int collapsedOffset = getResources().getDimensionPixelSize(R.dimen.home_menu_collapsed_offset);

    public HomeMenuPanel(Context context) {
        this(context, null);
    }

    /**
     * Coordinates are stored on every call, even when the reload is skipped or the weather view is
     * missing, so refreshWeather always uses the newest values.
     */
    public void updateLocation(Double lng, Double lat, boolean force) {
        if (weatherView != null) {
            long curTime = System.currentTimeMillis();
            // update weather every 10 minutes
            if (curTime - lastWeatherUpdate >= 10 * 60 * 1000 || force) {
                weatherView.loadWeather(lng, lat);
                lastWeatherUpdate = curTime;
            }
        }

        this.lng = lng;
        this.lat = lat;
    }

    /**
     * Reuses the last stored coordinates; before any updateLocation call both are null and are
     * passed on as null.
     */
    public void refreshWeather(boolean force) {
        updateLocation(this.lng, this.lat, force);
    }

    /**
     * Positive percent runs from 0 at normal height to 1 at min height; negative runs from 0 down
     * to -1 at max height.
     */
    public void applyScrollPercent(float percent) {
        if (percent >= 0) { // normal->collapsed
            // Example: percent 0.5 gives alpha (int) 95.6 = 95, the toolbar and expanded menu at
            // half opacity, and the collapsed menu halfway up from its offset.
            int alpha = (int) (percent * 0.75 * 255);
            maskView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            topToolbar.setAlpha(1 - percent);
            expandedMenu.setAlpha(1 - percent);
            collapsedMenu.setTranslationY((1 - percent) * collapsedOffset);
            collapsedMenu.setAlpha(percent);
            loadingImage.setVisibility(GONE);
        } else { // normal->refreshing
            int alpha = (int) (-percent * 0.3 * 255);
            maskView.setBackgroundColor(Color.argb(alpha, 65, 155, 249));
            topToolbar.setAlpha(1f);
            expandedMenu.setAlpha(1f);
            collapsedMenu.setTranslationY(collapsedOffset);
            loadingImage.setVisibility(VISIBLE);
            percent = -percent;
            // Past the threshold (refreshing - normal) / (max - normal), the loading image is
            // fully opaque; below it, the alpha equals the pull. Example: with a threshold of 0.5,
            // a pull of 0.3 gives 0.3 and a pull of 0.6 gives 1.
            float progress = percent >= ((float) (refreshingHeight - normalHeight)) / ((float) (maxHeight - normalHeight)) ? 1f : percent;
            loadingImage.setAlpha(progress);
        }
    }

    public HomeMenuExpanded getHomeMenuExpanded() {
        return expandedMenu;
    }

    public View getNestedScrollChild() {
        return scrollContainer;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float percent;
        // Example: with normal 200 and min 100, h 150 gives 50/100 = 0.5; with max 300, h 250
        // gives -50/100 = -0.5.
        if (h <= normalHeight) {
            percent = ((float) (normalHeight - h)) / ((float) (normalHeight - minHeight));
        } else {
            percent = ((float) (normalHeight - h)) / ((float) (maxHeight - normalHeight));
        }
        applyScrollPercent(percent);
    }

    public void setLoading(boolean loading) {
        // Acting only on a change keeps repeated setLoading(true) calls from restarting the
        // animation; the field starts false, so an initial setLoading(false) does nothing.
        if (this.loading != loading) {
            this.loading = loading;
            if (loading) {
                loadingImage.setImageResource(R.drawable.ic_home_menu_loading_animation);
                Drawable drawable = loadingImage.getDrawable();
                if (drawable instanceof Animatable) ((Animatable) drawable).start();
            } else {
                loadingImage.setImageResource(R.drawable.ic_home_menu_loading);
            }
        }
    }

    public HomeMenuPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMenuPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before any findViewById below can find its
        // children.
        inflate(context, R.layout.layout_home_menu_panel, this);
        bgImage = findViewById(R.id.iv_bg);
        maskView = findViewById(R.id.fl_mask);
        expandedMenu = findViewById(R.id.home_menu_expanded);
        topToolbar = findViewById(R.id.fl_top_toolbar);
        collapsedMenu = findViewById(R.id.home_menu_collapsed);
        loadingImage = findViewById(R.id.iv_loading);
        leftImage = findViewById(R.id.iv_left);
        weatherView = findViewById(R.id.home_menu_weather);
        scrollContainer = findViewById(R.id.nsv_container);
        bgImage.setImageResource(R.mipmap.bg_home_menu_panel);
        luckyDrawImage = findViewById(R.id.iv_lucky_draw);
        luckyDrawAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.lucky_draw);
        // Each run ends by posting a restart 5000 ms later on this view, so the animation loops
        // with a pause between runs.
        luckyDrawAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        luckyDrawImage.startAnimation(luckyDrawAnim);
                    }
                }, 5000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        luckyDrawImage.startAnimation(luckyDrawAnim);
        // These views are hidden but kept, so weatherView stays non-null and updateLocation still
        // calls loadWeather.
        leftImage.setVisibility(GONE);
        luckyDrawImage.setVisibility(GONE);
        weatherView.setVisibility(GONE);
    }
}
