/*
 * Same binding as HomeBannerAdapter: each BannerBean's imageUrl is loaded into the holder's
 * ImageView through Glide, with the shared placeholder and error drawables.
 */
package com.lornera.app.views.home.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lornera.app.R
import com.lornera.app.views.home.bean.BannerBean
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class HomeCenterBannerAdapter(imageUrls: List<BannerBean>) : BannerImageAdapter<BannerBean>(imageUrls) {

    override fun onBindView(holder: BannerImageHolder?, data: BannerBean?, position: Int, size: Int) {
        holder?.let { holder ->
            data?.let { data ->
                Glide.with(holder.imageView)
                    .load(data.imageUrl)
                    .placeholder(R.drawable.bg_banner)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .error(R.drawable.icon_banner_default)
                    .into(holder.imageView)
            }
        }
    }
}
