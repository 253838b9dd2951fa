/*
 * Runs the seal crop screen end to end with native graphics. A white picture with a black bar is
 * written as a PNG and handed to CropSealActivity through its result contract. The test presses
 * complete and waits for the screen to finish, then checks the result and the file. Both the
 * returned path and the decoded pixels show that the screen writes its cut-out back over the same
 * file it was given.
 */
package com.lornera.app.views.seal

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.lornera.app.R
import com.lornera.app.views.seal.contract.CropSealActivityResultContract
import com.lornera.app.views.seal.enumeration.SealType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A signature picture cropped on the seal crop screen: the ink stays, the paper round it turns clear. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropSealActivityTest {
    @Test fun signatureIsCutFromItsPaper() {
        val app = RuntimeEnvironment.getApplication()
        val picture = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // The bar spans x 20 to 99 and y 25 to 34, so (60, 30) lies inside the ink and (5, 5) lies
        // in paper well away from it.
        for (x in 20 until 100) for (y in 25 until 35) picture.setPixel(x, y, Color.BLACK)
        val file = File(app.cacheDir, "signature.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = CropSealActivityResultContract()
            .createIntent(app, CropSealActivityResultContract.Companion.Param(SealType.SIGNATURE, file.path))

        val activity = Robolectric.buildActivity(CropSealActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.btn_complete).performClick()
        // The cut finishes asynchronously, so this loop polls for up to 10 seconds. It idles the
        // main looper every 20 ms so posted work can run, and it stops as soon as the activity is
        // finishing.
        val end = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(file.path, CropSealActivityResultContract().parseResult(Activity.RESULT_OK, shadowOf(activity).resultIntent)?.result)
        val saved = BitmapFactory.decodeFile(file.path)
        // An alpha of 0 at the corner shows that the white paper became transparent, while the
        // bar's centre stays opaque black.
        assertEquals(0, Color.alpha(saved.getPixel(5, 5)))
        assertEquals(Color.BLACK, saved.getPixel(60, 30))
    }
}
