/*
 * Supplier adapter that holds an AdSupplierCallback and can report its inherited supplier to that
 * callback as the selected one.
 */
package app.ad

import android.app.Activity
import app.ads.SupplierEventListener
import com.lornera.lib_ad.core.base.BaseSupplierAdapter
import java.lang.ref.WeakReference

abstract class RewardAdapter(
    activity: WeakReference<Activity?>,
    listener: SupplierEventListener,
    val setting: AdSupplierCallback
) : BaseSupplierAdapter(activity, listener) {

    /**
     * Passes the supplier inherited from BaseSupplierAdapter to onSupplierSelected.
     */
    fun notifyAdSupplier() {
        setting.onSupplierSelected(supplier)
    }
}
