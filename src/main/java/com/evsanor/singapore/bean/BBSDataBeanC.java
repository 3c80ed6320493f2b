/*
 * Repeats BBSDataBeanB's scalar fields, adds tid, subject, username and time strings, and nests a
 * list of BBSDataBeanD entries one level deeper.
 */
package com.evsanor.singapore.bean;

import java.util.ArrayList;

public class BBSDataBeanC {
    public ArrayList<BBSDataBeanD> dataBeanCList;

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
