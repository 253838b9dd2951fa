/*
 * Retrofit call adapter that wraps each raw call in NetworkResponseCall and hands it back as a
 * call yielding HttpArrowResult of the success and error payload types.
 */
package app.retrofit.arrow

import com.lornera.common_retrofit.kt.BaseResponse
import com.lornera.common_retrofit.kt.arrow.HttpArrowResult
import com.lornera.common_retrofit.kt.arrow.NetworkResponseCall
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

/**
 * @param successType the [Pair] type of the success and error responses
 */
internal class HttpArrowCallAdapter<R : Pair<BaseResponse<T>, BaseResponse<F>>, T : Any, F>(
    private val successType: Type
) : CallAdapter<R, Call<HttpArrowResult<T, F>>> {

    /**
     * Retrofit picks the body converter from this type rather than from the declared return type.
     */
    override fun responseType(): Type = successType

    @Suppress("UNCHECKED_CAST")
    override fun adapt(call: Call<R>): Call<HttpArrowResult<T, F>> =
        NetworkResponseCall(call) as Call<HttpArrowResult<T, F>>
}
