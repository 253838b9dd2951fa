/*
 * Callbacks a caller receives about one ad's lifecycle, each naming the supplier involved, which
 * may be null; BaseAdService forwards supplier events here and, when the last supplier has failed,
 * also the final error.
 */
package app.ads

import app.common.ErrorInfo
import com.lornera.lib_ad.core.model.AdSupplier

interface AdListener2 {
    /**
     * 广告开始加载
     */
    fun onAdStartLoad(supplier: AdSupplier?)

    /**
     * 广告加载成功
     */
    fun onAdLoaded(supplier: AdSupplier?)

    /**
     * 广告加载失败
     */
    fun onAdLoadFailed(supplier: AdSupplier?, err: ErrorInfo)

    /**
     * 广告曝光
     */
    fun onAdExposure(supplier: AdSupplier?)

    /**
     * 广告点击
     */
    fun onAdClicked(supplier: AdSupplier?)

    /**
     * 广告关闭
     */
    fun onAdClosed(supplier: AdSupplier?)
}
