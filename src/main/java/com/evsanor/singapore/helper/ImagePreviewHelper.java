package com.evsanor.singapore.helper;

import android.content.Context;
import android.view.View;

import com.evsanor.singapore.main.media.LargeImageActivity;

/**
 * Opens an image (URL or local path) full screen.
 */
public class ImagePreviewHelper {

    public static void preview(Context context, String url, View view) {
        LargeImageActivity.show(context, url);
    }
}
