/*
 * Sets up shared services for the whole process when it starts: it keeps the instance for
 * getInstance, configures the image loader with a weak-reference memory cache and three threads
 * for cached images, and initialises RongIM, DemoContext, the AppComponent and a Google Analytics
 * tracker. It also holds statics used across screens, namely the source list that MainService
 * fills and the OAuth token that MainActivity loads.
 */
package com.evsanor.singapore;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.evsanor.singapore.constant.DemoContext;
import com.evsanor.singapore.main.location.AppComponent;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class MainApplication extends Application {

	/**
	 * Null until onCreate runs, so getInstance returns null before that.
	 */
	private static MainApplication singleton ;
	private Tracker mTracker;
	/** The location service the forum screens use (the place picker). */
	public AppComponent appComponent;
	@Override
	public void onCreate() {
		super.onCreate();
		singleton = this;

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.memoryCache(new WeakMemoryCache())
				.taskExecutorForCachedImages( Executors.newFixedThreadPool(3))
				.build();
		ImageLoader.getInstance().init(config);

		// RongIM is initialised here, before MainActivity connects with a stored token.
		RongIM.init(this);
		DemoContext.init(this);
		appComponent = new AppComponent(this);
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		mTracker = analytics.newTracker(R.xml.global_tracker);
	}
	public Tracker getTracker() {
		return mTracker;
	}
	public static MainApplication getInstance() {
		return singleton;
	}

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// False when there is no active network; true while it is connecting or connected.
		return ni != null && ni.isConnectedOrConnecting();
	}

	/**
	 * Stays null until MainService.onCreate fills it from resources.
	 */
	public static ArrayList<String> SourceDateList;// 全局变量

	/**
	 * 将字符串数组转换为列表
	 * 
	 * @param date
	 * @return
	 */
	private List<String> filledData(String[] date) {
		// Copies the array into a new list in the same order; an empty array gives an empty list.
		List<String> mSortList = new ArrayList<String>();

		for (int i = 0; i < date.length; i++) {
			String sortString = date[i];
			mSortList.add(sortString);
		}
		return mSortList;

	}

	/**
	 * An empty value means signed out for MainActivity's tab check.
	 */
	public static String OAUTH_TOKEN = "";

}
