/*
 * Serializable holder of a single list of DiscoverCategoryBean items, with a getter but no setter;
 * the list is null until filled.
 */
package com.evsanor.singapore.bean.page;

import com.evsanor.singapore.bean.DiscoverCategoryBean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of getDiscoverCategories: the discover page's tabs.
 */
public class PageDiscoverCategoryBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<DiscoverCategoryBean> items;

    public List<DiscoverCategoryBean> getItems() {
        return items;
    }
}
