package com.evsanor.singapore.common.view;

import android.text.method.LinkMovementMethod;

/**
 * Movement method of texts with clickable names (the praise line): a tap on a name runs its span.
 */
public class TextClickMovementMethod extends LinkMovementMethod {
}
