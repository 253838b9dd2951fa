package com.lornera.app.views.edit

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.google.gson.Gson
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.article.ArticleCorrectActivity
import com.lornera.app.views.article.RecognitionArticleActivity
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.document.DocumentHost.pages
import com.lornera.app.views.recognition.constants.RecognitionArticleActivityResultContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** Essay grading (camera mode 17000): the shot is cut on the common crop screen and goes to the essay screen; grading's "home" closes the crop screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EssayCropTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun appReady() = CaptureHost.prepare()

    @Test fun anEssayShotIsCutForTheEssayScreenAndGradingsHomeClosesTheCropScreen() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val camera = Robolectric.buildActivity(OcrCameraActivity::class.java,
            Intent(app, OcrCameraActivity::class.java).putExtra("data", Gson().toJson(OcrCameraDataImpl.defaultMode(17000)))).setup().get()
        camera.takePic(Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }, 0f, 0f) {}
        idleUntil("shot") { camera.mViewModel.imgBoxDetectionsObservable.size == 1 }
        click(camera.vb.layoutToNext)
        idleUntil("to crop") { shadowOf(camera).peekNextStartedActivity() != null }
        val toCrop = shadowOf(camera).nextStartedActivity
        assertEquals(CommonCropActivity::class.java.name, toCrop.component?.className)
        val crop = Robolectric.buildActivity(CommonCropActivity::class.java, toCrop).setup().get()
        idleUntil("crop pages") { crop.vb.viewPager.adapter?.itemCount == 1 }

        click(crop.vb.btnComplete)
        var toEssay: Intent? = null
        idleUntil("to essay") {
            toEssay = generateSequence { shadowOf(crop).nextStartedActivityForResult?.intent }.firstOrNull { it.component?.className == RecognitionArticleActivity::class.java.name }
            toEssay != null
        }
        val param = RecognitionArticleActivityResultContract.Companion.Param.fromIntent(toEssay!!)
        assertEquals(listOf(0), param.selectedIndices)
        assertEquals(1, pages(param.docId).size)

        val grading = Robolectric.buildActivity(ArticleCorrectActivity::class.java,
            Intent(app, ArticleCorrectActivity::class.java).putExtra("PARAM_WEB_EXTEND", "MY SUMMER")).setup().get()
        click(grading.getVb().exportHome)
        assertTrue(crop.isFinishing)
        assertTrue(grading.isFinishing)
    }
}
