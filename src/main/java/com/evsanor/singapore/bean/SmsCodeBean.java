package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * The raw answer of sendSmsCode: idx 1 sent, 2 wait, 3 bad number, 4 already used, 5 not logged
 * in, 6 no area code; msg is shown to the user.
 */
public class SmsCodeBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int idx;
    private String msg;

    public int getIdx() {
        return idx;
    }

    public String getMsg() {
        return msg;
    }
}
