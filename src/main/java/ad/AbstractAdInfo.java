/*
 * Base interstitial ad info that answers platform queries from a position bean and passes release
 * state and release calls to an adapter loader. Each method tolerates a null bean or adapter by
 * returning null or false, or by doing nothing.
 */
package ad;

import com.bravalia.ad.ad.adapter.AdapterAdLoaderImp;
import com.bravalia.ad.ad.bean.BHInterstitialAdInfo;
import com.bravalia.ad.api.bean.PosInfoBean;

public abstract class AbstractAdInfo implements BHInterstitialAdInfo {

    private PosInfoBean mPosInfo;
    private AdapterAdLoaderImp mAdAdapter;

    public AbstractAdInfo(PosInfoBean posInfo, AdapterAdLoaderImp adAdapter) {
        mPosInfo = posInfo;
        mAdAdapter = adAdapter;
    }

    @Override
    public String getPlatform() {
        return mPosInfo != null ? mPosInfo.getPosPlatform() : null;
    }

    @Override
    public int getPlatformIcon() {
        // No icon resource is supplied here, so 0 is returned for every platform.
        return 0;
    }

    @Override
    public String getPlatformPosId() {
        return mPosInfo != null ? mPosInfo.getThirdPosId() : null;
    }

    @Override
    public boolean isReleased() {
        return mAdAdapter != null ? mAdAdapter.isReleased() : false;
    }

    @Override
    public void release() {
        if (mAdAdapter != null) {
            mAdAdapter.release();
        }
    }
}
