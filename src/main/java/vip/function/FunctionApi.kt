package vip.function

import app.network.client.RetrofitClientFactory
import com.lornera.app.vip.bean.FunctionInfoResult
import com.lornera.app.vip.bean.FunctionResult
import com.lornera.common_retrofit.kt.HttpResult
import ko.f_2
import ko.t_2

interface FunctionApi {
    @f_2("system/public/function/list")
    suspend fun getFunctionList(): HttpResult<List<FunctionResult>>

    @f_2("system/public/function/info")
    suspend fun getFunctionInfo(@t_2("funcCode") funcCode:String): HttpResult<FunctionInfoResult>

    companion object{
        // This is a getter, so every access calls create again instead of reusing one proxy; keep
        // the result if you call it repeatedly.
        val instance: FunctionApi
            get() = RetrofitClientFactory.getMoshiRetrofit().create(FunctionApi::class.java)
    }
}
