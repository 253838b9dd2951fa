/*
 * Base for native ad info that answers platform, position and lifecycle queries from a position
 * config bean and an adapter, either of which may be null. Without an adapter the ad counts as
 * resumed and not released, and release does nothing.
 */
package ad;

import com.bravalia.ad.ad.adapter.AdapterAdLoaderImp;
import com.bravalia.ad.ad.bean.BHNativeAdInfo;
import com.bravalia.ad.api.bean.PosInfoBean;

public abstract class BaseNativeAdInfo implements BHNativeAdInfo {
    private PosInfoBean mPosInfo;
    private AdapterAdLoaderImp mAdAdapter;

    public BaseNativeAdInfo(PosInfoBean posInfo, AdapterAdLoaderImp adAdapter) {
        mPosInfo = posInfo;
        mAdAdapter = adAdapter;
    }

    @Override
    public String getPlatform() {
        return null != mPosInfo ? mPosInfo.getPosPlatform() : null;
    }

    @Override
    public int getPlatformIcon() {
        return 0;
    }

    @Override
    public String getPlatformPosId() {
        return null != mPosInfo ? mPosInfo.getThirdPosId() : null;
    }

    @Override
    public boolean isActResume() {
        return null != mAdAdapter ? mAdAdapter.isActResume() : true;
    }

    @Override
    public boolean isReleased() {
        if(null != mAdAdapter){
            return mAdAdapter.isReleased();
        }
        return false;
    }

    @Override
    public void release() {
        // Skips the adapter call when the adapter already reports itself released.
        if(null != mAdAdapter && !isReleased()){
            mAdAdapter.release();
        }
    }
}
