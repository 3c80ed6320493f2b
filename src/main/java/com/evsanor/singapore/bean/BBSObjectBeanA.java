/*
 * Public-field holder of an int code, a message and an int result.
 */
package com.evsanor.singapore.bean;

public class BBSObjectBeanA {
    public int code;
    public String message;

    public int result;
}
