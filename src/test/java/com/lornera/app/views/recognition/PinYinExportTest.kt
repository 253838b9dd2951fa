/*
 * Chains four screens: the camera in text mode 2000 with a rendered photo, its crop screen, the
 * text screen on the recognised page, and the pinyin screen opened from the text screen's tool
 * bar. Each hop drains started-for-result intents until one names the expected activity, which is
 * then built by hand. On the pinyin screen, the title bar's extension button opens the share
 * sheet. The test clicks the all-pinyin PDF format and sends it to the generic target. The
 * returned content URI must resolve to a PDF with at least one page.
 */
package com.lornera.app.views.recognition

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.pinyin.PinYinActivity
import com.lornera.app.views.pinyin.contract.PinYinActivityResultContract
import com.lornera.app.views.pinyin.enumeration.PinYinSourceType
import com.lornera.app.views.recognition.Scans.photoOf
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

/** Pinyin opened from the text screen's tool bar (camera text mode, crop, done): its export makes a PDF of the page's text and pinyin, sent to the chooser. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PinYinExportTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun thePinyinOfARecognisedPageIsExportedAsAPdf() {
        ExportJobs.startApp()
        signedIn(backend.server, "13800002310")
        CaptureHost.prepare()
        // camera text mode (2000), its crop screen's "done": the text screen on the recognised page
        val crop = CaptureHost.cropScreen(CaptureHost.camera(2000, BitmapFactory.decodeFile(photoOf("READ ME").path)))
        crop.vb.btnComplete.performClick()
        var toText: Intent? = null
        idleUntil("text screen") {
            toText = generateSequence { shadowOf(crop).nextStartedActivityForResult?.intent }.firstOrNull { it.component?.className == RecognitionTxtActivity::class.java.name }
            toText != null
        }
        val text = Robolectric.buildActivity(RecognitionTxtActivity::class.java, toText).setup().get()
        idleUntil("recognised", 90) { text.vb.body.editText.text.contains("READ") }

        // its tool bar: copy, to Word, recognise again, translate, pinyin; the pinyin item opens pinyin on the page
        val bar = text.vb.ry
        // Both counts must be 5: the adapter holds five items and all five rows are laid out as
        // children, because the search below walks only the laid-out children.
        idleUntil("the tool bar") { bar.adapter?.itemCount == 5 && bar.childCount == 5 }
        // Each row's body view is matched through the label TextView on its parent, and single
        // fails the test unless exactly one row reads as pinyin.
        val pinyinItem = bar.children.map { it.findViewById<View>(R.id.body) }
            .single { (it.parent as View).findViewById<TextView>(R.id.tv).text == text.getString(R.string.txt_recognition_pinyin) }
        // A nonzero size shows that the item has been measured and laid out before it is clicked.
        assertTrue(pinyinItem.width > 0 && pinyinItem.height > 0)
        pinyinItem.performClick()
        var toPinyin: Intent? = null
        idleUntil("pinyin screen") {
            toPinyin = generateSequence { shadowOf(text).nextStartedActivityForResult?.intent }.firstOrNull { it.component?.className == PinYinActivity::class.java.name }
            toPinyin != null
        }
        val param = PinYinActivityResultContract.Companion.Param.fromIntent(toPinyin!!)
        // The source must be the TXT type, showing that the intent records the pinyin screen as
        // opened from the text screen.
        assertEquals(PinYinSourceType.TXT.value, param.source)
        val pinyin = Robolectric.buildActivity(PinYinActivity::class.java, toPinyin).setup().get()
        idleUntil("recognised", 90) { (pinyin.findViewById<RecyclerView>(R.id.ry)?.adapter?.itemCount ?: 0) > 0 }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        pinyin.vb.titleBar.findViewById<android.view.View>(R.id.img_extension).performClick()
        // This is a lambda, so each call looks the sheet up again; lastOrNull takes the newest
        // sheet if several have been added.
        val sheet = { pinyin.supportFragmentManager.fragments.filterIsInstance<ShareAlertBottomSheetDialogFragment>().lastOrNull() }
        idleUntil("the share sheet lists its formats") { (sheet()?.vb?.verRy?.adapter?.itemCount ?: 0) > 0 }
        // The format's index in mExportTypeList is used as the row position in verRy. That holds
        // only while the list and the adapter keep the same order.
        ExportJobs.click(sheet()!!.vb.verRy, sheet()!!.mExportTypeList.indexOfFirst { it.exportFormat == ExportFormatType.EXPORT_FORMAT_PINYIN_ALL_PDF }, R.id.ver_body)
        val uri = ExportJobs.sendTo(pinyin, ExportToType.EXPORT_TO_MORE)

        val app = ExportJobs.app
        assertEquals("application/pdf", app.contentResolver.getType(uri))
        app.contentResolver.openInputStream(uri)!!.use { PDDocument.load(it) }.use { assertTrue(it.numberOfPages >= 1) }
    }
}
