package app.retrofit.arrow

import app.http.converter.ResultBodyConverter
import com.lornera.common_retrofit.kt.BaseResponse
import com.lornera.common_retrofit.kt.arrow.HttpArrowResult
import retrofit2.CallAdapter
import retrofit2.Call
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 *### Introduction
 *
 * [CallAdapter.Factory] for API methods returning [HttpArrowResult]
 *
 *### Using:
 *
 *Adding the factory to the creation of Retrofit
 *```
 *    val retrofit = Retrofit.Builder().run {
 *      ...
 *        addCallAdapterFactory(HttpArrowCallAdapterFactory.create())
 *      ....
 *    }
 *```
 *
 *By adding this CallAdapter, you declare the method in the API interface
 *with *suspend* and an *HttpArrowResult* return type
 *
 *Example:
 *```
 *  interface HttpApi {
 *    @GET(...)
 *    suspend fun getExamResult(
 *      ...
 *    ): HttpArrowResult<HttpResult<A>, HttpResult<B>>
 *  }
 *```
 *
 *Note: Method must be declare suspend.
 */
class HttpArrowCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {

        when {
            // For a suspend method Retrofit asks for Call<HttpArrowResult>, so a bare
            // HttpArrowResult return type means suspend was left off.
            getRawType(returnType) == HttpArrowResult::class.java -> {
                throw IllegalArgumentException("Method must be declare suspend, please check function declaration at API interface")
            }

            // Returning null lets Retrofit try the next registered factory.
            Call::class.java != getRawType(returnType) -> {
                return null
            }

            // A raw Call carries no type argument to inspect, so it is rejected.
            returnType !is ParameterizedType -> {
                error("return type must be HttpArrowResult<*> or HttpArrowResult<out *> for Call<*> check")
            }

            // Calls of any other result type are left to other factories.
            getRawType(getParameterUpperBound(0, returnType)) != HttpArrowResult::class.java -> {
                return null
            }

            else -> {

                val httpArrowResultReturnType = getParameterUpperBound(0, returnType)
                // A raw HttpArrowResult has no success or error type to read.
                if (httpArrowResultReturnType !is ParameterizedType) {
                    error("return type must be HttpArrowResult<*> or HttpArrowResult<out *> for HttpArrowResult<*> check")
                }

                // The first type argument is the success body type and the second the error body
                // type.
                val result =
                    getParameterUpperBound(0, httpArrowResultReturnType) // HttpResult<T>或HttpResult<*>
                val error =
                    getParameterUpperBound(1, httpArrowResultReturnType) // HttpResult<F>或HttpResult<*>
                // Any is never checked at runtime; successType carries the real body types for the
                // converter.
                return HttpArrowCallAdapter<Pair<BaseResponse<Any>, BaseResponse<Any>>, Any, Any>(
                    successType = ResultBodyConverter.PairResultType(
                        null,
                        Pair::class.java,
                        result,
                        error
                    )
                )
            }

        }
    }

    companion object {
        fun create() = HttpArrowCallAdapterFactory()
    }
}
