/*
 * Drives the card screen's compress flow in Robolectric. Cards.shot makes a card and Cards.detail
 * opens its card screen. The compress intent that screen starts is captured and replayed into a
 * real CardCompressActivity. A synthetic tap at the middle of the size slider sets the target
 * size. "Done" then writes a picture into the content-resolver streams that Cards.album
 * registered. The class-wide BackendRule and the per-test CaptureHost.prepare are both in place
 * before any screen is built.
 */
package com.lornera.app.views.cardfolder

import android.graphics.BitmapFactory
import android.os.SystemClock
import android.view.MotionEvent
import backend.BackendRule
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.DocumentHost.click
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

/** A card's pictures made smaller, as the card screen's "compress" opens it: the size slider halves them, and "done" saves them to the album. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardCompressTest {
    companion object {
        /**
         * JUnit reads a ClassRule from a static field, so the companion's getter carries
         * JvmStatic; one backend serves every test in the class.
         */
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun appReady() = CaptureHost.prepare()

    @Test fun theSizeSliderShrinksTheCardAndDoneSavesItToTheAlbum() {
        // The album streams are registered before any screen exists, so they are in place when the
        // compress screen saves.
        val stored = Cards.album()
        val detail = Cards.detail(Cards.shot())

        click(detail.vb.clCompress)
        // Peeking leaves the request queued, so the next line can still take and consume it once
        // its target is the compress screen.
        idleUntil("the compress screen") { shadowOf(detail).peekNextStartedActivityForResult()?.intent?.component?.className == CardCompressActivity::class.java.name }
        val request = shadowOf(detail).nextStartedActivityForResult
        val compress = Robolectric.buildActivity(CardCompressActivity::class.java, request.intent).setup().visible().get()
        // There is one compress entry per picture path of the card screen; the adapter is also
        // required before the list is read.
        idleUntil("pictures read") { compress.mCardCompressList.size == detail.mPicPaths.size && compress.mCardCompressActivityAdapter != null }
        val card = compress.mCardCompressList.first()

        val bar = compress.vb.sizeProgressBar
        idleUntil("slider laid out") { bar.width > 0 }
        val now = SystemClock.uptimeMillis()
        // A lone ACTION_UP at half the bar's width, for example x = 200 on a 400-pixel bar; the
        // wait below expects this to give a coefficient of 50.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.width / 2f, bar.height / 2f, 0))
        // targetW must be at least 1 and strictly below originalW, so an unchanged width or a zero
        // width keeps this waiting.
        idleUntil("compressed") { card.targetSizeCoefficient == 50 && card.targetW in 1 until card.originalW }
        assertTrue(card.targetH < card.originalH)

        click(compress.vb.btnComplete)
        idleUntil("saved to the album") { stored.values.any { it.size() > 0 } }
        // The first non-empty stream is decoded, and its width must equal targetW, which shows the
        // saved picture is the compressed one.
        val saved = stored.values.first { it.size() > 0 }.toByteArray().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(card.targetW, saved.width)
    }
}
