package app.network.interceptor

import android.util.Log
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The request log of the app's clients: in a debug build (the DEBUG setting) each call's request
 * and reply, headers and body, go to the log; otherwise nothing.
 */
object LoggerInterceptorFactory {
    private const val TAG = "OkHttp"

    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val debug = AppConfigs.hboConfigMap[ConfigKeys.DEBUG] == true
        return HttpLoggingInterceptor { message -> Log.d(TAG, message) }.apply {
            level = if (debug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        }
    }
}
