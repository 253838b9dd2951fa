package cloud.sync

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * 文件下载 API 接口
 *
 * 只负责文件下载，无业务逻辑
 * 使用动态 URL
 */
interface FileDownloadApi {
  @GET
  fun downloadFile(@Url fileUrl: String): Call<ResponseBody>
}
