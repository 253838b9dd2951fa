package com.lornera.app.service

import android.net.TrafficStats
import android.os.Process
import com.lornera.app.api.ResultCallback
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.app.model.RetrofitResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Ends [NetFilterService.downloadAndSave]: resumes with [savePath] once the file is down, or with
 * "downLoadFailed" when the download fails (as NetFilterService.download does). With [openCostTime], the download's time and the bytes received
 * since [uidRxStart] / [totalRxStart] are recorded under [traceId].
 */
internal class DownloadSaveCallback(
    private val openCostTime: Boolean,
    private val uidRxStart: Long,
    private val totalRxStart: Long,
    private val traceId: String,
    private val savePath: String,
    private val startTime: Long,
    private val imageType: Int,
    private val url: String,
    private val continuation: Continuation<String?>
) : ResultCallback<String> {

    override fun onSuccess(response: RetrofitResult<String>) {
        if (openCostTime) {
            ServiceTimeRecorder.recordImageCost(
                traceId,
                savePath,
                startTime,
                System.currentTimeMillis(),
                TrafficStats.getUidRxBytes(Process.myUid()) - uidRxStart,
                TrafficStats.getTotalRxBytes() - totalRxStart,
                imageType
            )
        }
        NetFilterService.pendingRequests.remove(url)
        continuation.resume(savePath)
    }

    override fun onFailure(code: Int, msg: String) {
        NetFilterService.pendingRequests.remove(url)
        continuation.resume("downLoadFailed")
    }
}
