/*
 * Exercises the PPT export path. A document of two 800 by 600 pictures is marked with the ppt sub
 * type and saved again before its screen opens, so the screen reads the changed type. After the
 * PPT format is picked and sent to the MORE target, ExportJobs.sendTo yields the file's Uri. That
 * file is opened with Apache POI to count its slides and look for a picture shape on each.
 */
package com.lornera.app.views.export

import android.graphics.Color
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.ExportJobs.picture
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Office export as the document screen routes it: a screen-capture (PPT) document's share sheet offers PPT
 * first; the export sheet sends the presentation the office engine made to the system chooser.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OfficeExportJobTest {

    @Test fun aScreenCaptureDocumentExportsToAPresentationOfOneSlideAPage() {
        ExportJobs.startApp()
        val doc = ExportJobs.document("Lecture", picture("s1.jpg", Color.RED, 800, 600), picture("s2.jpg", Color.GREEN, 800, 600))
        // The sub type is set only on the in-memory entity, so it takes effect once the save below
        // writes it.
        doc.subType = OcrSubType.ppt.name
        assertTrue(runBlocking(Dispatchers.IO) { DBDocRepo.save(doc) })
        DocumentShare.readerOf("application/vnd.openxmlformats-officedocument.presentationml.presentation")
        val screen = DocumentShare.open(doc)

        DocumentShare.pick(screen, ExportFormatType.EXPORT_FORMAT_PPT)
        val uri = ExportJobs.sendTo(screen, ExportToType.EXPORT_TO_MORE)

        // The path is also the assertion message, so a failure shows the wrong name.
        assertTrue(uri.path, uri.path!!.endsWith(".pptx"))
        XMLSlideShow(app.contentResolver.openInputStream(uri)).use { show ->
            assertEquals(2, show.slides.size)
            // Two slides are expected for two pages, and every slide must hold at least one
            // picture shape.
            assertTrue("each slide shows its page", show.slides.all { s -> s.shapes.any { it is org.apache.poi.xslf.usermodel.XSLFPictureShape } })
        }
    }
}
