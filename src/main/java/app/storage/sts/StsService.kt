/*
 * Retrofit declarations that fetch temporary STS credentials from the backend, with one endpoint
 * per cloud provider, each queried by platformId and resourcePath.
 */
package app.storage.sts

import app.network.model.TencentStsCredential
import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.comp_cloudstorage.model.STSCredential
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit 服务接口，负责从后台拉取 STS 临时凭证。
 */
interface StsService {

    /**
     * Returns a Tencent credential wrapped in HttpResult.
     */
    @GET("file-system/qcloud/upload/sts")
    suspend fun getQcloudUploadSts(
        @Query("platformId") platformId: String,
        @Query("resourcePath") resourcePath: String
    ): HttpResult<TencentStsCredential>

    /**
     * Returns an Aliyun credential as STSCredential.
     */
    @GET("file-system/file/upload/aliyun/sts")
    suspend fun getAliyunUploadSts(
        @Query("platformId") platformId: String,
        @Query("resourcePath") resourcePath: String
    ): HttpResult<STSCredential>
}
