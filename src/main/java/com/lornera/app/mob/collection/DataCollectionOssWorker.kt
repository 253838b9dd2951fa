package com.lornera.app.mob.collection

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.blankj.utilcode.util.FileUtils
import com.lornera.app.api.extension.UpLoadToALiYun
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.model.RetrofitResult
import com.lornera.common.app.AppConfigs
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.entity.OcrPageDetail
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 数据采集：把采集到的文件上传到阿里云的 collection 空间。
 * Collected files wait in one folder per [CollectionType] under the app's files; the worker uploads
 * each with the type's action ([UpLoadToALiYun]) and deletes it once the upload succeeded, so a
 * failed one waits for the next run.
 */
class DataCollectionOssWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /** The card types by the names of the card documents' subtypes; the PDFs by their purpose; Erase, the erased test paper pages. */
    enum class CollectionType(val actionType: Int) {
        IdCard(UpLoadToALiYun.ACTION_TYPE_5),
        HouseHold(UpLoadToALiYun.ACTION_TYPE_6),
        SingleHouseHold(UpLoadToALiYun.ACTION_TYPE_7),
        DriveLicense(UpLoadToALiYun.ACTION_TYPE_8),
        DrivePermit(UpLoadToALiYun.ACTION_TYPE_9),
        BankCard(UpLoadToALiYun.ACTION_TYPE_10),
        SingleCard(UpLoadToALiYun.ACTION_TYPE_11),
        Passport(UpLoadToALiYun.ACTION_TYPE_2),
        Cet(UpLoadToALiYun.ACTION_TYPE_12),
        PDF_RM_WATERMARK(UpLoadToALiYun.ACTION_TYPE_14),
        PDF_IMPORT_FAIL(UpLoadToALiYun.ACTION_TYPE_15),
        Erase(ACTION_TYPE_FILE)
    }

    override suspend fun doWork(): Result {
        var allUploaded = uploadFiles(inputData.getStringArray(KEY_PATHS)?.toList() ?: emptyList())
        inputData.getStringArray(KEY_TYPES)?.forEach { name ->
            val type = CollectionType.valueOf(name)
            dir(type).listFiles()?.filter { it.isFile }?.forEach { file ->
                if (uploadFile(file.absolutePath, type.actionType)) {
                    file.delete()
                } else {
                    allUploaded = false
                }
            }
        }
        return if (allUploaded) Result.success() else Result.retry()
    }

    companion object {
        private const val TAG = "DataCollectionOssWorker"
        private const val KEY_TYPES = "types"
        private const val KEY_PATHS = "paths"

        /** 单文件上传：直接放到 collection 空间的 android 目录下 */
        private const val ACTION_TYPE_FILE = 3

        /** The page details collected since the last [collectTypes], waiting for their card type. */
        private val details = mutableListOf<String>()

        fun dir(type: CollectionType): File =
            File(AppConfigs.getApplicationContext().filesDir, "collection/${type.name}")

        /** Uploads, in the background, the files collected for [types]. */
        @JvmName("uploadTypes")
        fun upload(types: List<CollectionType>) {
            enqueue(workDataOf(KEY_TYPES to types.map { it.name }.toTypedArray()))
        }

        /** Uploads the files at [paths] in the background. */
        fun upload(paths: List<String>) {
            enqueue(workDataOf(KEY_PATHS to paths.toTypedArray()))
        }

        private fun enqueue(data: androidx.work.Data) {
            val request = OneTimeWorkRequest.Builder(DataCollectionOssWorker::class.java)
                .addTag(TAG)
                .setInputData(data)
                .build()
            WorkManager.getInstance(AppConfigs.getApplicationContext()).enqueue(request)
        }

        /** Uploads the files at [paths] now; true when every one arrived. */
        suspend fun uploadPaths(paths: List<String>): Boolean = uploadFiles(paths)

        suspend fun uploadFiles(paths: List<String>): Boolean {
            var allUploaded = true
            for (path in paths) {
                if (!uploadFile(path, ACTION_TYPE_FILE)) allUploaded = false
            }
            return allUploaded
        }

        /** Keeps a copy of the files at [paths] (the pictures of the watermark removal) for the next upload. */
        fun collectPaths(paths: List<String>) {
            paths.forEach { copyInto(it, CollectionType.PDF_RM_WATERMARK) }
        }

        /** Notes the original picture of [detail]; [collectTypes] files it under its document's card type. */
        fun collectDetail(detail: OcrPageDetail) {
            detail.imagePath?.let { synchronized(details) { details.add(it) } }
        }

        /**
         * Files the pictures noted by [collectDetail] under the card type of the temporary document
         * when that type is one of [types] (else they are dropped), and uploads them.
         */
        fun collectTypes(types: List<CollectionType>) {
            val paths = synchronized(details) { details.toList().also { details.clear() } }
            val subType = TemporarilyService.getTemporaryDocument()?.ocrDocument?.subType ?: return
            val type = types.firstOrNull { it.name.equals(subType, ignoreCase = true) } ?: return
            paths.forEach { copyInto(it, type, "original_") }
            upload(listOf(type))
        }

        fun copyInto(path: String, type: CollectionType, prefix: String = "") {
            val file = File(path)
            if (!file.isFile) return
            val target = File(dir(type), "$prefix${UuidUtils.getUUID()}_${file.name}")
            FileUtils.copy(file, target)
        }

        private suspend fun uploadFile(path: String, actionType: Int): Boolean =
            suspendCancellableCoroutine { cont ->
                UpLoadToALiYun.submitRequest(
                    UpLoadToALiYun.UploadRequest(
                        traceId = UuidUtils.getUUID(),
                        actionType = actionType,
                        path = path,
                        isAddFirst = false,
                        async = false,
                        callBack = object : UpLoadToALiYun.UploadCallback<String> {
                            override fun onFailure(code: Int, msg: String) {
                                if (cont.isActive) cont.resume(false)
                            }

                            override fun onSuccess(response: RetrofitResult<String>) {
                                if (cont.isActive) cont.resume(true)
                            }
                        }
                    )
                )
            }
    }
}
