/*
 * Base for every ad type. It holds the activity, position id, listener, timeout and show mode, and
 * hands the real work to the AdLoader made in the constructor, which is AdLoaderImpl unless
 * overridden. loadBHAd first checks SDK init. It loads at once if init succeeded, waits on a
 * callback keyed by the position id if init is still running, and otherwise fails with code 100.
 * When built with isTimeScene true, a lifecycle listener forwards resume and pause of this ad's
 * own activity to the loader and releases the loader when that activity is destroyed. In deferred
 * mode (doNoShow), banner, splash and reward ads load first and then showAd displays them once.
 */
package com.bravalia.ad.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bravalia.ad.BHAdSdk;
import com.bravalia.ad.ad.bean.AdSize;
import com.bravalia.ad.ad.impl.BHBannerAd;
import com.bravalia.ad.ad.impl.BHRewardVideoAd;
import com.bravalia.ad.ad.impl.BHSplashAd;
import com.bravalia.ad.ad.loader.AdLoader;
import com.bravalia.ad.api.ApiManager;
import com.bravalia.ad.api.bean.PriceNoticeBean;
import com.bravalia.ad.exception.BHAdError;
import com.bravalia.ad.util.ALog;
import com.bravalia.ad.util.DeviceUtil;
import com.bravalia.ad.util.LocationUtils;

import java.util.HashSet;
import java.util.Map;

import ad.ActivityLifecycleTracker;
import ad.ActivityStateListener;
import ad.AdContract;

public abstract class BaseAd<T extends AdListener> implements AdContract {

    protected Activity mActivity;
    protected AdLoader mAdLoader;

    protected String mPosId;
    protected boolean isLoadLocation = true;//是否收集定位
    /**
     * Timeout in milliseconds, 3000 by default. setTimeout can only lower it.
     */
    protected long mTimeOut = 3 * 1000;
    protected boolean mIsShow = true;// 加载后是否直接展示广告
    /**
     * Set on the first deferred showAd call so that later calls return early.
     */
    private boolean mIsCallShow = false;// 对外展示了广告
    protected T mAdListener;
    private AdSize mAdSize;

    /**
     * Set by onDestroyed, which AdLoaderImpl.release calls. release checks it to avoid tearing
     * down twice.
     */
    private volatile boolean mIsReleased;

    private ActivityStateListener mLifecycleListener;
    /**
     * Holds lowercased channel names that hasContainsProduct compares with the device brand.
     */
    private HashSet<String> channelList = new HashSet<>();
    private String reqId = "";
    private int bidPrice = 0;
    private Map<String, String> mScenesMap;

    public BaseAd(Activity activity) {
        this(activity, true);
    }

