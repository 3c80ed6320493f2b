/*
 * Fills AreaCodeActivity's four annotated view fields from a source view and clears them again on
 * unbind.
 */
package com.evsanor.singapore.ui.activity.member;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.EmptyLayout;

import me.yokeyword.indexablerv.IndexableLayout;

public class AreaCodeActivity_ViewBinding implements Unbinder {
    private AreaCodeActivity mTarget;

    @UiThread
    public AreaCodeActivity_ViewBinding(AreaCodeActivity target) {
        // Uses the window's decor view as the source, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AreaCodeActivity_ViewBinding(AreaCodeActivity target, View source) {
        mTarget = target;
        // findRequiredViewAsType throws if the id is missing or has another type; the string names
        // the field in that error.
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'mSearchView'", SearchView.class);
        target.mIndexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'mIndexableLayout'", IndexableLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
        target.mLinerContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mLinerContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaCodeActivity target = mTarget;
        // mTarget is cleared below, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        mTarget = null;
        target.mSearchView = null;
        target.mIndexableLayout = null;
        target.mEmptyLayout = null;
        target.mLinerContent = null;
    }
}
