// Stand-in for the ad SDK's RequestCallback: told the outcome of a request to the ad backend.
package com.bravalia.ad.http;

public interface RequestCallback {
    void onSuccess(String json);

    void onFail(Throwable throwable);
}
