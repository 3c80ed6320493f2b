/*
 * Read-only holder of filter groups: three single groups and one list. Each GroupBean carries a
 * title, an identifier and a list of ChoicesBean. Choices nest through sub_choice, so a choice
 * tree can be of any depth and must be walked recursively.
 */
package com.evsanor.singapore.bean.page;

import java.util.List;

/**
 * Result of getQuickSearchList: the choice groups of a forum's filter drawer (classified options in
 * muli, thread types in filter, areas in mrt, ordering in orderby).
 */
public class PageQuicksearchListBean {
    /**
     * Each group and the muli list are null until filled, and this class has no setters.
     */
    private GroupBean filter;
    private GroupBean mrt;
    private GroupBean orderby;
    private List<GroupBean> muli;

    public GroupBean getFilter() {
        return filter;
    }

    public GroupBean getMrt() {
        return mrt;
    }

    public GroupBean getOrderby() {
        return orderby;
    }

    public List<GroupBean> getMuli() {
        return muli;
    }

    public static class GroupBean {
        private String title;
        private String identifier;
        private List<ChoicesBean> choices;

        public String getTitle() {
            return title;
        }

        public String getIdentifier() {
            return identifier;
        }

        public List<ChoicesBean> getChoices() {
            return choices;
        }
    }

    /**
     * sub_choice refers back to ChoicesBean, forming a tree; a null or empty sub_choice means the
     * choice has no children.
     */
    public static class ChoicesBean {
        private String name;
        private String value;
        /**
         * Reads false when never set.
         */
        private boolean selected;
        private List<ChoicesBean> sub_choice;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }

        public List<ChoicesBean> getSub_choice() {
            return sub_choice;
        }
    }
}
