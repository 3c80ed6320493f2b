package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One chosen forum filter: key (a classified option identifier, "typeid" or "mrt") and its value.
 * A list of these is sent as the forum display / quick search filter.
 */
public class GoodsFilterResultBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String key;
    private String value;

    public GoodsFilterResultBean() {
    }

    public GoodsFilterResultBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
