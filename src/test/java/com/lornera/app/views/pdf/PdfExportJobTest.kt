package com.lornera.app.views.pdf

import android.graphics.Color
import android.view.View
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.ExportJobs.document
import com.lornera.app.views.pdf.ExportJobs.picture
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A two-page document of the app's database exported to a PDF as the document screen routes it: its share
 * sheet opens the PDF preview, whose export sheet sends the file to the system chooser.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfExportJobTest {

    @Test fun twoPagesExportToAWatermarkedPdfThatGoesToTheChooser() {
        ExportJobs.startApp()
        val doc = document("Receipts", picture("p1.jpg", Color.RED), picture("p2.jpg", Color.BLUE))
        val preview = ExportJobs.pdfPreview(doc)
        assertEquals("a non-VIP user sees the VIP bar", View.VISIBLE, preview.vb.waterVipLy.visibility)

        preview.vb.share.performClick()
        val uri = ExportJobs.sendTo(preview, ExportToType.EXPORT_TO_MORE)

        assertEquals("application/pdf", app.contentResolver.getType(uri))
        app.contentResolver.openInputStream(uri)!!.use { PDDocument.load(it) }.use { out ->
            assertEquals(2, out.numberOfPages)
            val page = out.getPage(0).resources.let { r -> r.getXObject(r.xObjectNames.first()) as PDImageXObject }.image
            val top = page.getRGB(page.width / 2, 10)
            assertTrue("the page is red", Color.red(top) > 200 && Color.blue(top) < 60)
            // The app's tail mark: a white strip with the logo under the page, as the user is not VIP.
            val strip = page.getRGB(5, page.height - 5)
            assertTrue("a white strip under it", Color.red(strip) > 240 && Color.green(strip) > 240 && Color.blue(strip) > 240)
        }
    }
}
