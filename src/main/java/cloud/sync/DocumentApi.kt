/*
 * Declares the Retrofit service for documents, following the same pattern as the directory service
 * but with paths under data-center/sync/document. Documents are created and updated with
 * UploadRequest.Doc, deleted with a DeleteRequest and then completed, recovered, batch-listed,
 * checked for deletion, listed from the recycle bin and fetched singly by id. All calls are
 * suspend functions whose results arrive wrapped in HttpResult.
 */
package cloud.sync

import com.lornera.app.cloud.net.bean.BatchRequest
import com.lornera.app.cloud.net.bean.BatchResult
import com.lornera.app.cloud.net.bean.DeleteCheckResult
import com.lornera.app.cloud.net.bean.DeleteRequest
import com.lornera.app.cloud.net.bean.DeletedCheckRequest
import com.lornera.app.cloud.net.bean.DocBean
import com.lornera.app.cloud.net.bean.RecoverRequest
import com.lornera.app.cloud.net.bean.RecycledDoc
import com.lornera.app.cloud.net.bean.UploadRequest
import com.lornera.app.cloud.net.bean.UploadResult
import com.lornera.common_retrofit.kt.HttpResult
import app.network.client.RetrofitClientFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Delete and recover take the same DeleteRequest and RecoverRequest types as the directory
 * service. The deletion check and delete/complete instead use the document-specific
 * DeletedCheckRequest.Doc.
 */
interface DocumentApi {
    /**
     * 创建文档
     */
    @POST("data-center/sync/document/create")
    suspend fun createDocument(@Body document: UploadRequest.Doc): HttpResult<BatchResult<UploadResult>>

    /**
     * 删除文档
     */
    @POST("data-center/sync/document/delete")
    suspend fun deleteDocument(@Body param: DeleteRequest): HttpResult<Any>

    /**
     * 更新文档
     */
    @POST("data-center/sync/document/update")
    suspend fun updateDocument(@Body document: UploadRequest.Doc): HttpResult<BatchResult<UploadResult>>

    /**
     * 完成删除文档
     */
    @POST("data-center/sync/document/delete/complete")
    suspend fun completeDeleteDocument(@Body param: DeletedCheckRequest.Doc): HttpResult<Any>

    /**
     * 恢复文档
     */
    @POST("data-center/sync/document/recover")
    suspend fun recoverDocument(@Body param: RecoverRequest): HttpResult<Any>

    /**
     * 获取文档列表
     */
    @POST("data-center/sync/document/list")
    suspend fun listDocuments(@Body param: BatchRequest.Doc): HttpResult<BatchResult<DocBean>>

    /**
     * 检查文档是否已删除
     */
    @POST("data-center/sync/document/is_deleted")
    suspend fun isDocumentDeleted(@Body param: DeletedCheckRequest.Doc): HttpResult<DeleteCheckResult>

    /**
     * 获取回收站文档列表
     */
    @POST("data-center/sync/document/list/recycle")
    suspend fun listRecycledDocuments(): HttpResult<List<RecycledDoc>>

    /**
     * 获取文档信息
     */
    @GET("data-center/sync/document")
    suspend fun getDocument(@Query("id") docId: String): HttpResult<DocBean>

    companion object {
        // Creates the proxy from the same getMoshiRetrofit instance as the other sync services, so
        // they share base URL and converter. getDocument's docId is sent as the id query
        // parameter, for example data-center/sync/document?id=abc.
        fun createService(): DocumentApi {
            return RetrofitClientFactory.getMoshiRetrofit().create(DocumentApi::class.java)
        }
    }
}
