package app.update

import com.lornera.lib_app_update_interface.core.model.AppUpdateInfo

/**
 * States of one update run. Fail carries an error code and an optional message.
 */
sealed class UpdateEvent {
    data object Start : UpdateEvent()
    data object Success : UpdateEvent()
    data class Fail(val code: Int, val msg: String?) : UpdateEvent()
    data class ApkAvailable(val info: AppUpdateInfo) : UpdateEvent()
    data object Cancel : UpdateEvent()
}
