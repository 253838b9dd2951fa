package com.lornera.app.views.pdf

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.R
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.AppStatus
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.manager.AlertBeanManager
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.dialog.bean.ShareHorType
import com.lornera.app.views.dialog.bottomsheet.ExportToBottomSheetDialogFragment
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.common.constants.ShareType
import com.lornera.common.type.LayoutStyle
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.type.CropButtonState
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * A two-page document of the app's database exported to a PDF as the document screen routes it: its share
 * sheet opens the PDF preview, whose export sheet sends the file to the system chooser.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfExportJobTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun picture(name: String, color: Int) = File(app.filesDir, name).also { file ->
        val bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }.path

    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what, done())
    }

    @Test fun twoPagesExportToAWatermarkedPdfThatGoesToTheChooser() {
        WorkManager.initialize(app, Configuration.Builder().build())
        assertEquals(true, runBlocking { withTimeout(20_000) { AppStatus.stateFlow.first { it != null } } })
        val doc = runBlocking(Dispatchers.IO) {
            val doc = OcrUtils.createDocument("Receipts", OcrDocType.rec, OcrSubType.unknown,
                DBDirRepo.findOrCreateRootDir(0L).id, 0)
            val crops = listOf(picture("p1.jpg", Color.RED), picture("p2.jpg", Color.BLUE))
                .map { CropBean(it, null, null, CropButtonState.all, 0, it) }
            val (pages, details) = OcrUtils.saveAllPage(doc.id, crops.map { OcrSubType.unknown }, crops)
            doc.pageCount = pages.size
            assertTrue(DBDocRepo.save(doc) && pages.all { DBPageRepo.savePage(it) } && DBDetailRepo.saveDetails(details))
            doc
        }
        // What the share sheet of the document screen hands the PDF preview (DocumentDetailsShareCallback).
        val pdf = AlertBeanManager.getBeansForShareType(ShareType.SCAN)[0]
        val purposes = runBlocking(Dispatchers.IO) { AlertBeanManager.getHorAlertBean(ShareHorType.LOCAL, false, true) }
        val data = ExportToPdfVipWater(ShareType.SCAN, arrayListOf(doc.id), arrayListOf(doc.name), arrayListOf(),
            false, true, WordFilter(), 2, pdf.exportFormat, pdf.function, purposes)
        val intent = PdfVipWaterDisplayActivityResultContract().createIntent(app,
            PdfVipWaterDisplayActivityResultContract.Companion.Param(GsonUtils.toJson(data), false, false, false,
                false, false, LayoutStyle.NONE, 999, doc.id))
        val preview = Robolectric.buildActivity(PdfVipWaterDisplayActivity::class.java, intent).setup().get()
        idleUntil("the preview lists the pages") { preview.vb.ry.adapter?.itemCount == 2 }
        assertEquals("a non-VIP user sees the VIP bar", View.VISIBLE, preview.vb.waterVipLy.visibility)

        val reader = ComponentName("com.example.reader", "com.example.reader.Open")
        shadowOf(app.packageManager).addActivityIfNotPresent(reader)
        shadowOf(app.packageManager).addIntentFilterForActivity(reader,
            IntentFilter(Intent.ACTION_SEND).apply { addDataType("application/pdf") })
        preview.vb.share.performClick()
        val sheet = { preview.supportFragmentManager.fragments.filterIsInstance<ExportToBottomSheetDialogFragment>().firstOrNull() }
        idleUntil("the export sheet lists its destinations") {
            sheet()?.view?.findViewById<RecyclerView>(R.id.ry)?.adapter?.itemCount == purposes.size
        }
        val ry = sheet()!!.requireView().findViewById<RecyclerView>(R.id.ry)
        ry.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        ry.layout(0, 0, 1080, ry.measuredHeight)
        val more = purposes.indexOfFirst { it.type == ExportToType.EXPORT_TO_MORE }
        ry.findViewHolderForAdapterPosition(more)!!.itemView.findViewById<View>(R.id.body).performClick()

        var chooser: Intent? = null
        idleUntil("the PDF goes to the chooser") { chooser = chooser ?: shadowOf(preview).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        app.contentResolver.openInputStream(uri)!!.use { PDDocument.load(it) }.use { out ->
            assertEquals(2, out.numberOfPages)
            val page = out.getPage(0).resources.let { r -> r.getXObject(r.xObjectNames.first()) as PDImageXObject }.image
            assertNotNull(page)
            // The app's tail mark: a white strip with the logo under the page, as the user is not VIP.
            val top = page.getRGB(page.width / 2, 10)
            assertTrue("the page is red", Color.red(top) > 200 && Color.blue(top) < 60)
            val strip = page.getRGB(5, page.height - 5)
            assertTrue("a white strip under it", Color.red(strip) > 240 && Color.green(strip) > 240 && Color.blue(strip) > 240)
        }
    }
}
