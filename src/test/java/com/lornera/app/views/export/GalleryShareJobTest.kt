/*
 * Checks the album export by watching what the shadow content resolver records. Output streams are
 * registered ahead of time for the media store image Uris with ids 0 to 4. The PIC format and the
 * ALBUM target are then chosen on the document screen. The test waits until two image inserts are
 * logged and two of those streams have received bytes. Those bytes are decoded as bitmaps to prove
 * that real pictures were written, not just rows.
 */
package com.lornera.app.views.export

import android.content.ContentUris
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.MediaStore
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.ExportJobs.picture
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil
import java.io.ByteArrayOutputStream

/**
 * Pictures saved to the album as the document screen routes it: the share service's GALLERY action puts
 * each page's picture into the phone's pictures through the media store.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryShareJobTest {

    @Test fun aDocumentsPagesSavedToTheAlbumLandInThePhonesPictures() {
        ExportJobs.startApp()
        ExportJobs.sharedStorage()
        val doc = ExportJobs.document("Receipts", picture("r1.jpg", Color.RED), picture("r2.jpg", Color.GREEN))
        // what the media store keeps of each picture inserted
        val stored = (0L..4L).associateWith { ByteArrayOutputStream() }
        // Five ids are registered, more than the two inserts need, so the test does not depend on
        // which ids the inserts receive.
        stored.forEach { (id, out) ->
            shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), out)
        }
        val screen = DocumentShare.open(doc)

        DocumentShare.pick(screen, ExportFormatType.EXPORT_FORMAT_PIC)
        ExportJobs.choose(screen, ExportToType.EXPORT_TO_ALBUM)
        // Only inserts into the images collection count, so rows written to other media store
        // tables are ignored.
        val saved = { shadowOf(app.contentResolver).insertStatements.filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI } }
        // Both halves are needed, because a row can be inserted before its picture bytes are
        // written; counting rows alone could end the wait early.
        idleUntil("the pictures are saved") { saved().size == 2 && stored.values.count { it.size() > 0 } == 2 }

        assertEquals(listOf("image/jpeg", "image/jpeg"), saved().map { it.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE) })
        // Only streams that received bytes are decoded; decodeByteArray gives null for bytes it
        // cannot read, and the count below rejects those.
        val pictures = stored.values.filter { it.size() > 0 }.map { BitmapFactory.decodeByteArray(it.toByteArray(), 0, it.size()) }
        assertEquals(2, pictures.count { it != null && it.width > 0 })
    }
}