    public BaseAd(Activity activity, boolean isTimeScene) {
        mActivity = activity;
        // createAdLoader runs inside the constructor, before any subclass field initializers, so
        // an override must not depend on subclass fields.
        mAdLoader = createAdLoader();
        mLifecycleListener = new ActivityStateListener() {

            @Override
            public void onActivityResumed(Activity activity) {
                // The identity check ignores events from other activities seen by the shared
                // tracker.
                if (mAdLoader != null && activity == mActivity) {
                    mAdLoader.onResumed();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (mAdLoader != null && activity == mActivity) {
                    mAdLoader.onPaused();
                }
            }

            @Override
            public boolean onActivityDestroyed(Activity activity) {
                // Returns true only when this ad's own activity was destroyed and its loader was
                // released.
                if (mAdLoader != null && activity == mActivity) {
                    mAdLoader.release();
                    return true;
                }

                return false;
            }
        };
        // With isTimeScene false nothing is forwarded from the activity lifecycle, so the caller
        // has to call release.
        if (isTimeScene) {
            ActivityLifecycleTracker.getInstance().addListener(mLifecycleListener);
        }
    }

    public AdLoaderImpl createAdLoader() {
        return new AdLoaderImpl(this);
    }

    private void checkAdSettings() {
        if (TextUtils.isEmpty(mPosId)) {
            ALog.i(BaseAd.this.getClass().getSimpleName(),
                    "posId为空（调用setAdId('广告位的posId')）");
        }
    }

    private void setNoticePrice(String status, int price) {
        ApiManager.noticeBinPrice(
                new PriceNoticeBean(mPosId, status, String.valueOf(price)));
    }

    public String getBwtReqId() {
        return reqId;
    }

    /**
     * The id is generated once and then cached. If generation throws, "" is returned and the
     * cached value stays unchanged.
     */
    public String createReqId() {

        try {
            if (TextUtils.isEmpty(reqId)) {
                reqId = DeviceUtil.getReqId(getContext());
            }
            return reqId;
        } catch (Throwable e) {
            return "";
        }

    }

    public int getBHBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(int bidPrice) {
        this.bidPrice = bidPrice;
    }

    public boolean isReleased() {
        return mIsReleased;
    }

    public String getPosId() {
        return mPosId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public boolean isShow() {
        return mIsShow;
    }

    public void setBHAdListener(T adListener) {
        mAdListener = adListener;
    }

    public void setBHChannel(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            channelList.add(channel.toLowerCase());
        }
    }

    public void setBHScenes(Map<String, String> scenes) {
        mScenesMap = scenes;
    }

    public boolean hasContainsProduct() {
        // Both sides are lowercased, so channel "ABC" matches brand "abc".
        return channelList.contains(Build.BRAND.toLowerCase());
    }

    public void setBHAdId(String posId) {
        mPosId = posId;
    }

    /**
     * 延迟load
     */
    public void doNoShow() {
        // Other ad types ignore this call and keep mIsShow true.
        boolean supportNoShow = this instanceof BHBannerAd || this instanceof BHSplashAd || this instanceof BHRewardVideoAd;
        if (!supportNoShow) {
            return;
        }
        mIsShow = false;
    }

    public void loadBHAd() {
        // There are three paths: init already succeeded, init still running, or init ended without
        // success.
        if (ApiManager.checkAdSdkInitStatus()) {//优先判断初始化，马上出结果
            ALog.innerD("init===", "初始化已经成功，开始请求广告");
            realLoadAd();
        } else {
            if (ApiManager.isUninitialized()) {//如果初化未结束，则等待，结束后再请求
                ALog.innerD("init===", "初始化未结束，等待请求广告");
                ApiManager.reportError("10004", mPosId);

                // The callback removes itself on its first result, then either loads or reports
                // error 100.
                ApiManager.putInnerCallback(mPosId, new BHAdSdk.BHInitCallback() {
                    @Override
                    public void onInitResult(boolean initResult) {
                        ApiManager.removeInnerCallback(mPosId);
                        if (initResult) {
                            ALog.innerD("init===", "初始化结束，准备请求广告");
                            realLoadAd();
                        } else if (getAdListener() != null) {
                            getAdListener().onAdFailed(new BHAdError(100, "init error"));
                        }
                    }
                });
            } else {//有可能失败，则直接回调失败
                if (getAdListener() != null) {
                    getAdListener().onAdFailed(new BHAdError(100, "init error"));
                }
                ApiManager.reportError("10003", mPosId);
            }
        }
    }


    public T getAdListener() {
        return mAdListener;
    }

    public void setTimeout(long timeoutMS) {
        if (timeoutMS > 0) {
            // Values of zero or less are ignored. With the default 3000, setTimeout(5000) keeps
            // 3000 and setTimeout(1500) sets 1500; a later setTimeout(2000) still leaves 1500.
            mTimeOut = Math.min(mTimeOut, timeoutMS);//超时时间有可能被调低
        }
    }

    public long getTimeout() {
        return mTimeOut;
    }

    public void realLoadAd() {
        // Any exception is reported to the listener as a failure with code 100.
        try {
            // The location flag is set before the load starts.
            LocationUtils.getInstance().setIsAdLoadLocation(isLoadLocation);
            checkAdSettings();
            // A null position id goes to the same "do not support" failure as a missing loader.
            if (mAdLoader != null && mPosId != null) {
                mAdLoader.loadAd(mPosId);
            } else if (getAdListener() != null) {

                getAdListener().onAdFailed(new BHAdError(100,
                        "do not support " + getClass().getSimpleName()));
            }

        } catch (Throwable t) {
            if (getAdListener() != null) {
                getAdListener().onAdFailed(new BHAdError(100, "load ad error"));
            }
        }
    }

    public void shakeClick() {
        try {
            if (mAdLoader != null) {

                mAdLoader.shakeClick();
            }
        } catch (Throwable t) {

        }
    }

    /**
     * 展示广告
     */
    public void showAd() {
        try {
            // When mIsShow is true this method does nothing.
            if (!mIsShow) {
                if (mIsCallShow) {
                    ALog.d("", "广告素材只能展示一次");
                    return;
                }
                // The flag is set before the checks, so a failed attempt also uses up the single
                // show.
                mIsCallShow = true;
                boolean supportShow = this instanceof BHBannerAd || this instanceof BHSplashAd || this instanceof BHRewardVideoAd;
                if (supportShow) {
                    if (mAdLoader != null && mPosId != null) {
                        mAdLoader.showAd();
                        return;
                    }
                }
                if (getAdListener() != null) {
                    getAdListener().onAdFailed(new BHAdError(101, "show ad error"));
                }
            }
        } catch (Throwable e) {
            if (getAdListener() != null) {
                getAdListener().onAdFailed(new BHAdError(101, "show ad error"));
            }
        }
    }

    public void release() {

        try {
            ALog.innerD("", "release......" + mIsReleased);
            // Once onDestroyed has run, a repeat call neither unregisters the listener again nor
            // touches the loader.
            if (!mIsReleased) {
                ActivityLifecycleTracker.getInstance().removeListener(mLifecycleListener);
                mAdLoader.release();
            }
        } catch (Throwable t) {

        }
    }


    public void onDestroyed() {
        mIsReleased = true;
        // After this, getContext returns null.
        if (mActivity != null) {
            mActivity = null;
        }
    }

    public void sendBHWinNotice(int price) {
        // 检查初始化状态
        if (!ApiManager.checkAdSdkInitStatus()) {
            return;
        }
        setNoticePrice("win", price);
    }

    public void sendBHLossNotice(int price) {
        // 检查初始化状态
        if (!ApiManager.checkAdSdkInitStatus()) {
            return;
        }
        setNoticePrice("loss", price);
    }

    public Context getContext() {
        if (mActivity != null) {
            return mActivity;
        }

        return null;
    }

    public Map<String, String> getScenes() {
        return mScenesMap;
    }
}
