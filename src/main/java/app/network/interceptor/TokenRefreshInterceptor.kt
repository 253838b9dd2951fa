package app.network.interceptor

import com.lornera.app.api.extension.CheckToken
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation

/**
 * Sends the signed-in user's token (Authorization: Bearer <token>) and, when the server refuses it
 * (HTTP 401, code 10202: a bad or expired token), refreshes it once (acl/oauth/token with
 * grant_type=refresh_token) and sends the request again with the new one. Calls refused together
 * share one refresh, since a refresh token serves once. A failed refresh hands on the 401.
 * Methods marked [NoAuthMarker] (their caller passes the usage headers) or [TokenRefreshSkip] get
 * the token but no refresh.
 */
class TokenRefreshInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val method = request.tag(Invocation::class.java)?.method()
        val checkToken = CheckToken.getLazyInstance()
        val token = checkToken.getOauthToken(required = false, is401 = false)
        val response = chain.proceed(request.withToken(token))
        if (response.code != HTTP_UNAUTHORIZED || token.isEmpty() ||
            method?.getAnnotation(TokenRefreshSkip::class.java) != null || method?.getAnnotation(NoAuthMarker::class.java) != null
        ) {
            return response
        }
        val refreshed = synchronized(lock) {
            // Another call may have refreshed it while this one waited
            val current = checkToken.getOauthToken(required = false, is401 = false)
            if (current != token) current else checkToken.getOauthToken(required = false, is401 = true)
        }
        if (refreshed.isEmpty()) return response
        response.close()
        return chain.proceed(request.withToken(refreshed))
    }

    private fun Request.withToken(token: String): Request =
        if (token.isEmpty()) this else newBuilder().header("Authorization", token).build()

    private companion object {
        const val HTTP_UNAUTHORIZED = 401
        val lock = Any()
    }
}
