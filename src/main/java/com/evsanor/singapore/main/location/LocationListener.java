package com.evsanor.singapore.main.location;

import com.baidu.location.BDAbstractLocationListener;

/**
 * Receives the fixes of the app's location service (AppComponent).
 */
public abstract class LocationListener extends BDAbstractLocationListener {
}
