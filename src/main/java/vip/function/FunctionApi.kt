/*
 * Retrofit service for the public function list and per-function info, both suspend calls wrapped
 * in HttpResult.
 */
package vip.function

import app.network.client.RetrofitClientFactory
import com.lornera.app.vip.bean.FunctionInfoResult
import com.lornera.app.vip.bean.FunctionResult
import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.http.GET
import retrofit2.http.Query
interface FunctionApi {
    @GET("system/public/function/list")
    suspend fun getFunctionList(): HttpResult<List<FunctionResult>>

    @GET("system/public/function/info")
    suspend fun getFunctionInfo(@Query("funcCode") funcCode:String): HttpResult<FunctionInfoResult>

    companion object{
        // Every read calls create again, so repeated reads give repeated service proxies.
        val instance: FunctionApi
            get() = RetrofitClientFactory.getMoshiRetrofit().create(FunctionApi::class.java)

        // Java sees this as newInstance() on the companion.
        @JvmName("newInstance")
        fun getInstance(): FunctionApi = instance
    }
}
