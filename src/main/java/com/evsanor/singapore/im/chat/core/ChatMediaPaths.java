package com.evsanor.singapore.im.chat.core;

/**
 * Where chat images are stored in the session's image folder: local copies under their file
 * name, downloaded thumbnails under a name made from their URL.
 */
public class ChatMediaPaths {

    public static String getLocalSavePath(String localUrl) {
        String name = localUrl.substring(localUrl.lastIndexOf('/') + 1);
        return ChatSessionManager.getInstance().getImageDir().getAbsolutePath() + "/" + name;
    }

    public static String getThumbnailSavePath(String remoteUrl) {
        String name = "th_" + Integer.toHexString(String.valueOf(remoteUrl).hashCode());
        return ChatSessionManager.getInstance().getImageDir().getAbsolutePath() + "/" + name;
    }
}
