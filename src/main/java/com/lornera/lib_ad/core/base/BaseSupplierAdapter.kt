package com.lornera.lib_ad.core.base

import android.app.Activity
import app.ads.SupplierEventListener
import app.common.ErrorInfo
import com.lornera.lib_ad.core.model.AdSupplier
import com.lornera.lib_ad.utils.AdLog
import java.lang.ref.WeakReference

/**
 * One ad network's adapter for one supplier of a strategy: the service binds the supplier, asks
 * for a load (and a show), and hears back through [listener] what the network did.
 */
abstract class BaseSupplierAdapter(
    private val activityRef: WeakReference<out Activity?>,
    val listener: SupplierEventListener,
) {
    var supplier: AdSupplier? = null
        private set

    private var loaded = false
    private var destroyed = false
    private var showWhenLoaded = false

    val activity: Activity?
        get() = activityRef.get()

    /** Asks the network for the ad of [supplier]. */
    abstract fun doLoadAD()

    abstract fun show()

    abstract fun destroy()

    fun bindSupplier(supplier: AdSupplier) {
        this.supplier = supplier
    }

    fun getAppId(): String = supplier?.appId ?: ""

    fun loadOnly() = load(false)

    fun loadAndShow() = load(true)

    private fun load(show: Boolean) {
        showWhenLoaded = show
        loaded = false
        listener.notifyStartLoad(supplier)
        doLoadAD()
    }

    fun isReady(): Boolean = loaded && !destroyed

    fun isDestroyed(): Boolean = destroyed

    fun onAdLoaded() {
        loaded = true
        listener.notifyLoaded(supplier)
        if (showWhenLoaded) show()
    }

    fun onAdError(err: ErrorInfo) {
        AdLog.warn("[${javaClass.simpleName}]$err")
        listener.notifyLoadFailed(err, supplier)
    }

    fun onAdShow() = listener.notifyExposure(supplier)

    fun onAdClick() = listener.notifyClicked(supplier)

    fun onAdClose() {
        destroyed = true
        listener.notifyClosed(supplier)
    }
}
