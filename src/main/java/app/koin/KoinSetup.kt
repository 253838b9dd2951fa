/*
 * Builds a Koin application bound to an Android context with Android logging, at INFO level by
 * default or a given level.
 */
package app.koin

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level

object KoinSetup {
    @JvmStatic
    fun createKoin(context: Context): KoinApplication {
        return createKoinWithLevel(context,Level.INFO)
    }

    @JvmStatic
    fun createKoinWithLevel(context: Context, androidLoggerLevel: Level): KoinApplication {
        // No modules are loaded here.
        return KoinApplication.init().apply {
            androidContext(context)
            androidLogger(androidLoggerLevel)
        }
    }
}
