package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * A search history entry: the keyword and the search tab it was run on (0 threads, 1 people). Two
 * entries with the same keyword are equal. Hot keywords (getHotKeywords) are read into it too.
 */
public class SearchItemBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String keyword;
    private int type;

    public SearchItemBean(String keyword, int type) {
        this.keyword = keyword;
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchItemBean && keyword != null && keyword.equals(((SearchItemBean) o).keyword);
    }

    @Override
    public int hashCode() {
        return keyword == null ? 0 : keyword.hashCode();
    }
}
