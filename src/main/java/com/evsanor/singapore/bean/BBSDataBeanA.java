/*
 * Root holder: an int code, a message and a BBSDataBeanB list.
 */
package com.evsanor.singapore.bean;

import java.util.ArrayList;

public class BBSDataBeanA {
    public int code;
    public String message;

    public ArrayList<BBSDataBeanB> dataBeanAList;
}
