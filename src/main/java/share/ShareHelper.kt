/*
 * Wraps the UMeng share API: one call checks whether WeChat is installed, and the other hands
 * activity results to UMeng so its share callbacks can be delivered.
 */
package share

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

object ShareHelper {

    fun isWeChatInstalled(activity: Activity): Boolean {
        // Asks UMeng about the WEIXIN platform only, so the result says nothing about other share
        // targets.
        return UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)
    }

    /**
     * Call from the activity's onActivityResult, or UMeng share callbacks are not delivered.
     */
    fun handleActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        val shareAPI = UMShareAPI.get(context)
        shareAPI.onActivityResult(requestCode, resultCode, data)
    }


}
