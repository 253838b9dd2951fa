package app.update2

import com.lornera.lib_app_update_interface.core.model.AppUpdateInfo

/**
 * States of one update run. Fail carries an error code and an optional message.
 */
sealed class AppUpdateState2 {
    data object Start : AppUpdateState2()
    data object Success : AppUpdateState2()
    data class Fail(val code: Int, val msg: String?) : AppUpdateState2()
    data class ApkAvailable(val info: AppUpdateInfo) : AppUpdateState2()
    data object Cancel : AppUpdateState2()
}
