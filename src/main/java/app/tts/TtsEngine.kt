package app.tts

import android.content.Context
import com.lornera.comp_tts.core.QueueMode
import java.util.Locale

/**
 * Unified TTS engine
 */
interface TtsEngine {
    /**
     * Open the TTS engine
     * @param context The context to use
     * @param initCallback Optional callback for initialization result
     * @param processCallback Optional callback for utterance processing events
     */
    fun init(
        context: Context,
        initCallback: OpenResultCallback? = null,
        processCallback: UtteranceCallback? = null
    )

    /**
     * Play the given text
     * @param text The text to speak
     * @param queueMode How to handle this utterance
     * @param utteranceId Optional ID for the utterance
     * @return Result code
     */
    fun speak(
        text: String,
        queueMode: QueueMode = QueueMode.FLUSH,
        utteranceId: String? = null
    ): Int

    /**
     * Stop any ongoing speech
     */
    fun stop()

    /**
     * Set the language
     * @param locale The locale to use
     * @return Result code
     */
    fun setLanguage(locale: Locale): Int

    /**
     * Set the speech rate
     * @param rate Speech rate
     * @return Result code
     */
    fun setSpeechRate(rate: Float): Int

    /**
     * Set the pitch
     * @param pitch Pitch value
     * @return Result code
     */
    fun setPitch(pitch: Float): Int

    /**
     * Shutdown the engine and release resources
     */
    fun shutdown()

    /**
     * Check if the engine is initialized
     * @return True if initialized
     */
    fun isInitialized(): Boolean
}
