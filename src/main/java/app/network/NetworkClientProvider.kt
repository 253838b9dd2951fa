package app.network

import app.network.client.RetrofitClientFactory
import app.network.http.HttpClientProvider
import okhttp3.OkHttpClient

class NetworkClientProvider : HttpClientProvider {
    override fun getClient(): OkHttpClient {
        return RetrofitClientFactory.secondaryClient
    }

    override fun getUploadClient(): OkHttpClient {
        return RetrofitClientFactory.primaryClient
    }

    override fun getDownloadClient(): OkHttpClient {
        return RetrofitClientFactory.tertiaryClient
    }
}
