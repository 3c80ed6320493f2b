/*
 * Wraps one Baidu LocationClient, configured once for high-accuracy fixes in bd09ll coordinates
 * with address details. Listeners register on that single client, and start and stop act on it for
 * every registered listener at once.
 */
package com.evsanor.singapore.main.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's location service, held by the application: one Baidu LocationClient that screens
 * register with, start and stop.
 */
public class AppComponent {
    private final LocationClient client;

    public AppComponent(Context context) {
        // The application context keeps this long-lived client from holding on to a screen.
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public boolean isStarted() {
        return client.isStarted();
    }

    public void start() {
        client.start();
    }

    /**
     * Stops updates for all registered listeners, not only the caller's.
     */
    public void stop() {
        client.stop();
    }
}
