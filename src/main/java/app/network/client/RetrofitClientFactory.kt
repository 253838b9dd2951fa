/*
 * Builds four OkHttpClient instances once, each with its own interceptor chain, and lazily puts
 * Retrofit instances on top of them, cached per API host. Each Retrofit getter reads baseUrl from
 * the app config on every access and uses it as the key into its own ConcurrentHashMap. A change
 * of configured host therefore builds a new Retrofit, while earlier ones stay in the map. The
 * getters differ in the client they use and in their converters: payload, JSON with an Arrow call
 * adapter, or Moshi with DefaultAdapterFactory. The get-prefixed functions at the end return the
 * same cached instances.
 */
package app.network.client

import adapter.DefaultAdapterFactory
import app.http.converter.CallAdapterFactoryHolder
import app.http.converter.JsonConverterFactory
import app.http.converter.PayloadConverterFactory
import app.network.interceptor.AbTestHeaderInterceptor
import app.network.interceptor.ApiVersionInterceptor
import app.network.interceptor.BasicAuthInterceptor
import app.network.interceptor.EncryptionInterceptor
import app.network.interceptor.LoggerInterceptorFactory
import app.network.interceptor.PageIdInterceptor
import app.network.interceptor.RoleIdInterceptor
import app.network.interceptor.TokenInterceptor
import app.network.interceptor.TokenRefreshInterceptor
import app.retrofit.arrow.HttpArrowCallAdapterFactory
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import com.squareup.moshi.Moshi
import interceptor.HeaderInterceptor
import io.JsonConverterDelegate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object RetrofitClientFactory {
    /**
     * There is one cache per Retrofit flavour, keyed by base URL. getOrPut on a ConcurrentMap goes
     * through putIfAbsent, so under a race the builder may run twice, but every caller gets the
     * single stored instance.
     */
    private val retrofitsDefault = ConcurrentHashMap<String, Retrofit>()
    private val retrofitsBase = ConcurrentHashMap<String, Retrofit>()
    private val retrofitsMoshi = ConcurrentHashMap<String, Retrofit>()
    private val retrofitsLongTimeout = ConcurrentHashMap<String, Retrofit>()
    private val retrofitsHeaders = ConcurrentHashMap<String, Retrofit>()

    /**
     * OkHttp runs these interceptors in the order added, so the logger sees each request before
     * EncryptionInterceptor does. This client backs baseRetrofit and serves as the upload client.
     */
    private val clientPrimary = OkHttpClient.Builder()
        .addInterceptor(HeaderInterceptor())
        .addInterceptor(AbTestHeaderInterceptor())
        .addInterceptor(ApiVersionInterceptor())
        .addInterceptor(BasicAuthInterceptor())
        .addInterceptor(RoleIdInterceptor())
        .addInterceptor(LoggerInterceptorFactory.createLoggingInterceptor())
        .addInterceptor(EncryptionInterceptor())
        .build()
    val primaryClient: OkHttpClient
        get() = clientPrimary

    /**
     * This chain is the primary chain plus TokenInterceptor, placed after RoleIdInterceptor. It
     * backs headerRetrofit and serves as the general client.
     */
    private val clientSecondary = OkHttpClient.Builder()
        .addInterceptor(HeaderInterceptor())
        .addInterceptor(AbTestHeaderInterceptor())
        .addInterceptor(ApiVersionInterceptor())
        .addInterceptor(BasicAuthInterceptor())
        .addInterceptor(RoleIdInterceptor())
        .addInterceptor(TokenInterceptor())
        .addInterceptor(LoggerInterceptorFactory.createLoggingInterceptor())
        .addInterceptor(EncryptionInterceptor())
        .build()
    val secondaryClient: OkHttpClient
        get() = clientSecondary

    /**
     * This chain uses TokenRefreshInterceptor in place of BasicAuthInterceptor and adds
     * PageIdInterceptor last. defaultRetrofit and moshiRetrofit share it, and it serves as the
     * download client.
     */
    private val clientTertiary = OkHttpClient.Builder()
        .addInterceptor(HeaderInterceptor())
        .addInterceptor(AbTestHeaderInterceptor())
        .addInterceptor(ApiVersionInterceptor())
        .addInterceptor(TokenRefreshInterceptor())
        .addInterceptor(RoleIdInterceptor())
        .addInterceptor(LoggerInterceptorFactory.createLoggingInterceptor())
        .addInterceptor(EncryptionInterceptor())
        .addInterceptor(PageIdInterceptor())
        .build()
    val tertiaryClient: OkHttpClient
        get() = clientTertiary

    /**
     * This client has the tertiary client's interceptors, but the logger is added last, so it sees
     * requests after EncryptionInterceptor and PageIdInterceptor. All four timeouts are 60
     * seconds, and callTimeout bounds the whole call from start to end. Only longTimeoutRetrofit
     * uses it.
     */
    private val clientLongTimeout = OkHttpClient.Builder()
        .addInterceptor(HeaderInterceptor())
        .addInterceptor(AbTestHeaderInterceptor())
        .addInterceptor(ApiVersionInterceptor())
        .addInterceptor(TokenRefreshInterceptor())
        .addInterceptor(RoleIdInterceptor())
        .addInterceptor(EncryptionInterceptor())
        .addInterceptor(PageIdInterceptor())
        .addInterceptor(LoggerInterceptorFactory.createLoggingInterceptor())
        .connectTimeout(60, TimeUnit.SECONDS) // 连接超时
        .readTimeout(60, TimeUnit.SECONDS) // 读取超时
        .writeTimeout(60, TimeUnit.SECONDS) // 写入超时
        .callTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * This instance pairs the payload converter with the tertiary client. It is built on the first
     * access for the current baseUrl and reused for that host afterwards.
     */
    val defaultRetrofit: Retrofit
        get() = retrofitsDefault.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientTertiary)
                .addCallAdapterFactory(CallAdapterFactoryHolder.create())
                .addConverterFactory(PayloadConverterFactory.create())
                .build()
        }


    /**
     * This is the only flavour on the primary client and the only one with
     * HttpArrowCallAdapterFactory. Retrofit tries call adapter factories in the order added, so
     * CallAdapterFactoryHolder's factory is asked first.
     */
    val baseRetrofit: Retrofit
        get() = retrofitsBase.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientPrimary)
                .addCallAdapterFactory(CallAdapterFactoryHolder.create())
                .addCallAdapterFactory(HttpArrowCallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .build()
        }

    // 连接Moshi请求
    val moshiRetrofit: Retrofit
        get() = retrofitsMoshi.getOrPut(baseUrl) {
            // A new Moshi with DefaultAdapterFactory is built each time this block runs, which
            // happens once per host.
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientTertiary)
                .addCallAdapterFactory(CallAdapterFactoryHolder.create())
                .addConverterFactory(JsonConverterDelegate.create(Moshi.Builder().add(
                        DefaultAdapterFactory()).build()
                ))
                .build()
        }

    val longTimeoutRetrofit: Retrofit
        get() = retrofitsLongTimeout.getOrPut(baseUrl) {
            // The converter setup matches moshiRetrofit; only the 60-second client differs.
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientLongTimeout)
                .addCallAdapterFactory(CallAdapterFactoryHolder.create())
                .addConverterFactory(JsonConverterDelegate.create(
                    Moshi.Builder().add(DefaultAdapterFactory())
                        .build())
                )
                .build()
        }

    val headerRetrofit:Retrofit
        get() = retrofitsHeaders.getOrPut(baseUrl) {
            // This Moshi setup runs on the secondary client, the only chain that includes
            // TokenInterceptor.
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientSecondary)
                .addCallAdapterFactory(CallAdapterFactoryHolder.create())
                .addConverterFactory(JsonConverterDelegate.create(Moshi.Builder().add(
                        DefaultAdapterFactory()).build()
                ))
                .build()
        }

    /**
     * The host is looked up on every access, so each Retrofit getter follows the currently
     * configured API host.
     */
    val baseUrl: String
        get() = AppConfigs.hboConfigMap[ConfigKeys.API_HOST].toString()

    // The same instances under the names their callers use.

    @JvmName("defaultRetrofitOf")
    fun getDefaultRetrofit(): Retrofit = defaultRetrofit

    /**
     * JvmName avoids a JVM signature clash with the property getter, which already compiles to
     * getBaseRetrofit.
     */
    @JvmName("baseRetrofitOf")
    fun getBaseRetrofit(): Retrofit = baseRetrofit

    @JvmName("moshiRetrofitOf")
    fun getMoshiRetrofit(): Retrofit = moshiRetrofit

    /**
     * This is a second alias for the same Moshi instance. It needs no JvmName because no property
     * getter has this name.
     */
    fun getMoshiRetrofitClient(): Retrofit = moshiRetrofit

    @JvmName("headerRetrofitOf")
    fun getHeaderRetrofit(): Retrofit = headerRetrofit

    /**
     * Returns the long-timeout instance cached for the current host.
     */
    fun instanceLongorTemp(): Retrofit = longTimeoutRetrofit
}
