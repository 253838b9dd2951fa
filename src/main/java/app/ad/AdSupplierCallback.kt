/*
 * Callbacks that take a possibly null ad supplier on load, failure, close and selection;
 * RewardAdapter.notifyAdSupplier triggers selection.
 */
package app.ad

import app.ads.AdCallbackBase
import com.lornera.lib_ad.core.model.AdSupplier

interface AdSupplierCallback : AdCallbackBase {

    fun onSupplierLoaded(supplier: AdSupplier?)

    fun onSupplierFailed(supplier: AdSupplier?)

    fun onSupplierClosed(supplier: AdSupplier?)


    fun onSupplierSelected(supplier: AdSupplier?)

}
