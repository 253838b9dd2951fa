/*
 * Listener for a paged document job: progress, success, or coded failure.
 */
package callback

interface DocumentCallback {
    fun onSuccess()
    fun onProgress(currentPageNum: Int, totalPageNum: Int)
    fun onFailed(errorCode: Int, msg: String)
}
