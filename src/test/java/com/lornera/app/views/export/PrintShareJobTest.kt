package com.lornera.app.views.export

import android.graphics.Color
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.ExportJobs.picture
import org.apache.pdfbox.pdmodel.PDDocument
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import robolectric.PrintSpooler
import robolectric.idleUntil
import java.io.File

/**
 * Printing as the document screen's "more" menu routes it: the document is made into a PDF and the share
 * service's PRINTER action hands it to the print framework; the print service (robolectric.PrintSpooler) then lays it out and writes it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrintShareJobTest {

    @Test fun aDocumentPrintedFromTheMoreMenuIsWrittenToThePrinterAsItsPdf() {
        ExportJobs.startApp()
        val doc = ExportJobs.document("Contract", picture("c1.jpg", Color.RED), picture("c2.jpg", Color.GREEN))
        val screen = DocumentShare.open(doc)
        DocumentShare.more(screen, "print")
        idleUntil("the document goes to the print framework", 60) { PrintSpooler.job != null }

        // the print service lays the document out and has it written to its spool file
        var info: PrintDocumentInfo? = null
        PrintSpooler.job!!.onLayout(null, PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build(), null,
            object : PrintDocumentAdapter.LayoutResultCallback() {
                override fun onLayoutFinished(laidOut: PrintDocumentInfo, changed: Boolean) { info = laidOut }
            }, null)
        assertEquals(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT, info!!.contentType)
        val spooled = File(app.cacheDir, "spool.pdf")
        var written: List<PageRange>? = null
        ParcelFileDescriptor.open(spooled, ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_READ_WRITE).use { fd ->
            PrintSpooler.job!!.onWrite(arrayOf(PageRange.ALL_PAGES), fd, null, object : PrintDocumentAdapter.WriteResultCallback() {
                override fun onWriteFinished(pages: Array<out PageRange>) { written = pages.toList() }
            })
        }
        assertEquals(listOf(PageRange.ALL_PAGES), written)
        PDDocument.load(spooled).use { assertEquals(2, it.numberOfPages) }
    }
}
