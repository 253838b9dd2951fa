package app.network.http

import okhttp3.OkHttpClient

/**
 * OkHttp 客户端提供者接口。
 */
interface HttpClientProvider {

    /**
     * 通用 OkHttp 客户端。
     */
    val client: OkHttpClient

    /**
     * 上传专用 OkHttp 客户端。
     */
    val uploadClient: OkHttpClient

    /**
     * 下载专用 OkHttp 客户端。
     */
    val downloadClient: OkHttpClient

}
