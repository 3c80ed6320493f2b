package com.evsanor.singapore.bean;

import java.util.List;

/**
 * Result of getForumDisplay: the forum with its filter tabs, one page of threads (items), the
 * sticky lists and the paging state. Also kept in the forum's cache.
 */
public class ForumdisplayBean<T> {
    private ForumBean forum;
    private List<T> items;
    private List<T> list_displayorder;
    private List<T> list_displayorder1;
    private int page;
    private int nextpage;
    private int maxpage;
    private int tpp;

    public ForumBean getForum() {
        return forum;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getList_displayorder() {
        return list_displayorder;
    }

    public List<T> getList_displayorder1() {
        return list_displayorder1;
    }

    public int getPage() {
        return page;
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

    public int getTpp() {
        return tpp;
    }
}
