package com.evsanor.singapore.bean.base;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a forum API list: the items, the page number, the next page (0 = none) and the
 * last page.
 */
public class PageBean<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<T> items;
    private int page;
    private int nextpage;
    private int maxpage;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getNextpage() {
        return nextpage;
    }

    public void setNextpage(int nextpage) {
        this.nextpage = nextpage;
    }

    public int getMaxpage() {
        return maxpage;
    }

    public void setMaxpage(int maxpage) {
        this.maxpage = maxpage;
    }
}
