/*
 * Runs a location client for as long as the service lives and turns each usable fix into shared
 * state plus a broadcast. The fix goes into the static Constant.latitude and Constant.longitude as
 * text, so other code reads it from there and not from the broadcast, which carries no extras.
 */
package com.evsanor.singapore;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evsanor.singapore.constant.Constant;

/**
 * Gets a location fix, stores it in Constant.latitude/longitude and announces it with the
 * broadcast com.evsanor.singapore.action.NOTIFICATION (MainActivity then stops this service).
 */
public class LocationService extends Service {
	public static final String NOTIFICATION_ACTION = "com.evsanor.singapore.action.NOTIFICATION";
	private LocationClient locationClient;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new MyLocationListener());
		LocationClientOption option = new LocationClientOption();
		// Asks for the most accurate fix, with coordinates in the gcj02 system and with the
		// address filled in.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	public void onDestroy() {
		// Stops the client so that no more callbacks arrive once the service is gone.
		locationClient.stop();
		super.onDestroy();
	}

	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			int type = location.getLocType();
			// Only GPS, network and offline fixes are taken. Any other result type is dropped
			// without a broadcast, and the client keeps running until the service is stopped.
			if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
					|| type == BDLocation.TypeOffLineLocation) {
				Constant.latitude = String.valueOf(location.getLatitude());
				Constant.longitude = String.valueOf(location.getLongitude());
				Log.d("LocationService", "latitude=" + Constant.latitude + " longitude=" + Constant.longitude);
				sendBroadcast(new Intent(NOTIFICATION_ACTION));
			}
		}
	}
}
