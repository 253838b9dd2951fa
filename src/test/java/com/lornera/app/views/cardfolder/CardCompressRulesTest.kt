/*
 * Tests the card compress screen opened through its result contract for idCard pictures. With
 * "apply to all" on, letting the size slider go at half its width must set every card to
 * coefficient 50 and a width below the original. Letting it go at full width must set every card
 * back to 100 and the original width. A text file given as a picture path must finish the screen
 * with the data-error toast.
 */
package com.lornera.app.views.cardfolder

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.lornera.app.R
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.cardfolder.contract.CardCompressActivityResultContract
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.pdf.ExportJobs.picture
import com.lornera.lib_database.type.OcrSubType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import robolectric.idleUntil

/** The card compress screen's rules: "apply to all" sizes every card alike, back to full size too; a path that is no picture is refused. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardCompressRulesTest {
    /**
     * Getter, so each use reads ExportJobs.app as it is at that moment.
     */
    private val app get() = ExportJobs.app

    @Before fun appReady() = CaptureHost.prepare()

    /** The screen as the card screen's "compress" opens it on these pictures. */
    private fun open(vararg paths: String): CardCompressActivity = Robolectric.buildActivity(CardCompressActivity::class.java,
        CardCompressActivityResultContract().createIntent(app, CardCompressActivityResultContract.Companion.Param(OcrSubType.idCard.name, arrayListOf(*paths))))
        .setup().visible().get()

    /** Lets the size slider go at [part] of its width. */
    private fun CardCompressActivity.slideSize(part: Float) {
        val bar = vb.sizeProgressBar
        idleUntil("slider laid out") { bar.width > 0 }
        val now = SystemClock.uptimeMillis()
        // Only an UP event is sent, at x = width × part and the vertical middle; for a 400-px bar,
        // 0.5 gives x 200.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.width * part, bar.height / 2f, 0))
    }

    @Test fun applyToAllHalvesEveryCardAndFullSizeRestoresEveryCard() {
        // Two 800×500 pictures, so a halved card needs targetW between 1 and 799.
        val screen = open(picture("front.jpg", Color.RED, 800, 500), picture("back.jpg", Color.BLUE, 800, 500))
        idleUntil("pictures read") { screen.mCardCompressList.size == 2 && screen.mCardCompressActivityAdapter != null }
        // Without apply to all, the slider would not be expected to change both cards.
        click(screen.vb.applyToAll)
        screen.slideSize(0.5f)
        idleUntil("both halved") { screen.mCardCompressList.all { it.targetSizeCoefficient == 50 && it.targetW in 1 until it.originalW } }
        screen.slideSize(1f)
        // Full size means the coefficient is back at 100 and each targetW equals originalW.
        idleUntil("both full size") { screen.mCardCompressList.all { it.targetSizeCoefficient == 100 && it.targetW == it.originalW } }
    }

    @Test fun aPathThatIsNoPictureClosesTheScreenWithADataError() {
        // Plain text written under filesDir, which the screen is expected to refuse as a picture.
        val note = File(app.filesDir, "note.txt").apply { writeText("not a picture") }
        val screen = open(note.path)
        idleUntil("closed") { screen.isFinishing }
        // The toast text is read from a custom view's tv_message when it has one, otherwise from
        // its plain text.
        assertEquals(app.getString(R.string.card_compress_toast_data_error),
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast())
    }
}
