package app.network.interceptor

import com.lornera.common.utils.EncryptAndDecryptUtils
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import retrofit2.Invocation

/**
 * For API methods marked [CryptoMode]: each call makes a fresh AES key and sends it wrapped with
 * the app's RSA public key as the x-rs-key parameter; the server encrypts the reply's data with
 * it ({"text", "iv"}) and the reply is handed on with its data decrypted. A reply whose data is
 * not encrypted passes unchanged, as do all other requests.
 */
class EncryptionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        request.tag(Invocation::class.java)?.method()?.getAnnotation(CryptoMode::class.java)
            ?: return chain.proceed(request)
        val secret = EncryptAndDecryptUtils.getSecretToBase64()
        val url = request.url.newBuilder()
            .addQueryParameter("x-rs-key", EncryptAndDecryptUtils.encryptByRsa(secret))
            .build()
        val response = chain.proceed(request.newBuilder().url(url).build())
        val body = response.body
        if (!response.isSuccessful || body == null) return response
        val text = body.string()
        val decrypted = runCatching {
            EncryptAndDecryptUtils.decryptByAes(JSONObject(text), secret).toString()
        }.getOrDefault(text)
        return response.newBuilder().body(decrypted.toResponseBody(body.contentType())).build()
    }
}
