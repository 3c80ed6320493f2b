package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * The result of a forum API action that only reports: whether it worked and the message to show.
 */
public class MsgBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
