package com.lornera.app.api.extension

import com.lornera.app.api.SimpleCallback
import com.lornera.app.model.RetrofitResult
import com.lornera.app.usercenter.bean.LoginResult
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.service.RefreshTokenService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The Authorization value of the signed-in user ("Bearer <access token>"), or "" when nobody is
 * signed in, in which case requests go out without it.
 *
 * A token is refreshed (RefreshTokenService) when the server answered 401 (is401), and, for a
 * call that needs the user ([required], e.g. a metered function), when it has run out.
 */
class CheckToken private constructor() {

    /** Blocking; call it off the main thread. "" when there is no usable token. */
    fun getOauthToken(required: Boolean, is401: Boolean): String {
        val current = LoginRepo.getLoginResult() ?: return ""
        val usable = if (is401 || (required && current.isTokenOutdated())) refresh(current) else current
        return usable?.let { authorization(it) } ?: ""
    }

    /**
     * The same, on a background thread: the token is the data of [callback]'s success; a token
     * that the server refused and that can't be refreshed is a 401 failure.
     */
    fun oauthToken(required: Boolean, is401: Boolean, callback: SimpleCallback<String>) {
        CoroutineScope(Dispatchers.IO).launch {
            val signedIn = LoginRepo.getLoginResult() != null
            val token = getOauthToken(required, is401)
            if (is401 && signedIn && token.isEmpty()) {
                callback.onFailure(CODE_UNAUTHORIZED, "token refresh failed")
            } else {
                callback.onSuccess(RetrofitResult(0, "", token))
            }
        }
    }

    /** The current token for the web pages, as it is (no refresh). */
    fun getWebToken(): String = LoginRepo.getLoginResult()?.let { authorization(it) } ?: ""

    /** Refreshes a token that has run out (at start). */
    fun updateToken() {
        val current = LoginRepo.getLoginResult() ?: return
        if (current.isTokenOutdated()) refresh(current)
    }

    private fun refresh(current: LoginResult): LoginResult? = RefreshTokenService.refreshToken(current).second

    private fun authorization(result: LoginResult): String = "Bearer ${result.access_token}"

    companion object {
        private const val CODE_UNAUTHORIZED = 401

        private val lazyInstance: CheckToken by lazy { CheckToken() }

        @JvmStatic
        @JvmName("lazyInstanceOf")
        fun getLazyInstance(): CheckToken = lazyInstance
    }
}
