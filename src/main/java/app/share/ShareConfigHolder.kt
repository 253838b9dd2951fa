package app.share

import com.taldetia.core.share.ShareConfig

/** Holds the config that ShareService.init was given; an empty one until then. */
object ShareConfigHolder {
    private var mConfig: ShareConfig = ShareConfig()

    val config: ShareConfig
        get() = mConfig

    fun setConfig(config: ShareConfig) {
        mConfig = config
    }
}
