/*
 * Builds a custom title bar by inflating a fixed layout into this LinearLayout, with left, centre
 * and right areas, a status-bar spacer and a bottom divider. Every constructor calls initViews,
 * which binds the child views, sizes the spacer to the status-bar height and installs a double-tap
 * detector on the root. The setters fill each area with an icon, text or a caller-supplied view
 * and make that area visible. A double tap on free space in the bar scrolls a registered ListView
 * or WebView back to the top.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.util.DisplayUtils;

/**
 * 自定义Action Bar
 *
 */
public class CustomActionBar extends LinearLayout {

    /**
     * Left area views; clicks are set on the container, while the icon and the text are set
     * separately.
     */
    private ImageView     leftIcon;
    private TextView      leftTitleView;
    private LinearLayout  leftContainer;

    /**
     * Centre area; setTitle(String) hides the container for empty text.
     */
    private RelativeLayout centerContainer;
    private TextView       titleView;

    private ImageView     rightIcon;
    private TextView      rightTitleView;
    private LinearLayout  rightContainer;

    /**
     * Divider below the bar, toggled by setBottomLineVisible.
     */
    private View bottomLine;

    public CustomActionBar(Context context) {
        super(context, null);
        initViews();
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor inflates the layout and binds the child views. Every
        // setter below needs them.
        initViews();
    }

