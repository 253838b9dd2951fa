/*
 * Drives loading for one BaseAd. loadAd builds a controller for the position id through
 * AdLoaderFactory, tells it whether the ad should show as soon as it loads, and starts the load.
 * After that, showAd, shakeClick, onResumed and onPaused are forwarded to that controller, and
 * they do nothing useful while it is still null. createAdapterLoader picks a per-platform adapter
 * class name from the AdLoaderRegistry table that matches the ad's concrete type, then creates it
 * by reflection and binds it to the ad. release tears down the ad, the controller and every
 * adapter held in adapterMap.
 */
package com.bravalia.ad.ad;

import android.text.TextUtils;

import com.bravalia.ad.ad.adapter.AdapterAdLoaderImp;
import com.bravalia.ad.ad.impl.BHBannerAd;
import com.bravalia.ad.ad.impl.BHInterstitialAd;
import com.bravalia.ad.ad.impl.BHNativeAd;
import com.bravalia.ad.ad.impl.BHRewardVideoAd;
import com.bravalia.ad.ad.impl.BHSplashAd;
import com.bravalia.ad.ad.impl.BHUnifiedAD;
import com.bravalia.ad.ad.loader.AdLoader;
import com.bravalia.ad.api.ApiManager;
import com.bravalia.ad.api.FunctionConfig;
import com.bravalia.ad.api.bean.PosInfoBean;
import com.bravalia.ad.exception.BHAdError;
import com.bravalia.ad.util.ALog;
import com.bravalia.ad.util.ClassUtil;

import java.util.Iterator;
import java.util.Map;

import ad.AdLoaderBase;
import ad.AdLoaderFactory;
import ad.AdLoaderRegistry;

public class AdLoaderImpl implements AdLoader {


    /**
     * Set to null by release, after which resolveAdapterName returns "" and the listener-based
     * error reports are skipped.
     */
    public BaseAd ad;//广告对象
    public AdLoaderBase controller;
    /**
     * Raw map whose keys are PosInfoBean and whose values are AdapterAdLoaderImp, as cast in
     * release.
     */
    public Map adapterMap;
    public String logTag;
    public String posId;
    public boolean enabled = true;

    public AdLoaderImpl(BaseAd baseAd) {
        this.ad = baseAd;
        logTag = getClass().getSimpleName();
    }


    /**
     * Returns "" when there is no ad or the platform is empty, and also when the ad is none of the
     * six listed types. Returns null when the matching table has no entry for the platform.
     */
    public final String resolveAdapterName(String platform) {

        if (ad == null || TextUtils.isEmpty(platform)) {
            return "";
        }
        String adapterName = "";
        if (ad instanceof BHBannerAd) {

            adapterName = (String) AdLoaderRegistry.bannerLoaders.get(platform);
        } else if (ad instanceof BHNativeAd) {
            adapterName = (String) AdLoaderRegistry.nativeLoaders.get(platform);
        } else if (ad instanceof BHUnifiedAD) {
            adapterName = (String) AdLoaderRegistry.unifiedLoaders.get(platform);
        } else if (ad instanceof BHInterstitialAd) {
            adapterName = (String) AdLoaderRegistry.interstitialLoaders.get(platform);
        } else if (ad instanceof BHSplashAd) {
            adapterName = (String) AdLoaderRegistry.splashLoaders.get(platform);
        } else if (ad instanceof BHRewardVideoAd) {
            adapterName = (String) AdLoaderRegistry.rewardLoaders.get(platform);
        }
        return adapterName;
    }

    /**
     * 媒体创建的适配器
     *
     * @return AdapterAdLoaderImp
     */
    public AdapterAdLoaderImp createAdapterLoader(String posId, PosInfoBean posInfo) {
        try {

            // A null platform throws here. Any exception, including a failed cast, is swallowed
            // below and the method returns null.
            String platform = posInfo.getPosPlatform().toLowerCase();
            // An adapter is only created for a platform whose SDK reported a successful init.
            if (!FunctionConfig.instance().getInitResult(platform)) {
                ALog.d("AdapterAdLoaderImp", "初始化失败" + platform);
                return null;
            }
            String name = resolveAdapterName(platform);
            // The null check covers a platform missing from the registry table.
            if (name != null && !name.isEmpty()) {

                Object object = ClassUtil.createInstanceByClass(name);
                if (object != null) {
                    AdapterAdLoaderImp impl = (AdapterAdLoaderImp) object;
                    impl.setAd(ad);

                    return impl;
                }
            }

        } catch (Throwable e) {
        }

        return null;
    }

    @Override
    public BaseAd getAd() {
        return ad;
    }

    public AdLoaderBase createController(String posId) {

        // loadAd treats a null result as meaning no load strategy is configured for this position.
        return AdLoaderFactory.createAdLoader(posId, this);
    }

    public final void reportNoAdPosInfo() {

        if (ad != null && ad.getAdListener() != null) {

            BHAdError error = new BHAdError(11, "config no found adPosInfo");
            ad.getAdListener().onAdFailed(error);
        }
    }

    @Override
    public void loadAd(String posId) {

        this.posId = posId;
        ALog.i(logTag, "posId: " + posId);
        controller = createController(posId);

        if (controller != null) {
            // Passes ad.isShow(), which is true by default and false after BaseAd.doNoShow, so the
            // controller knows whether to show right after loading.
            controller.setReady(ad.isShow());

            controller.load();
        } else {
            //controller为空，说明此广告位没有适配的广告位策略
            if (ad != null && ad.getAdListener() != null) {

                // Same error code 11 as reportNoAdPosInfo, but the message also carries the
                // position id.
                BHAdError error = new BHAdError(11, "posId=" + posId + ", config no found adPosInfo");
                ad.getAdListener().onAdFailed(error);
            }
            // The error is reported to the API with code "20001" even when no listener is set.
            ApiManager.reportError("20001", this.posId);
        }
    }

    @Override
    public void onResumed() {
        if (null != controller) {

            controller.onResume();
        }
    }

    @Override
    public void onPaused() {

        if (null != controller) {

            controller.onPause();
        }
    }


    @Override
    public void shakeClick() {

        try {
            if (controller != null) {

                // A shake is handed to the controller as fetch(). Any error it throws is ignored.
                controller.fetch();
            }
        } catch (Throwable t) {

        }
    }

    @Override
    public void showAd() {

        try {
            if (null != controller) {

                // Both a missing controller and any exception from show() reach the listener as
                // error 11.
                controller.show();
            } else {

                reportNoAdPosInfo();
            }
        } catch (Throwable t) {

            reportNoAdPosInfo();
        }
    }

    @Override
    public void release() {

        try {
            ALog.e(logTag, " release");
            if (ad != null) {
                // onDestroyed marks the ad as released and drops its activity, so BaseAd.release
                // skips its work afterwards.
                ad.onDestroyed();
                ad = null;
            }
            if (controller != null) {

                controller.destroy();
            }

            if (adapterMap != null) {

                // Each stored adapter is released, then the map is cleared, so a second call finds
                // nothing to release.
                Iterator iterator = adapterMap.keySet().iterator();

                while (iterator.hasNext()) {
                    PosInfoBean tmpPosInfo = (PosInfoBean) iterator.next();
                    AdapterAdLoaderImp tempImpl = (AdapterAdLoaderImp) adapterMap.get(tmpPosInfo);
                    if (tempImpl != null) {
                        tempImpl.release();
                    }
                }

                adapterMap.clear();
            }
        } catch (Throwable ignored) {
        }
    }
}
