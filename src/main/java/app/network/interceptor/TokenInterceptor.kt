package app.network.interceptor

import com.lornera.app.api.extension.CheckToken
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * Sends the signed-in user's token (Authorization: Bearer <token>). A token that has run out is
 * refreshed first, except for methods marked [TokenRefreshSkip], which send the stored token as it
 * is. Signed out, or for methods marked [NoAuthMarker] (their caller passes the header), the
 * request goes out unchanged.
 */
class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val method = request.tag(Invocation::class.java)?.method()
        if (method?.getAnnotation(NoAuthMarker::class.java) != null) return chain.proceed(request)
        val refresh = method?.getAnnotation(TokenRefreshSkip::class.java) == null
        val token = CheckToken.getLazyInstance().getOauthToken(required = refresh, is401 = false)
        if (token.isEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", token).build())
    }
}
