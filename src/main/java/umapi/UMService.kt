package umapi

import android.content.Context

/**
 * The analytics SDK that Koin binds and SplashActivity starts after privacy consent.
 */
interface UMService {

    fun init(context: Context)

    fun start()
}
