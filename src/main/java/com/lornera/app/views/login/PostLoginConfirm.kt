/*
 * Restores the login session on the IO dispatcher. On success it runs the success handler and then
 * the optional callback. Otherwise it closes the auth page and logs out.
 */
package com.lornera.app.views.login

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainLandUmFastLoginActivity.postLoginConfirm(onSuccessCallback: (() -> Unit)? = null) {
    val error = withContext(Dispatchers.IO) {
        mLoginService.restore()
    }
    if (error.isSuccess) {
        onLoginSuccess()
        onSuccessCallback?.invoke()
        hideLoading()
    } else {
        authController.quitLoginPage()
        mLoginService.logout()
        hideLoading()
    }
}
