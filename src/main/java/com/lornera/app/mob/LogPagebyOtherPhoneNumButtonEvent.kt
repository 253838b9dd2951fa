package com.lornera.app.mob

/**
 * A button of the phone-and-code login page tapped.
 */
class LogPagebyOtherPhoneNumButtonEvent(val process: Companion.Process) {
    fun report() = reportMobEvent("LogPagebyOtherPhoneNumButtonEvent", process.name.lowercase())

    companion object {
        enum class Process { BACK, GET_VERIFY_CODE, LOGIN, AGREEMENT_CHECK, USER_AGREEMENT, PRIVACY_AGREEMENT, TO_WECHAT_LOGIN }
    }
}
