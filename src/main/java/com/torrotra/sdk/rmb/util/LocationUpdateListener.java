package com.torrotra.sdk.rmb.util;

import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.torrotra.sdk.rmb.entity.AdRequest.LocationEntity;

/**
 * Stores each fix on the RequestBuilder that owns the callback and publishes it to AppGlobals and
 * RichUtils.
 */
public final class LocationUpdateListener implements LocationListener {
    /**
     * Must be a RequestBuilder.LocationListener2. Both callbacks cast it and throw
     * ClassCastException otherwise.
     */
    public LocationCallback callback;

    public LocationUpdateListener(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // getLastKnownLocation returns null when no fix is cached, and that case is ignored.
        if (location != null) {
            RequestBuilder.LocationListener2 listener = (RequestBuilder.LocationListener2) this.callback;
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            RequestBuilder builder = listener.outer;
            LocationEntity entity = new LocationEntity();
            // A new entity replaces the builder's previous location rather than updating it.
            builder.lastLocation = entity;
            entity.latitude = latitude;
            entity.longitude = longitude;
            entity.time = location.getTime();
            LocationEntity lastLocation = listener.outer.lastLocation;
            lastLocation.type = 1;
            lastLocation.country = "CN";
            AppGlobals.lastLocation = lastLocation;
            RichUtils.setLat(latitude);
            RichUtils.setLon(longitude);
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
        // Provider changes need no handling.
    }

    @Override
    public final void onProviderEnabled(String provider) {
        // Provider changes need no handling.
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
        RequestBuilder.LocationListener2 listener = (RequestBuilder.LocationListener2) this.callback;
        // Any status change from the GPS provider stops updates, whatever the status value. This
        // needs a live context and either location permission.
        if ("gps".equals(provider)) {
            LocationHelper helper = listener.outer.locationTracker;
            if (helper.contextRef.get() != null
                    && (ContextCompat.checkSelfPermission(helper.contextRef.get(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(helper.contextRef.get(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)) {
                helper.locationManager.removeUpdates(helper.listener);
            }
        }
    }
}
