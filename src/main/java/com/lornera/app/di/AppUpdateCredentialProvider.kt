/*
 * Fetches a temporary storage credential for app updates. Each call builds a fresh Retrofit StsApi
 * on the configured API host, using the Koin-provided HTTP client. It requests the credential with
 * the fixed arguments "aliyun" and "apk" and turns the HttpResult into a DataResult.
 */
package com.lornera.app.di

import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import com.lornera.common.type.DataResult
import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.comp_cloudstorage.model.STSCredential
import app.http.converter.CallAdapterFactoryHolder
import app.http.converter.JsonConverterFactory
import app.update.CredentialProvider
import app.common.ErrorInfo
import app.network.http.HttpClientProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Retrofit
import cloud.sts.StsApi

internal class AppUpdateCredentialProvider : CredentialProvider, KoinComponent {

    override suspend fun fetchStsCredential(): DataResult<STSCredential> {
        // This lookup goes through KoinComponent's global context, so Koin must already be started
        // with an HttpClientProvider binding.
        val httpClient = get<HttpClientProvider>().client
        val apiService = Retrofit.Builder()
            .baseUrl(AppConfigs.getConfigs()[ConfigKeys.API_HOST].toString())
            .client(httpClient)
            .addCallAdapterFactory(CallAdapterFactoryHolder.create())
            .addConverterFactory(JsonConverterFactory.create())
            .build()
            .create(StsApi::class.java)
        // On Success the payload is asserted non-null, so a null body throws. An ApiError keeps
        // the server code and turns a null message into an empty string. Any other result becomes
        // code -1 with the exception text.
        return when (val stsCredential =
            apiService.fetchStsCredential("aliyun", "apk")) {
            is HttpResult.Success -> DataResult.success(stsCredential.data!!)
            is HttpResult.ApiError ->
                DataResult.error(ErrorInfo(stsCredential.code, stsCredential.message ?: ""))

            else ->
                DataResult.error(
                    ErrorInfo(
                        -1,
                        stsCredential.exceptionOrNull()?.toString() ?: ""
                    )
                )
        }
    }

}
