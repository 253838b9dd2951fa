/*
 * Declares the sync session calls. Start returns a SessionId, confirm posts a ConfirmBean, and end
 * closes the session named in its URL path.
 */
package cloud.sync

import com.lornera.app.cloud.net.bean.ConfirmBean
import com.lornera.app.cloud.net.bean.SessionId
import com.lornera.common_retrofit.kt.HttpResult
import app.network.client.RetrofitClientFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface SessionApi {
  //会话相关
  @POST("data-center/sync/session/start")
  suspend fun startSession(): HttpResult<SessionId>

  @POST("data-center/sync/session/confirm")
  suspend fun confirmSession(@Body confirmBean: ConfirmBean):HttpResult<Any>

  @POST("data-center/sync/session/end/{sessionId}")
  suspend fun endSession(@Path("sessionId") sessionId: String): HttpResult<Any>

  companion object {
    fun createService(): SessionApi {
      return RetrofitClientFactory.getMoshiRetrofit().create(SessionApi::class.java)
    }
  }
}
