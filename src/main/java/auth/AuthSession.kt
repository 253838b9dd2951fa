/*
 * Base for a single auth session: subclasses must implement start and may override the no-op
 * hooks. The open getters return the constructor's context and listener unless a subclass replaces
 * them.
 */
package auth

import android.content.Context
import android.content.Intent
import app.auth.AuthConfig

abstract class AuthSession(private val context: Context, private val listener: AuthListener) {

    open fun getContext(): Context = context
    open fun getListener(): AuthListener = listener

    abstract fun start(context: Context)

    /**
     * By default this returns null for any intent, including a null one.
     */
    open fun parseIntentData(data: Intent?): String? {
        return null
    }

    open fun reset() {}


    open fun setPageDelegate(delegate: AuthViewBase?) {}
    open fun onStop() {}
    open fun onDestroy(){}
    /**
     * By default every config is accepted; a subclass returns false to reject one.
     */
    open fun checkConfig(config: AuthConfig): Boolean {
        return true
    }
    open fun setCancelable(cancelable: Boolean) {}

    /**
     * These three final wrappers route to the open hooks, so overriding reset, onStop or onDestroy
     * changes what they do.
     */
    fun resetAuthState() = reset()
    fun quitLoginPage() = onStop()
    fun releaseAuth() = onDestroy()
}
