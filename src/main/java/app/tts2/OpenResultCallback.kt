package app.tts2

interface OpenResultCallback {
    /**
     * Reports the outcome of opening as a single int error code.
     */
    fun onOpenResult(error: Int)
}
