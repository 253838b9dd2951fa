/*
 * Checks that CardNotFoundCollector.collect enqueues one WorkManager job and that, once its
 * constraints are met, the job uploads the picture to the backend's object store at
 * collection/android/card/faildetect/<md5>.jpg. Setup runs in a fixed order: AppConfigs, then
 * ossAliModule in Koin, then a test WorkManager on a SynchronousExecutor, then YsCoreBridge with
 * an always-enabled strategy and the credential provider below. The test computes the expected key
 * from the bytes itself. It finds the single ENQUEUED work, marks its constraints met and polls
 * for up to ten seconds. It then asserts SUCCEEDED and compares the stored object byte for byte.
 */
package com.taldetia.core.yscore.mob

import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.credential.AliOssCredential
import app.credential.Credential
import app.credential.CredentialProvider
import app.credential.MobStrategy
import app.credential.YsCoreBridge
import backend.BackendRule
import com.google.gson.JsonParser
import com.lornera.common.app.AppConfigs
import com.lornera.lib_oss_ali.di.ossAliModule
import java.io.File
import java.security.MessageDigest
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A card picture in which no card was found goes, through the collection worker under WorkManager's
 * test host, into the collection space of the backend's object store under its content's MD5.
 */
@RunWith(RobolectricTestRunner::class)
class CardNotFoundCollectTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** The collection space's STS key, as the app's collection credential asks for it. */
    private val credentials = object : CredentialProvider {
        // runCatching turns any failure into a failed Result instead of a throw: a network error,
        // a null body, or a missing data object or field.
        override suspend fun fetchCredential(): Result<Credential> = runCatching {
            val request = Request.Builder().url(backend.server.apiHost() + "file-system/file/upload/aliyun/sts?resourcePath=collection/*")
                .post(ByteArray(0).toRequestBody()).build()
            // use closes the response after its body is read. The credential fields sit under the
            // "data" object.
            val sts = OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("data") }
            // A missing field makes sts[name] null, and asString on it throws; runCatching catches
            // this.
            fun s(name: String) = sts[name].asString
            AliOssCredential(s("endpoint"), s("ossEndpoint"), s("bucketName"), s("accessKeyId"), s("accessKeySecret"), s("securityToken"), s("resourcePath"), s("expiration"))
        }
    }

    @Before fun setUp() {
        AppConfigs.initWithContext(app)
        loadKoinModules(ossAliModule)
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // checkEnabled always returns true, so collection is never turned off in this test.
        YsCoreBridge.initialize(0, 0, object : MobStrategy { override suspend fun checkEnabled() = true }, credentials)
    }

    @After fun stop() = stopKoin()

    @Test fun aPictureWithNoCardFoundIsUploadedToTheCollectionSpaceOnceOnline() {
        // Byte i is i*13 truncated to a byte, so the content is fixed across runs. For example,
        // i=20 gives 260, which is stored as 4.
        val bytes = ByteArray(2000) { (it * 13).toByte() }
        val picture = File(app.cacheDir, "card.jpg").apply { writeBytes(bytes) }
        // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 gives the
        // 32-character object name.
        val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

        CardNotFoundCollector.collect(picture.path)

        val workManager = WorkManager.getInstance(app)
        // single() fails if collect enqueued no work or more than one.
        val work = workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().single()
        // Until this call, the work waits on its constraints and stays ENQUEUED.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        val end = System.currentTimeMillis() + 10_000
        // Polls every 20 ms until the state is SUCCEEDED, FAILED or CANCELLED, giving up after ten
        // seconds. The test does not assume the work has ended when the driver call returns.
        while (!workManager.getWorkInfoById(work.id).get()!!.state.isFinished && System.currentTimeMillis() < end) Thread.sleep(20)

        // If the loop timed out, this assertion fails with the unfinished state.
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.id).get()!!.state)
        // The backend's state is read under the same key the collector is expected to build from
        // the MD5.
        assertArrayEquals(bytes, backend.server.state().`object`("collection/android/card/faildetect/$md5.jpg"))
    }
}
