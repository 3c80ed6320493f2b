/*
 * Models the filter drawer's content as a two-level tree: a list of SpecBean groups, each holding
 * SpecItemBean choices, plus a separate list of FilterAreaBean area choices. Apart from the parsed
 * values, the only state that changes is each choice's selected flag, which setSelected flips.
 * Both top-level lists stay null when the answer omits them.
 */
package com.evsanor.singapore.bean;

import java.util.List;

/**
 * What the filter drawer shows: groups of choices (filter_spec) and the area choices (filter_area).
 */
public class GoodsFilterInfoBean {
    private List<SpecBean> filter_spec;
    private List<FilterAreaBean> filter_area;

    public List<SpecBean> getFilter_spec() {
        return filter_spec;
    }

    public void setFilter_spec(List<SpecBean> filter_spec) {
        this.filter_spec = filter_spec;
    }

    public List<FilterAreaBean> getFilter_area() {
        return filter_area;
    }

    public void setFilter_area(List<FilterAreaBean> filter_area) {
        this.filter_area = filter_area;
    }

    /**
     * One group: its title, the filter key it sets and its choices.
     */
    public static class SpecBean {
        private String name;
        private String identifier;
        private List<SpecItemBean> item;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public List<SpecItemBean> getItem() {
            return item;
        }

        public void setItem(List<SpecItemBean> item) {
            this.item = item;
        }

        /**
         * A single choice within a group: name is its label and value the value it stands for.
         */
        public static class SpecItemBean {
            private String name;
            private String value;
            /**
             * This is a primitive boolean, so a choice whose source has no flag reads as false
             * rather than null, and every choice starts unpicked unless the data says otherwise.
             */
            private boolean selected;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
