package app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * Sends the version that an API method's [ApiVersion] names as the rs-api-version header; other
 * requests pass unchanged.
 */
class ApiVersionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val apiVersion = request.tag(Invocation::class.java)?.method()?.getAnnotation(ApiVersion::class.java)
            ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("rs-api-version", apiVersion.version).build())
    }
}
