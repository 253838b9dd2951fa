/*
 * Entry-point contract for an auth SDK: it takes an AuthConfig2 through setConfig, is set up with
 * init and prepare, and opens one AuthSession per AuthType through createSession, which reports to
 * the given AuthListener.
 */
package auth

import android.content.Context
import app.auth.AuthConfig2
import com.lornera.lib_login_interface.type.AuthType

interface AuthSdkApi {
    val version: String
    fun init(context: Context)
    fun createSession(context: Context, type: AuthType, listener: AuthListener): AuthSession

    fun setConfig(config: AuthConfig2)
    fun prepare(context: Context)
}
