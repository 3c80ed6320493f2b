package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * A tab of the discover page: title, list kind ("discoverThreadList" = threads, else forums), the
 * forum it lists (containerId) and its group key.
 */
public class DiscoverCategoryBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String fragment;
    private int containerId;
    private String group;

    public String getName() {
        return name;
    }

    public String getFragment() {
        return fragment;
    }

    public int getContainerId() {
        return containerId;
    }

    public String getGroup() {
        return group;
    }
}
