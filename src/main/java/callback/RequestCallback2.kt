/*
 * Listener for a request's lifecycle: start, end, progress, errors, string response.
 */
package callback

interface RequestCallback2 {
    fun onRequestStart()
    fun onRequestEnd()
    fun onProgress(p: Int)
    fun onError(code: Int, msg: String)
    fun onFailure(code: Int, msg: String)
    fun onSuccess(response: String)
}
