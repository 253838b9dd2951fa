package com.lornera.app.views.views

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import bitmap.BitmapSaver
import java.io.File
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import com.lornera.app.R
import com.lornera.app.views.recognition.Scans.graphicsReady
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

/**
 * The rare-character view of the camera's mode 10000: it opens the local text-to-speech engine while
 * it is shown; a frame in which the local engine finds no rare character ends, after the wait, with
 * "not found" and the view back at rest; closing it shuts the speech engine.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RareCharacterTest {
    @Test fun aFrameWithNoRareCharacterEndsInNotFoundWithSpeechReadyUntilTheViewCloses() {
        graphicsReady()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val view = RarelyCharRecognitionView(controller.get())
        controller.get().setContentView(view) // as the camera's rare-character mode shows it
        shadowOf(Looper.getMainLooper()).idle()
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view.mTtsInitSuccess)

        ShadowChoreographer.setPaused(true) // no frames: the view's endless pulse would keep the frame clock busy
        view.findViewById<View>(R.id.tv_big).performClick() // a large character: the whole frame is read
        view.findViewById<View>(R.id.tv_rarely_btn).performClick()
        val frame = File(app.cacheDir, "frame.jpg").also { BitmapSaver.save(it.path, Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }) }
        view.recognizeImage(frame.path) // what the camera does with each frame in this mode
        val notFound = app.getString(R.string.camera_rarely_text_not_found)
        val toast = { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_message)?.text?.toString() }
        val end = System.currentTimeMillis() + 20_000
        while (toast() != notFound && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50)
        }
        assertEquals(notFound, toast())
        assertEquals(app.getString(R.string.camera_rarely_recognition_start), view.findViewById<TextView>(R.id.tv_rarely_btn).text)

        controller.pause().stop().destroy()
        assertTrue(speech.isShutdown)
    }
}
