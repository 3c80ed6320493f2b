package com.evsanor.singapore.bean.chat;

import java.io.Serializable;

/**
 * The recording of a voice message ([voice]): its length in seconds, the remote file and the
 * local copy.
 */
public class VoiceMessageBodyBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int seconds;
    private String remoteUrl;
    private String localUrl;
    private boolean downloadStatus;

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setDownloadStatus(boolean downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
