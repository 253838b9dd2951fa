package com.lornera.app.views.seal.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.lornera.lib_database.doc.bean.CrossPageSealPack
import com.lornera.lib_database.doc.bean.SealInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A seal placed across two pages: each page carries its own slice of the seal at its right edge. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PagingSealUtilsTest {
    @Test fun crossPageSealIsSlicedOverThePages() {
        // the seal's left half red, its right half blue
        val seal = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        for (x in 0 until 400) for (y in 0 until 400) seal.setPixel(x, y, if (x < 200) Color.RED else Color.BLUE)
        val sealFile = File(RuntimeEnvironment.getApplication().cacheDir, "seal.png")
        sealFile.outputStream().use { seal.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // placed half way down the page, in the layout of 1000 x 1414 it was set on
        val pack = CrossPageSealPack(1000, 1414, listOf(SealInfo(sealFile.path, listOf(1f, 0f, 0f, 0f, 1f, 707f, 0f, 0f, 1f))))
        val page = Bitmap.createBitmap(200, 283, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }

        val first = PagingSealUtils.getPageBitmap(0, 2, page, pack, ratio = null)
        val second = PagingSealUtils.getPageBitmap(1, 2, page, pack, ratio = null)

        assertEquals(200, first.width)
        assertEquals(Color.RED, first.getPixel(195, 150))
        assertEquals(Color.BLUE, second.getPixel(195, 150))
        // the rest of each page stays as it was
        assertEquals(Color.WHITE, first.getPixel(100, 150))
        assertEquals(Color.WHITE, second.getPixel(195, 20))
        assertTrue((0 until 283).none { first.getPixel(199, it) == Color.BLUE })
    }
}
