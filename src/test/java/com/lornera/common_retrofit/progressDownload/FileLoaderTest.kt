/*
 * Stores 50,000 bytes in the test backend's object store, downloads them with FileLoader into a
 * fresh temp folder, and compares them byte for byte. The outcome is checked right after downLoad
 * returns, so the download has to be finished when the call returns.
 */
package com.lornera.common_retrofit.progressDownload

import backend.BackendRule
import com.lornera.common.app.AppConfigs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class FileLoaderTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun downloadsAStoredObjectByItsUrl() = runBlocking {
        // The API host points at the test server before any download starts.
        AppConfigs.initWithContext(RuntimeEnvironment.getApplication()).setApiHost(backend.server.apiHost())
        // Each byte is its index times 7, cut to a byte: index 40 gives 280, stored as 24. A
        // shifted or truncated file therefore differs.
        val data = ByteArray(50_000) { (it * 7).toByte() }
        val url = backend.server.state().putObject("public/models/m.bin", data, "application/octet-stream")
        val dir = Files.createTempDirectory("download").toFile()
        var outcome = ""
        FileLoader.downLoad(url, dir.path, "m.bin", object : ProgressListener {
            override fun onSuccess() { outcome = "success" }
            override fun onFailed() { outcome = "failed" }
        })
        assertEquals("success", outcome)
        assertArrayEquals(data, File(dir, "m.bin").readBytes())
    }
}
