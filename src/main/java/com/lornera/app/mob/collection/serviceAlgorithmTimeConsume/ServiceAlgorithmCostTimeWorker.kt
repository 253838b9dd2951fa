/*
 * Uploads the server-side timing JSON that ServiceTimeRecorder keeps under
 * "ServiceCostTimeStatData", sending it as a "ServiceCostTimeStat" event from a WorkManager job.
 * start asks for one unique run at the next 05:00 and keeps a run already queued. enqueueWork
 * queues an immediate run under the same tag but not the unique name, so it never replaces the
 * scheduled run.
 */
package com.lornera.app.mob.collection.serviceAlgorithmTimeConsume

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lornera.app.api.ApiEventService
import com.lornera.common.app.AppConfigs
import com.lornera.common.utils.MmkvSingle
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ServiceAlgorithmCostTimeWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    // 提交函数
    override suspend fun doWork(): Result {
        // 从 MMKV 中读取 JSON 数组
        val jsonArrayStr: String =
            MmkvSingle.decode("ServiceCostTimeStatData", "") as String
        if (jsonArrayStr.isNotEmpty()) {
            val res =
                ApiEventService.postEvent("ServiceCostTimeStat", jsonArrayStr)
            // Clearing requires code 0 and an unchanged stored string. If a save merged fresh
            // entries during the post, the whole merged list, including the records just sent,
            // stays for the next run.
            if (res.code == 0 && MmkvSingle.decode("ServiceCostTimeStatData", "") == jsonArrayStr) {
                MmkvSingle.encode("ServiceCostTimeStatData", "")
            }
        }

        // Failures are not reported to WorkManager, so there is no retry, and the stored data is
        // left for the next run.
        return Result.success()
    }

    companion object {
        const val workTag = "ServiceAlgorithmCostTimeWorker"

        // 计算到下一次 5 点执行的延迟（毫秒）
        fun getMillisUntilNextRun(): Long {
            val now = Calendar.getInstance()
            val nextRun = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 5)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                // Called at 05:00:30, today's 05:00:00 lies before now, so the run moves to
                // tomorrow at 05:00 and the delay is just under 24 hours.
                if (before(now)) {
                    add(Calendar.HOUR_OF_DAY, 24)
                }
            }
            return nextRun.timeInMillis - now.timeInMillis
        }

        fun enqueueWork() {
            val workRequest =
                OneTimeWorkRequest.Builder(ServiceAlgorithmCostTimeWorker::class.java)
                    .addTag(workTag)
                    .build()

            WorkManager.getInstance(AppConfigs.getApplicationContext()).enqueue(workRequest)
        }

        /**
         * Schedules the next upload for 5 o'clock; a schedule already waiting is kept.
         */
        fun start() {
            val workRequest = OneTimeWorkRequest.Builder(ServiceAlgorithmCostTimeWorker::class.java)
                .addTag(workTag)
                .setInitialDelay(getMillisUntilNextRun(), TimeUnit.MILLISECONDS)
                .build()
            WorkManager.getInstance(AppConfigs.getApplicationContext())
                .enqueueUniqueWork(workTag, ExistingWorkPolicy.KEEP, workRequest)
        }
    }
}
