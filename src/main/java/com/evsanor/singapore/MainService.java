/*
 * A bound service whose binder returns the service instance to callers. When it is created, it
 * fills MainApplication.SourceDateList from the R.array.date string array, in array order. Apart
 * from that it does no work.
 */
package com.evsanor.singapore;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class MainService extends Service {
	private static final String Tag="LocationService";
	private IBinder binder = new LocationBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;	}

	public class LocationBinder extends Binder {
		/**
		 * Package-private, so only classes in this package can get the service through the binder.
		 */
		MainService getsService() {
			// 返回本地服务
			return MainService.this;
		}
	}
	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}
	private void init() {
		MainApplication.SourceDateList = new ArrayList<String>();
		// The cast holds because filledData always builds an ArrayList.
		MainApplication.SourceDateList = (ArrayList<String>) filledData(getResources().getStringArray(R.array.date));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 将字符串数组转换为列表
	 * 
	 * @param date
	 * @return
	 */
	private List<String> filledData(String[] date) {
		// Copies the array into a new list in order; an empty array gives an empty list.
		List<String> mSortList = new ArrayList<String>();

		for (int i = 0; i < date.length; i++) {
			String sortString = date[i];
			mSortList.add(sortString);
		}
		return mSortList;

	}

}
