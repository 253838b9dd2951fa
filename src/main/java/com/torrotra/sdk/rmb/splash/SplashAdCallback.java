/*
 * Marker interface with no methods; SplashAdHolder passes one to the controller, and
 * SplashImageCallback casts it to SplashProcessor.
 */
package com.torrotra.sdk.rmb.splash;

public interface SplashAdCallback {
}
