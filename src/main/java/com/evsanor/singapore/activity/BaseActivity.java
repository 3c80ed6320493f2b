/*
 * Base for activities that removes the title bar, sets up image loading and analytics, and creates
 * a CSYNewAsyncTaskUtil with the activity as its result listener. Subclasses must call
 * super.onCreate before setContentView, and they receive HTTP replies through the
 * CSYAcyncResultInterface methods. onResume and onPause report to MobclickAgent, and onResume also
 * sends a screen view named after the concrete class.
 */
package com.evsanor.singapore.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.utils.CSYAcyncResultInterface;
import com.evsanor.singapore.utils.CSYNewAsyncTaskUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivity extends Activity implements
CSYAcyncResultInterface {

	/**
	 * The loader is a shared singleton, so every activity uses the same instance.
	 */
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	protected DisplayImageOptions optionsSquare;
	protected CSYNewAsyncTaskUtil newTask;
	private Tracker mTracker; // Analytics
	
	
	public Tracker getTracker() {
		return mTracker;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A window feature request must come before setContentView, which is why subclasses call
		// super.onCreate first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
	    // The cast requires the application class to be MainApplication.
	    mTracker = ((MainApplication) getApplication()).getTracker();

		// Each activity gets its own task util with itself as listener, so replies reach that
		// activity's callbacks.
		newTask = new CSYNewAsyncTaskUtil();
		newTask.setPostGetListener(this);
		Log.v("ACTIVITY_LOG", this.getClass().getSimpleName() + ".onCreate()");
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(getApplicationContext());
		mImageLoader.init(config);
		// options draws images with rounded corners of radius 180; optionsSquare uses the same
		// caching without rounding.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(180))
				.resetViewBeforeLoading(false).build();
		optionsSquare = new DisplayImageOptions.Builder().cacheInMemory(true)
				.resetViewBeforeLoading(false).build();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Set screen name.
		mTracker.setScreenName(getClass().getSimpleName());

		// Send a screen view.
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * A {@link ImageLoadingListener} implementation which shows images with
	 * "fade in" animation
	 */

	protected static class AnimateFirstDisplayListener extends
	SimpleImageLoadingListener {

		/**
		 * The list is static, so every listener shares it and an image fades in only on its first
		 * display in the process.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// The fade lasts 500 milliseconds.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
