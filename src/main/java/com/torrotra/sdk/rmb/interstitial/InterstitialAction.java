/*
 * Empty marker type; InterstitialProcess is passed wherever it is expected.
 */
package com.torrotra.sdk.rmb.interstitial;

public interface InterstitialAction {
}
