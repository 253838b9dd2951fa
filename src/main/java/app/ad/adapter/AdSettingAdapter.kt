/*
 * Base for supplier adapters: it hands the weakly held activity and the listener to
 * BaseSupplierAdapter and keeps an AdSetting in the public setting property, so subclasses can
 * reach its callbacks and its container.
 */
package app.ad.adapter

import android.app.Activity
import app.ads.SupplierEventListener
import com.lornera.lib_ad.core.base.BaseSupplierAdapter
import java.lang.ref.WeakReference

abstract class AdSettingAdapter(
    activity: WeakReference<Activity?>,
    listener: SupplierEventListener,
    val setting: AdSetting
) : BaseSupplierAdapter(activity, listener) {

}
