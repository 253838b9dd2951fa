package com.lornera.app.views.article

import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.lornera.app.views.recognition.Scans.documentWith
import com.lornera.app.views.recognition.Scans.signedIn
import com.lornera.app.views.recognition.constants.RecognitionArticleActivityResultContract
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** Essay grading (camera mode 17000): the shot page's essay goes through the recognition queue and its text is shown for grading. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EssayRecognitionTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun theEssayPagesTextIsRecognisedAndShown() {
        signedIn(backend.server, "13800002170")
        val (docId, _) = documentWith("MY SUMMER", "WE SWAM IN THE SEA")
        val intent = RecognitionArticleActivityResultContract().createIntent(ApplicationProvider.getApplicationContext(),
            RecognitionArticleActivityResultContract.Companion.Param(docId, arrayListOf(0)))
        val screen = Robolectric.buildActivity(RecognitionArticleActivity::class.java, intent).setup().get()
        idleUntil("SEA recognised", 90) { screen.vb.etContent.text.contains("SEA") }
        // the essay's text as stored for the page (compositionText), ASCII spaces taken out
        assertTrue(screen.vb.etContent.text.toString(), screen.vb.etContent.text.contains("WESWAMINTHESEA"))
    }
}
