/*
 * Runs one ad request over a priority-ordered queue of suppliers, trying each supplier's adapter
 * in turn until one loads or the queue runs out. loadAd runs performLoad first and then selection,
 * so the queue (set by applyConfig) and the adapters (added by registerAdapter, keyed by supplier
 * tag) must be in place by the end of performLoad. Adapters report back through the
 * SupplierEventListener methods. A load failure drops the queue head and moves on to the next
 * supplier, while other events go straight to the AdListener2. The service also watches the host
 * activity's lifecycle and destroys its adapters when that activity is destroyed.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ad.adapter.AdViewListener
import app.common.ErrorInfo
import com.lornera.lib_ad.core.base.BaseSupplierAdapter
import com.lornera.lib_ad.core.model.AdError
import com.lornera.lib_ad.core.model.AdSupplier
import com.lornera.lib_ad.core.model.AdType
import com.lornera.lib_ad.core.model.SupportAdConfig
import com.lornera.lib_ad.utils.AdLog
import com.lornera.lib_ad.utils.AdUtils
import com.lornera.lib_ad.utils.AdapterFactory
import ad.config.AdConfigManager
import java.lang.ref.WeakReference

/**
 * 广告服务基类
 * 封装生命周期感知、供应商事件分发、广告调度
 */
abstract class BaseAdService (
    activity: Activity,
    private val listener: AdListener2?
) : AdController, SupplierEventListener {

    val tag: String = this::class.java.simpleName
    /**
     * Held weakly so the service does not keep the activity alive; the activity getter returns
     * null once it has been collected.
     */
    val activityRef = WeakReference(activity)
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    private var activityDestroyed = false
    /**
     * Set by loadAndShow or loadOnly before each load; decides which adapter method
     * runCurrentSupplier calls.
     */
    private var loadOnlyMode = false
    private var supportConfig: SupportAdConfig? = null
    /**
     * Head of supplierQueue at the last selection; show and isReady look up the adapter by its
     * tag.
     */
    private var currentSupplier: AdSupplier? = null
    /**
     * Keyed by the tag given to registerAdapter, which must equal AdSupplier.tag for
     * runCurrentSupplier, show and isReady to find the adapter.
     */
    private val adapters = mutableMapOf<String, BaseSupplierAdapter>()
    /**
     * Suppliers in try order; the head stays while it loads and is removed only when it fails or
     * has no adapter.
     */
    private var supplierQueue: MutableList<AdSupplier> = mutableListOf()

    val activity: Activity?
        get() = activityRef.get()

    init {
        lifecycleCallbacks?.let {
            activity.application.unregisterActivityLifecycleCallbacks(it)
        }
        lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(act: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityDestroyed(act: Activity) {
                AdLog.debug("[${tag}]activity destroy")
                // This callback fires for every activity in the app, so only the activity this
                // service was built with sets the flag and triggers destroy.
                if (this@BaseAdService.activity == act) {
                    activityDestroyed = true
                    destroy()
                }
            }

            override fun onActivityPaused(act: Activity) {
            }

            override fun onActivityResumed(act: Activity) {
            }

            override fun onActivitySaveInstanceState(act: Activity, outState: Bundle) {
            }

            override fun onActivityStarted(act: Activity) {
            }

            override fun onActivityStopped(act: Activity) {
            }

        }
        activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    abstract fun performLoad()

    abstract fun getAdType(): AdType

    /**
     * Destroys every registered adapter; the lifecycle callbacks are unregistered only when this
     * runs from the activity's own destruction, not from a direct call.
     */
    override fun destroy() {
        for (adapter in adapters.values) {
            adapter.destroy()
        }
        if (activityDestroyed) {
            activity?.application?.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        }
    }

    override fun notifyStartLoad(supplier: AdSupplier?) {
        listener?.onAdStartLoad(supplier)
    }

    override fun notifyExposure(supplier: AdSupplier?) {
        listener?.onAdExposure(supplier)
    }

    override fun notifyClicked(supplier: AdSupplier?) {
        listener?.onAdClicked(supplier)
    }

    override fun notifyLoaded(supplier: AdSupplier?) {
        listener?.onAdLoaded(supplier)
    }

    /**
     * Fallback step: with queue [A, B], A failing removes A and selection runs B; if B then fails
     * the queue is empty and finishWithError reports B with B's error.
     */
    override fun notifyLoadFailed(err: ErrorInfo, supplier: AdSupplier?) {
        AdLog.warn("[${tag}]广告源加载失败。广告源：${supplier}, 错误：${err}")
        if (supplierQueue.isNotEmpty()) {
            supplierQueue.removeAt(0)
        }
        selectSupplier(err, supplier)
    }

    override fun isReady(): Boolean {
        // False when no supplier is selected or no adapter is registered for its tag.
        return adapters[currentSupplier?.tag]?.isReady() ?: false
    }

    override fun notifyClosed(supplier: AdSupplier?) {
        listener?.onAdClosed(supplier)
    }


    /**
     * 按优先级获得下一个可用渠道
     */
    fun selectSupplier(
        lastErr: ErrorInfo? = null,
        lastSupplier: AdSupplier? = null
    ) {
        AdLog.debug("[${tag}]调度策略执行中， lastErr=$lastErr, lastSupplier=$lastSupplier")
        // An empty queue ends the request with the last supplier's error, or with
        // emptySupplierError when nothing has been tried yet.
        if (supplierQueue.isEmpty()) {
            finishWithError(lastSupplier, lastErr ?: AdError.emptySupplierError)
            return
        }
        val supplier = supplierQueue[0]
        currentSupplier = supplier
        // The supplier is set as current before this check, so the activity error names it.
        if (AdUtils.isActivityFinished(activity)) {
            finishWithError(supplier, AdError.activityDestroyedError)
            return
        }
        runCurrentSupplier()
    }

    fun startSupplierSelection() {
        selectSupplier()
    }

    override fun loadAndShow() {
        loadOnlyMode = false
        loadAd()
    }

    override fun loadOnly() {
        loadOnlyMode = true
        loadAd()
    }

    /**
     * Only logs, without showing, when no supplier is selected, no adapter matches its tag or that
     * adapter is destroyed.
     */
    override fun show() {
        val supplier = currentSupplier
        if (supplier == null) {
            AdLog.warn("未选中任何渠道")
            return
        }
        if (adapters.isEmpty()) {
            AdLog.warn("无可用Adapter")
        }
        val adapter = adapters[supplier.tag]
        if (adapter == null) {
            AdLog.warn("未找到${supplier.tag}的adapter")
            return
        } else if (adapter.isDestroyed()) {
            AdLog.warn("广告已销毁，无法展示，请重新初始化")
        } else {
            adapter.show()
        }
    }

    /**
     * 统一处理错误并终止流程
     */
    fun finishWithError(supplier: AdSupplier?, err: ErrorInfo) {
        AdLog.warn(err.toString())
        listener?.onAdLoadFailed(supplier, err)
        // A listener that is also an AdViewListener also gets onAdClosed after the failure.
        if (listener is AdViewListener) {
            (listener as AdViewListener).onAdClosed(supplier)
        }
    }

    /**
     * 注册广告细分渠道使用的adapter
     */
    fun <T> registerAdapter(
        sdkTag: String,
        adapterClass: Class<T>,
        config: Any
    ) {
        // A null result from the factory is not stored, and a repeated sdkTag replaces the earlier
        // adapter; the factory receives the weak activity reference and this service.
        val adapter = AdapterFactory.createAdapter(adapterClass, activityRef, this, config)
        adapter?.let {
            adapters[sdkTag] = it
        }
    }

    /**
     * 执行当前渠道的广告加载流程，如渠道获取不到对应adapter，则会执行拉起下家逻辑。
     *
     */
    fun runCurrentSupplier() {
        AdLog.debug("[${tag}]执行广告源")
        currentSupplier?.let { supplier ->
            val adapter = adapters[supplier.tag]
            if (adapter != null) {
                // Binds the supplier before loading; loadOnlyMode picks whether the adapter loads
                // only or also shows.
                adapter.bindSupplier(supplier)
                if (loadOnlyMode) {
                    adapter.loadOnly()
                } else {
                    adapter.loadAndShow()
                }
            } else {
                // A supplier with no registered adapter is treated like a load failure: it is
                // dropped and the next is tried. The recursion through selectSupplier ends because
                // each pass shortens the queue.
                val err = AdError.noSupportAdapterError
                AdLog.warn(err.toString())
                if (supplierQueue.isNotEmpty()) {
                    supplierQueue.removeAt(0)
                }
                selectSupplier(err, supplier)
            }
        }
    }

    fun applyConfig(config: SupportAdConfig) {
        this.supportConfig = config
        // Replaces the queue with the strategy's pick for this config, discarding any suppliers
        // left from an earlier load.
        supplierQueue = AdConfigManager.config.getStrategyConfig().selectSuppliers(config).toMutableList()
    }

    fun loadAd() {
        // Order matters: performLoad runs first so the queue and adapters it sets up exist when
        // selection begins.
        performLoad()
        startSupplierSelection()
    }
}
