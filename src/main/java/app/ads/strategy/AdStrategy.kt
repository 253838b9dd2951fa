/*
 * Contract for choosing, for each ad request, an ordered list of ad supplier instances from a
 * config.
 */
package app.ads.strategy

import com.lornera.lib_ad.core.model.AdSupplier
import com.lornera.lib_ad.core.model.SupportAdConfig

interface AdStrategy {
    /**
     * 返回本轮请求的有序供应商实例列表
     */
    fun selectSuppliers(config: SupportAdConfig): List<AdSupplier>
}
