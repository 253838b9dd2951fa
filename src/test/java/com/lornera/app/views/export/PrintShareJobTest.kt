package com.lornera.app.views.export

import android.graphics.Color
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.views.dialog.bean.BottomImageType
import com.lornera.app.views.dialog.bottomsheet.SelectionImageBottomSheetDialogFragment
import com.lornera.app.views.dialog.manager.BottomImageBeanManager
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.ExportJobs.picture
import org.apache.pdfbox.pdmodel.PDDocument
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.PrintSpooler
import robolectric.idleUntil
import java.io.File
import java.time.Duration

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
        idleUntil("the more button shows") { screen.findViewById<View>(R.id.btn_more) != null }
        screen.findViewById<View>(R.id.btn_more).performClick()
        val menu = { screen.supportFragmentManager.fragments.filterIsInstance<SelectionImageBottomSheetDialogFragment>().lastOrNull() }
        idleUntil("the more menu lists its actions") { (menu()?.view?.findViewById<RecyclerView>(R.id.rv)?.adapter?.itemCount ?: 0) > 0 }
        val print = BottomImageBeanManager.getBottomImageBean(BottomImageType.IMAGE_HANDLE).indexOfFirst { it.url == "print" }
        // the menu's taps pass once 800 ms of uptime have gone by (Robolectric's clock starts near 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ExportJobs.click(menu()!!.requireView().findViewById(R.id.rv), print, R.id.tool_ly)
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
