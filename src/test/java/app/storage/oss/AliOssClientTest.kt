/*
 * Signs a phone in against the in-process backend, fetches the sync STS credential with the
 * resulting token, and builds an OSS client from it. The client must put a file under the user's
 * resource path and read it back byte for byte, and a put to a key outside that path must fail.
 * The Koin OSS module is loaded only for the test and stopKoin runs in finally.
 */
package app.storage.oss

import app.credential.AliOssCredential
import app.oss.OssClientFactory
import backend.BackendRule
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lornera.common.utils.OSSUtils
import com.lornera.lib_oss_ali.di.ossAliModule
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The sync's page files: with the sync STS key, the Aliyun OSS client (as the app's Koin module
 * makes it) puts a file into the replacement's object store and reads it back; a key outside the
 * user's sync path is refused.
 */
@RunWith(RobolectricTestRunner::class)
class AliOssClientTest {
    companion object {
        /**
         * As a class rule, the backend starts before the application is created, so the app takes
         * its hosts from the properties the rule sets.
         */
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private val http = OkHttpClient()

    /**
     * Posts an empty body to the backend's API host, adding a bearer header when a token is given,
     * and returns the response parsed as a JSON object.
     */
    private fun post(path: String, token: String? = null): JsonObject {
        val request = Request.Builder().url(backend.server.apiHost() + path).post(ByteArray(0).toRequestBody())
        token?.let { request.header("Authorization", "Bearer $it") }
        http.newCall(request.build()).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    @Test fun aPageFileGoesUpWithTheSyncKeyAndComesBack() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val phone = "13800001111"
        // Asks for a code, reads it from the server's state, and exchanges it for an access token,
        // in the same order the login page uses.
        post("acl/sms/code/phone?phone=$phone")
        val code = backend.server.state().lastCode(phone)
        val token = post("acl/oauth/token?grant_type=sms_code&phone=$phone&code=$code").getAsJsonObject("data")["access_token"].asString
        val sts = post("data-center/sync/space/sts/credential", token).getAsJsonObject("data")
        // Reads one string field of the STS data; the eight fields fill AliOssCredential's
        // constructor in order.
        fun s(name: String) = sts[name].asString
        val credential = AliOssCredential(
            s("endpoint"), s("ossEndpoint"), s("bucketName"), s("accessKeyId"), s("accessKeySecret"),
            s("securityToken"), s("resourcePath"), s("expiration")
        )
        loadKoinModules(ossAliModule)
        try {
            val client = OssClientFactory.createClientFromCredential(app, credential)
            // Values 0, 7, 14, … wrap around as bytes, so a truncated or reordered transfer does
            // not compare equal.
            val bytes = ByteArray(3000) { (it * 7).toByte() }
            val file = File(app.cacheDir, "page.jpg").apply { writeBytes(bytes) }
            // The key is built under the parsed resource path, which puts it inside the user's
            // sync area.
            val key = OSSUtils.parseResourcePath(s("resourcePath")) + "/page.jpg"

            assertTrue(client.uploadFile(file.path, key).isSuccess)
            // Compares the bytes held in the server's object store, not just the success flag the
            // client reported.
            assertArrayEquals(bytes, backend.server.state().`object`(key))
            val back = File(app.cacheDir, "back.jpg")
            assertTrue(client.download(key, back.path).isSuccess)
            assertArrayEquals(bytes, back.readBytes())

            assertFalse(client.uploadFile(file.path, "users/someone-else/sync/page.jpg").isSuccess)
        } finally {
            // Runs even when an assertion fails, so a later loadKoinModules does not meet this
            // test's module.
            stopKoin()
        }
    }
}
