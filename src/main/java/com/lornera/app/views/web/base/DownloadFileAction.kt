/*
 * Downloads a file through FileLoader and mirrors its progress in the web activity's loading UI.
 * The listener shows a progress dialog on start, turns byte counts into a whole percentage, and
 * hides the dialog and shows a toast on success or failure. The caller supplies lastProgress,
 * which keeps the last shown percentage between callbacks so the UI updates only when that number
 * changes.
 */
package com.lornera.app.views.web.base

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_retrofit.progressDownload.FileLoader
import com.lornera.common_retrofit.progressDownload.ProgressListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadFileAction(
    private val url: String,
    private val downLocation: String,
    private val fileName: String,
    private val activity: BaseWebViewActivity<*>,
    private val lastProgress: Ref.IntRef
) {
    suspend fun invoke() {
        FileLoader.downLoad(url, downLocation, fileName, object : ProgressListener {
            override fun onFailed() {
                activity.hideLoading()
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.h5_download_fail))
            }

            override fun onProgress(bytesWrite: Long, contentLength: Long, done: Boolean) {
                if (contentLength <= 0) return
                // For example, 512 of 2048 bytes gives 25. Fractions truncate, so 2047 of 2048
                // stays at 99.
                val progress = (bytesWrite.toDouble() / contentLength * 100).toInt()
                if (progress != lastProgress.element) {
                    lastProgress.element = progress
                    // Posts to the main dispatcher so the view update runs on the UI thread.
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.setPro(progress, 1, 1)
                    }
                }
            }

            override fun onStart() {
                activity.showProgressLoading(
                    false,
                    StringUtils.getString(R.string.h5_downloading), "",
                    0, 1, 1
                )
            }

            override fun onSuccess() {
                activity.hideLoading()
                ToastInstanceUtils.showToastLong(StringUtils.getString(R.string.h5_download_to_sd))
            }
        })
    }
}
