/*
 * Loads a splash ad by reporting AdType.SPLASH to BaseAdService and registering each
 * AdapterProvider adapter that has a splash class. It also exposes the caller's adContainer
 * through AdSetting.
 */
package ad.service

import android.app.Activity
import android.view.ViewGroup
import app.ad.adapter.AdSetting
import app.ad.adapter.AdViewListener
import app.ads.BaseAdService
import com.lornera.lib_ad.core.model.AdType
import adapter.AdapterProvider

class SplashAdService(
    activity: Activity,
    override val adContainer: ViewGroup,
    listener: AdViewListener? = null
) : BaseAdService(activity, listener), AdSetting {

    /**
     * The listener is not stored here; it is only passed to BaseAdService.
     */
    override fun getAdType(): AdType = AdType.SPLASH

    /**
     * 从 [AdapterProvider] 拿到所有适配器，对提供了开屏广告实现类（splashClass 不为 null）的，
     * 通过 [registerAdapter] 逐个注册，并以自身作为回调。
     */
    override fun performLoad() {
        val allAdapters = AdapterProvider.loadAdapters()
        allAdapters.forEach { adapter ->
            adapter.splashClass?.let { registerAdapter(adapter.tag, it, this) }
        }
    }
}
