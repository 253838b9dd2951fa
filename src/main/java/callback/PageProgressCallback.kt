/*
 * Listener reporting page-count progress, or an error as a message.
 */
package callback

interface PageProgressCallback {
    fun onProgress(currentPageCount: Int, totalPageCount: Int)
    fun onError(message: String)
}
