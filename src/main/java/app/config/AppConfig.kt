package app.config

import androidx.work.WorkInfo
import com.lornera.app.R
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ChannelProvider
import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * App-wide values: the app's name, its FileProvider authority and channel, the keys of the
 * outside services, and the state that several screens share (the WeChat API, the running
 * recognition work, the camera's focal length).
 *
 * The keys are what the app is configured with (the key_* string resources, empty unless a
 * build fills them): key one and two are the analytics app key and secret, key three the
 * one-tap sign-in secret, key four the WeChat app id.
 */
object AppConfig {

    private val context get() = AppConfigs.applicationContext2

    val appName: String get() = context.getString(R.string.app_name)

    @JvmName("appNameOf")
    fun getAppName(): String = appName

    /** The authority of the app's FileProvider. */
    val fileProviderAuthority: String get() = context.packageName + ".provider"

    @JvmName("fileProviderAuthorityOf")
    fun getFileProviderAuthority(): String = fileProviderAuthority

    /** The distribution channel, sent as the client type. */
    val channel: String get() = ChannelProvider.channelName

    @JvmName("channelOf")
    fun getChannel(): String = channel

    // ---- keys ----

    fun getKeyOne(): String = context.getString(R.string.key_analytics_app_key)

    fun getKeyTwo(): String = context.getString(R.string.key_analytics_app_secret)

    val keyThree: String get() = context.getString(R.string.key_one_tap_auth_secret)

    val keyFour: String get() = context.getString(R.string.key_wechat_app_id)

    @JvmName("keyFourOf")
    fun getKeyFour(): String = keyFour

    val WX_APP_ID: String get() = keyFour

    // ---- shared state ----

    /** The WeChat API, made once and then shared. */
    var wxApi: IWXAPI? = null

    /** The state of the recognition work that is running, or null when none is. */
    var workState: WorkInfo.State? = null

    @JvmName("putWorkState")
    fun setWorkState(state: WorkInfo.State?) {
        workState = state
    }

    /** The camera's 35 mm equivalent focal length, 0 while it is not known. */
    var currentCount: Int = 0
}
