/*
 * Checks what ShareService.share refuses for the PRINTER and GALLERY platforms by recording every
 * callback as an event. Each refused share must yield exactly one event, the exception passed to
 * onError, so neither "start" nor "result" may appear. Every file is written with the same PDF
 * text whatever its extension. Under native graphics, a ".jpg" file therefore holds no decodable
 * picture. The gallery case also checks that nothing was inserted into MediaStore's external
 * images.
 */
package com.taldetia.core.share

import android.app.Activity
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.taldetia.core.share.exception.MediaTypeNotSupportException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import share.ShareMedia
import share.ShareFileBatch
import share.ShareFileList
import sharing.ShareCallback
import java.io.File

/** What the share service's GALLERY and PRINTER actions (the app's Koin share module) refuse, before anything starts. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: a file that is no picture doesn't decode
class ShareActionRulesTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The Activity is built lazily, on the first share call, rather than when the test instance is
     * made.
     */
    private val screen by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Start, result and cancel are recorded as strings and errors as the Throwable itself, so a
     * test can check the failure's type and message. The list is returned as soon as share
     * returns, so only callbacks made during that call are counted.
     */
    private fun share(media: ShareMedia, platform: String): List<Any> {
        val events = mutableListOf<Any>()
        ShareService.share(screen, media, platform, object : ShareCallback {
            override fun onStart(media: ShareMedia) { events += "start" }
            override fun onResult(media: ShareMedia) { events += "result" }
            override fun onCancel(media: ShareMedia) { events += "cancel" }
            override fun onError(media: ShareMedia, exception: Throwable) { events += exception }
        })
        return events
    }

    /**
     * The extension does not change the content. Writing to the same name again overwrites the
     * file, so "a.pdf" in both tests is one file.
     */
    private fun file(name: String) = File(app.cacheDir, name).apply { writeText("%PDF-1.4\n%%EOF\n") }

    @Test fun thePrinterTakesOneFileOrOneReadablePicture() {
        val two = share(ShareFileList(listOf(file("a.pdf"), file("b.pdf"))), "PRINTER")
        // The events list is the assertion message, so a failure shows what actually happened.
        assertTrue(two.toString(), two.single() is IllegalArgumentException)
        val twoPictures = share(ShareFileBatch(listOf(file("a.jpg"), file("b.jpg"))), "PRINTER")
        assertTrue(twoPictures.toString(), twoPictures.single() is IllegalArgumentException)
        val unreadable = share(ShareFileBatch(listOf(file("c.jpg"))), "PRINTER")
        // A single picture that cannot be decoded must fail with an IllegalStateException whose
        // message names the file.
        assertTrue(unreadable.toString(), (unreadable.single() as IllegalStateException).message!!.contains("c.jpg"))
    }

    @Test fun theAlbumTakesPicturesOnly() {
        val pdf = share(ShareFileList(listOf(file("a.pdf"))), "GALLERY")
        assertTrue(pdf.toString(), pdf.single() is MediaTypeNotSupportException)
        // Counting inserts into the external images URI shows that the refused PDF never reached
        // the album.
        assertEquals(0, shadowOf(app.contentResolver).insertStatements.count { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI })
    }
}
