/*
 * Closes the category popup when the dimmed cover is tapped, reading the fragment and the offset
 * from the PopupShowTask that installed it.
 */
package com.evsanor.singapore.ui.fragment.nav;

import android.view.View;

final class PopupCoverClickListener implements View.OnClickListener {
    private final PopupShowTask task;

    PopupCoverClickListener(PopupShowTask task) {
        this.task = task;
    }

    @Override public void onClick(View v) {
        task.fragment.hideCategoryPopup(task.offset);
    }
}
