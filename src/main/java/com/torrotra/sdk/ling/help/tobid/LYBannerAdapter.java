/*
 * Adapts CJ native express ads to a banner slot in the bidding mediation SDK. loadAd reads the
 * placement id from the remote config and the width and height in dp from the local config,
 * converts both to pixels and asks CJ for a template view. On success the view is kept; bidding
 * slots first report a CNY price, then every load reports success. isReady and getBannerView both
 * depend on that stored view.
 */
package com.torrotra.sdk.ling.help.tobid;

import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ling.CJNativeExpress;
import com.torrotra.sdk.ling.listener.CJNativeExpressListener;
import com.torrotra.sdk.ling.utils.Utils;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomBannerAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.Map;

public class LYBannerAdapter extends WMCustomBannerAdapter {

    public CJNativeExpress express;
    /**
     * Set only in loadSuccess, so it stays null until a load succeeds.
     */
    public View expressView;

    public LYBannerAdapter(){
        this.express = new CJNativeExpress();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> remoteExtra) {
        // Calling toString on the map value throws if placementId is missing. Despite its name,
        // appid holds the placement id.
        final String appid = remoteExtra.get("placementId").toString();         // 获取Placement配置
        // The casts expect Integer values, and a missing key throws when unboxed.
        int expressW = (int) localExtra.get("ad_key_width");   // 模板宽度
        int expressH = (int) localExtra.get("ad_key_height");  // 模板高度

        // 单位转换：DP转PX
        expressW = Utils.dpToPx(context, expressW);
        expressH = Utils.dpToPx(context, expressH);

        express.loadAd(context, expressW, expressH, appid, new CJNativeExpressListener() {
            @Override
            public void loadSuccess(View view) {
                expressView = view;
                int type = getBiddingType(); // 返回该广告对应的竞价类型用于区分

                // For bidding type 1 the price goes out before callLoadSuccess, as the CJ eCPM
                // turned into a string and tagged CNY. Other types get load success only.
                if(type == 1){
                    BidPrice bidPrice = new BidPrice(express.getEcpm() +"", BidPrice.CNY);
                    // Bidding类型的广告可在此回调中获取价格
                    callLoadBiddingSuccess(bidPrice);
                }
                // banner加载成功
                callLoadSuccess();
            }
            @Override
            public void onError(String s, String s1) {
                // banner广告加载失败
                WMAdapterError error = new WMAdapterError(10004, s1);
                // Every CJ load error maps to code 10004 with the CJ message as text.
                callLoadFail(error);
            }

            @Override
            public void onShow(View view) {
                // banner广告展示
                callBannerAdShow();
            }

            @Override
            public void onClick(View view) {
                // banner广告点击
                callBannerAdClick();
            }

            @Override
            public void onClose(View view) {
                // banner广告关闭
                callBannerAdClosed();
            }
        });
    }

    @Override
    public boolean isReady() {
        // 广告是否可用 自定义判断
        return expressView != null;
    }

    @Override
    public void destroyAd() {
        // Releases the CJ express object created in the constructor.
        express.destroy();
    }

    @Override
    public View getBannerView() {
        // 渲染后的模板view
        return expressView;
    }
}
