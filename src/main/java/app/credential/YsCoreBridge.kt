package app.credential

import com.taldetia.core.yscore.utils.YSCoreConfig
import com.taldetia.core.yscore.utils.YSCoreManager

object YsCoreBridge {
    fun initialize(
        ppid: Int,
        fid: Int,
        mobStrategy: MobStrategy,
        credentialProvider: CredentialProvider
    ) {
        // All four values go into one YSCoreConfig, which is handed to YSCoreManager in a single
        // init call.
        val config = YSCoreConfig(
            ppid = ppid,
            fid = fid,
            mobStrategy = mobStrategy,
            credentialProvider = credentialProvider
        )
        YSCoreManager.init(config)
    }
}
