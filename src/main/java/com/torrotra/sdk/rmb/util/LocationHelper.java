package com.torrotra.sdk.rmb.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

/**
 * Requests GPS fixes through LocationUpdateListener. The context is held weakly so the helper does
 * not keep it alive.
 */
public final class LocationHelper {
    public static Object lock;
    public static LocationHelper instance;
    public static String provider;
    public WeakReference<Context> contextRef;
    public LocationManager locationManager;
    public LocationUpdateListener listener;
    public long minTimeMs;
    public boolean pending;

    static {
        lock = new Object();
    }

    public LocationHelper(Context context) {
        this.initialize(context);
    }

    public final void initialize(Context context) {
        this.contextRef = new WeakReference<>(context);
        if (this.contextRef.get() != null) {
            this.locationManager = (LocationManager) this.contextRef.get().getSystemService("location");
        }

        // provider is static, so each new helper resets it for every instance.
        provider = "gps";
        this.pending = false;
        this.minTimeMs = 1000L;
    }

    public final void requestLocation(LocationCallback callback) {
        this.pending = false;
        if (this.contextRef.get() == null) {
            return;
        }
        if (this.listener != null) {
            this.locationManager.removeUpdates(this.listener);
        }
        this.listener = new LocationUpdateListener(callback);
        if (!this.locationManager.isProviderEnabled("gps") && this.pending) {
            return;
        }
        // Either fine or coarse permission is enough. Without both, nothing is registered.
        if (ContextCompat.checkSelfPermission(this.contextRef.get(), "android.permission.ACCESS_FINE_LOCATION") != 0
                && ContextCompat.checkSelfPermission(this.contextRef.get(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        Location lastKnownLocation = this.locationManager.getLastKnownLocation(provider);
        // Delivers the cached fix at once, possibly null, before live updates arrive at most every
        // minTimeMs (1000 ms) with no minimum distance.
        this.listener.onLocationChanged(lastKnownLocation);
        this.locationManager.requestLocationUpdates(provider, this.minTimeMs, 0.0F, this.listener);
    }
}
