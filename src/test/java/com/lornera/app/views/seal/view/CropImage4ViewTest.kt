/*
 * Checks CropImage4View's four-point crop. A 100 x 80 white picture with a black 40 x 40 square is
 * loaded, and the square's corners are set as crop points. getCropBitmap must then return a bitmap
 * of the square's size that is black at both sampled pixels.
 */
package com.lornera.app.views.seal.view

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The crop view cuts out what lies inside the four corners it is given. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropImage4ViewTest {
    @Test fun cornersCutTheirQuadrilateralOut() {
        val picture = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        for (x in 20 until 60) for (y in 10 until 50) picture.setPixel(x, y, Color.BLACK)
        val view = CropImage4View(ApplicationProvider.getApplicationContext())
        view.setImageToCrop(picture)

        view.setCropPoints(arrayOf(Point(20, 10), Point(60, 10), Point(60, 50), Point(20, 50)))
        val cropped = view.getCropBitmap()!!

        // Points (20, 10) to (60, 50) give a width of 60 - 20 = 40 and a height of 50 - 10 = 40.
        assertEquals(40, cropped.width)
        assertEquals(40, cropped.height)
        assertEquals(Color.BLACK, cropped.getPixel(5, 5))
        assertEquals(Color.BLACK, cropped.getPixel(35, 35))
    }
}
