package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home page setup (getPageCategorys): the category list, the forums shown as home tabs and the
 * shortcuts of the expanded menu's second line.
 */
public class PageCategorysBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ForumBean> indexCategorys;
    private List<ForumBean> indexFragmentFid;
    private List<ForumBean> secondLine;

    public List<ForumBean> getIndexCategorys() {
        return indexCategorys;
    }

    public List<ForumBean> getIndexFragmentFid() {
        return indexFragmentFid;
    }

    public List<ForumBean> getSecondLine() {
        return secondLine;
    }
}
