/*
 * Holds counters and labels plus a child list of BBSDataBeanC entries; all fields are public, with
 * no accessors.
 */
package com.evsanor.singapore.bean;

import java.util.ArrayList;

public class BBSDataBeanB {
    public ArrayList<BBSDataBeanC> dataBeanBList;

    public int fid;
    public String name;
    public String icon;
    public String type;
    public int fup;
    public int posts;
    public int todayposts;
    public int threads;
}
