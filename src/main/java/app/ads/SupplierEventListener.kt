/*
 * Events an adapter reports for its supplier; BaseAdService implements them, passes itself to
 * AdapterFactory, forwards most to AdListener2 and turns load failures into fallback.
 */
package app.ads

import app.common.ErrorInfo
import com.lornera.lib_ad.core.model.AdSupplier

interface SupplierEventListener {
    fun notifyStartLoad(supplier: AdSupplier?)
    fun notifyExposure(supplier: AdSupplier?)
    fun notifyClicked(supplier: AdSupplier?)
    fun notifyLoaded(supplier: AdSupplier?)
    fun notifyLoadFailed(err: ErrorInfo,supplier: AdSupplier?)
    fun notifyClosed(supplier: AdSupplier?)
}
