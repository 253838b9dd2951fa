package net.callback;

/**
 * Interface to express the callbacks for start and end of a request.
 */
public interface RequestLifecycle {
    void onRequestStart();

    /**
     * ApiCallback calls this after the failure callback has run.
     */
    void onRequestEnd();
}
