/*
 * Declares cloud-space calls: reading the user's space info, requesting a file transfer described
 * by TransferFileRequest, and fetching STS credentials. The credential type comes from the
 * cloud-storage component, so this service is where that component obtains its temporary
 * credentials from the sync backend.
 */
package cloud.sync

import com.lornera.app.cloud.net.bean.TransferFileRequest
import com.lornera.app.cloud.net.bean.UserCloudInfo
import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.comp_cloudstorage.model.STSCredential
import app.network.client.RetrofitClientFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * getSpaceInfo and getStsCredential are parameterless GETs, so what they return depends only on
 * what the Retrofit client sends with each request.
 */
interface SpaceApi {
    /**
     * 获取用户云空间信息
     */
    @GET("data-center/sync/space/info")
    suspend fun getSpaceInfo(): HttpResult<UserCloudInfo>

    /**
     * 传输空间文件
     */
    @POST("data-center/sync/space/transfer/file")
    suspend fun transferFile(@Body params: TransferFileRequest): HttpResult<Any>

    /**
     * 获取 STS 凭证
     */
    @GET("data-center/sync/space/sts/credential")
    suspend fun getStsCredential(): HttpResult<STSCredential>
    
    companion object {
        fun createService(): SpaceApi {
            return RetrofitClientFactory.getMoshiRetrofit().create(SpaceApi::class.java)
        }
    }
}
