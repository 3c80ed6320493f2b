package com.evsanor.singapore.widget.rich;

import androidx.fragment.app.Fragment;

import com.evsanor.singapore.ui.activity.member.UserSelectFriendsActivity;
import com.evsanor.singapore.widget.RichEditText;

/**
 * On "@" in the post text, opens the friend picker for the fragment; the picked names go into the
 * text.
 */
public class OnKeyArrivedHandler implements RichEditText.OnKeyArrivedListener {
    private final Fragment fragment;

    public OnKeyArrivedHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMentionKeyArrived(RichEditText editText) {
        UserSelectFriendsActivity.start(fragment, editText);
    }
}
