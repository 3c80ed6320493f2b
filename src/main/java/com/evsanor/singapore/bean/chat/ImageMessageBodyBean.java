/*
 * Serializable holder of an image's remote and local locations, its length, and its thumbnail
 * paths and download status. fileLength and thumbnailDownloadStatus have setters only, while
 * thumbnailRemotePath has a getter only.
 */
package com.evsanor.singapore.bean.chat;

import java.io.Serializable;

/**
 * The image of an image message ([attachimg]): the remote file and its thumbnail, and the local
 * copies once sent or downloaded.
 */
public class ImageMessageBodyBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String remoteUrl;
    private String localUrl;
    /**
     * The file length is kept as a string, not a number, so arithmetic on it needs parsing first.
     */
    private String fileLength;
    private String thumbnailRemotePath;
    private String thumbnailLocalPath;
    /**
     * An int with no meaning defined for its values in this class; it reads 0 until set.
     */
    private int thumbnailDownloadStatus;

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

    public void setFileLength(String fileLength) {
        this.fileLength = fileLength;
    }

    public String getThumbnailRemotePath() {
        return thumbnailRemotePath;
    }

    public String getThumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public void setThumbnailLocalPath(String thumbnailLocalPath) {
        this.thumbnailLocalPath = thumbnailLocalPath;
    }

    public void setThumbnailDownloadStatus(int thumbnailDownloadStatus) {
        this.thumbnailDownloadStatus = thumbnailDownloadStatus;
    }
}
