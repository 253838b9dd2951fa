package app.callback

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The long picture export: pages one under another, the app's tail mark unless the export is VIP. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LongPicGeneratorTest {
    @get:Rule val tmp = TemporaryFolder()

    private fun page(w: Int, h: Int, color: Int): String {
        val file = tmp.newFile("${System.nanoTime()}.png")
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private fun longPic(noWatermark: Boolean, pages: List<String>): Bitmap {
        var out: String? = null
        LongPicGenerator.generateLongPic("scan", noWatermark, pages, object : LongPicGenerator.GenerateCallback {
            override fun onError() {}
            override fun onSuccess(result: String) { out = result }
        })
        assertNotNull("the long picture was written", out)
        return BitmapFactory.decodeFile(out)
    }

    private fun isWhite(c: Int) = Color.red(c) > 230 && Color.green(c) > 230 && Color.blue(c) > 230

    @Test fun pagesStackAndOnlyTheNonVipExportCarriesTheTailMark() {
        val pages = listOf(page(600, 400, Color.RED), page(600, 200, Color.BLUE))

        val vip = longPic(true, pages)
        assertEquals(600, vip.width)
        assertEquals(600, vip.height)
        assertTrue(Color.red(vip.getPixel(300, 200)) > 200 && Color.blue(vip.getPixel(300, 200)) < 60)
        assertTrue(Color.blue(vip.getPixel(300, 500)) > 200 && Color.red(vip.getPixel(300, 500)) < 60)

        val free = longPic(false, pages)
        assertEquals(600, free.width)
        assertEquals(600 + 168, free.height)
        val strip = (600 until free.height).flatMap { y -> (0 until free.width).map { x -> free.getPixel(x, y) } }
        assertTrue("the strip below the pages is white", isWhite(free.getPixel(20, 680)))
        assertTrue("the tail mark is drawn in the strip", strip.count { !isWhite(it) } > 1000)
    }
}
