/*
 * Sends each request on unchanged; when its Retrofit method carries NoAuthMarker, the response
 * headers and the request's pageId header are also passed to ResponseAnalyze.analyzeHeaders.
 */
package app.network.interceptor

import com.lornera.app.api.ResponseAnalyze
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

class PageIdInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // 获取Retrofit的Invocation，其中包含了方法的注解
        val invocation =
            request.tag(Invocation::class.java) // 安卓端retrofit可以挺方便的通过反射获取到请求中所有的注解
        val method = invocation?.method()

        // 通过方法上的注解判断是否需要解析响应头
        val parse = method?.getAnnotation(NoAuthMarker::class.java)
        // A missing header gives null, but a value that is not a whole number makes toLong throw
        // before the request is sent.
        val pageTag = request.headers["pageId"]?.toLong()

        return if (parse != null) {
            val proceed = chain.proceed(request)
            ResponseAnalyze.analyzeHeaders(proceed.headers, pageTag)
            proceed
        } else {
            chain.proceed(request)
        }
    }
}
