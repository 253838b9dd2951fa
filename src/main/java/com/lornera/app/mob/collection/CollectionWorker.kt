package com.lornera.app.mob.collection

import android.content.Context
import android.graphics.Point
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.blankj.utilcode.util.GsonUtils
import java.io.File

/**
 * Uploads the crop points the user set on pictures: each picture and, beside it, a JSON file with
 * its points, feature and crop state. Retried later when an upload fails.
 */
class CollectionWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /** One picture with the crop points set on it. */
    data class ImagePointPair(
        val image: String,
        val points: List<Point>?,
        val feature: String,
        val cropState: String
    )

    /** The worker's input: the pairs to upload. */
    data class Param(val pairs: List<ImagePointPair>) {
        fun toData(): Data = workDataOf(KEY_PARAM to GsonUtils.toJson(this))

        companion object {
            fun create(pairs: List<ImagePointPair>): Param = Param(pairs)

            fun fromData(data: Data): Param? =
                data.getString(KEY_PARAM)?.let { GsonUtils.fromJson(it, Param::class.java) }
        }
    }

    override suspend fun doWork(): Result {
        val param = Param.fromData(inputData) ?: return Result.failure()
        val paths = mutableListOf<String>()
        param.pairs.forEach { pair ->
            val image = File(pair.image)
            if (!image.isFile) return@forEach
            val json = File(applicationContext.cacheDir, "collection_${id}_${image.nameWithoutExtension}.json")
            json.writeText(GsonUtils.toJson(pair))
            paths += image.absolutePath
            paths += json.absolutePath
        }
        val uploaded = DataCollectionOssWorker.uploadFiles(paths)
        return if (uploaded) Result.success() else Result.retry()
    }

    companion object {
        private const val KEY_PARAM = "param"
    }
}
