package com.lornera.app.views.views

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import bitmap.BitmapSaver
import java.io.File
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.pdf.PdfTools
import com.lornera.app.views.recognition.Scans.graphicsReady
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import robolectric.idleUntil
import robolectric.tap

/**
 * The rare-character view of the camera's mode 10000: it opens the local text-to-speech engine while
 * it is shown; a frame in which the local engine finds no rare character ends, after the wait, with
 * "not found" and the view back at rest; closing it shuts the speech engine. From the tool tab's tile, through the
 * camera's mode, a frame holding a character shows that character's detail from the backend.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RareCharacterTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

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

    @Test fun theToolTabsTileOpensTheCameraWhichShowsTheDetailOfTheCharacterInTheFrame() {
        ExportJobs.startApp()
        CaptureHost.prepare()
        val home = PdfTools.toolTab()
        PdfTools.tapTile(home, R.string.home_features19) // its engine's model files come from the backend first
        var toCamera: Intent? = null
        idleUntil("the camera opens", 60) { toCamera = shadowOf(home).nextStartedActivity; toCamera != null }
        val camera = Robolectric.buildActivity(OcrCameraActivity::class.java, toCamera).setup().get()
        assertEquals(10000, camera.mViewModel.purposeCollectMode.get())

        val view = camera.vb.rarelyView
        ShadowChoreographer.setPaused(true) // no frames: the view's endless pulse would keep the frame clock busy
        view.findViewById<View>(R.id.tv_big).performClick()
        view.findViewById<View>(R.id.tv_rarely_btn).performClick()
        val frame = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        Canvas(frame).drawText("森", 300f, 450f, Paint().apply { color = Color.BLACK; textSize = 120f; isAntiAlias = true; textAlign = Paint.Align.CENTER })
        camera.takePic(frame, 0f, 0f) {} // the frame the camera takes for the view
        val char = view.findViewById<TextView>(R.id.tv_char)
        idleUntil("the character's detail", 60) { char.isShown && char.text == "森" }
        assertEquals("木", view.findViewById<TextView>(R.id.tv_radicals).text) // from the backend's dictionary
        assertEquals("12", view.findViewById<TextView>(R.id.tv_stroke).text)
    }

    @Test fun leavingTheCameraWhileItReadsALockedCharacterOutStopsTheReading() {
        ExportJobs.startApp()
        CaptureHost.prepare()
        val home = PdfTools.toolTab()
        PdfTools.tapTile(home, R.string.home_features19)
        var toCamera: Intent? = null
        idleUntil("the camera opens", 60) { toCamera = shadowOf(home).nextStartedActivity; toCamera != null }
        val controller = Robolectric.buildActivity(OcrCameraActivity::class.java, toCamera).setup()
        val camera = controller.get()
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        speech.onInitListener.onInit(TextToSpeech.SUCCESS) // the phone's speech engine opens
        shadowOf(Looper.getMainLooper()).idle()

        val view = camera.vb.rarelyView
        view.findViewById<View>(R.id.tv_big).tap()
        ShadowChoreographer.setPaused(true) // no frames: the view's endless pulse would keep the frame clock busy
        view.findViewById<View>(R.id.tv_rarely_btn).tap()
        val frame = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        Canvas(frame).drawText("森", 300f, 450f, Paint().apply { color = Color.BLACK; textSize = 120f; isAntiAlias = true; textAlign = Paint.Align.CENTER })
        camera.takePic(frame, 0f, 0f) {}
        idleUntil("the character's detail", 60) { view.findViewById<TextView>(R.id.tv_char).let { it.isShown && it.text == "森" } }
        repeat(2) { camera.takePic(frame, 0f, 0f) {} } // the same character in the next frames locks the result
        val locked = ApplicationProvider.getApplicationContext<android.app.Application>().getString(R.string.camera_rarely_recognition_re_recognition)
        idleUntil("the result locked", 60) { view.findViewById<TextView>(R.id.tv_rarely_btn).text == locked }

        view.findViewById<View>(R.id.iv_voice).tap() // read the character out
        assertTrue(speech.lastSpokenText.startsWith("森"))
        assertFalse(speech.isStopped)
        controller.pause() // the user leaves the camera
        assertTrue("the reading goes on after the user left the camera", speech.isStopped)
    }
}
