/*
 * Callback reporting progress as a single integer value.
 */
package net.callback;

public interface ProgressCallback {
    void onProgress(int progress);
}
