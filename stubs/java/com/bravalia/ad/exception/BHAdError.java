// Stand-in for the ad SDK's BHAdError: why an ad failed (a code and a message).
package com.bravalia.ad.exception;

import android.util.Log;

public class BHAdError {
    private final int code;
    private final String message;

    public BHAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public void log() { Log.w("BHAdError", code + ": " + message); }

    @Override
    public String toString() { return "BHAdError{" + code + ", " + message + "}"; }
}
