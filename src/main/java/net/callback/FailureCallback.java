/*
 * Callback receiving a failure as an integer code and a message.
 */
package net.callback;

public interface FailureCallback {
    void onFailure(int code, String msg);
}
