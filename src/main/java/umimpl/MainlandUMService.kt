package umimpl

import android.content.Context
import com.umeng.commonsdk.UMConfigure
import app.config.AppConfig
import sdk.SdkKeys
import umapi.UMService

/**
 * The mainland analytics SDK: pre-initialised with the app key, then initialised on start.
 */
class MainlandUMService : UMService {

    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context.applicationContext
        UMConfigure.preInit(this.context, SdkKeys.getAppKey(), AppConfig.getChannel())
    }

    override fun start() {
        UMConfigure.init(context, SdkKeys.getAppKey(), AppConfig.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, SdkKeys.getAppSecret())
    }
}
