package com.lornera.app.views.watermaking

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import backend.BackendRule
import backend.signInWithRules
import com.lornera.app.R
import com.lornera.app.document.repository.DBPageRepo
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.model.HandlePageId
import com.lornera.app.vip.VipManager
import com.lornera.common.utils.PathUtils
import com.lornera.app.views.document.DocumentChooseActivity
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.export.DocExportActivity
import com.lornera.app.views.pay.PayH5DialogActivity
import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract
import com.lornera.app.views.watermaking.enumeration.WaterMakingSource
import com.lornera.lib_database.doc.bean.WaterMark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import robolectric.idleUntil
import java.io.File
import java.util.concurrent.ExecutorService

/**
 * The toolbox's "add watermark": a document chosen from the list gets a text watermark on a copy of its pages. The
 * multi-line style carries its lock for a user who is not VIP (its choice shows only where the picture-area option is
 * offered), whose save opens the pay page. A PDF's watermark goes
 * back to the PDF editor.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddWaterMarkTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private fun typeWatermark(water: WaterMakingActivity, text: String) {
        // the button shows with the page view; its action is set once the pages are loaded
        idleUntil("watermark button") { water.findViewById<View>(R.id.btn_watermaking).hasOnClickListeners() }
        water.findViewById<View>(R.id.btn_watermaking).performClick()
        // the text dialog sets its buttons up at its first draw
        idleUntil("text dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.sure)?.hasOnClickListeners() == true }
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.newfolder_edit).setText(text)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
    }

    /** The watermark screen that the toolbox's "add watermark" opens for the first document of the list. */
    private fun chosenDocumentsWatermarkScreen(): WaterMakingActivity {
        val choose = WaterMarks.chooseFirst(DocumentChooseActivity.Entry.ADD_WATER_MARK)
        idleUntil("watermark screen") { shadowOf(choose).peekNextStartedActivityForResult() != null }
        val toWater = shadowOf(choose).nextStartedActivityForResult.intent
        assertEquals(WaterMakingActivity::class.java.name, toWater.component!!.className)
        return Robolectric.buildActivity(WaterMakingActivity::class.java, toWater).setup().visible().get()
    }

    @Test fun textWatermarkOnAChosenDocument() {
        val phone = "13800003400"
        backend.server.signInWithRules(phone)
        assertFalse(VipManager.isVip())
        WaterMarks.document("Notice")

        val water = chosenDocumentsWatermarkScreen()
        idleUntil("pages") { water.findViewById<View>(R.id.btn_watermaking) != null }
        assertEquals(View.VISIBLE, water.findViewById<View>(R.id.ivStyleMultiLineLimit).visibility)
        typeWatermark(water, "CONFIDENTIAL")
        water.findViewById<View>(R.id.btn_complete).performClick()
        assertEquals(PayH5DialogActivity::class.java.name, shadowOf(water).nextStartedActivityForResult.intent.component?.className)
        assertFalse(water.isFinishing)
    }

    @Test fun aVipsWatermarkedCopyIsSavedAndOpenedFromTheExportScreen() {
        val phone = "13800003402"
        backend.server.signInWithRules(phone)
        WaterMarks.makeVip(backend, phone)
        val doc = WaterMarks.document("Notice")
        val water = chosenDocumentsWatermarkScreen()
        typeWatermark(water, "DRAFT")
        water.findViewById<View>(R.id.btn_complete).performClick()
        idleUntil("export screen") { shadowOf(water).peekNextStartedActivityForResult() != null }

        val export = Robolectric.buildActivity(DocExportActivity::class.java, shadowOf(water).nextStartedActivityForResult.intent).setup().visible().get()
        idleUntil("done") { export.findViewById<View>(R.id.btn_complete)?.hasOnClickListeners() == true }
        export.findViewById<View>(R.id.btn_complete).performClick()
        var toDocument: Intent? = null // the app's list of started screens also holds the export screen's own start
        idleUntil("document screen") { toDocument = shadowOf(export).nextStartedActivity; toDocument?.component?.className == DocumentDetailsActivity::class.java.name }
        val opened = DocumentDetailActivityResultContract.Companion.Param.fromIntent(toDocument!!)
        assertTrue(opened.docId != doc.id)
        val pages = runBlocking(Dispatchers.IO) { DBPageRepo.getPagesByDocId(opened.docId) }
        assertEquals(1, pages.size)
        assertEquals("DRAFT", pages[0].waterMark?.text)
        // the file recycler deletes on its own thread: its work queued by "done" has run
        (PathUtils::class.java.getDeclaredField("executor").apply { isAccessible = true }.get(null) as ExecutorService).submit {}.get()
        assertTrue("the copy's picture", File(pages[0].imagePath).exists())
    }

    @Test fun aPdfsWatermarkGoesBackToThePdfEditor() {
        val phone = "13800003401"
        backend.server.signInWithRules(phone)
        WaterMarks.makeVip(backend, phone)
        val doc = WaterMarks.document("Notice")
        val pages = runBlocking(Dispatchers.IO) { DBPageRepo.getPagesByDocId(doc.id) }.map { HandlePageId(it.id) }
        val param = WaterMakingActivityResultContract.Companion.Param(doc.id).apply {
            vpIndex = 0; pageIdArray = ArrayList(pages); source = WaterMakingSource.PDF
        }
        val water = Robolectric.buildActivity(WaterMakingActivity::class.java,
            WaterMakingActivityResultContract().createIntent(RuntimeEnvironment.getApplication(), param)).setup().visible().get()
        typeWatermark(water, "DRAFT")
        water.findViewById<View>(R.id.btn_complete).performClick()
        idleUntil("done") { water.isFinishing }

        val result = WaterMakingActivityResultContract().parseResult(Activity.RESULT_OK, shadowOf(water).resultIntent)
        assertTrue(result!!.result)
        assertEquals("DRAFT", GsonUtils.fromJson(result.data, WaterMark::class.java).text)
    }
}
