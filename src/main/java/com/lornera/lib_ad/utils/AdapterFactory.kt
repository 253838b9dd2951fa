/*
 * Builds a supplier adapter by reflectively calling the class's Kotlin primary constructor with
 * the activity, listener and setting, in that order.
 */
package com.lornera.lib_ad.utils

import android.app.Activity
import app.ads.SupplierEventListener
import com.lornera.lib_ad.core.base.BaseSupplierAdapter
import java.lang.ref.WeakReference
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible

object AdapterFactory {

    fun createAdapter(cls: Class<*>, activity: WeakReference<Activity>, listener: SupplierEventListener, setting: Any): BaseSupplierAdapter? {
        return runCatching {
            // isAccessible lets a non-public constructor be called. A missing constructor, or a
            // result that is not a BaseSupplierAdapter, gives null without a log entry, while a
            // thrown error is logged first.
            val constructor = cls.kotlin.primaryConstructor?.apply {
                isAccessible = true
            }
            (constructor?.call(activity, listener, setting)) as? BaseSupplierAdapter
        }.onFailure {
            AdLog.error(it.toString())
        }.getOrNull()
    }
}
