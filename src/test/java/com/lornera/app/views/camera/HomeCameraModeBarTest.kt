/*
 * Opens the camera from the home's floating button and checks its bar of modes. The test first
 * drains the intents the home starts on launch, so the next intent is the camera's. It then waits
 * for the bar to list 13 modes and settle on document scan. A tap on the text recognition item
 * must make 2000 both the view model's mode and the camera data's purpose. shows() is true only
 * once the bar has stopped scrolling, has highlighted the mode's label and has centred its item.
 */
package com.lornera.app.views.camera

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.views.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil
import kotlin.math.abs

/** The home's floating camera button: the camera opens in document scan (1000) with its bar of modes, and a mode chosen in the bar becomes the camera's. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeCameraModeBarTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /** Whether the [bar] has settled with [mode] shown chosen (highlighted) in its middle. */
    private fun shows(bar: RecyclerView, mode: String): Boolean {
        // Only the children laid out now are searched; a mode scrolled out of view gives false.
        val label = (0 until bar.childCount).map { bar.getChildAt(it).findViewById<TextView>(R.id.tv) }.firstOrNull { it.text == mode } ?: return false
        val item = label.parent as View
        // The item counts as centred within 2 px: in a 1080-px bar, an item from 450 to 630 has
        // its middle at 540, the bar's own middle.
        return bar.scrollState == RecyclerView.SCROLL_STATE_IDLE && label.currentTextColor == Color.parseColor("#FFFC7435") &&
            abs((item.left + item.right) / 2 - bar.width / 2) <= 2
    }

    @Test fun theFloatingButtonsCameraSwitchesModesInItsBar() {
        CaptureHost.prepare()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Empties the queue of activities the home started while launching.
        while (shadowOf(home).nextStartedActivity != null) Unit
        home.vb.homePhoto.performClick()
        val toCamera = shadowOf(home).nextStartedActivity
        assertEquals(OcrCameraActivity::class.java.name, toCamera.component?.className)
        val camera = Robolectric.buildActivity(OcrCameraActivity::class.java, toCamera).setup().get()
        val bar = camera.vb.layoutBottom.rvTypePoint
        val document = camera.getString(R.string.camera_feature_word) // mode 1000's name
        // Waits for both: all 13 modes listed and document scan shown chosen, since the bar
        // settles after layout.
        idleUntil("the bar of modes on document scan") { bar.adapter?.itemCount == 13 && shows(bar, document) }
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(View.GONE, camera.vb.layoutBottom.tvTypePoint.visibility)
        assertEquals(1000, camera.mViewModel.purposeCollectMode.get())

        val text = camera.getString(R.string.camera_feature_text_recognition)
        ((0 until bar.childCount).map { bar.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv).text == text }).performClick()
        idleUntil("text recognition chosen") { shows(bar, text) }
        assertEquals(2000, camera.mViewModel.purposeCollectMode.get())
        assertEquals(2000, camera.mViewModel.data.purpose)
    }
}
