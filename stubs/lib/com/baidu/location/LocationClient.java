// Stand-in for the Baidu location SDK's LocationClient (not served; a location device): start() delivers one fix
// to the registered listeners on the main thread, at the system properties evsanor.latitude/evsanor.longitude
// (default 1.3521 / 103.8198), as a GPS fix with an address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationClient {

    private static final String ADDRESS = "Singapore";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final List<BDAbstractLocationListener> abstractListeners = new ArrayList<BDAbstractLocationListener>();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            double latitude = Double.parseDouble(System.getProperty("evsanor.latitude", "1.3521"));
            double longitude = Double.parseDouble(System.getProperty("evsanor.longitude", "103.8198"));
            BDLocation location = new BDLocation(latitude, longitude, BDLocation.TypeGpsLocation, ADDRESS,
                    new ArrayList<Poi>(Collections.singletonList(new Poi(ADDRESS, 1.0))));
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(abstractListeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        // Unlike the SDK, no location service, permission or network is involved here: the fix is
        // posted to the main looper and arrives when that looper next runs its queue.
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }
}
