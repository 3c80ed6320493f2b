/*
 * Leaf of the nested structure: the same scalar fields as BBSDataBeanC but no child list, so
 * nesting stops here.
 */
package com.evsanor.singapore.bean;

public class BBSDataBeanD {
    public int fid;
    public String name;
    public String icon;
    public String type;
    public int fup;
    public int posts;
    public int todayposts;
    public int threads;
    public String tid;
    public String subject;
    public String username;
    public String time;
}
