package startup

import com.ralrotra.rsoffice.RsOfficeInitApi
import com.taldetia.core.yscore.utils.YSCoreManager

/**
 * Sets up the office engine once per process with the core's assets path. The engine's answer is
 * not kept: the services run whatever it says.
 */
class Initializer private constructor() {

    @Volatile
    private var initialized = false

    fun initialize(assetsPath: String) {
        synchronized(this) {
            if (initialized) return
            RsOfficeInitApi.Init(YSCoreManager.getPpid(), YSCoreManager.getFid(), assetsPath)
            initialized = true
        }
    }

    companion object {
        val instance: Initializer by lazy { Initializer() }
    }
}
