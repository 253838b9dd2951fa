/*
 * Implements the image engine with the shared Picasso instance and ignores the passed context. GIF
 * calls delegate to the ordinary Uri loaders, which matches supportAnimatedGif returning false.
 */
package com.lornera.matisse.engine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.lornera.matisse.engine.ImageEngine;
import com.squareup.picasso.Picasso;

/**
 * {@link ImageEngine} implementation using Picasso.
 */

public class PicassoEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, int resize, int placeholder, ImageView imageView,
        Uri uri) {
        // Picasso's resize takes width then height, so placeholder is the target height;
        // centerInside and centerCrop both need a resize call first, which Picasso enforces when
        // the request is built.
        Picasso.get().load(uri)
            .resize(resize, placeholder)
            .priority(Picasso.Priority.HIGH)
            .centerInside()
            .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resize, int placeholder, ImageView imageView, String path) {

    }

    @Override
    public void loadGifImage(Context context, int resize, int placeholder, ImageView imageView,
        Uri uri) {
        loadImage(context, resize, placeholder, imageView, uri);
    }

    @Override
    public boolean supportAnimatedGif() {
        return false;
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView,
        Uri uri) {
        // Thumbnails are cropped to a resize-by-resize square, and the drawable is shown while the
        // request is pending.
        Picasso.get().load(uri)
            .placeholder(placeholder)
            .resize(resize, resize)
            .centerCrop()
            .into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, String path) {

    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        loadThumbnail(context, resize, placeholder, imageView, uri);
    }
}
