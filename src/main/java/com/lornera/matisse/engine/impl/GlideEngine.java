/*
 * Implements the image engine on top of Glide. Full images are scaled to fit within the requested
 * bounds at high priority, while thumbnails are cropped to a square of the requested size with a
 * placeholder drawable shown until loading completes. Each call builds a fresh Glide request bound
 * to the given context and targets the given ImageView, so no state is shared between calls. A
 * nested AsyncTask separately runs an image compression step off the main thread and reports a
 * path back to a listener.
 */
package com.lornera.matisse.engine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.lornera.matisse.engine.ImageEngine;

import app.imageprocess.ImageEngine2;

/**
 * {@link ImageEngine} implementation using Glide.
 */

public class GlideEngine implements ImageEngine {

    /**
     * Expects execute with two strings, the source path then the destination path; fewer makes
     * doInBackground throw. The listener is called on the main thread with the source path on
     * success, or with null otherwise.
     */
    public static final class ImageTask extends AsyncTask<String, Void, String> {
        private Listener mListener;

        public ImageTask(Listener listener) {
            mListener = listener;
        }

        @Override
        public String doInBackground(String... strings) {
            return getBitmap(strings[0], strings[1]);
        }

        @Override
        public void onPostExecute(String result) {
            mListener.onSuccess(result);
        }

        public interface Listener {
            void onSuccess(String result);
        }

        /**
         * Returns null when ImageUtils.isImage rejects either the source or the path returned by
         * ImageEngine2's compressImage, which is given fixed arguments; otherwise returns the
         * original source path, not the compressed one.
         */
        private static String getBitmap(String orig, String dst) {
            if (!ImageUtils.isImage(orig)) return null;
            String tempPath = ImageEngine2.INSTANCE.compressImage(orig, dst, 100, 5000, 5000);
            if (!ImageUtils.isImage(tempPath)) return null;
            return orig;
        }
    }

    @Override
    public void loadImage(Context context, int resize, int placeholder, ImageView imageView,
        Uri uri) {
        // Glide's override takes width then height, so resize is the target width and placeholder
        // is the target height.
        Glide.with(context).load(uri)
            .apply(new RequestOptions().override(resize, placeholder)
                .priority(Priority.HIGH)
                .fitCenter()
                )
            .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resize, int placeholder, ImageView imageView,
        Uri uri) {
        Glide.with(context).asGif().load(uri)
            .apply(new RequestOptions().override(resize, placeholder)
                .priority(Priority.HIGH)
                .fitCenter()
                )
            .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        return true;
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView,
        Uri uri) {
        Glide.with(context).load(uri)
            .apply(new RequestOptions().override(resize, resize)
                .placeholder(placeholder)
                .centerCrop()
                )
            .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resize, int placeholder, ImageView imageView, String path) {
        Glide.with(context).load(path)
                .apply(new RequestOptions().override(resize, placeholder)
                        .priority(Priority.HIGH)
                        .fitCenter()
                )
                .into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, String path) {
        Glide.with(context).load(path)
                .apply(new RequestOptions().override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop()
                )
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Same request as the Uri loadThumbnail; no asGif call is made here, unlike loadGifImage.
        Glide.with(context).load(uri)
            .apply(new RequestOptions().override(resize, resize)
                .placeholder(placeholder)
                .centerCrop()
                )
            .into(imageView);
    }
}
