/*
 * Runs one ad load against a deadline. load stores the listener, clears both flags, gives the
 * dispatcher a new LoadCallback and a fresh AdResponse, starts AdLoader, then queues message 100
 * on a main-looper handler. If that message is handled while responseReceived is false, timedOut
 * is set and TIMEOUT is reported; the dispatcher's paths check timedOut before reporting anything
 * themselves.
 */
package cj.mobile.jt.core.utils;

import android.os.Looper;
import android.os.Message;

import cj.mobile.jt.common.log.Logger;
import cj.mobile.jt.common.utils.CallbackHandler;
import cj.mobile.jt.common.utils.CallbackHandlerBuilder;
import cj.mobile.jt.common.utils.HandlerCallback;
import cj.mobile.jt.core.AdRequest;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.controller.AdLoader;
import cj.mobile.jt.core.controller.FetchController;
import cj.mobile.jt.core.controller.LoadTracker;
import cj.mobile.jt.core.interfaces.AdLoadListener;
import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.AdErrorCode;
import cj.mobile.jt.core.modle.AdResponse;

public final class TimeoutLoader implements HandlerCallback {
    public final AdRequest request;
    // 超时控制
    public volatile boolean timedOut;
    public volatile boolean responseReceived;
    public final CallbackHandler timeoutHandler;
    public AdLoadListener adListener;
    public final AdMessageDispatcher dispatcher;
    public final LoadTracker controller;
    public final FetchController fetchController;

    public TimeoutLoader(AdRequest request, LoadTracker controller, FetchController fetchController) {
        this.request = request;
        this.controller = controller;
        this.dispatcher = new AdMessageDispatcher(request.getContext(), controller);
        this.timeoutHandler = new CallbackHandlerBuilder(Looper.getMainLooper(), this).build();
        this.fetchController = fetchController;
    }

    public void load(AdLoadListener adListener) {
        this.adListener = adListener;
        responseReceived = false;
        timedOut = false;
        // 启动加载流程（仅发起，不在此等待）
        if (dispatcher != null) {
            LoadCallback callback = new LoadCallback(this);
            JuTuiAdSlot adSlot = request.adSlot;
            // The callback and response are set before loader.load so result messages for this
            // load find them in place.
            dispatcher.loadCallback = callback;
            dispatcher.response = new AdResponse(adSlot);
            //广告开始加载
            LoadTracker tracker = dispatcher.controller;
            if (tracker != null) {
                tracker.timestamps.put("load_start", System.currentTimeMillis());
                Logger.d("开始加载广告");
            }
            AdLoader loader = dispatcher.loader;
            if (loader != null) {
                loader.load(dispatcher.response);
            }
        }

        // 启动超时逻辑，100 为超时消息
        if (timeoutHandler != null && request.adSlot != null) {
            // Without an adSlot no timeout is queued at all; a fetch time of 0 means 5000 ms, any
            // other value such as 3000 is used as is.
            int timeoutMillis = request.adSlot.getFetchTime() != 0 ? request.adSlot.getFetchTime() : 5000;
            timeoutHandler.sendEmptyMessageDelayed(100, timeoutMillis);
        }
    }

    /**
     * 移除未处理的超时回调消息
     */
    public void cancelTimeout() {
        // Removing every pending message on this handler includes message 100, so no TIMEOUT
        // follows once this has run.
        if (timeoutHandler != null) timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void isValid() {
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            if (!responseReceived) {
                // 超时发生 - 直接通知
                timedOut = true;
                Logger.d("has timeout! do not listen ad callback!");

                if (timeoutHandler != null) timeoutHandler.removeCallbacksAndMessages(null);
                if (adListener != null) {
                    adListener.onError(new AdError.Builder()
                            .fromAdErrorCode(AdErrorCode.TIMEOUT)
                            .build());
                }
            }
        }
    }

    public void reset() {
        if (dispatcher != null) {
            // With the handler map cleared, the dispatcher only logs later messages as unknown;
            // reset then ends with both flags false, as a new load() also sets them.
            dispatcher.handlers.clear();
            // 清除广告数据
            if (dispatcher.response != null) {
                dispatcher.response.adList.clear();
            }
        }
        cancelTimeout();
        responseReceived = false;
        timedOut = false;
    }
}
