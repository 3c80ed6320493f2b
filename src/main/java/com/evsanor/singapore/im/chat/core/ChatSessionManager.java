package com.evsanor.singapore.im.chat.core;

import android.content.Context;

import java.io.File;

/**
 * The folders of the current chat session: images and voice files of the logged-in member, kept
 * under the app's external data folder (Android/data/&lt;package&gt;/chat/&lt;uid&gt;).
 */
public class ChatSessionManager {
    private static ChatSessionManager instance;
    private File sessionDir;

    public static synchronized ChatSessionManager getInstance() {
        if (instance == null) {
            instance = new ChatSessionManager();
        }
        return instance;
    }

    /**
     * Sets the session folder: &lt;external app folder&gt;/&lt;name&gt;/&lt;uid&gt;.
     */
    public void init(String name, String uid, Context context) {
        File appDir = context.getExternalFilesDir(null) != null
                ? context.getExternalFilesDir(null).getParentFile() : context.getFilesDir();
        sessionDir = new File(new File(appDir, name), uid);
    }

    public File getImageDir() {
        return dir("image");
    }

    public File getVoiceDir() {
        return dir("voice");
    }

    private File dir(String child) {
        File dir = new File(sessionDir, child);
        dir.mkdirs();
        return dir;
    }
}
