package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A forum board (or a category of boards) as the forum API sends it: getForumIndex/getForumList
 * items, getPageCategorys tabs and second-line shortcuts, requestThreads boards and the forum of
 * getForumDisplay.
 */
public class ForumBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int fid;
    private String name;
    private String icon;
    private String description;
    private String redirect;
    private List<ForumBean> subforums;
    private ThreadsortsBean threadsorts;
    private List<MuliThreadTypesBean> muli_threadtypes;
    private MuliThreadsortsBean muli_threadsorts;

    public int getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    /**
     * A link the board opens instead of its thread list; empty for ordinary boards.
     */
    public String getRedirect() {
        return redirect;
    }

    public List<ForumBean> getSubforums() {
        return subforums;
    }

    public ThreadsortsBean getThreadsorts() {
        return threadsorts;
    }

    public List<MuliThreadTypesBean> getMuli_threadtypes() {
        return muli_threadtypes;
    }

    public MuliThreadsortsBean getMuli_threadsorts() {
        return muli_threadsorts;
    }

    /**
     * The classified-info sorts a board offers for new threads.
     */
    public static class ThreadsortsBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private List<MuliThreadTypesBean> types;

        public List<MuliThreadTypesBean> getTypes() {
            return types;
        }
    }
}
