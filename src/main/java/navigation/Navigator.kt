package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.ComponentActivity
import com.blankj.utilcode.util.ActivityUtils

/**
 * Screen navigation used by the common views: [back] leaves the screen on top, and
 * [getNetNavigator] opens the system's network settings.
 */
class Navigator private constructor() {

    /**
     * Goes back from the activity on top, as the back key would.
     */
    fun back() {
        val activity: Activity = ActivityUtils.getTopActivity() ?: return
        if (activity is ComponentActivity) {
            activity.onBackPressedDispatcher.onBackPressed()
        } else {
            activity.finish()
        }
    }

    /**
     * Opens the system's network settings.
     */
    class NetNavigator internal constructor() {
        fun openNetSettings(context: Context) {
            val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    companion object {
        private val navigator by lazy { Navigator() }
        private val net by lazy { NetNavigator() }

        @JvmStatic
        fun getInstance(): Navigator = navigator

        @JvmStatic
        fun getNetNavigator(): NetNavigator = net
    }
}
