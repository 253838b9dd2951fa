package com.lornera.app.features.a3toa4.data.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** An A3 page (two A4 pages side by side) cut into its two halves, as the Koin a3ToA4Module's BlockRecognizer does. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SplitImageServiceImplTest {

    @Test fun a3PageSplitsIntoItsTwoA4Halves() = runBlocking {
        val a3 = Bitmap.createBitmap(840, 594, Bitmap.Config.ARGB_8888)
        for (x in 0 until 840) for (y in 0 until 594) a3.setPixel(x, y, if (x < 420) Color.RED else Color.BLUE)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "a3.png")
        file.outputStream().use { a3.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val halves = SplitImageServiceImpl()
            .recognizeBlocks(file.path, listOf(RectF(0f, 0f, 0.5f, 1f), RectF(0.5f, 0f, 1f, 1f)))
            .getOrThrow()
            .map { BitmapFactory.decodeFile(it) }

        assertEquals(2, halves.size)
        halves.forEachIndexed { i, half ->
            assertEquals(420, half.width)
            assertEquals(594, half.height)
            // saved as JPEG: the colour is the half's, give or take the compression
            val c = half.getPixel(210, 297)
            if (i == 0) assertEquals(true, Color.red(c) > 200 && Color.blue(c) < 60)
            else assertEquals(true, Color.blue(c) > 200 && Color.red(c) < 60)
        }
    }
}
