// Stand-in for Umeng Push's UPushRegisterCallback: told whether registering for push worked.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
