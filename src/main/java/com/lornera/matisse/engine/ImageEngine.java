package com.lornera.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * An engine interface to load images with various image loading library.
 */
public interface ImageEngine {

    /**
     * 加载图片
     *
     * @param context  上下文对象
     * @param resize   目标宽度
     * @param placeholder 目标高度
     * @param imageView   用户显示图片的视图
     * @param uri  图片的Uri地址
     */
    void loadImage(Context context, int resize, int placeholder, ImageView imageView, Uri uri);

    /**
     * 加载图片
     *
     * @param context  上下文对象
     * @param resize   目标宽度
     * @param placeholder 目标高度
     * @param imageView   用户显示图片的视图
     * @param path  图片的文件路径
     */
    void loadImage(Context context, int resize, int placeholder, ImageView imageView, String path);

    /**
     * 加载GIF
     *
     * @param context  上下文对象
     * @param resize   目标宽度
     * @param placeholder 目标高度
     * @param imageView   用户显示图片的视图
     * @param uri  图片的Uri地址
     */
    void loadGifImage(Context context, int resize, int placeholder, ImageView imageView, Uri uri);

    /**
     * 图片是否支持动画效果
     *
     * @return {@code true}-支持，{@code false}-不支持
     */
    boolean supportAnimatedGif();

    /**
     * 加载缩略图
     *
     * @param context  上下文对象
     * @param resize   调整大小
     * @param placeholder 占位图
     * @param imageView   用户显示图片的视图
     * @param uri  图片的Uri地址
     */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /**
     * 加载缩略图
     *
     * @param context  上下文对象
     * @param resize   调整大小
     * @param placeholder 占位图
     * @param imageView   用户显示图片的视图
     * @param path  图片的文件路径
     */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, String path);

    /**
     * 加载GIF缩略图
     *
     * @param context  上下文对象
     * @param resize   调整大小
     * @param placeholder 占位图
     * @param imageView   用户显示图片的视图
     * @param uri  图片的Uri地址
     */
    void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

}
