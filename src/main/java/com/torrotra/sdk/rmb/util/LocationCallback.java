package com.torrotra.sdk.rmb.util;

/**
 * Marker type that LocationUpdateListener casts to RequestBuilder.LocationListener2.
 */
public interface LocationCallback {
}
