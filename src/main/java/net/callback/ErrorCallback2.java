/*
 * Callback receiving an error as an integer code and a message.
 */
package net.callback;

public interface ErrorCallback2 {
    void onError(int code, String msg);
}
