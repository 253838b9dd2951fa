/*
 * Adapts an SDK OSSAsyncTask to UploadTask, so callers can cancel or await uploads and downloads
 * alike.
 */
package app.storage.oss

import app.oss.UploadTask
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.OSSResult

/**
 * 统一的任务句柄，便于业务层调用 cancel / awaitFinish。
 * @param T 任务结果类型
 * @param task 任务
 */

class OssTaskHandle<T : OSSResult>(
    private val task: OSSAsyncTask<T>
) : UploadTask {
    override fun cancel() {
        // Cancelling an already-cancelled task is skipped.
        if (!task.isCanceled) {
            task.cancel()
        }
    }

    override suspend fun execute() {
        task.waitUntilFinished()
    }
}
