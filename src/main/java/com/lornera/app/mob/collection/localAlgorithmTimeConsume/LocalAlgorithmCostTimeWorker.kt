/*
 * A WorkManager job uploads the local algorithm timing JSON that LocalTimeRecorder writes under
 * "algoCostTimeData". start queues one unique run delayed until the next 05:00. enqueueWork queues
 * an immediate run that only shares the tag. doWork posts the stored string as a
 * "LocalOcrTimeStat" event and clears the key only after a successful post, so nothing is dropped
 * when the post fails.
 */
package com.lornera.app.mob.collection.localAlgorithmTimeConsume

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

class LocalAlgorithmCostTimeWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    // 提交函数
    override suspend fun doWork(): Result {
        // 从 MMKV 中读取 JSON 数组
        val jsonArrayStr: String =
            MmkvSingle.decode("algoCostTimeData", "") as String
        if (jsonArrayStr.isNotEmpty()) {
            val res =
                ApiEventService.postEvent("LocalOcrTimeStat", jsonArrayStr)
            // The stored value is read again because a save may have merged new records in during
            // the post. Clearing only when it still equals the sent string keeps those newer
            // records for the next run.
            if (res.code == 0 && MmkvSingle.decode("algoCostTimeData", "") == jsonArrayStr) {
                MmkvSingle.encode("algoCostTimeData", "")
            }
        }

        // Success is returned even when nothing was sent or the code was not 0, so WorkManager
        // does not retry, and unsent data stays in storage.
        return Result.success()
    }

    companion object {
        const val workTag = "LocalAlgorithmTimeConsumeWorker"

        // 计算到下一次 5 点执行的延迟（毫秒）
        fun getMillisUntilNextRun(): Long {
            val now = Calendar.getInstance()
            val nextRun = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 5)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                // At 07:30, today's 05:00 has passed, so 24 hours are added and the delay is 21.5
                // hours. At 03:00 the run stays today and the delay is 2 hours.
                if (before(now)) {
                    add(Calendar.HOUR_OF_DAY, 24)
                }
            }
            return nextRun.timeInMillis - now.timeInMillis
        }

        fun enqueueWork() {
            val workRequest = OneTimeWorkRequest.Builder(LocalAlgorithmCostTimeWorker::class.java)
                .addTag(workTag)
                .build()

            WorkManager.getInstance(AppConfigs.getApplicationContext()).enqueue(workRequest)
        }

        /**
         * Schedules the next upload for 5 o'clock; a schedule already waiting is kept.
         */
        fun start() {
            val workRequest = OneTimeWorkRequest.Builder(LocalAlgorithmCostTimeWorker::class.java)
                .addTag(workTag)
                .setInitialDelay(getMillisUntilNextRun(), TimeUnit.MILLISECONDS)
                .build()
            WorkManager.getInstance(AppConfigs.getApplicationContext())
                .enqueueUniqueWork(workTag, ExistingWorkPolicy.KEEP, workRequest)
        }
    }
}
