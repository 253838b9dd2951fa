/*
 * Wraps each Retrofit call whose body is a BaseResponse in NetworkResponseCall so it yields
 * HttpResult, and reports successType to Retrofit as the body type.
 */
package app.http.converter

import com.lornera.common_retrofit.kt.BaseResponse
import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.common_retrofit.kt.NetworkResponseCall
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

class HttpResultCallAdapter<T : BaseResponse<R>, R>(private val successType: Type) :
    CallAdapter<T, Call<HttpResult<R>>> {
    override fun responseType(): Type = successType
    override fun adapt(call: Call<T>): Call<HttpResult<R>> = NetworkResponseCall(call)
}
