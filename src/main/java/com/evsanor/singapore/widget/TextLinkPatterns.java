package com.evsanor.singapore.widget;

import java.util.regex.Pattern;

/**
 * Patterns of links found in text.
 */
public class TextLinkPatterns {
    /**
     * A web address with its scheme, e.g. "https://v.example.com/x?id=1".
     */
    public static final Pattern URL = Pattern.compile(
            "[a-zA-Z][a-zA-Z0-9+.-]*://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");
}
