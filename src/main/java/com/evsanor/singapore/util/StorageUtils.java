package com.evsanor.singapore.util;

import android.content.Context;

import java.io.File;

/**
 * The app's own storage folder on external storage (the internal files folder when there is none).
 */
public class StorageUtils {

    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
