/*
 * Recursive filter node: sub_choice holds more FilterAreaBean, so one type covers both levels of
 * the area filter drawer. name is the label, and value is kept apart from it.
 */
package com.evsanor.singapore.bean;

import java.util.List;

/**
 * An area ("mrt") choice of the filter drawer, with its second-level choices.
 */
public class FilterAreaBean {
    private String name;
    private String value;
    /**
     * Defaults to false. This class only lets it be set; there is no getter for it here.
     */
    private boolean selected;
    /**
     * No default list is created, so it is null until set, including for leaf choices.
     */
    private List<FilterAreaBean> sub_choice;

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

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<FilterAreaBean> getSub_choice() {
        return sub_choice;
    }

    public void setSub_choice(List<FilterAreaBean> sub_choice) {
        this.sub_choice = sub_choice;
    }
}
