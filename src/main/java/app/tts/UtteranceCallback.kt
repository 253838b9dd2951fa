package app.tts

/**
 * Every callback receives the utterance id, which may be null.
 */
interface UtteranceCallback {
    /**
     * start
     * @param utteranceId utteranceId
     */
    fun onStart(utteranceId: String?)

    /**
     * end
     * @param utteranceId utteranceId
     */
    fun onDone(utteranceId: String?)

    /**
     * error
     * @param utteranceId utteranceId
     */
    fun onError(utteranceId: String?)
}
