/*
 * Retrofit endpoint that fetches an STS credential for a given platform id and resource path.
 */
package cloud.sts

import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.comp_cloudstorage.model.STSCredential
import retrofit2.http.GET
import retrofit2.http.Query
interface StsApi {
    @GET("file-system/file/upload/aliyun/sts")
    suspend fun fetchStsCredential(@Query("platformId")platformId: String, @Query("resourcePath") resourcePath: String ):HttpResult<STSCredential>
}
