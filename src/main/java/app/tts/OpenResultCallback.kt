/*
 * Reports the outcome of an open attempt as an integer error code.
 */
package app.tts

interface OpenResultCallback {
    fun onOpenResult(error: Int)
}
