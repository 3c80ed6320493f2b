package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * The raw answer of bindMobile: code 3 means the number is bound; message is shown otherwise.
 */
public class BrandBbsBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
