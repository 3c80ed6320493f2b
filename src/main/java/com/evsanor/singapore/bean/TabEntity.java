package com.evsanor.singapore.bean;

/**
 * A tab: its kind ("forum", "protal"), its title and the id it stands for (fid, typeid or choice
 * value).
 */
public class TabEntity {
    private String type;
    private String tabTitle;
    private int tabId;

    public TabEntity(String type, String tabTitle, int tabId) {
        this.type = type;
        this.tabTitle = tabTitle;
        this.tabId = tabId;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public int getTabId() {
        return tabId;
    }
}
