/*
 * Helpers for WeChat sharing: they build and register an IWXAPI from the configured app id, and
 * expose a local file to the WeChat app through this package's FileProvider.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider

import com.blankj.utilcode.util.AppUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.File

object ShareWXUtils {

    fun createWxApi(context: Context): IWXAPI {
        // Throws IllegalStateException if ShareConfigHolder's config has no wx app id.
        val appId = ShareConfigHolder.config.wxAppId ?: throw IllegalStateException("can not get wx APP_ID, please make sure you init with it.")
        return WXAPIFactory.createWXAPI(context, appId, true).also { it.registerApp(appId) }
    }

    fun getShareFileUri(context: Context, file: File): Uri? {
        return if (file.exists()) {
            FileProvider.getUriForFile(
                context,
                AppUtils.getAppPackageName() + ".provider", file
            ).also {
                // Grants com.tencent.mm read access to the content URI so it can open the file.
                context.grantUriPermission("com.tencent.mm", it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        } else {
            // A file that does not exist gives null instead of a URI.
            null
        }
    }

}
