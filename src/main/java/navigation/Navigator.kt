package navigation

import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.KeyEvent

/**
 * 页面导航：返回上一层、打开系统的网络设置
 */
object Navigator {

    @JvmStatic
    fun getInstance(): Navigator = this

    @JvmStatic
    fun getNetNavigator(): NetNavigator = NetNavigator

    /**
     * 与按下返回键相同（弹窗则关闭弹窗）；按键在后台线程注入
     */
    fun back() {
        Thread {
            runCatching { Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK) }
        }.start()
    }

    object NetNavigator {
        fun openNetSettings(context: Context) {
            val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            runCatching { context.startActivity(intent) }
        }
    }
}
