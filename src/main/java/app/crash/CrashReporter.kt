package app.crash

import android.os.Bundle
import app.logging.CrashLoggerBase
import com.taldetia.core.common.DeviceUtils
import com.umeng.umcrash.UMCrash
import com.umeng.umcrash.customlog.UAPMCustomLog

/**
 * Crash logger backed by UMCrash and its custom log.
 */
object CrashReporter : CrashLoggerBase() {

    /**
     * Messages go to the UMCrash custom log rather than to logcat.
     */
    override fun log(tag: String, msg: String) {
        UAPMCustomLog.d(tag, msg)
    }

    /**
     * Initializes the crash reporting library (UMCrash).
     */
    override fun initCrashReporting() {
        val config = Bundle()
        config.putBoolean("enableJavaLog", true) // 开启java层异常捕获，true表示开启，false表示关闭
        config.putBoolean("enableNativeLog", true) // 开启native层异常捕获，true表示开启，false表示关闭
        config.putBoolean("enableANRLog", true) // 开启ANR异常捕获，true表示开启，false表示关闭
        config.putBoolean("enablePaLog", true) // 开启页面信息捕获，true表示开启，false表示关闭
        config.putBoolean("enableLaunchLog", true) // 开启冷启动捕获，true表示开启，false表示关闭
        config.putBoolean("enableMemLog", true) // 开启内存指标捕获，true表示开启，false表示关闭
        UMCrash.initConfig(config)
        // Runs after initConfig so reports carry the device id. The id is read once here, so a
        // later change to it is not sent.
        UMCrash.addCustomInfo("deviceId", DeviceUtils.deviceId)
    }
}
