package com.ralrotra.rsaapi

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The base image engine (librsbaseaapi-java) as ImageProcServiceImpl.perspective2 calls it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // one sandbox for every test that loads the engines: a JNI library loads into one class loader only
class RsBaseAApiTest {
    @Test fun perspectiveStraightensTheQuadrilateral() {
        val src = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888)
        src.eraseColor(Color.WHITE)
        for (x in 20 until 60) for (y in 10 until 50) src.setPixel(x, y, Color.BLACK)

        val out = RsBaseAApi().perspective(src, intArrayOf(20, 10, 60, 10, 60, 50, 20, 50), 0, 0)

        assertEquals(40, out.width)
        assertEquals(40, out.height)
        assertEquals(Color.BLACK, out.getPixel(20, 20))
    }
}
