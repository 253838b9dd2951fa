/*
 * Checks that the TtsEngine taken from the global Koin context refuses speak with ENGINE_NOT_OPEN
 * before init and after shutdown, and passes text through between the two. Robolectric's
 * ShadowTextToSpeech plays the system engine. The test fires its init listener by hand and runs
 * the main looper so the open-result callback arrives, then reads the spoken text back from the
 * shadow.
 */
package com.lornera.comp_tts_local.di

import android.os.Looper
import android.speech.tts.TextToSpeech
import app.tts.OpenResultCallback
import app.tts.TtsEngine
import app.tts.TtsExceptionHandler
import com.lornera.comp_tts.core.QueueMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/** The rare-character screen reads a character aloud through the engine that localTTSModule provides. */
@RunWith(RobolectricTestRunner::class)
class LocalTTSModuleTest {
    @After fun stop() { stopKoin() }

    @Test fun speaksOnlyWhileTheEngineIsOpen() {
        // GlobalContext.get() throws unless Koin is already running, so this relies on the app
        // having started Koin with the engine's module.
        val engine = GlobalContext.get().get<TtsEngine>()
        assertEquals(TtsExceptionHandler.ENGINE_NOT_OPEN, engine.speak("龘", QueueMode.FLUSH, "1"))

        // -1 marks that the open callback has not run yet.
        var opened = -1
        engine.init(RuntimeEnvironment.getApplication(), object : OpenResultCallback {
            override fun onOpenResult(error: Int) { opened = error }
        }, null)
        val system = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        system.onInitListener.onInit(TextToSpeech.SUCCESS) // the system engine reports it is open
        // The open result is asserted only after this runs what is queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, opened)
        assertEquals(0, engine.speak("龘", QueueMode.FLUSH, "1"))
        assertEquals("龘", system.lastSpokenText)

        engine.shutdown()
        // After shutdown, speak is refused again, just as it was before init.
        assertEquals(TtsExceptionHandler.ENGINE_NOT_OPEN, engine.speak("龘", QueueMode.FLUSH, "2"))
    }
}
