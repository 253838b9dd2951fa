/*
 * Starts the login screens through explicit Intents that carry the caller's source and display
 * options as extras. launchLogin picks the Google screen when BuildInfo.l() returns true and the
 * mainland fast-login screen otherwise, while the other launchers each open a fixed screen.
 */
package com.lornera.app.global

import android.content.Context
import android.content.Intent
import com.lornera.app.views.login.GoogleLoginActivity
import com.lornera.app.views.login.LoginActivity
import com.lornera.app.views.login.LoginDialog
import com.lornera.app.views.login.MainLandUmFastLoginActivity
import com.lornera.common.app.BuildInfo

object LoginRouter {
    fun launchMainlandFastLogin(
        context: Context,
        source: String?,
        isDialog: Boolean = false,
        launchParam: String? = null
    ) {
        val intent = Intent(context, MainLandUmFastLoginActivity::class.java)
        source?.let { intent.putExtra("source", it) }
        launchParam?.let { intent.putExtra("PARAM_LUNCH_PARAM", it) }
        intent.putExtra("PARAM_LOGIN_SHOW", isDialog)
        // REORDER_TO_FRONT brings an instance already in the task forward instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        context.startActivity(intent)
    }

    fun launchGoogleLogin(
        context: Context,
        source: String?,
        isDialog: Boolean = false
    ) {
        val intent = Intent(context, GoogleLoginActivity::class.java)
        // PARAM_LOGIN_SHOW is only set when a source is given; with a null source the screen gets
        // no such extra.
        source?.let {
            intent.putExtra("source", it)
            intent.putExtra("PARAM_LOGIN_SHOW", isDialog)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        context.startActivity(intent)
    }

    fun launchLogin(
        context: Context,
        source: String? = null,
        isDialog: Boolean,
        launchParam: String? = null
    ) {
        if (BuildInfo.l()) { // Google
            // isDialog and launchParam are not passed on this branch, so the Google screen
            // receives PARAM_LOGIN_SHOW false whenever source is non-null.
            launchGoogleLogin(context, source)
        } else { // Mainland
            launchMainlandFastLogin(context, source, isDialog, launchParam)
        }
    }

    /** [launchLogin] under the name the account page calls it by; [force] is its isDialog. */
    fun startLogin(context: Context, source: String? = null, force: Boolean) = launchLogin(context, source, force)

    fun launchLoginDialog(context: Context, source: String?) {
        // Unlike the launchers above, this one and launchLoginActivity add no intent flags and no
        // display extra.
        val intent = Intent(context, LoginDialog::class.java)
        source?.let { intent.putExtra("source", it) }
        context.startActivity(intent)
    }

    fun launchLoginActivity(context: Context, source: String?) {
        val intent = Intent(context, LoginActivity::class.java)
        source?.let { intent.putExtra("source", it) }
        context.startActivity(intent)
    }
}
