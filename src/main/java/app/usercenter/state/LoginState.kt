package app.usercenter.state

import app.common.ErrorInfo
import com.lornera.app.usercenter.bean.LoginResult

/**
 * Closed set of login states: two stateless singletons, two states carrying a LoginResult and one
 * failure carrying ErrorInfo.
 */
sealed class LoginState {
    object LoginIdle : LoginState()
    object LoginPending : LoginState()
    data class LoginSuccess(val loginResult: LoginResult) : LoginState()
    data class LoginBindDataComplete(val loginResult: LoginResult) : LoginState()
    data class LoginFailed(val err: ErrorInfo) : LoginState()
}
