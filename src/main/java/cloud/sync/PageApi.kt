/*
 * Declares the Retrofit service for pages under data-center/sync/page: batch listing, create,
 * update, a deletion check and fetching one page by id. Unlike the directory and document
 * services, create and update return UploadPageResult items. Finishing a deletion goes through a
 * session-keyed path that takes a CompleteDeleteParam instead of a DeletedCheckRequest. This
 * interface has no delete, recover or recycle-bin endpoints.
 */
package cloud.sync

import com.lornera.app.cloud.net.bean.BatchRequest
import com.lornera.app.cloud.net.bean.BatchResult
import com.lornera.app.cloud.net.bean.CompleteDeleteParam
import com.lornera.app.cloud.net.bean.DeleteCheckResult
import com.lornera.app.cloud.net.bean.DeletedCheckRequest
import com.lornera.app.cloud.net.bean.PageBean
import com.lornera.app.cloud.net.bean.UploadPageResult
import com.lornera.app.cloud.net.bean.UploadRequest
import com.lornera.common_retrofit.kt.HttpResult
import app.network.client.RetrofitClientFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 页面API接口
 */
interface PageApi {

    /**
     * 获取页面列表
     * @param pages 页面批量请求参数
     * @return 批量页面结果
     */
    @POST("data-center/sync/page/list")
    suspend fun listPages(@Body pages: BatchRequest.Page): HttpResult<BatchResult<PageBean>>


    /**
     * 创建页面
     * @param page 页面上传请求参数
     * @return 批量上传页面结果
     */
    @POST("data-center/sync/page/create")
    suspend fun createPage(@Body page: UploadRequest.Page): HttpResult<BatchResult<UploadPageResult>>

    /**
     * 更新页面
     * @param page 页面上传请求参数
     * @return 批量上传页面结果
     */
    @POST("data-center/sync/page/update")
    suspend fun updatePage(@Body page: UploadRequest.Page): HttpResult<BatchResult<UploadPageResult>>


    /**
     * 删除页面完成
     * @param param 完成删除会话参数
     * @return 删除完成结果
     */
    @POST("data-center/sync/page/delete/complete/session")
    suspend fun completeDeleteSession(@Body param: CompleteDeleteParam): HttpResult<Any>

    /**
     * 检查页面是否已删除
     * @param param 页面删除检查请求参数
     * @return 删除检查结果
     */
    @POST("data-center/sync/page/is_deleted")
    suspend fun isPageDeleted(@Body param: DeletedCheckRequest.Page): HttpResult<DeleteCheckResult>

    /**
     * 获取页面信息
     * @param pageId 页面ID
     * @return 页面信息
     */
    @GET("data-center/sync/page")
    suspend fun getPage(@Query("id") pageId: String): HttpResult<PageBean>

    companion object {
        // Builds the page proxy from the shared getMoshiRetrofit instance, whose base URL the
        // relative page paths resolve against.
        fun createService(): PageApi {
            return RetrofitClientFactory.getMoshiRetrofit().create(PageApi::class.java)
        }
    }
}
