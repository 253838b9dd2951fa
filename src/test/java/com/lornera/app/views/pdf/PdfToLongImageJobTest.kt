package com.lornera.app.views.pdf

import android.graphics.BitmapFactory
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.rennonix.config.PdfEntry
import com.lornera.app.rennonix.enumeration.PathType
import com.lornera.app.rennonix.enumeration.PdfType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.views.longGraph.LongGraphVipWaterDisplayActivity
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.contract.PdfToLongPicActivityResultContract
import com.lornera.common.utils.FileUtils
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.lib_database.type.OcrSubType
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import robolectric.idleUntil

/** The "PDF to long image" tool: a picked two-page PDF imported as the home imports it, shown, and exported as one long image. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfToLongImageJobTest {

    @Test fun aTwoPagePdfBecomesOneLongImage() {
        ExportJobs.startApp()
        val pdf = File(app.filesDir, "leaflet.pdf").also { f ->
            PDDocument().use { doc -> repeat(2) { doc.addPage(PDPage(PDRectangle(300f, 400f))) }; doc.save(f) }
        }
        val host = Robolectric.buildActivity(PdfEncryptionActivity::class.java).setup().get()
        var ids: List<Long>? = null
        MainLandPdfOperation.importPdf(host, PdfType.NORMAL_GENERATE,
            arrayListOf(PdfEntry(pdf.path, "leaflet", 2, false, PathType.LOCAL, FileUtils.getDownLoadTempPathParent())),
            0L, OcrDocType.rec.name, OcrSubType.unknown.name, OcrProcessType.PDFToLongImage.value,
            object : MainLandPdfOperation.DocIdsCallback {
                override fun onSuccess(docIdArray: List<Long>) { ids = docIdArray }
                override fun onFailed(errorCode: Int, msg: String) { ids = emptyList() }
            })
        idleUntil("the PDF is imported") { ids != null }
        assertEquals(1, ids!!.size)

        // ImportPdfResultListener's PDF_TO_LONG_PIC route
        val tool = Robolectric.buildActivity(PdfToLongPicActivity::class.java, PdfToLongPicActivityResultContract()
            .createIntent(app, PdfToLongPicActivityResultContract.Companion.Param(docId = ids!![0]))).setup().get()
        idleUntil("the pages show") { tool.vb.zoomRv.adapter?.itemCount == 2 }
        tool.findViewById<View>(R.id.img_extension).performClick()
        idleUntil("the share sheet lists the long image") {
            tool.supportFragmentManager.fragments.lastOrNull()?.view?.findViewById<RecyclerView>(R.id.ver_ry)?.adapter?.itemCount == 1
        }
        ExportJobs.click(tool.supportFragmentManager.fragments.last().requireView().findViewById(R.id.ver_ry), 0, R.id.ver_body)
        var toPreview: android.content.Intent? = null
        idleUntil("the long image preview opens") { toPreview = toPreview ?: shadowOf(tool).nextStartedActivityForResult?.intent; toPreview != null }
        val preview = Robolectric.buildActivity(LongGraphVipWaterDisplayActivity::class.java, toPreview).setup().get()
        idleUntil("the preview lists the pages") { preview.vb.ry.adapter?.itemCount == 2 }
        preview.vb.share.performClick()
        val uri = ExportJobs.sendTo(preview, ExportToType.EXPORT_TO_MORE)

        val image = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        assertTrue("${image.width} x ${image.height}", image.height > 2 * image.width)
    }
}
