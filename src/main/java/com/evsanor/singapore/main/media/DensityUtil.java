package com.evsanor.singapore.main.media;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Density conversions, and where camera photos go.
 */
public class DensityUtil {

	public static int px2dip(Context context, int pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The shared camera folder, ending with a separator.
	 */
	public static String getCameraDir() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
				+ File.separator + "Camera" + File.separator;
	}

	public static boolean isFileExists(Context context, String path) {
		return path != null && new File(path).exists();
	}

	/**
	 * A new photo file name from the current time, e.g. "IMG_20240131_142501.jpg".
	 */
	public static String createPhotoName() {
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
	}
}
