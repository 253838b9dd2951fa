// Stand-in for Umeng one-tap login's UMTokenRet: the result of a token request (code, message,
// token), read from its JSON text.
package com.umeng.umverify.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UMTokenRet {
    private String code, msg, token;

    public static UMTokenRet fromJson(String json) {
        if (json == null) return null;
        try {
            JSONObject o = new JSONObject(json);
            UMTokenRet ret = new UMTokenRet();
            ret.code = o.optString("code", null);
            ret.msg = o.optString("msg", null);
            ret.token = o.optString("token", null);
            return ret;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getCode() { return code; }

    public String getMsg() { return msg; }

    public String getToken() { return token; }
}
