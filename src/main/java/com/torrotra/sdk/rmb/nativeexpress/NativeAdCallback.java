/*
 * An empty marker type through which native ad callbacks, such as the render holder, reach the
 * core.
 */
package com.torrotra.sdk.rmb.nativeexpress;

public interface NativeAdCallback {

}
