package app.tts

import android.speech.tts.TextToSpeech
import com.lornera.comp_tts.error.EngineNotOpenException
import com.lornera.comp_tts.error.OpenEngineFailException

/**
 * Turns what went wrong in the speech engine into the error code its callers receive (0 means
 * success and is never returned here).
 */
class TtsExceptionHandler {
    fun toErrorCode(throwable: Throwable): Int = when (throwable) {
        is OpenEngineFailException -> OPEN_ENGINE_FAIL
        is EngineNotOpenException -> ENGINE_NOT_OPEN
        else -> TextToSpeech.ERROR
    }

    companion object {
        const val OPEN_ENGINE_FAIL = 1
        const val ENGINE_NOT_OPEN = 2
    }
}
