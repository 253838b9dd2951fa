/*
 * Declares a single call that asks the server to clear temporary user data.
 */
package cloud.sync

import com.lornera.common_retrofit.kt.HttpResult
import app.network.client.RetrofitClientFactory
import retrofit2.http.POST

interface TempDataApi {
    /**
     * 清除临时用户数据
     */
    @POST("data-center/sync/temp/user_data/clear")
    suspend fun clearTempUserData(): HttpResult<Any>

    /**
     * Builds the proxy from the shared getMoshiRetrofit instance.
     */
    companion object {
        fun createService(): TempDataApi {
            return RetrofitClientFactory.getMoshiRetrofit().create(TempDataApi::class.java)
        }
    }
}
