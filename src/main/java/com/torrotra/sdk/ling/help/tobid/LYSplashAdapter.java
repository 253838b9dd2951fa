/*
 * Loads and shows CJ splash ads through the bidding mediation SDK's splash adapter. loadAd takes
 * the placement id from the remote config and the size from the container, or from Common's stored
 * width and height when no container is given. It then forwards CJ load, error, show, click and
 * close events to the mediation callbacks. isReady, showAd and destroyAd all act on the single
 * CJSplash created in the constructor.
 */
package com.torrotra.sdk.ling.help.tobid;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ling.CJSplash;
import com.torrotra.sdk.ling.listener.CJSplashListener;
import com.torrotra.sdk.ling.utils.Common;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomSplashAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.Map;

public class LYSplashAdapter extends WMCustomSplashAdapter {

    public CJSplash splash;

    public LYSplashAdapter(){
        this.splash = new CJSplash();
    }

    @Override
    public void loadAd(Context context, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> remoteExtra) {
        int width = 0;
        int height = 0;
        // Throws if placementId is missing, since toString is called on the map value.
        final String appid = remoteExtra.get("placementId").toString();         // 获取Placement配置
        try {
            // A container not yet laid out gives 0 for both sizes, and those zeros are passed to
            // CJ as they are.
            if (container != null) {
                width = container.getWidth();
                height = container.getHeight();
            } else {
                width = Common.width;
                height = Common.height;
            }
        } catch (Exception e) {
            // 出错时沿用已取得的尺寸
        }

        splash.loadAd(context, appid, width, height, new CJSplashListener() {
            @Override
            public void onLoad() {
                // 广告加载成功
                int type = getBiddingType(); // 返回该广告对应的竞价类型用于区分

                // As in the banner adapter, bidding type 1 sends the eCPM as a CNY price before
                // load success.
                if(type == 1){
                    BidPrice bidPrice = new BidPrice(splash.getEcpm()+"", BidPrice.CNY);
                    // Bidding类型的广告可在此回调中获取价格
                    callLoadBiddingSuccess(bidPrice);
                }

                callLoadSuccess();
            }
            @Override
            public void onError(String baseCode, String errorMsg) {
                // 广告加载失败
                WMAdapterError error = new WMAdapterError(10004, errorMsg);
                // Every error maps to code 10004, and baseCode is not forwarded.
                callLoadFail(error);
            }
            @Override
            public void onShow() {
                // 广告展示
                callSplashAdShow();
            }
            @Override
            public void onClick() {
                // 广告点击
                callSplashAdClick();
            }
            @Override
            public void onClose() {
                // 广告关闭
                callSplashAdClosed();
            }
        });
    }

    /**
     * Readiness comes from CJ's own validity check, not from whether onLoad has fired.
     */
    @Override
    public boolean isReady() {
        // 广告是否准备好 自定义判断
        return splash.isValid();
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, Map<String, Object> localExtra) {
        // The container given here may differ from the one measured in loadAd.
        splash.showAd(activity, container);
    }

    @Override
    public void destroyAd() {
        splash.destroy();
    }
}
