package auth

import com.lornera.lib_login_interface.type.AuthType

interface AuthListener {

    /**
     * do task after env check
     */
    fun onEnvCheckSuccess(authType: AuthType)

    /**
     * do task after trigger auth-path successful
     */
    fun onAuthPathSuccess(authType: AuthType)



    fun onTokenSuccess(authType: AuthType, token: String) // success with token

    fun onTokenFailed(authType: AuthType, code: Int, msg: String) // with error

    /**
     * Unlike onTokenFailed, this callback carries no AuthType, so the caller cannot tell which
     * path failed.
     */
    fun onTokenError(code: Int, msg: String)

}
