package app.http.converter

import com.lornera.common_retrofit.kt.BaseResponse
import com.lornera.common_retrofit.kt.HttpResult
import com.squareup.moshi.Types
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The call adapter of the API methods declared `suspend fun ...: HttpResult<T>`: the reply is read
 * as the BaseResponse<T> envelope and handed on as an HttpResult (HttpResultCallAdapter). Methods
 * of other return types are left to the other factories.
 */
object CallAdapterFactoryHolder {

    fun create(): CallAdapter.Factory = HttpResultCallAdapterFactory

    private object HttpResultCallAdapterFactory : CallAdapter.Factory() {
        override fun get(
            returnType: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): CallAdapter<*, *>? {
            if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
            val resultType = getParameterUpperBound(0, returnType)
            if (getRawType(resultType) != HttpResult::class.java || resultType !is ParameterizedType) return null
            val dataType = getParameterUpperBound(0, resultType)
            return HttpResultCallAdapter<BaseResponse<Any?>, Any?>(
                Types.newParameterizedType(BaseResponse::class.java, dataType)
            )
        }
    }
}
