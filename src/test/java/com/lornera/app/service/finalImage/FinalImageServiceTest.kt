/*
 * Tests FinalImageService on a 100x100 grey page saved through DBPageRepo with one wipe rectangle.
 * getFinalImageOcrPageSaveDatabase draws the final picture, writes it to a file and stores its
 * path with the page. A repeat call while isFinalImageValid holds returns the same path. Changing
 * swipResult makes the stored picture invalid: the next call draws a new file, deletes the old one
 * and stores the new path. @Before waits for the database before any test runs.
 */
package com.lornera.app.service.finalImage

import android.graphics.Bitmap
import android.graphics.Color
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.AppStatus
import com.lornera.app.service.finalImage.FinalImageService.getFinalImageOcrPageSaveDatabase
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.bean.Swip
import com.lornera.lib_database.doc.bean.SwipResult
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.enumeration.SwipViewType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The final picture of a page (what the document shows and exports): drawn from the page's picture
 * and what was put on it, stored with the page in the app's database, and drawn again once the page
 * changes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FinalImageServiceTest {
    /**
     * A getter, so the application is looked up on every use.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Mid grey, 128 in every channel.
     */
    private val grey = Color.rgb(128, 128, 128)

    /**
     * withTimeout makes the test fail after 20_000 ms if AppStatus never gets a value.
     */
    @Before fun openDatabase() {
        // the app opened its database as it started
        runBlocking { withTimeout(20_000) { AppStatus.stateFlow.first { it != null } } }
    }

    /**
     * One rectangle from x=left to left+40 and y=20 to 60 on a 100x100 reference. wipe(10f) covers
     * x 10..50, and wipe(50f) covers x 50..90.
     */
    private fun wipe(left: Float) = SwipResult(
        swips = arrayListOf(Swip(SwipViewType.RECTANGLE, startX = left, startY = 20f, endX = left + 40f, endY = 60f)),
        width = 100, height = 100, marginRight = 100, marginBottom = 100)

    /**
     * A margin of 15 below 255 allows for rounding when the picture is drawn and saved.
     */
    private fun isWhite(color: Int) = Color.red(color) > 240 && Color.green(color) > 240 && Color.blue(color) > 240
    /**
     * Checks only the red channel, in a band around 128.
     */
    private fun isGrey(color: Int) = Color.red(color) in 100..160

    /**
     * Database and file work run on the IO dispatcher, with the test thread blocking until the
     * test ends.
     */
    @Test fun wipedPageGetsItsFinalPictureOnceAndAgainAfterTheNextWipe() = runBlocking(Dispatchers.IO) {
        val picture = File(app.filesDir, "wiped.png").absolutePath
        ImageUtils.save(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(grey) },
            picture, Bitmap.CompressFormat.PNG)
        // The page's original picture and thumbnail are the same grey file.
        val page = OcrPage(id = UuidUtils.getUuidHashCode(), docId = 1, imagePath = picture, thumbPath = picture,
            createTime = 0, lastModifiedTime = 0, swipResult = wipe(10f))
        DBPageRepo.savePage(page)

        val first = page.getFinalImageOcrPageSaveDatabase()
        val firstPath = first.finalImage!!.path!!
        val drawn = ImageUtils.getBitmap(firstPath)
        // (30,40) lies inside the 10..50 wipe and turns white, while (80,40) lies outside it and
        // stays grey.
        assertTrue(isWhite(drawn.getPixel(30, 40)))
        assertTrue(isGrey(drawn.getPixel(80, 40)))
        val stored = DBPageRepo.getPageById(page.id)!!
        assertEquals(firstPath, stored.finalImage!!.path)
        // The page read back from the database holds the same path and counts as valid.
        assertTrue(FinalImageService.isFinalImageValid(stored))
        // Calling again on a valid page returns the same path, so nothing is drawn again.
        assertEquals(firstPath, stored.getFinalImageOcrPageSaveDatabase().finalImage!!.path)

        stored.swipResult = wipe(50f)
        // Moving the wipe makes the stored picture invalid before anything is redrawn.
        assertFalse(FinalImageService.isFinalImageValid(stored))
        val second = stored.getFinalImageOcrPageSaveDatabase().finalImage!!.path!!

        assertNotEquals(firstPath, second)
        // The old final picture's file is deleted when the new one replaces it.
        assertFalse(File(firstPath).exists())
        val redrawn = ImageUtils.getBitmap(second)
        // The redraw starts from the grey original, so the first wipe is gone: (30,40) is grey
        // again, and (70,40), inside 50..90, is white.
        assertTrue(isGrey(redrawn.getPixel(30, 40)))
        assertTrue(isWhite(redrawn.getPixel(70, 40)))
        // The database now holds the new path.
        assertEquals(second, DBPageRepo.getPageById(page.id)!!.finalImage!!.path)
    }
}
