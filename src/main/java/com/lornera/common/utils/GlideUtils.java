/*
 * Wraps Glide loads into an ImageView behind overloads that differ in source, sizing, placeholders
 * and caching. Each overload builds its options and starts one request chain. Overloads taking an
 * Activity first return without loading when it is destroyed, because Glide refuses to start a
 * load for a destroyed activity; the Context overloads skip that check. Most fix encodeQuality at
 * 70, which sets how transformed results are compressed into the disk cache.
 */
package com.lornera.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

public class GlideUtils {

    /**
     * Decodes as ARGB_8888 and resizes to width by height. skipMemoryCache(false) is Glide's
     * default, so the memory cache stays in use.
     */
    public static void into(Activity activity, String url, int width, int height, @NonNull ImageView imageView) {
        if (activity.isDestroyed()) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(width, height)
                .encodeQuality(70);

        Glide.with(activity).load(url).skipMemoryCache(false).dontAnimate().apply(requestOptions).into(imageView);
    }

    /**
     * Takes a plain Context, so no destroyed check runs; errorIcon is shown both while loading and
     * on failure.
     */
    public static void into(Context activity, String url, int errorIcon, int width, int height, @NonNull ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions().placeholder(errorIcon).error(errorIcon).override(width, height).encodeQuality(70);
        Glide.with(activity).load(url).dontAnimate().apply(requestOptions).into(imageView);
    }

    public static void into(Context activity, String url, int width, int height, @NonNull ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions().override(width, height).encodeQuality(70);
        Glide.with(activity).load(url).dontAnimate().apply(requestOptions).into(imageView);
    }

    public static void intoCenterCrop(Activity activity, String url, @NonNull ImageView imageView) {
        if (activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).load(url)
                .centerCrop()
                .into(imageView);
    }

    public static void intoCenterInside(Activity activity, String url, @NonNull ImageView imageView) {
        if (activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).load(url).centerInside().into(imageView);
    }

    /**
     * Integer.MIN_VALUE is Glide's original-size value, so the image is decoded at its own
     * dimensions rather than the view's.
     */
    public static void intoSizeOriginal(Activity activity, String url, @NonNull ImageView imageView) {
        if (activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).load(url)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE).skipMemoryCache(false).into(imageView);
    }

    public static void into(Activity activity, String url, int errorIcon, @NonNull ImageView imageView) {
        if (activity.isDestroyed()) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(errorIcon).error(errorIcon).encodeQuality(70);

        Glide.with(activity).load(url)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE).skipMemoryCache(false).dontAnimate().apply(requestOptions).into(imageView);
    }

    /**
     * A signature from the current time gives every call its own cache key, so earlier cached
     * results are not reused. loadType is used only as the encode quality.
     */
    public static void into(Activity activity, int loadType, String url, @NonNull ImageView imageView) {
        if (activity.isDestroyed()) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .signature(new ObjectKey(System.currentTimeMillis()))
                .encodeQuality(loadType);

        Glide.with(activity).load(url).skipMemoryCache(false).dontAnimate().apply(requestOptions).into(imageView);
    }

    /**
     * No options are set, so Glide's defaults decide size, caching and animation.
     */
    public static void into(Activity activity, String url, @NonNull ImageView imageView) {
        if (activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).load(url).into(imageView);
    }

    public static void into(Activity activity, String url, int errorIcon, int width, int height, @NonNull ImageView imageView) {
        if (activity.isDestroyed()) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(errorIcon).error(errorIcon).override(width, height).encodeQuality(70);
        Glide.with(activity).load(url).dontAnimate().apply(requestOptions).into(imageView);
    }

    /**
     * deg is handed to RotateTransformation as the request's transform; placeholder and error both
     * use errorPic.
     */
    public static void into(Activity activity, String url, int errorPic, int width, int height, float deg, @NonNull ImageView imageView) {
        if (activity.isDestroyed()) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(errorPic).error(errorPic).override(width, height).
                transform(new RotateTransformation(deg)).encodeQuality(70);

        Glide.with(activity).load(url).dontAnimate().apply(requestOptions).into(imageView);
    }

    /**
     * Loads an in-memory Bitmap instead of a URL. The time-based signature keeps each call from
     * matching an earlier cache entry, so a changed bitmap is not served from stale cache.
     */
    public static void into(Activity activity, Bitmap bitmap, int loadIcon, @NonNull ImageView imageView) {
        if (activity.isDestroyed()) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()))
                .placeholder(loadIcon).error(loadIcon).encodeQuality(70);

        Glide.with(activity).load(bitmap).skipMemoryCache(false).dontAnimate().apply(requestOptions).into(imageView);
    }

}
