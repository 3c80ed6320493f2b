package com.evsanor.singapore.widget;

import android.text.method.LinkMovementMethod;

/**
 * The one link movement method shared by the message and notice texts, so their links are
 * tappable.
 */
public class LinkMovementHelper extends LinkMovementMethod {
    private static LinkMovementHelper instance;

    public static LinkMovementHelper getInstance() {
        if (instance == null) {
            instance = new LinkMovementHelper();
        }
        return instance;
    }
}
