/*
 * Uploads an image from a failed card detection to object storage as a sample, then deletes the
 * local copy. enqueue packs the image path into work input and schedules a one-time job that waits
 * for a network connection. doWork reads the path back, checks the feature is enabled, gets a
 * storage credential, builds a client and uploads only when no object with that name exists yet.
 * Any error in that chain is logged and reported as failure, while the local file is removed in
 * either case.
 */
package com.taldetia.core.yscore.mob

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.lornera.common.app.AppConfigs
import com.taldetia.core.yscore.utils.YSCoreLogger
import com.taldetia.core.yscore.utils.YSCoreManager
import app.oss.OssClientFactory
import java.io.File

/**
 * 处理被动证件样本收集
 *
 */
internal class CardNotFoundCollectWorker(
    private val context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    /**
     * 请求参数
     */
    data class Param(
        /**
         * 待上传的图片路径
         */
        val imagePath: String,
    ) {
        fun toData(): Data = workDataOf(
            IMAGE_PATH_KEY to imagePath
        )

        companion object {
            const val IMAGE_PATH_KEY = "imagePath"

            // Throws when the key is absent; doWork catches this and fails.
            fun fromData(data: Data): Param = Param(
                imagePath = requireNotNull(data.getString(IMAGE_PATH_KEY)),
            )
        }
    }

    override suspend fun doWork(): Result {
        val param = runCatching {
            Param.fromData(inputData)
        }.getOrElse {
            // Returns before the delete step, because no path is known.
            return Result.failure()
        }
        val res = kotlin.runCatching {
            // 检测相关功能是否已启用
            check(YSCoreManager.checkEnabled()) { "Check failed." }

            // 获取oss授权凭证
            val credential = YSCoreManager.getOssCredential().getOrThrow()

            val ossClient = OssClientFactory.createClientFromCredential(context, credential)
            val src = File(param.imagePath)
            // Only the file name is used, so two files with the same name in different folders map
            // to one object and the later one is skipped.
            val ossObjectName = "collection/android/card/faildetect/${src.name}"
            val exists = ossClient.objectExists(ossObjectName).getOrThrow()
            if (!exists) {
                // 投喂样本
                val resp = ossClient.uploadFile(
                    src.path,
                    ossObjectName
                )
                check(resp.isSuccess) { "上传到OSS失败" }
            }
        }.onFailure {
            // 这里发生任何异常都忽略
            YSCoreLogger.debug { "卡证未检测到结果的样本收集失败： $it" }
        }
        kotlin.runCatching {
            // The image is deleted whether or not the upload succeeded.
            File(param.imagePath).delete()
        }
        // A failed upload returns failure rather than retry, so WorkManager does not run it again,
        // and the image is already gone.
        return if (res.isSuccess) Result.success() else Result.failure()
    }

    companion object {

        fun enqueue(
            param: Param,
        ) {
            val work = OneTimeWorkRequestBuilder<CardNotFoundCollectWorker>()
                .setConstraints(
                    Constraints.Builder()
                        // 必须联网
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInputData(param.toData())
                .build()
            WorkManager.getInstance(AppConfigs.getApplicationContext()).enqueue(work)
        }
    }
}
