package com.evsanor.singapore.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evsanor.singapore.AppSettings;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.main.media.LargeImageActivity;
import com.evsanor.singapore.ui.activity.WebActivity;
import com.evsanor.singapore.ui.activity.forum.ForumdisplayActivity;
import com.evsanor.singapore.ui.activity.forum.Viewthread2Activity;
import com.evsanor.singapore.ui.activity.member.LoginActivity;
import com.evsanor.singapore.ui.activity.portal.PortalViewActivity;

import java.io.File;

/**
 * Opens the forum (Part B) screens: threads, forums, portal pages, web pages, images and the
 * login screen; and resets the local user data.
 */
public class ForumNavigator {

    public static void openThread(Context context, long tid) {
        Viewthread2Activity.startByTid(context, tid);
    }

    /** A shop is a thread of the ads board. */
    public static void openShop(Context context, long tid) {
        openThread(context, tid);
    }

    public static void openForum(Context context, long fid) {
        ForumdisplayActivity.openForum(context, (int) fid);
    }

    /** Opens a forum from another screen (a thread opened from elsewhere). */
    public static void openForum(Context context, long fid, boolean fromOther) {
        ForumdisplayActivity.openForumFromMessage(context, (int) fid, fromOther);
    }

    public static void openForumFromOther(Context context, long fid, boolean fromOther) {
        openForum(context, fid, fromOther);
    }

    /** A portal article. */
    public static void openPage(Context context, long aid) {
        PortalViewActivity.startByAid(context, aid);
    }

    public static void openUrl(Context context, String url) {
        WebActivity.start(context, url);
    }

    /** A forum whose link points elsewhere. */
    public static void openRedirect(Context context, String url) {
        WebActivity.start(context, url);
    }

    /** The system browser (the in-app one when there is none). */
    public static void openInBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | NullPointerException e) {
            WebActivity.start(context, url);
        }
    }

    public static void showImage(Context context, String url) {
        LargeImageActivity.show(context, url);
    }

    public static void toLogin(Context context) {
        LoginActivity.start(context);
    }

    public static void showLoginActivity(Context context) {
        LoginActivity.start(context);
    }

    /** The login state changed: the "me" page reloads the user next time it is shown. */
    public static void setLoginState(boolean loggedIn) {
        AppSettings.setNeedRefreshUser(MainApplication.getInstance(), true);
    }

    /**
     * Removes the data kept for the user: the cached lists, and with clearCache also the files
     * of the app's cache folder.
     */
    public static void clearUserData(boolean clearCache) {
        Context context = MainApplication.getInstance();
        CacheUtil.clear(context);
        if (clearCache) deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) deleteContents(f);
            f.delete();
        }
    }
}
