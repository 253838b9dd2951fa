/*
 * Tests CompositeImageUtils on a 300x400 white PNG written to a per-test temporary folder.
 * darkPixels counts pixels whose red channel is below 200, so black watermark text shows up
 * against the white page. The CompositeImageParam flags are positional: the tests switch the third
 * on for the watermark and the fifth for the seal, with the others held as shown. exportPageJpeg
 * is checked the same way on a document-level watermark, with and without its flags.
 */
package com.lornera.app.service.export.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.lornera.app.service.finalImage.entity.CompositeImageParam
import com.lornera.lib_database.doc.bean.Seal
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.common.app.AppConfigs
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A page's picture with its watermark or seal drawn on, as export and the watermark and seal screens make it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CompositeImageUtilsTest {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards.
     */
    @get:Rule val tmp = TemporaryFolder()

    /**
     * Writes the white page as a lossless PNG and returns its path, to be used as thumbPath.
     */
    private fun pagePicture(): String {
        val file = File(tmp.root, "page.png")
        val page = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        file.outputStream().use { page.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /**
     * White has red 255 and black text has 0, so only drawn marks count. A red seal would not
     * count here, which is why the seal test checks exact pixels instead.
     */
    private fun darkPixels(bitmap: Bitmap): Int {
        var n = 0
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) {
            if (Color.red(bitmap.getPixel(x, y)) < 200) n++
        }
        return n
    }

    @Test fun tiledWatermarkCoversThePageOnlyWhenAsked() {
        val page = OcrPage().apply {
            thumbPath = pagePicture()
            waterMark = WaterMark(text = "SAMPLE", fontSize = 60, alpha = 450f, fontColor = Color.BLACK, rotate = 45, style = 1)
        }
        // With the watermark flag on, the result keeps the picture's 300x400 size.
        val marked = CompositeImageUtils.getCompositeBitmap(CompositeImageParam(page, false, true, false, false, true))!!
        assertEquals(300, marked.width)
        assertEquals(400, marked.height)
        // the tiles reach every quarter of the page
        listOf(0 to 0, 150 to 0, 0 to 200, 150 to 200).forEach { (x, y) ->
            assertTrue("quarter at $x,$y", darkPixels(Bitmap.createBitmap(marked, x, y, 150, 200)) > 0)
        }
        // With the third flag off, the page's watermark is not drawn, and not one pixel darkens.
        val plain = CompositeImageUtils.getCompositeBitmap(CompositeImageParam(page, false, false, false, false, true))!!
        assertEquals(0, darkPixels(plain))
    }

    @Test fun sealIsDrawnIntoItsRectangleScaledToThePicture() {
        val stamp = File(tmp.root, "seal.png")
        // A 20x20 solid red stamp, which is stretched to fill its rectangle.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .also { b -> stamp.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val page = OcrPage().apply {
            thumbPath = pagePicture()
            // placed on a 150-wide view of the page: twice as large on the 300-wide picture
            seal = mutableListOf(Seal(path = stamp.path, w = 150, h = 200, rect = arrayListOf(10f, 20f, 60f, 70f)))
        }
        // Scale 300/150 = 2 across and 400/200 = 2 down, so rect (10,20,60,70) lands at
        // (20,40,120,140) on the picture.
        val sealed = CompositeImageUtils.getCompositeBitmap(CompositeImageParam(page, false, false, false, true, true))!!
        // (70,90) and (115,135) fall inside (20..120, 40..140), while (130,150) and (10,30) fall
        // outside it.
        assertEquals(Color.RED, sealed.getPixel(70, 90))
        assertEquals(Color.RED, sealed.getPixel(115, 135))
        assertEquals(Color.WHITE, sealed.getPixel(130, 150))
        assertEquals(Color.WHITE, sealed.getPixel(10, 30))
        // With the seal flag off, the same page shows no seal.
        val unsealed = CompositeImageUtils.getCompositeBitmap(CompositeImageParam(page, false, false, false, false, true))!!
        assertEquals(Color.WHITE, unsealed.getPixel(70, 90))
    }

    @Test fun exportedPdfPageCarriesTheDocumentWatermarkOnlyWhenAsked() {
        AppConfigs.initWithContext(RuntimeEnvironment.getApplication())
        val doc = OcrDocument(7L, 0L, "doc", 0L, 0L, 0L).apply {
            pdfWaterMark = WaterMark(text = "SAMPLE", fontSize = 60, alpha = 450f, fontColor = Color.BLACK, rotate = 45, style = 1)
        }
        val page = OcrPage().apply { thumbPath = pagePicture() }
        // Both calls return a file path. The first has all three flags on and the second all off.
        val marked = CompositeImageUtils.exportPageJpeg(doc, page, 0, 1, true, true, true)!!
        val ocrCopy = CompositeImageUtils.exportPageJpeg(doc, page, 0, 1, false, false, false)!!
        // Different paths mean the second export did not overwrite the first file.
        assertTrue(marked != ocrCopy)
        val markedBitmap = BitmapFactory.decodeFile(marked)
        assertEquals(300, markedBitmap.width)
        assertTrue(darkPixels(markedBitmap) > 0)
        // The copy made with the flags off carries no watermark at all.
        assertEquals(0, darkPixels(BitmapFactory.decodeFile(ocrCopy)))
    }
}
