/*
 * Follows a picked PDF to the image preview. The app starts, a three-page PDF is built, and it is
 * imported for the extract tool through the call the home uses. The page screen opens on the
 * imported document's id, and tapping its third page must start PreviewImagesActivity. That intent
 * then builds the preview: its title must name the page as third of three, and one of its page
 * fragments must end up holding a drawable. Each hand-off waits with idleUntil, because import,
 * list loading and drawing do not finish on the spot.
 */
package com.lornera.app.views.image

import android.view.View
import android.widget.TextView
import com.lornera.app.R
import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.comp_pdf.enumeration.PathType
import com.lornera.app.comp_pdf.enumeration.PdfType
import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.views.document.DocumentHost
import com.lornera.app.views.image.child.PreviewImagesDelegate
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.pdf.PdfEncryptionActivity
import com.lornera.app.views.pdf.PdfPageDisplayActivity
import com.lornera.app.views.pdf.PdfTools
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract.Companion.Entry
import com.lornera.common.utils.FileUtils
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** A page tapped among a picked PDF's pages (the PDF tools' page screen) opens in the preview, with its picture. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PreviewImagesTest {
    @Test fun aPageTappedOnThePdfPageScreenOpensInPreviewWithItsPicture() {
        ExportJobs.startApp()
        val pdf = PdfTools.pdf("three.pdf", 100f, 200f, 300f).path
        var ids: List<Long>? = null // what the home does with a picked PDF for a page tool
        // importPdf needs a host activity, so a PdfEncryptionActivity is set up just to serve as
        // one. Both callbacks set ids, a failure to an empty list, so the wait below ends either
        // way and single() then fails the test on a failed import.
        MainLandPdfOperation.importPdf(Robolectric.buildActivity(PdfEncryptionActivity::class.java).setup().get(), PdfType.EXTRACT,
            arrayListOf(PdfEntry(pdf, "three", 0, false, PathType.LOCAL, FileUtils.getDownLoadTempPathParent())),
            0L, OcrDocType.rec.name, OcrSubType.unknown.name, 0, object : MainLandPdfOperation.DocIdsCallback {
                override fun onSuccess(docIdArray: List<Long>) { ids = docIdArray }
                override fun onFailed(errorCode: Int, msg: String) { ids = emptyList() }
            })
        idleUntil("the PDF is imported") { ids != null }
        // single() requires exactly one document id back for the single PdfEntry passed in.
        val pages = Robolectric.buildActivity(PdfPageDisplayActivity::class.java, PdfPageDisplayActivityResultContract()
            .createIntent(ExportJobs.app, PdfPageDisplayActivityResultContract.Companion.Param(ids!!.single(), Entry.EXTRACT))).setup().get()
        idleUntil("the pages show") { pages.vb.rv.adapter?.itemCount == 3 }
        // Scrolling makes the RecyclerView bind the third holder; findViewHolderForAdapterPosition
        // returns it only after that layout, hence the wait that follows.
        pages.vb.rv.scrollToPosition(2)
        idleUntil("the third page") { pages.vb.rv.findViewHolderForAdapterPosition(2) != null }
        DocumentHost.click(pages.vb.rv.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.content))
        // The intent is only read from the shadow, never launched, and is then used to build the
        // preview by hand.
        val toPreview = shadowOf(pages).nextStartedActivityForResult.intent
        assertEquals(PreviewImagesActivity::class.java.name, toPreview.component?.className)

        val preview = Robolectric.buildActivity(PreviewImagesActivity::class.java, toPreview).setup().get()
        // "3 / 3" shows the preview opened at the tapped page rather than at the first one.
        assertEquals("3 / 3", preview.findViewById<TextView>(R.id.center_title).text.toString())
        idleUntil("its picture drawn") {
            preview.supportFragmentManager.fragments.filterIsInstance<PreviewImagesDelegate>().any { it.view != null && it.binding.imageView.drawable != null }
        }
    }
}
