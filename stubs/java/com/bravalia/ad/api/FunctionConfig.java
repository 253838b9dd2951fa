// Stand-in for the ad SDK's FunctionConfig: the configuration that the ad backend sends (ad
// networks, ad positions, extra settings). No backend answers here, so it stays empty; which
// networks started is recorded.
package com.bravalia.ad.api;

import com.bravalia.ad.api.bean.PlatformInfoBean;
import com.bravalia.ad.api.bean.PosInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionConfig {
    private static final FunctionConfig instance = new FunctionConfig();
    private final Map<String, Boolean> initResults = new HashMap<>();

    public static FunctionConfig instance() { return instance; }

    public List<PlatformInfoBean> getPlatformInfo() { return new ArrayList<>(); }

    public List<PosInfoBean> getPosInfo(String posId) { return new ArrayList<>(); }

    public String getExpand() { return null; }

    public String getExpand(String platform) { return null; }

    public boolean getInitResult(String platform) { return Boolean.TRUE.equals(initResults.get(platform)); }

    public void setInitResult(String platform, boolean result) { initResults.put(platform, result); }
}
