/*
 * Carries one chat image or voice file into uploadMedia. type and filePath can be read back.
 * seconds, uid and touid have only setters in this class.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * A chat image or voice file to upload (uploadMedia) before its message is sent.
 */
public class ChatUploadBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String type;
    private String filePath;
    /**
     * Zero unless it is set; it is an int, so it holds whole seconds only.
     */
    private int seconds;
    /**
     * uid and touid are longs, unlike the String ids in most other beans here, so String ids must
     * be parsed before they are set.
     */
    private long uid;
    private long touid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setTouid(long touid) {
        this.touid = touid;
    }
}
