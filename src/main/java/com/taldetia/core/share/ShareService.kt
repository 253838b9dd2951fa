/*
 * Sends a media item to the ShareAction registered in Koin under the given platform name, while
 * init stores the configuration in ShareConfigHolder. Each callback event from the action passes
 * through a logging wrapper before reaching the caller's callback. An unknown platform name, or
 * any Throwable thrown while the action's share runs, is reported through onError and does not
 * propagate to the caller.
 */
package com.taldetia.core.share

import android.content.Context
import com.taldetia.core.share.exception.PlatformNotSupportException
import sharing.ShareAction
import sharing.ShareCallback
import share.ShareMedia
import app.share.ShareConfigHolder
import app.share.ShareLogger
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

object ShareService : KoinComponent {
    fun init(config: ShareConfig) {
        ShareConfigHolder.setConfig(config)
    }

    /**
     * Returns nothing, so the outcome arrives only through callback. For an unknown platform or a
     * throwing action, onError fires before this method returns.
     */
    fun share(
        context: Context,
        media: ShareMedia,
        platformName: String,
        callback: ShareCallback,
    ) {
        ShareLogger.debug { "[share]context=$context, media=$media, platformName=$platformName" }
        // Logs every callback event before forwarding it to the caller's callback
        val callbackWrapper =
            object : ShareCallback {
                override fun onCancel(media: ShareMedia) {
                    ShareLogger.debug { "[share]onCancel" }
                    callback.onCancel(media)
                }

                override fun onError(
                    media: ShareMedia,
                    exception: Throwable,
                ) {
                    ShareLogger.debug { "[share]onError $exception" }
                    callback.onError(media, exception)
                }

                override fun onResult(media: ShareMedia) {
                    ShareLogger.debug { "[share]onResult" }
                    callback.onResult(media)
                }

                override fun onStart(media: ShareMedia) {
                    ShareLogger.debug { "[share]onStart" }
                    callback.onStart(media)
                }
            }

        // Share actions are registered in Koin under the platform name as qualifier
        val action = getKoin().getOrNull<ShareAction>(named(platformName))
        // Qualifier names match exactly, so "email" finds nothing when only "EMAIL" is registered,
        // and the lookup yields null.
        if (action === null) {
            callbackWrapper.onError(media, PlatformNotSupportException(platformName))
        } else {
            action.let {
                try {
                    it.share(context, media, callbackWrapper)
                } catch (e: Throwable) {
                    callbackWrapper.onError(media, e)
                }
            }
        }
    }
}
