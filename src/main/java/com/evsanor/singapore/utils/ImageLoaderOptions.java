/*
 * Builds shared Universal Image Loader options that cache in memory and on disk, reset the view
 * before loading, and decode as RGB_565, which uses two bytes per pixel and no alpha.
 */
package com.evsanor.singapore.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderOptions {

	public static DisplayImageOptions defaultImageOption(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(0)
			.showImageOnFail(0)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.resetViewBeforeLoading()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		return options;
	}
}