    public CustomActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Order matters: spacer sizing and touch setup use views that findViews binds.
        findViews();
        adjustStatusBarHeight();
        initGestureListener();
    }

    private void findViews() {
        // Attaches the layout as children of this view; with a parent given, the returned view is
        // this bar itself, so the lookups below search its new children.
        View root = LinearLayout.inflate(getContext(), R.layout.actionbar_trans_layout, this);
        transRoot = (LinearLayout) root.findViewById(R.id.llTransRoot);
        statusBarView = root.findViewById(R.id.vStatusBar);
        leftContainer = (LinearLayout) root.findViewById(R.id.llLeftContainer);
        leftIcon = (ImageView) root.findViewById(R.id.ivLeft);
        leftTitleView = (TextView) root.findViewById(R.id.tvLeft);
        centerContainer = (RelativeLayout) root.findViewById(R.id.rlCenterContainer);
        titleView = (TextView) root.findViewById(R.id.tvTitle);
        rightContainer = (LinearLayout) root.findViewById(R.id.llRightContainer);
        rightIcon = (ImageView) root.findViewById(R.id.ivRight);
        rightTitleView = (TextView) root.findViewById(R.id.tvRight);
        bottomLine = root.findViewById(R.id.vBottomLine);
    }

    /**
     * Bound in findViews: transRoot carries the double-tap touch listener and is cleared by
     * clearTransBackground, and statusBarView is the spacer sized to the status bar.
     */
    private LinearLayout transRoot;
    private View         statusBarView;

    private void initGestureListener() {
        gestureDetector = new GestureDetector(getContext(), new DoubleTapListener());
        transRoot.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result is ignored and every event is consumed, because a view
                // must take ACTION_DOWN to receive the later events of a gesture; otherwise no
                // second tap would be seen. Children that consume a touch, such as a container
                // with a click listener, keep it, so only taps on free space reach the detector.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    private void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // The height comes from DisplayUtils and is applied as pixels, as layout params always
        // are; setStatusBarHeight can replace it later.
        layoutParams.height = DisplayUtils.getStatusBarHeight(getContext());
        statusBarView.setLayoutParams(layoutParams);
    }

    /**
     * 左边区域添加自定义View
     *
     * @param view
     */
    public void setCustomLeftView(View view) {
        // Removes whatever the container held, including an earlier custom view, so it then holds
        // only the given view.
        leftContainer.removeAllViews();
        leftContainer.addView(view);
        leftContainer.setVisibility(VISIBLE);
    }

    /**
     * 右边区域添加自定义View
     *
     * @param view
     */
    public void setCustomRightView(View view) {
        rightContainer.removeAllViews();
        rightContainer.addView(view);
        rightContainer.setVisibility(VISIBLE);
    }

    /**
     * 居中区域添加自定义View
     *
     * @param view
     */
    public void setCustomCenterView(View view) {
        centerContainer.removeAllViews();
        centerContainer.addView(view);
        centerContainer.setVisibility(VISIBLE);
    }

    public void hideRightTitle(){
        rightTitleView.setVisibility(View.GONE);
    }

    public void clearTransBackground() {
        // Removes the root's background entirely; nothing in this class restores it.
        transRoot.setBackgroundDrawable(null);
    }

    /**
     * Built in initGestureListener and fed by the root's touch listener.
     */
    private GestureDetector gestureDetector;

    public String getRightTitle() {
        return rightTitleView.getText().toString();
    }

    public void setRightIconWithDescription(int resId, CharSequence description) {
        setRightIcon(resId);
        rightIcon.setContentDescription(description);
    }

    public void setLeftBackIcon() {
        setLeftIcon(R.mipmap.left_array_normal);
    }

    public void setLeftWhiteBackIcon() {
        setLeftIcon(R.mipmap.action_bar_back_white);
    }

    public void setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 居中区域添加自定义View
     *
     * @param layoutId
     */
    public void setCustomCenterView(int layoutId) {
        // Inflating with the container as parent but without attaching lets the layout's root take
        // the container's layout params; the View overload then adds it.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, centerContainer, false);
        setCustomCenterView(view);
    }

    /**
     * 左边区域添加自定义View
     *
     * @param layoutId
     */
    public void setCustomLeftView(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, leftContainer, false);
        setCustomLeftView(view);
    }

    /**
     * 右边区域添加自定义View
     *
     * @param layoutId
     */
    public void setCustomRightView(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, rightContainer, false);
        setCustomRightView(view);
    }

    /**
     * 设置左侧按钮图标
     *
     * @param resId
     */
    public void setLeftIcon(int resId) {
        leftContainer.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(View.VISIBLE);
    }

    public void setLeftIconContentDescription(CharSequence description) {
        leftIcon.setContentDescription(description);
    }

    /**
     * 设置左侧区域点击事件监听器
     *
     * @param leftClickListener
     */
    public void setLeftOnClickListener(OnClickListener leftClickListener) {
        leftContainer.setOnClickListener(leftClickListener);
    }

    /**
     * 设置左侧按钮文字
     *
     * @param leftTitle
     */
    public void setLeftTitle(int leftTitle) {
        // Values above zero are looked up as string resources; zero or below gives empty text, yet
        // the container and the text view are still made visible.
        if (leftTitle > 0) {
            setLeftTitle(getContext().getString(leftTitle));
        } else {
            setLeftTitle("");
        }

    }

    public void setLeftTitle(String leftTitle) {
        // Hides nothing: the container and the text view are made visible even for empty text.
        leftContainer.setVisibility(View.VISIBLE);
        leftTitleView.setText(leftTitle);
        leftTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左侧按钮文字颜色
     *
     * @param colorRes
     */
    public void setLeftTitleColor(int colorRes) {
        // Takes a colour resource id, not a colour value; the app resources resolve it and throw
        // when no such resource exists.
        leftTitleView.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * 设置标题拦标题监听器
     *
     * @param onClickListener
     */
    public void setOnClickTitleListener(OnClickListener onClickListener) {
        // Clicks register only on the title text view, not on the whole centre area.
        titleView.setOnClickListener(onClickListener);
    }

    /**
     * 设置右侧按钮图标
     *
     * @param resId
     */
    public void setRightIcon(int resId) {
        rightContainer.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(View.VISIBLE);
    }

    public void setRightIconContentDescription(CharSequence description) {
        rightIcon.setContentDescription(description);
    }

    public void setRightTitleBackground(int drawable) {
        // Ids of zero or below are ignored, leaving the background and gravity unchanged.
        if(drawable>0){
            rightTitleView.setBackgroundDrawable(getResources().getDrawable(drawable));
            rightTitleView.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 设置右侧区域点击事件监听器
     *
     * @param rightClickListener
     */
    public void setRightOnClickListener(OnClickListener rightClickListener) {
        rightContainer.setOnClickListener(rightClickListener);
    }

    /**
     * 设置右侧按钮文字
     *
     * @param rightTitle
     */
    public void setRightTitle(int rightTitle) {
        // Same rule as setLeftTitle(int): zero or below shows an empty title.
        if (rightTitle > 0) {
            setRightTitle(getContext().getString(rightTitle));
        } else {
            setRightTitle("");
        }
    }

    public void setRightTitle(String str) {
        rightContainer.setVisibility(View.VISIBLE);
        rightTitleView.setText(str);
        rightTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右侧按钮文字颜色
     *
     * @param colorRes
     */
    public void setRightTitleColor(int colorRes) {
        rightTitleView.setTextColor(getResources().getColor(colorRes));
    }

    public void setRightTitleSize(int resId) {
        // The dimension is already converted to pixels, so the unit is given as px; setTextSize's
        // default sp unit would scale it again.
        rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resId));
    }

    public void setLeftTitleSize(int resId) {
        leftTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resId));
    }

    /**
     * 设置Action Bar标题
     *
     * @param title
     */
    public void setTitle(int title) {
        // Zero or below only makes the centre area visible and keeps its current text, unlike
        // setTitle(String), which hides the area for empty text.
        if (title > 0) {
            setTitle(getContext().getString(title));
        } else {
            centerContainer.setVisibility(View.VISIBLE);
        }

    }

    public void setTitle(String title) {
        // Null or empty text hides the whole centre area, including any custom centre view, and
        // leaves the old title text in place.
        if (!TextUtils.isEmpty(title)) {
            centerContainer.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            centerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置Action Bar标题颜色
     *
     * @param colorRes
     */
    public void setTitleColor(int colorRes) {
        titleView.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * Replaces the status-bar height set during construction; the value is in pixels.
     */
    public void setStatusBarHeight(int height) {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = height;
        statusBarView.setLayoutParams(layoutParams);
    }

    /**
     * Target of the double tap; only ListView and WebView are handled, and null turns the gesture
     * off.
     */
    private View scrollableView;

    public void setViewCanScrollTop(View view) {
        scrollableView = view;
    }

    class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The returned value goes back to the detector, whose result the root's touch listener
            // ignores.
            if (scrollableView == null)
                return false;
            if (scrollableView instanceof ListView) {
                ListView listView = (ListView) scrollableView;
                // Jumps straight to the first item without animation.
                listView.setSelection(0);
                listView.smoothScrollBy(0, 0);//停止滚动动画
                return true;
            }
            if (scrollableView instanceof WebView) {
                WebView webView = (WebView) scrollableView;
                // Moves the content to the top-left origin, so any horizontal scroll is reset as
                // well.
                webView.scrollTo(0, 0);
                webView.flingScroll(0, 0);
                return true;
            }
            return false;
        }
    }
}
