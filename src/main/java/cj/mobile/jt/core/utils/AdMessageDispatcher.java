/*
 * Routes load-result messages, delivered on the main looper, to an EventHandler chosen by
 * msg.what, and turns failures into one onError call for the current load. TimeoutLoader.load
 * fills response and loadCallback before starting loader, and both registered handlers read that
 * shared state back through this dispatcher. A load that has already timed out gets no error
 * callback from here.
 */
package cj.mobile.jt.core.utils;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import cj.mobile.jt.common.log.Logger;
import cj.mobile.jt.common.utils.CallbackHandler;
import cj.mobile.jt.common.utils.CallbackHandlerBuilder;
import cj.mobile.jt.common.utils.HandlerCallback;
import cj.mobile.jt.core.controller.AdLoader;
import cj.mobile.jt.core.controller.LoadTracker;
import cj.mobile.jt.core.interfaces.AdLoadListener;
import cj.mobile.jt.core.interfaces.EventHandler;
import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.AdErrorCode;
import cj.mobile.jt.core.modle.AdResponse;

import java.util.HashMap;

public final class AdMessageDispatcher implements HandlerCallback {
    public final AdLoader loader;
    public volatile AdResponse response;
    public final HashMap<Integer, EventHandler> handlers = new HashMap<>();
    public final LoadTracker controller;
    public LoadCallback loadCallback;

    public AdMessageDispatcher(Context context, LoadTracker controller) {
        // The handler uses the main looper with this as its callback, so messages sent through it
        // reach handleMessage on the UI thread.
        CallbackHandler handler = new CallbackHandlerBuilder(Looper.getMainLooper(), this).build();
        this.loader = new AdLoader(context, handler);
        this.controller = controller;
        registerHandlers();
    }

    public void registerHandlers() {
        // 301: 提取广告, 302: 加载失败
        handlers.put(301, new FetchMessageHandler(this));
        handlers.put(302, new FailMessageHandler(this));
    }

    public void onLoadFailed(Message msg) {
        Logger.d("load advert fail");
        if (controller != null) controller.onLoadEnd();

        if (loadCallback != null) {
            // An AdResponse in msg.obj supplies its own error; any other obj, or a response with
            // no error, becomes NO_FILL.
            AdError error = (msg.obj instanceof AdResponse) ? ((AdResponse) msg.obj).error : null;
            if (error == null) {
                error = new AdError.Builder().fromAdErrorCode(AdErrorCode.NO_FILL).build();
            }

            // 通知超时加载器失败
            TimeoutLoader timeoutLoader = this.loadCallback.loader;
            // Returning here also skips cancelTimeout, since the timeout has already fired and
            // reported TIMEOUT.
            if (timeoutLoader.timedOut) return;
            AdLoadListener listener = timeoutLoader.adListener;
            if (listener != null) {
                listener.onError(error);
            }
            // Removing the pending timeout message keeps a TIMEOUT error from following this one.
            timeoutLoader.cancelTimeout();
        }
    }

    @Override
    public void isValid() {
    }

    @Override
    public void handleMessage(Message msg) {
        // After TimeoutLoader.reset clears the map, every message takes the unknown branch and is
        // only logged.
        EventHandler handler = handlers.get(msg.what);
        if (handler != null) {
            handler.handle(msg);
        } else {
            Logger.w("Unknown: " + msg.what);
        }
    }
}
