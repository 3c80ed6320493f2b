/*
 * Describes one filterable option as its identifier plus a list of choices, each holding a name
 * and an int val. With no setters anywhere, parsing fills every field by field access, and a
 * missing choice list reads as null.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The classified option a forum is filtered by (ForumBean.muli_threadsorts): its filter key
 * (identifier) and its choices.
 */
public class MuliThreadsortsBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String identifier;
    private List<MuliThreadsortsChoiceBean> choice;

    public String getIdentifier() {
        return identifier;
    }

    public List<MuliThreadsortsChoiceBean> getChoice() {
        return choice;
    }

    public static class MuliThreadsortsChoiceBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        /**
         * val is an int, so using it as a string filter value, as GoodsFilterResultBean holds,
         * needs String.valueOf; a missing val reads as 0.
         */
        private int val;

        public String getName() {
            return name;
        }

        public int getVal() {
            return val;
        }
    }
}
