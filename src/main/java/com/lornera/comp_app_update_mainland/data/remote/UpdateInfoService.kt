/*
 * Fetches app update info on each call and returns it as a DataResult. It builds a fresh Retrofit
 * client from the configured API host and an HTTP client taken from Koin, and derives an
 * environment number from that host. It then requests APK info for the formal and alpha channels
 * at the same time and reduces the two replies to one AppUpdateInfo. No state is kept between
 * calls.
 */
package com.lornera.comp_app_update_mainland.data.remote

import app.http.converter.CallAdapterFactoryHolder
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.BuildInfo
import com.lornera.common.app.ConfigKeys
import com.lornera.common.type.DataResult
import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.lib_app_update_interface.core.model.AppUpdateInfo
import com.squareup.moshi.Moshi
import app.common.ErrorInfo
import app.network.http.HttpClientProvider
import io.JsonConverterDelegate
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Retrofit
import adapter.DefaultAdapterFactory

object UpdateInfoService : KoinComponent {
    suspend fun fetchUpdateInfo(): DataResult<AppUpdateInfo> {
        // This is resolved from Koin on every call, so a provider must be registered before
        // fetchUpdateInfo runs.
        val httpClientProvider: HttpClientProvider = get()

        val retrofit = Retrofit.Builder()
            .baseUrl(AppConfigs.hboConfigMap[ConfigKeys.API_HOST].toString())
            .client(httpClientProvider.client)
            .addCallAdapterFactory(CallAdapterFactoryHolder.create())
            .addConverterFactory(
                JsonConverterDelegate.create(
                    Moshi.Builder()
                        .add(DefaultAdapterFactory())
                        .build()
                )
            )
            .build()
        val apiService = retrofit.create(ApkInfoApi::class.java)
        // Debug builds always query environment 2
        val env = when (AppConfigs.hboConfigMap[ConfigKeys.API_HOST].toString()) {
            "https://api.vendor.example/app-dev-api/" -> 0
            "https://api.vendor.example/app-api/" -> 1
            else -> 2
        }.let {
            // The two listed hosts map to 0 and 1, and any other host maps to 2. For example, the
            // second host in a release build yields 1.
            if (BuildInfo.isDebug()) {
                2
            } else {
                it
            }
        }
        // Query the formal and alpha channels in parallel; the newer build wins, formal on a tie
        return coroutineScope {
            val formalRequest=async {
                apiService.getApkInfo(env,0)
            }
            val alphaRequest=async {
                apiService.getApkInfo(env,1)
            }
            // Both requests are already running. If either one throws, coroutineScope cancels the
            // other and rethrows.
            val formalInfoRes=formalRequest.await()
            val resultB=alphaRequest.await()
            when{
                formalInfoRes.isFailure() ->{
                    DataResult.error(formalInfoRes.toDataFailure())
                }
                // This branch is reached only after formal succeeded, and the alpha error is
                // dropped. The !! assumes a successful HttpResult holds non-null data.
                resultB.isFailure() -> {
                    DataResult.success(formalInfoRes.getOrNull()!!.toAppUpdateInfo())
                }
                else ->{
                    val a=formalInfoRes.getOrNull()!!
                    val b=resultB.getOrNull()!!
                    // The comparison is a strict less-than, so versionCode 12 against 12 keeps
                    // formal, and 12 against 13 picks alpha.
                    val res=if(a.versionCode<b.versionCode){
                        b
                    }else{
                        a
                    }
                    DataResult.success(res.toAppUpdateInfo())
                }
            }
        }
    }

    /**
     * An ApiError keeps its code, and a null message becomes empty. Any other failure becomes code
     * -1.
     */
    private fun <T> HttpResult<T>.toDataFailure(): ErrorInfo {
        return when {
            this.isSuccess() -> ErrorInfo.EMPTY
            this is HttpResult.ApiError -> ErrorInfo(this.code, this.message ?: "")
            else -> ErrorInfo(-1, "unknown error")
        }
    }

    /**
     * Arguments are positional, so their order must match AppUpdateInfo's constructor.
     */
    private fun ApkInfo.toAppUpdateInfo() = AppUpdateInfo(
        alpha, versionCode, outdateVersionCode,
        versionName,
        force, notify, hint,
        apkUrl,
        apkMd5,
        appstore
    )
}
