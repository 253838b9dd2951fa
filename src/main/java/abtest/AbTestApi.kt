/*
 * Retrofit service that POSTs a TestGroupRequest and returns the A/B test groups, built from
 * RetrofitClientFactory.headerRetrofit.
 */
package abtest

import app.network.client.RetrofitClientFactory
import app.testgroup.TestGroupRequest
import com.lornera.app.model.TestGroupBean
import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.http.Body
import retrofit2.http.POST

interface AbTestApi {

    companion object {
        /**
         * The getter calls create on every read, so each access builds a new service proxy.
         */
        val instance: AbTestApi
            get() = RetrofitClientFactory.headerRetrofit.create(AbTestApi::class.java)
    }

    @POST("data-center/ab-test/select")
    suspend fun fetchTestGroups(
        @Body requestBody: TestGroupRequest
    ): HttpResult<List<TestGroupBean>>?

}
