// Stand-in for the ad SDK's BaseBean: the backend's answer to the start request, read from JSON
// ({"code": 0 when ok, "data": the configuration}).
package com.bravalia.ad.api.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseBean {
    private boolean ok;
    private String resultJson;

    public static BaseBean toBean(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        BaseBean bean = new BaseBean();
        bean.ok = o.optInt("code", -1) == 0;
        bean.resultJson = o.optString("data", null);
        return bean;
    }

    public boolean isOk() { return ok; }

    public InitConfigBean getInitConfig() { return new InitConfigBean(); }

    public String getResultJson() { return resultJson; }
}
