package app.network.interceptor

import com.lornera.common.utils.SignatureUtils
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's client credentials (its access id and secret) as HTTP Basic auth, the client
 * authentication of the token endpoint (acl/oauth/token), to a request that carries no
 * Authorization of its own. A caller's own header stays; a signed-in user's token
 * (TokenInterceptor, after this one) takes its place.
 */
class BasicAuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Authorization") != null) return chain.proceed(request)
        val credentials = Credentials.basic(SignatureUtils.ACCESSID, SignatureUtils.ACCESSSECRET)
        return chain.proceed(request.newBuilder().header("Authorization", credentials).build())
    }
}
