package app.network.interceptor

import com.lornera.app.mob.abTest.ABTestManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the A/B test groups this device is in as the rs-ab-test header
 * ("testCode=groupCode", comma-separated; a test with no assigned group names its default).
 */
class AbTestHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val groups = ABTestManager.TestGroup.values().joinToString(",") {
            "${it.testCode}=${ABTestManager.getGroupCode(it)}"
        }
        return chain.proceed(chain.request().newBuilder().header("rs-ab-test", groups).build())
    }
}
