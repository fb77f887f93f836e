/*
 * Stands in for LocationClient of the Baidu location SDK (com.baidu.location), which no package
 * registry serves. Only the members the app calls are here.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the device's position to its listeners on the main thread: once after start(), then
 * every scan span (when it is 1000 ms or more) until stop(). The position is read from the system
 * properties wopay.location.latitude, wopay.location.longitude, wopay.location.province,
 * wopay.location.city and wopay.location.address when each fix is made. Without both coordinates
 * the listeners get null (no fix); an unset address part is null (not known), and the address parts
 * are only given when the option asks for the address.
 */
public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    /** The fix the settings give now; null when no coordinates are set (no fix). */
    private BDLocation currentLocation() {
        String lat = System.getProperty("wopay.location.latitude");
        String lng = System.getProperty("wopay.location.longitude");
        if (lat == null || lng == null) {
            return null;
        }
        String address = option.isNeedAddress ? System.getProperty("wopay.location.address") : null;
        return new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng),
                option.isNeedAddress ? System.getProperty("wopay.location.province") : null,
                option.isNeedAddress ? System.getProperty("wopay.location.city") : null, address);
    }
}
