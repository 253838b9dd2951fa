package com.ralrotra.rsaapi;

/**
 * The interface to listen the result from caller
 */
public interface AapiCallback<T> {

    /**
     * The progress of task
     *
     * @param sum      The total value
     * @param progress The progress
     * @return True if continue action, false if not
     */
    Boolean onProgress(int sum, int progress);

    /**
     * Get result from api
     *
     * @param result The result
     */
    void onResult(T result);

    /**
     * When error happened
     *
     * @param errormsg error message
     */
    void onError(String errormsg);
}
