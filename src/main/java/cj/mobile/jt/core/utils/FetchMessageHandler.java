/*
 * Turns a successful fetch into loading ad providers: after marking the tracker's load end, it
 * builds one provider per ad in the dispatcher's response according to the slot's ad type, stores
 * them in the fetch controller and calls load on each with the original request and listener. An
 * empty or missing ad list goes to onLoadFailed instead. Nothing more happens when no loadCallback
 * is set, the load has already timed out, or the loader has no fetch controller.
 */
package cj.mobile.jt.core.utils;

import android.os.Message;

import cj.mobile.jt.common.log.Logger;
import cj.mobile.jt.core.AdRequest;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.controller.FetchController;
import cj.mobile.jt.core.controller.LoadTracker;
import cj.mobile.jt.core.interfaces.AdLoadListener;
import cj.mobile.jt.core.interfaces.AdProvider;
import cj.mobile.jt.core.interfaces.EventHandler;
import cj.mobile.jt.core.interstitial.api.InterstitialAdProvider;
import cj.mobile.jt.core.modle.AdData;
import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.AdErrorCode;
import cj.mobile.jt.core.modle.AdResponse;
import cj.mobile.jt.core.reward.api.RewardAdProvider;
import cj.mobile.jt.core.splash.api.SplashAdProvider;

import java.util.ArrayList;

public final class FetchMessageHandler implements EventHandler {
    public final AdMessageDispatcher dispatcher;

    public FetchMessageHandler(AdMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(Message msg) {
        if (dispatcher.controller != null) {
            dispatcher.controller.onLoadEnd();
        }

        if (dispatcher.response != null && dispatcher.response.adList != null && dispatcher.response.adList.size() > 0) {
            if (dispatcher.loadCallback != null) {
                LoadCallback callback = dispatcher.loadCallback;
                AdResponse response1 = dispatcher.response;
                TimeoutLoader timeOutLoader = callback.loader;
                // 已超时则不再回调
                if (timeOutLoader.timedOut) return;
                if (response1 == null) {
                    if (timeOutLoader.adListener != null)
                        timeOutLoader.adListener.onError(new AdError.Builder().fromAdErrorCode(AdErrorCode.PARSE_ERROR).build());
                    timeOutLoader.cancelTimeout();
                    return;
                }
                ArrayList<AdData> adModles = response1.adList;
                //只要第一个
                AdData adModle = adModles.get(0);

                // 获取fetch控制器
                FetchController fetchController = timeOutLoader.fetchController;

                if (fetchController != null) {
                    //实例化广告提供商实例
                    AdRequest request = timeOutLoader.request;
                    ArrayList<AdProvider> fetchDataList = fetchController.providers;
                    // An existing list is cleared and reused, otherwise a new one is attached, so
                    // providers from an earlier load never carry into this one.
                    if (fetchDataList != null) {
                        fetchDataList.clear();
                    } else {
                        fetchDataList = new ArrayList<>(adModles.size());
                        fetchController.providers = fetchDataList;
                    }
                    // num counts every ad, supported or not, so each provider's index matches its
                    // position in adList: types [5, 7, 18] yield providers with index 0 and 2.
                    int num = 0;
                    for (int i = 0; i < adModles.size(); i++) {
                        AdProvider item = null;
                        AdData adInfo = adModles.get(i);
                        JuTuiAdSlot adSlot = request.adSlot;
                        int adType = adInfo.slotInfo.adType;

                        // 5, 2 and 18 map to splash, interstitial and reward providers; any other
                        // type is logged and left out of the list.
                        if (5 == adType) {
                            item = new SplashAdProvider(adInfo, num, adSlot);
                        } else if (2 == adType) {
                            item = new InterstitialAdProvider(adInfo, num, adSlot);
                        } else if (18 == adType) {
                            item = new RewardAdProvider(adInfo, num, adSlot);
                        } else {
                            Logger.e("un support ad type " + adInfo.slotInfo.adType);
                        }
                        if (item != null) {
                            item.tag = null;
                            fetchController.providers.add(item);
                        }
                        num++;
                    }
                    // currentAd is the first ad even when no provider could be built for it.
                    fetchController.currentAd = adModle;

                    AdLoadListener adListener = timeOutLoader.adListener;
                    ArrayList<AdProvider> list = fetchController.providers;
                    LoadTracker controller = timeOutLoader.controller;
                    if (controller != null) {
                        // fetch_start is stamped before any provider load begins.
                        controller.timestamps.put("fetch_start", System.currentTimeMillis());
                        Logger.d("开始提取广告");
                    }
                    // Providers load in list order, all sharing the same request and listener;
                    // null entries are skipped.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) != null) {
                                list.get(i).load(timeOutLoader.request, adListener);
                            }
                        }
                    }
                }
            }
        } else {
            // The message is passed through so onLoadFailed can take an error from an AdResponse
            // in msg.obj.
            dispatcher.onLoadFailed(msg);
        }
    }
}
