/*
 * Puts a format under two keys and polls until each one can be read back. It then checks one
 * lookup, a key that was never put, and that clear drops what was stored.
 */
package com.lornera.app.views.export.contract

import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.views.export.bean.ExportFormat
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The export format kept per purpose (UserBehaviorSetting), as the export screens read it back. */
@RunWith(RobolectricTestRunner::class)
class ExportFormatUtilsTest {

    @Test fun formatIsKeptPerPurposeUntilCleared() = runBlocking {
        // MMKV has to be initialised with a context before ExportFormatUtils can read or write
        // through it.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        ExportFormatUtils.put(ExportFormat(4006, ExportFormatType.EXPORT_FORMAT_WORD))
        // The test polls every 20 ms under a five-second limit, which allows for a put that
        // becomes readable only later; withTimeout throws if the value never shows.
        withTimeout(5000) { while (ExportFormatUtils.get(4006) == null) delay(20) }
        ExportFormatUtils.put(ExportFormat(13000, ExportFormatType.EXPORT_FORMAT_INVOICE_EXCEL))
        withTimeout(5000) { while (ExportFormatUtils.get(13000) == null) delay(20) }
        assertEquals(ExportFormatType.EXPORT_FORMAT_WORD, ExportFormatUtils.get(4006)!!.format)
        // 1000 was never put, so it reads as null.
        assertNull(ExportFormatUtils.get(1000))
        ExportFormatUtils.clear()
        // After clear, even a key that was just read back gives null.
        assertNull(ExportFormatUtils.get(4006))
    }
}
