/*
 * Wraps Android TextToSpeech behind the app's TTS engine interface, returning 0 for success and
 * mapped error codes otherwise. init creates the engine, and its asynchronous callback either
 * marks it ready or drops it on failure. speak and each setter check that the engine exists,
 * forward the call and map thrown exceptions through the error handler. shutdown releases the
 * engine, after which those calls report engine-not-open.
 */
package tts

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import app.tts.OpenResultCallback
import app.tts.TtsExceptionHandler
import app.tts.UtteranceCallback
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.comp_tts.core.QueueMode
import com.lornera.comp_tts.error.EngineNotOpenException
import com.lornera.comp_tts.error.OpenEngineFailException
import java.util.Locale

class TtsEngine: app.tts.TtsEngine {

    private var tts: TextToSpeech? = null
    private val errorMapper = TtsExceptionHandler()
    private var initialized = false

    override fun isInitialized(): Boolean {
        // True only after onInit succeeded; a failed init or shutdown nulls tts, so this turns
        // false again.
        return tts != null && initialized
    }

    override fun init(context: Context, initCallback: OpenResultCallback?, processCallback: UtteranceCallback?) {
        initialized = false
        tts = TextToSpeech(context) {
            onInit(initCallback, it)
        }.apply {
            setOnUtteranceProgressListener(UtteranceListener(processCallback))
        }
    }

    /**
     * Runs when TextToSpeech finishes starting; a status other than SUCCESS goes down the failure
     * path as OpenEngineFailException, reporting its mapped code, while success reports 0.
     */
    private fun onInit(initCallback: OpenResultCallback?, status: Int){
        runCatching {
            if (status != TextToSpeech.SUCCESS) {
                throw OpenEngineFailException()
            }
        }.onSuccess {
            initialized = true
            initCallback?.onOpenResult(0)
        }.onFailure {
            tts = null
            initCallback?.onOpenResult(errorMapper.toErrorCode(it))
        }
    }

    override fun setLanguage(locale: Locale): Int {
        return runCatching {
            checkEngineOpen()
            tts?.setLanguage(locale)
        }.onFailure {
            // The non-local return exits setLanguage with the mapped code; the platform's own
            // return value is discarded, so only thrown exceptions yield nonzero.
            return errorMapper.toErrorCode(it)
        }.let {
            0
        }
    }

    override fun speak(text: String, queueMode: QueueMode, utteranceId: String?): Int {
        return runCatching {
            checkEngineOpen()
            val ttsQueueMode = when (queueMode) {
                QueueMode.FLUSH -> TextToSpeech.QUEUE_FLUSH
                QueueMode.ADD -> TextToSpeech.QUEUE_ADD
            }
            tts?.speak(text, ttsQueueMode, null, utteranceId)
        }.onFailure {
            return errorMapper.toErrorCode(it)
        }.let {
            0
        }
    }

    override fun stop() {
        tts
            ?.stop()
    }

    override fun shutdown() {
        // Detach the listener first so later progress events no longer reach the caller's
        // callback.
        tts?.let {
            it.setOnUtteranceProgressListener(null)
            it.stop()
            it.shutdown()
        }
        tts = null
    }

    override fun setPitch(pitch: Float): Int {
        return runCatching {
            checkEngineOpen()
            tts?.setPitch(pitch)
        }.onFailure {
            return errorMapper.toErrorCode(it)
        }.let {
            0
        }
    }

    override fun setSpeechRate(rate: Float): Int {
        return runCatching {
            checkEngineOpen()
            tts?.setSpeechRate(rate)
        }.onFailure {
            return errorMapper.toErrorCode(it)
        }.let {
            0
        }
    }

    /**
     * Checks only that an engine object exists, so calls made before the init callback arrives
     * pass this check.
     */
    private fun checkEngineOpen() {
        if (tts == null) {
            throw EngineNotOpenException()
        }
    }

    /**
     * Posts each platform progress event to the callback on the UI thread; with a null callback
     * the events do nothing.
     */
    class UtteranceListener(private val callback: UtteranceCallback?) :
        UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {
            ThreadUtils.runOnUiThread {
                callback?.onStart(utteranceId)
            }
        }

        override fun onDone(utteranceId: String?) {
            ThreadUtils.runOnUiThread {
                callback?.onDone(utteranceId)
            }
        }

        override fun onError(utteranceId: String?) {
            ThreadUtils.runOnUiThread {
                callback?.onError(utteranceId)
            }
        }
    }
}
