/*
 * Upload callbacks, each keyed by the uploaded object's key.
 */
package app.oss

/**
 * 上传结果回调
 */
interface UploadCallback {
    fun onProgress2(objectKey: String, currentSize: Long, totalSize: Long)
    fun onSuccess(objectKey: String)
    fun onFail(objectKey: String, errorMsg: String)
}
