package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of getThreadPage: the thread, its forum, the page rendered as HTML, one page of replies,
 * related threads and the paging state. The viewers are also started with one that holds only the
 * thread (tid).
 */
public class PageViewthreadBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int fid;
    private String html;
    private ThreadBean thread;
    private ForumBean forum;
    private List<PostBean> postlist;
    private List<ThreadBean> recommandList;
    private int page;
    private int nextpage;
    private int maxpage;

    public int getFid() {
        return fid;
    }

    public String getHtml() {
        return html;
    }

    public ThreadBean getThread() {
        return thread;
    }

    public void setThread(ThreadBean thread) {
        this.thread = thread;
    }

    public ForumBean getForum() {
        return forum;
    }

    public List<PostBean> getPostlist() {
        return postlist;
    }

    public List<ThreadBean> getRecommandList() {
        return recommandList;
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
}
