/*
 * Loads express feed native ads from the SAAlliance SDK and exposes them to the mediation layer as
 * HXNativeAdData. load checks the context and SDK presence, initializes through
 * SAllianceSdkManager, and on success loadAds builds the request and loads through a SAAllianceAd
 * created on the Activity. The loaded list is stored in expressFeedAds and render success
 * reported; the price is read from the first ad's ECPM string. Bid outcomes go to
 * SAllianceSdkManager's notifyWin and notifyLoss with the nativeAd handle, and destroy releases
 * each feed ad and drops both fields.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.ling.yt.api.SAAllianceAd;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdParams;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdSdk;
import com.torrotra.sdk.ling.yt.api.expressfeed.SAExpressFeedAd;
import com.torrotra.sdk.ling.yt.api.expressfeed.SAExpressFeedAdLoadListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VlionNativeAdapter extends AdAdapter {

    /**
     * Created in loadAds before the request is sent; it is the handle passed to the win and loss
     * notifications.
     */
    private SAAllianceAd nativeAd;

    private List<SAExpressFeedAd> expressFeedAds;

    public VlionNativeAdapter(Context context, AdConfig config, HXNativeAdapterListener listener) {
        super(context, config, listener);
    }

    @Override
    public List<HXNativeAdData> getNativeAdList() {
        // Returns null, not an empty list, when nothing loaded; otherwise a fresh list on each
        // call, with each feed ad wrapped together with this adapter.
        if (expressFeedAds == null || expressFeedAds.isEmpty()) {
            return null;
        }
        List<HXNativeAdData> list = new ArrayList<>();
        for (SAExpressFeedAd saExpressFeedAd : expressFeedAds) {
            list.add(new SAllianceNativeAdData(this, saExpressFeedAd));
        }
        return list;
    }

    @Override
    public int getEcpm() {
        // defaultPrice covers no request yet or an invalid adapter, while a request that returned
        // no ads prices at 0.
        if (nativeAd == null || status == AdConstants.STATUS_INVALID) {
            return defaultPrice;
        }
        if (expressFeedAds == null || expressFeedAds.isEmpty()) {
            return 0;
        }

        int price = 0;
        try {
            SAExpressFeedAd ad = expressFeedAds.get(0);
            if (ad == null) {
                return 0;
            }
            String ecpm = ad.getECPM();
            // The first ad's ECPM string is parsed as an int, e.g. "120" gives 120; a null or
            // non-numeric string leaves price at 0, which still goes through adjustPrice.
            price = Integer.parseInt(ecpm);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adjustPrice(price);
    }

    @Override
    public void bidSuccess(Map<String, Object> params) {
        if (status == AdConstants.STATUS_INVALID) {
            return;
        }
        if (nativeAd == null) {
            return;
        }
        try {
            if (expressFeedAds == null || expressFeedAds.isEmpty()) {
                return;
            }
            String ecpm = expressFeedAds.get(0).getECPM();
            int price = Integer.parseInt(ecpm);
            // The win is reported at one below the parsed ECPM, e.g. "120" is reported as 119,
            // along with the caller's params.
            SAllianceSdkManager.getInstance().notifyWin(nativeAd, price - 1, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bidFail(Map<String, Object> params) {
        if (status == AdConstants.STATUS_INVALID) {
            return;
        }
        SAllianceSdkManager.getInstance().notifyLoss(nativeAd, params);
    }

    @Override
    public boolean isReady() {
        if (nativeAd == null) {
            return false;
        }
        if (expressFeedAds == null || expressFeedAds.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public void load() {
        if (context == null) {
            onLoadError(new HXErrorInfo(AdConstants.ERROR_CONTEXT_NULL, AdConstants.ERROR_CONTEXT_NULL));
            return;
        }

        boolean isInited = SAllianceSdkManager.getInstance().isSdkImported();
        if (!isInited) {
            onLoadError(new HXErrorInfo(AdConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }

        AdLog.log(AdConstants.TAG, AdConstants.NATIVE_LOG_PREFIX + " loadNativeAd spaceId:" + slotId);

        SAllianceSdkManager.getInstance().init(appId, new SAllianceInitCallback() {
            @Override
            public void onInitFail(int code, String message) {
                // The SDK's own failure code and message are replaced by the generic
                // ERROR_SDK_INIT_FAILED.
                onLoadError(new HXErrorInfo(AdConstants.ERROR_SDK_INIT_FAILED, "sdk init fail"));
            }

            @Override
            public void onInitSuccess() {
                loadAds();
            }
        });
    }

    private void loadAds() {
        // An Activity is required because createSAAllianceAd takes one; any other context ends the
        // load with ERROR_NOT_ACTIVITY.
        if (!(context instanceof Activity)) {
            onLoadError(new HXErrorInfo(AdConstants.ERROR_NOT_ACTIVITY, AdConstants.ERROR_NOT_ACTIVITY));
            return;
        }
        SAAllianceAdParams params = new SAAllianceAdParams();
        params.setPosId(slotId);
        params.setMute(true);
        // Ads are always muted; shake is turned off only when the manager reports it disabled, and
        // otherwise left at the SDK's default.
        if (!SAllianceSdkManager.getInstance().isShakeEnabled()) {
            params.setEnableShake(false);
        }

        params.setAdCount(adCount);

        // Width is converted from dp to px; height is sent only when positive, so 0 or less leaves
        // the image height to the SDK.
        int expressViewWidth = DensityUtils.dp2px(context, width);
        params.setImageAcceptedWidth(expressViewWidth);

        if (height > 0) {
            int expressViewHeight = DensityUtils.dp2px(context, height);
            params.setImageAcceptedHeight(expressViewHeight);
        }

        nativeAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
        SAExpressFeedAdLoadListener expressFeedAdLoadListener = new SAExpressFeedAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.log(AdConstants.TAG, AdConstants.NATIVE_LOG_PREFIX + " onError code:" + code + ";message:" + message);
                onLoadError(new HXErrorInfo(code + "", message));
            }

            @Override
            public void onExpressFeedAdLoad(List<SAExpressFeedAd> list) {
                // A null or empty result counts as a load failure, so on success expressFeedAds
                // always holds at least one ad.
                if (list == null || list.isEmpty()) {
                    onLoadError(new HXErrorInfo(AdConstants.ERROR_AD_NULL, AdConstants.ERROR_AD_NULL));
                    return;
                }
                AdLog.log(AdConstants.TAG, AdConstants.NATIVE_LOG_PREFIX + " onExpressFeedAdLoad");
                expressFeedAds = list;
                onRenderSuccess();
            }

            @Override
            public void onResourceLoad() {
                AdLog.log(AdConstants.TAG, AdConstants.NATIVE_LOG_PREFIX + " onResourceLoad");
            }
        };

        nativeAd.loadSAExpressFeedAd(params, null, expressFeedAdLoadListener);
    }

    @Override
    public void destroy() {
        try {
            // Each feed ad is destroyed, then the list is emptied and both fields nulled, so
            // isReady and getNativeAdList report nothing loaded afterwards.
            if (expressFeedAds != null && expressFeedAds.size() > 0) {
                for (SAExpressFeedAd expressFeedAd : expressFeedAds) {
                    expressFeedAd.destroy();
                }
            }
            if (expressFeedAds != null) {
                expressFeedAds.clear();
            }
            expressFeedAds = null;
            nativeAd = null;

            super.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
