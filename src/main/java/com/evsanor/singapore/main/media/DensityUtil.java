package com.evsanor.singapore.main.media;

import android.content.Context;

/**
 * Density conversions.
 */
public class DensityUtil {

	public static int px2dip(Context context, int pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
