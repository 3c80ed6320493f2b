/*
 * Connects a TweetFragment to its layout. The constructor looks up the comment panel and the
 * publish button in the source view, stores the panel in the fragment, and forwards clicks on the
 * button to the fragment's onClick. unbind undoes this once, clearing the fragment reference, the
 * panel field and the button's listener.
 */
package com.evsanor.singapore.ui.fragment.nav;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.EmojiPanelView;

public class TweetFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment so unbind can reach it; it is set to null on the first unbind, which
     * marks the bindings as cleared.
     */
    private TweetFragment target;

    /**
     * Kept only so unbind can remove the click listener and drop the reference.
     */
    private View publishView;

    @UiThread
    public TweetFragment_ViewBinding(final TweetFragment target, View source) {
        this.target = target;

        target.mTweetCommentView = Utils.findRequiredViewAsType(source, R.id.tweet_comment_view, "field 'mTweetCommentView'", EmojiPanelView.class);
        View view = Utils.findRequiredView(source, R.id.floatbtn_publish, "method 'onClick'");
        this.publishView = view;
        // ButterKnife's debouncing listener keeps a rapid second tap from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TweetFragment target = this.target;
        // A second unbind throws here, because the first one already nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTweetCommentView = null;

        publishView.setOnClickListener(null);
        publishView = null;
    }
}
