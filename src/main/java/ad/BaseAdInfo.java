/*
 * Base for unified ad info objects. Platform and third-party position id are answered from a
 * PosInfoBean, and release state is delegated to an AdapterAdLoaderImp. Subclasses supply the rest
 * of BHUnifiedAdInfo.
 */
package ad;

import com.bravalia.ad.ad.adapter.AdapterAdLoaderImp;
import com.bravalia.ad.ad.bean.BHUnifiedAdInfo;
import com.bravalia.ad.api.bean.PosInfoBean;

public abstract class BaseAdInfo implements BHUnifiedAdInfo {

    private PosInfoBean mPosInfo;
    private AdapterAdLoaderImp mAdAdapter;

    public BaseAdInfo(PosInfoBean info, AdapterAdLoaderImp adAdapter) {
        mPosInfo = info;
        mAdAdapter = adAdapter;
    }

    @Override
    public int getPlatformIcon() {
        return 0;
    }

    @Override
    public String getPlatform() {
        // A null PosInfoBean makes both platform getters return null instead of throwing.
        return mPosInfo != null ? mPosInfo.getPosPlatform() : null;
    }

    @Override
    public String getPlatformPosId() {
        return mPosInfo != null ? mPosInfo.getThirdPosId() : null;
    }

    @Override
    public boolean isReleased() {
        // With no adapter, the ad reports not released, and release() does nothing.
        return mAdAdapter != null && mAdAdapter.isReleased();
    }

    @Override
    public void release() {
        if (mAdAdapter != null) mAdAdapter.release();
    }
}
