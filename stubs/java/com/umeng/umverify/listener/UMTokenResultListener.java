// Stand-in for Umeng one-tap login's UMTokenResultListener: told the outcome of a token request,
// as the JSON text of a UMTokenRet.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
