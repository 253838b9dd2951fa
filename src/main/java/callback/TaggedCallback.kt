/*
 * Listener whose every event carries a tag identifying which multi-document job it concerns.
 */
package callback

interface TaggedCallback {
    fun onProgress(tag: Long, pro: Int, currentDocNum: Int, totalDocNum: Int)
    fun onData(tag: Long, any: Any)
    fun onFailed(tag: Long, errorCode: Int, msg: String)
    fun onSuccess(tag: Long, array: List<Any>)
}
