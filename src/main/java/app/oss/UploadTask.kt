/*
 * Upload job run as a suspend call, with separate cancellation.
 */
package app.oss

/**
 * 上传任务
 */
interface UploadTask {
    suspend fun execute()
    fun cancel()
}
