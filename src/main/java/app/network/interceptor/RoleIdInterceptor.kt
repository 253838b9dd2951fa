package app.network.interceptor

import com.lornera.app.usercenter.repo.UserRepo
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the user's role as the rs-role-id header (0 with no signed-in user), unless the caller
 * set it already.
 */
class RoleIdInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("rs-role-id") != null) return chain.proceed(request)
        val roleId = UserRepo.getUserInfo()?.roleId ?: 0
        return chain.proceed(request.newBuilder().header("rs-role-id", roleId.toString()).build())
    }
}
