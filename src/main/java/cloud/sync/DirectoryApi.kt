/*
 * Declares the Retrofit service for syncing directories with the server, with every path under
 * data-center/sync/directory. It covers creating, updating and batch-listing directories, deleting
 * them with a separate delete/complete call, recovering them, checking whether they are deleted,
 * and listing the recycle bin. It also fetches a single directory by id, the root directory and
 * the card directory. Each method is a suspend function that returns its payload inside
 * HttpResult, so it must be called from a coroutine.
 */
package cloud.sync

import com.lornera.app.cloud.net.bean.BatchRequest
import com.lornera.app.cloud.net.bean.BatchResult
import com.lornera.app.cloud.net.bean.CardDirInfo
import com.lornera.app.cloud.net.bean.DeleteCheckResult
import com.lornera.app.cloud.net.bean.DeleteRequest
import com.lornera.app.cloud.net.bean.DeletedCheckRequest
import com.lornera.app.cloud.net.bean.DirBean
import com.lornera.app.cloud.net.bean.RecoverRequest
import com.lornera.app.cloud.net.bean.RecycledDir
import com.lornera.app.cloud.net.bean.RootDirInfo
import com.lornera.app.cloud.net.bean.UploadRequest
import com.lornera.app.cloud.net.bean.UploadResult
import com.lornera.common_retrofit.kt.HttpResult
import app.network.client.RetrofitClientFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Relative paths here resolve against the base URL of whatever Retrofit instance creates the
 * proxy.
 */
interface DirectoryApi {
    /**
     * Create and update take the same UploadRequest.Dir body and return the same BatchResult of
     * UploadResult. Only the endpoint path decides whether the server inserts or modifies.
     */
    @POST("data-center/sync/directory/create")
    suspend fun createDirectory(@Body directory: UploadRequest.Dir): HttpResult<BatchResult<UploadResult>>

    @POST("data-center/sync/directory/update")
    suspend fun updateDirectory(@Body directory: UploadRequest.Dir): HttpResult<BatchResult<UploadResult>>

    @POST("data-center/sync/directory/list")
    suspend fun listDirectories(@Body dirs: BatchRequest.Dir): HttpResult<BatchResult<DirBean>>

    /**
     * 获取根目录信息
     */
    @GET("data-center/sync/directory/root")
    suspend fun getRootDirectory(): HttpResult<RootDirInfo>

    /**
     * 删除目录
     */
    @POST("data-center/sync/directory/delete")
    suspend fun deleteDirectory(@Body directory: DeleteRequest): HttpResult<Any>

    /**
     * 完成目录删除
     */
    @POST("data-center/sync/directory/delete/complete")
    suspend fun completeDeleteDirectory(@Body param: DeletedCheckRequest.Dir): HttpResult<Any>

    /**
     * 恢复目录
     */
    @POST("data-center/sync/directory/recover")
    suspend fun recoverDirectory(@Body directory: RecoverRequest): HttpResult<Any>

    /**
     * 检查目录是否被删除
     */
    @POST("data-center/sync/directory/is_deleted")
    suspend fun isDirectoryDeleted(@Body param: DeletedCheckRequest.Dir): HttpResult<DeleteCheckResult>

    /**
     * 获取回收站目录列表
     */
    @POST("data-center/sync/directory/list/recycle")
    suspend fun listRecycledDirectories(): HttpResult<List<RecycledDir>>

    /**
     * 获取目录信息
     */
    @GET("data-center/sync/directory")
    suspend fun getDirectory(@Query("id") dirId: String): HttpResult<DirBean>

    /**
     * 获取卡片目录信息
     */
    @GET("data-center/sync/directory/card")
    suspend fun getCardDirectory(): HttpResult<CardDirInfo>

    companion object {
        // Builds a proxy from the Retrofit instance returned by getMoshiRetrofit. That instance
        // supplies the base URL, the HTTP client and the JSON converter used for every bean above.
        fun createService(): DirectoryApi {
            return RetrofitClientFactory.getMoshiRetrofit().create(DirectoryApi::class.java)
        }
    }
}
