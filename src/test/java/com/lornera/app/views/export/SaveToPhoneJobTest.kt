package com.lornera.app.views.export

import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import com.lornera.app.R
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.ExportJobs.picture
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/**
 * Saving an exported file to the phone (LOCAL) as the document screen routes it: with file access granted,
 * the presentation is made and saved into the phone's Downloads, in the app's folder, through the media store.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveToPhoneJobTest {

    @Test fun anExportSavedToThePhoneGoesToDownloads() {
        ExportJobs.startApp()
        // a phone with shared storage, the app allowed to manage it (the settings page the app sends the user to)
        ExportJobs.sharedStorage()
        val doc = ExportJobs.document("Lecture", picture("s1.jpg", Color.RED, 800, 600))
        doc.subType = OcrSubType.ppt.name
        assertTrue(runBlocking(Dispatchers.IO) { DBDocRepo.save(doc) })
        val screen = DocumentShare.open(doc)

        DocumentShare.pick(screen, ExportFormatType.EXPORT_FORMAT_PPT)
        ExportJobs.choose(screen, ExportToType.EXPORT_TO_LOCAL)
        val saved = { shadowOf(app.contentResolver).insertStatements.filter { it.uri == MediaStore.Downloads.EXTERNAL_CONTENT_URI } }
        idleUntil("the file is saved to Downloads") { saved().isNotEmpty() }

        val values = saved().single().contentValues
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".pptx"))
        assertEquals("Download/" + com.blankj.utilcode.util.AppUtils.getAppName(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
    }
}
