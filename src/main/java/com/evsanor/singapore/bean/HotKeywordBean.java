/*
 * Has a getter but no setter, so the keyword stays null unless field access fills it.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * A hot search keyword (getHotKeywords).
 */
public class HotKeywordBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
