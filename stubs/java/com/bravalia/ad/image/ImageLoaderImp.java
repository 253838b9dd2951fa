// Stand-in for the ad SDK's ImageLoaderImp: loads an ad's pictures into views (with Glide).
package com.bravalia.ad.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderImp {
    private final Context context;

    public ImageLoaderImp(Context context, String tag) { this.context = context; }

    public void loadImage(String url, ImageView view) { Glide.with(context).load(url).into(view); }

    public void loadIcon(String url, ImageView view) { Glide.with(context).load(url).into(view); }
}
