/*
 * Receives the downloaded image for a native ad, fills the view holder with the loaded content and
 * the bitmap, and then tells the core that rendering is done. A failed download, a null bitmap, or
 * an exception while filling the views each ends in the same image error on the core.
 */
package com.torrotra.sdk.rmb.nativeexpress;

import android.graphics.Bitmap;

import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.http.HttpCallbacks;

public final class NativeImageCallback extends HttpCallbacks.HttpImageCallback {
    public final NativeAdCore core;
    public final NativeRelative relative;

    public NativeImageCallback(NativeAdCore core, NativeRelative relative) {
        this.core = core;
        this.relative = relative;
    }

    @Override
    public final void onResponse(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        try {
            AdLogger.log("ArSspNativeAd", "onResponseImage: --" + bitmap);
            // With a null bitmap an error is reported; with no activity, nothing is reported.
            if (core.activity != null && bitmap != null) {
                // The core is told the image has loaded before the views are filled, so an
                // exception during the filling comes after that call and is then reported as an
                // image error.
                core.onImageLoaded();
                relative.setIvAdDownContent(core.adContent);
                relative.setImageView(bitmap, core.adContent);
                core.onRendered(relative);
            } else if (bitmap == null) {
                core.notifyError("广告图片加载异常");
            }
        } catch (Exception ignored) {
            core.notifyError("广告图片加载异常");
        }
    }

    @Override
    public final void onError(String str) {
        AdLogger.log("ArSspNativeAd", "onError: ");
        core.notifyError("广告图片加载异常");
    }
}
