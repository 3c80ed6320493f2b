/*
 * Runs 400 ms after showCategoryPopup to dim the cover under the popup and to make a tap on the
 * cover close the popup through PopupCoverClickListener.
 */
package com.evsanor.singapore.ui.fragment.nav;

import com.evsanor.singapore.R;

final class PopupShowTask implements Runnable {
    final ForumFragment fragment;
    final int offset;

    PopupShowTask(ForumFragment fragment, int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override public void run() {
        fragment.mCoverLayout.setBackgroundResource(R.color.color_black_40);
        fragment.mCoverLayout.setOnClickListener(new PopupCoverClickListener(this));
        // No-op while the popup is already shown
        fragment.showCategoryPopup();
    }
}
