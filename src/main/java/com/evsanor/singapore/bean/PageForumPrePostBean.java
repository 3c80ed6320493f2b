package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of getPrePost: what the post page needs before writing. The forum's thread types, the
 * classified options to fill in, the form itself (postinfo, filled for an edit) and the page
 * settings.
 */
public class PageForumPrePostBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private PrePostForumBean forum;
    private List<OptionBean> forumOptionlist;
    private FormPostBean postinfo;
    private SettingBean setting;

    public PrePostForumBean getForum() {
        return forum;
    }

    public List<OptionBean> getForumOptionlist() {
        return forumOptionlist;
    }

    public FormPostBean getPostinfo() {
        return postinfo;
    }

    public SettingBean getSetting() {
        return setting;
    }

    public static class PrePostForumBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private ThreadTypesBean threadtypes;

        public ThreadTypesBean getThreadtypes() {
            return threadtypes;
        }
    }

    /**
     * The forum's thread types; required is 1 when a post must pick one.
     */
    public static class ThreadTypesBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private int required;
        private List<TypeBean> types;

        public boolean isRequired() {
            return required == 1;
        }

        public List<TypeBean> getTypes() {
            return types;
        }
    }

    public static class TypeBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private int typeid;
        private String name;

        public int getTypeid() {
            return typeid;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Page settings, each flag 1 (on) or 0 (off): show the title field, title required, show the
     * thread types; and the page title.
     */
    public static class SettingBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private int show_title;
        private int title_required;
        private int show_threadtypes;
        private String nav_title;

        public boolean isShow_title() {
            return show_title == 1;
        }

        public boolean isTitle_required() {
            return title_required == 1;
        }

        public boolean isShow_threadtypes() {
            return show_threadtypes == 1;
        }

        public String getNav_title() {
            return nav_title;
        }
    }
}
