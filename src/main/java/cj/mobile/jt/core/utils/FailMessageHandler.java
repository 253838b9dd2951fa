/*
 * Forwards each failure message unchanged to the dispatcher's onLoadFailed, which does all of the
 * reporting.
 */
package cj.mobile.jt.core.utils;

import android.os.Message;

import cj.mobile.jt.core.interfaces.EventHandler;

public final class FailMessageHandler implements EventHandler {
    public final AdMessageDispatcher dispatcher;

    public FailMessageHandler(AdMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(Message msg) {
        dispatcher.onLoadFailed(msg);
    }
}
