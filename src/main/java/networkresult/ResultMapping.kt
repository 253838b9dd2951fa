/*
 * Maps an HttpResult to an ErrorInfo for the user center: success, API errors, network errors and
 * any other variant each get their own outcome.
 */
package networkresult

import app.common.ErrorInfo
import app.http.converter.parseRetrofitResponse
import app.usercenter.UserCenterErrors
import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.HttpException

/**
 * Description: 将 HTTP 结果映射到错误状态
 */
fun <T> HttpResult<T>.toErrorState(): ErrorInfo {
    return when (this) {
        is HttpResult.Success -> UserCenterErrors.OK_RESULT

        is HttpResult.NetworkError -> {
            // 从 403 HTTP 错误中提取服务端错误码
            val ex = exceptionOrNull()
            // Only a 403 HttpException has its error body parsed; other network failures skip to
            // NETWORK_ERROR.
            val serverCode = if (ex is HttpException && ex.code() == 403) {
                val errorBody = ex.response()?.parseRetrofitResponse()
                errorBody?.code
            } else null
            // E.g. a 403 whose body code is 10205 yields NO_PERMISSION; an unlisted or missing
            // code yields NETWORK_ERROR.
            when (serverCode) {
                10204 -> UserCenterErrors.UPGRADE_APP
                10205 -> UserCenterErrors.NO_PERMISSION
                10401 -> UserCenterErrors.LIMIT_EXCEEDED
                101 -> UserCenterErrors.ALREADY_RECEIVED
                else -> UserCenterErrors.NETWORK_ERROR
            }
        }

        is HttpResult.ApiError -> ErrorInfo(code, message ?: "")

        else -> UserCenterErrors.UNKNOWN_ERROR
    }
}
