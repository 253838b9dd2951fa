/*
 * Feeds a list of camera tips into a banner carousel. The banner library calls onCreateHolder to
 * inflate one tip item and onBindView to fill it. Each tip's drawable resource is set as the image
 * view's background, and its text goes into the text view.
 */
package com.lornera.app.views.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.app.views.camera.bean.CameraTipBanner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * @Description : 相机页banner  适配器
 */
public class CameraTipBannerAdapter extends BannerAdapter<CameraTipBanner, CameraTipBannerAdapter.BannerViewHolder> {

    private List<CameraTipBanner> bannerImages;

    public CameraTipBannerAdapter(List<CameraTipBanner> mDatas) {
        super(mDatas);
        this.bannerImages = mDatas;
    }

    @Override
    public void onBindView(BannerViewHolder holder, CameraTipBanner data, int position, int size) {
        //图片加载自己实现
        holder.imageView.setBackgroundResource(data.getResId());
        holder.textView.setText(data.getTip());
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the item root's XML layout
        // params be built for the parent, while the banner's recycler attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera_tip_banner, parent, false);
        return new BannerViewHolder(view);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
            textView = view.findViewById(R.id.tv);
        }
    }
}
