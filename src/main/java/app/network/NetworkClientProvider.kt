/*
 * Maps the three HttpClientProvider roles onto the shared clients of RetrofitClientFactory:
 * regular calls use the secondary client, uploads the primary and downloads the tertiary. Each
 * getter returns an existing client and never builds a new one.
 */
package app.network

import app.network.client.RetrofitClientFactory
import app.network.http.HttpClientProvider
import okhttp3.OkHttpClient

class NetworkClientProvider : HttpClientProvider {
    override val client: OkHttpClient
        get() = RetrofitClientFactory.secondaryClient

    override val uploadClient: OkHttpClient
        get() = RetrofitClientFactory.primaryClient

    override val downloadClient: OkHttpClient
        get() = RetrofitClientFactory.tertiaryClient
}
