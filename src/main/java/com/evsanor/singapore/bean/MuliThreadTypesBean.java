/*
 * Read-only pair of a numeric typeid and a display name, filled only by field access since there
 * are no setters; a missing typeid reads as 0.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * A thread type of a forum (ForumBean.muli_threadtypes).
 */
public class MuliThreadTypesBean implements Serializable {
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
