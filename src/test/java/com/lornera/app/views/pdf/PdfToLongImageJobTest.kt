/*
 * Imports a two-page PDF as the home does, opens the long-picture tool on the new document's id,
 * and exports through the tool's share sheet and the long image preview. The check is on the shape
 * of the image that reaches the chooser. Each hop takes the Intent the previous screen started and
 * builds the next activity from it.
 */
package com.lornera.app.views.pdf

import android.graphics.BitmapFactory
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.comp_pdf.enumeration.PdfType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.longGraph.LongGraphVipWaterDisplayActivity
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.contract.PdfToLongPicActivityResultContract
import com.lornera.lib_database.type.OcrProcessType
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** The "PDF to long image" tool: a picked two-page PDF imported as the home imports it, shown, and exported as one long image. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfToLongImageJobTest {

    @Test fun aTwoPagePdfBecomesOneLongImage() {
        ExportJobs.startApp()
        // The import is tagged with the PDF-to-long-image process type; its result is the id of
        // the document the tool opens.
        val docId = PdfTools.imported(PdfType.NORMAL_GENERATE, OcrProcessType.PDFToLongImage.value, PdfTools.pdf("leaflet.pdf", 300f, 300f))

        // ImportPdfResultListener's PDF_TO_LONG_PIC route
        val tool = Robolectric.buildActivity(PdfToLongPicActivity::class.java, PdfToLongPicActivityResultContract()
            .createIntent(app, PdfToLongPicActivityResultContract.Companion.Param(docId = docId))).setup().get()
        // Two items, one for each page of the PDF.
        idleUntil("the pages show") { tool.vb.zoomRv.adapter?.itemCount == 2 }
        // This button opens a share sheet whose list must offer exactly one format, the long
        // image, before its row is clicked.
        tool.findViewById<View>(R.id.img_extension).performClick()
        idleUntil("the share sheet lists the long image") {
            tool.supportFragmentManager.fragments.lastOrNull()?.view?.findViewById<RecyclerView>(R.id.ver_ry)?.adapter?.itemCount == 1
        }
        // The sheet is taken as the last fragment added, and its only row, position 0, is clicked.
        ExportJobs.click(tool.supportFragmentManager.fragments.last().requireView().findViewById(R.id.ver_ry), 0, R.id.ver_body)
        var toPreview: android.content.Intent? = null
        // The elvis keeps the intent once it is found, since the shadow gives each started intent
        // only once.
        idleUntil("the long image preview opens") { toPreview = toPreview ?: shadowOf(tool).nextStartedActivityForResult?.intent; toPreview != null }
        val preview = Robolectric.buildActivity(LongGraphVipWaterDisplayActivity::class.java, toPreview).setup().get()
        idleUntil("the preview lists the pages") { preview.vb.ry.adapter?.itemCount == 2 }
        preview.vb.share.performClick()
        val uri = ExportJobs.sendTo(preview, ExportToType.EXPORT_TO_MORE)

        val image = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        // The message carries the image's size, so a failing run shows how tall the result came
        // out.
        assertTrue("${image.width} x ${image.height}", image.height > 2 * image.width)
    }
}
