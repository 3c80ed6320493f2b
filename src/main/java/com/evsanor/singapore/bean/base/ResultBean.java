/*
 * Generic serializable envelope that pairs a typed result with status fields. The type parameter T
 * fixes what getResult returns, and every accessor just stores or returns a value with no checks.
 */
package com.evsanor.singapore.bean.base;

import java.io.Serializable;

/**
 * The envelope of every forum API answer (Gson): success flag, code, user message, machine
 * message key, the result, server time and the uid/group the server sees as logged in.
 */
public class ResultBean<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * success and code are separate fields that nothing here keeps consistent, so a caller must
     * decide which one it tests.
     */
    private boolean success;
    private int code;
    private String message;
    private String messageStr;
    /**
     * result is null until set, and a true success flag does not make it non-null here, so callers
     * should check it before use.
     */
    private T result;
    private long time;
    /**
     * uid is an int here while UserBean uses a long, so values above Integer.MAX_VALUE cannot be
     * held in this field.
     */
    private int uid;
    private int groupid;
    private String group_msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageStr() {
        return messageStr;
    }

    public void setMessageStr(String messageStr) {
        this.messageStr = messageStr;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getGroup_msg() {
        return group_msg;
    }

    public void setGroup_msg(String group_msg) {
        this.group_msg = group_msg;
    }
}
