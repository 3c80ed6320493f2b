/*
 * Generated ButterKnife binder for PortalViewActivity. The two-argument constructor finds each
 * required view under the root, assigns it to the activity's field and routes toolbar-title clicks
 * to onClick. unbind works only once: it nulls those fields and removes the title's listener.
 * errorLayout is not handled here; the activity looks it up itself in initWidget.
 */
package com.evsanor.singapore.ui.activity.portal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;
import com.evsanor.singapore.widget.SWebView;

public class PortalViewActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor; unbind nulls it, so a second call is detected.
     */
    private PortalViewActivity target;

    /**
     * The toolbar title view is kept so unbind can detach its click listener.
     */
    private View clickView;

    @UiThread
    public PortalViewActivity_ViewBinding(PortalViewActivity target) {
        // Searching from the decor view requires every bound id to exist in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {

        PortalViewActivity target = this.target;
        // A repeated unbind throws here instead of clearing the activity a second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvToolbarTitle = null;
        target.mRefreshLayout = null;
        target.mLinerMain = null;
        target.mViewScroller = null;
        target.mTextTitle = null;
        target.mTextPubDate = null;
        target.mWebView = null;

        // Removing the listener drops the title view's reference back to the activity.
        clickView.setOnClickListener(null);
        clickView = null;

    }

    @UiThread
    public PortalViewActivity_ViewBinding(final PortalViewActivity target, View source) {
        this.target = target;

        // A single lookup binds both mTvToolbarTitle and the @OnClick handler for the same id.
        View view = Utils.findRequiredView(source, R.id.tv_toolbartitle, "field 'mTvToolbarTitle' and method 'onClick'");
        target.mTvToolbarTitle = Utils.castView(view, R.id.tv_toolbartitle, "field 'mTvToolbarTitle'", TextView.class);
        clickView = view;
        // Debounced clicks are forwarded to target.onClick, which closes the activity for this
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
        target.mLinerMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLinerMain'", LinearLayout.class);
        target.mViewScroller = Utils.findRequiredViewAsType(source, R.id.lay_nsv, "field 'mViewScroller'", NestedScrollView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
        target.mTextPubDate = Utils.findRequiredViewAsType(source, R.id.tv_pub_date, "field 'mTextPubDate'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", SWebView.class);
    }
}
