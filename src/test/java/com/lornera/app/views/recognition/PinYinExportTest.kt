package com.lornera.app.views.recognition

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.pinyin.PinYinActivity
import com.lornera.app.views.pinyin.contract.PinYinActivityResultContract
import com.lornera.app.views.pinyin.enumeration.PinYinSourceType
import com.lornera.app.views.recognition.Scans.documentWith
import com.lornera.app.views.recognition.Scans.signedIn
import org.apache.pdfbox.pdmodel.PDDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil
import java.time.Duration

/** Pinyin opened from the text screen: its export makes a PDF of the page's text and pinyin, sent to the chooser. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PinYinExportTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun thePinyinOfARecognisedPageIsExportedAsAPdf() {
        ExportJobs.startApp()
        signedIn(backend.server, "13800002310")
        val (docId, pageId) = documentWith("READ ME")
        val intent = PinYinActivityResultContract().createIntent(ApplicationProvider.getApplicationContext(),
            PinYinActivityResultContract.Companion.Param(docId, "camera", arrayListOf(HandlePageId(pageId)), docName = "scan",
                source = PinYinSourceType.TXT.value)) // as the text screen's pinyin button opens it
        val pinyin = Robolectric.buildActivity(PinYinActivity::class.java, intent).setup().get()
        idleUntil("recognised", 90) { (pinyin.findViewById<RecyclerView>(R.id.ry)?.adapter?.itemCount ?: 0) > 0 }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        pinyin.vb.titleBar.findViewById<android.view.View>(R.id.img_extension).performClick()
        val sheet = { pinyin.supportFragmentManager.fragments.filterIsInstance<ShareAlertBottomSheetDialogFragment>().lastOrNull() }
        idleUntil("the share sheet lists its formats") { (sheet()?.vb?.verRy?.adapter?.itemCount ?: 0) > 0 }
        ExportJobs.click(sheet()!!.vb.verRy, sheet()!!.mExportTypeList.indexOfFirst { it.exportFormat == ExportFormatType.EXPORT_FORMAT_PINYIN_ALL_PDF }, R.id.ver_body)
        val uri = ExportJobs.sendTo(pinyin, ExportToType.EXPORT_TO_MORE)

        val app = ExportJobs.app
        assertEquals("application/pdf", app.contentResolver.getType(uri))
        app.contentResolver.openInputStream(uri)!!.use { PDDocument.load(it) }.use { assertTrue(it.numberOfPages >= 1) }
    }
}
