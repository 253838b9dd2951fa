/*
 * Takes a white shot in camera mode 17000 onto the crop screen, confirms it, and picks the essay
 * screen's intent out of what the crop screen starts for a result, then checks the page selection
 * and document that intent carries. The grading screen is built on its own and its home is tapped,
 * so the crop screen has to be alive before that tap for its finishing to be checked.
 */
package com.lornera.app.views.edit

import android.content.Intent
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.lornera.app.views.article.ArticleCorrectActivity
import com.lornera.app.views.article.RecognitionArticleActivity
import com.lornera.app.views.camera.CaptureHost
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
        /**
         * A class rule wraps the whole class, so every test here shares one backend; JUnit takes
         * it only from a static member, which is what JvmStatic gives.
         */
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun appReady() = CaptureHost.prepare()

    @Test fun anEssayShotIsCutForTheEssayScreenAndGradingsHomeClosesTheCropScreen() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val crop = CaptureHost.cropScreen(CaptureHost.camera(17000, CaptureHost.picture(Color.WHITE)))

        click(crop.vb.btnComplete)
        var toEssay: Intent? = null
        idleUntil("to essay") {
            // Each call to nextStartedActivityForResult takes one intent off the shadow's queue,
            // so this drains what has been started so far and keeps the first aimed at the essay
            // screen; the poll repeats because the start can come after idle work.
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
