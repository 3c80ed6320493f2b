package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * The newest app version (checkVersion); downloadurl is the APK to fetch.
 */
public class Version implements Serializable {
    private static final long serialVersionUID = 1L;
    private String downloadurl;

    public String getDownloadurl() {
        return downloadurl;
    }
}
