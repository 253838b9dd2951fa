/*
 * Wraps two loggers. d, i, v and w forward to MyLogger only while BuildInfo.isDebugEnabled() is
 * true and are dropped otherwise, whereas e and json go straight to LogFacade under the given tag
 * without that check.
 */
package com.lornera.common.utils;

import com.lornera.common.app.BuildInfo;

import logkit.LogFacade;

public class DLogger {

    public static final String TAG = "daigq";

    public static void d(String tag, Object msg) {
        if (BuildInfo.isDebugEnabled()) {
            MyLogger.INSTANCE.d(tag, msg);
        }
    }

    public static void d(Object msg) {
        if (BuildInfo.isDebugEnabled()) {
            MyLogger.INSTANCE.d(msg);
        }
    }

    public static void i(String tag, String msg) {
        if (BuildInfo.isDebugEnabled()) {
            MyLogger.INSTANCE.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (BuildInfo.isDebugEnabled()) {
            MyLogger.INSTANCE.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (BuildInfo.isDebugEnabled()) {
            MyLogger.INSTANCE.w(tag, msg);
        }
    }

    /**
     * Errors are written whatever isDebugEnabled returns.
     */
    public static void e(String tag, String msg) {
        LogFacade.tag(tag).error(msg);
    }

    public static void json(String tag, String json) {
        LogFacade.tag(tag).json(json);
    }
}
