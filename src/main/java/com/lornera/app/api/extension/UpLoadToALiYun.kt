/*
 * Uploads local files to remote object storage through one process-wide queue. submitRequest
 * checks a request and puts it on uploadQueue, and the loop that init starts takes requests one at
 * a time on its own thread. For each request the loop gets a credential for the request's bucket,
 * reusing the copy in mMap until it expires, then starts the upload on Dispatchers.IO.
 * Asynchronous requests go through enqueueUpload, which hands the client an
 * UploadProgressListener; synchronous ones suspend in putOss. Both build the object key with
 * buildObjectKey and report the resulting URL, or an error code, to the request's callback.
 */
package com.lornera.app.api.extension

import android.content.Context
import android.net.TrafficStats
import android.os.Process
import android.util.Log
import app.credential.Credential
import app.file.io.OssCredentialUtils
import app.oss.OssClient
import app.oss.OssClientFactory
import app.oss.OssConfig
import app.oss.UploadTask
import app.oss.UploadCallback as OssUploadCallback
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.lornera.app.global.ErrorMessages
import com.lornera.app.mob.collection.DataCollectionOssWorker
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.app.model.RetrofitResult
import com.lornera.app.osscredential.CommonStorageOssCredentialService
import com.lornera.app.osscredential.OssPlatform
import com.lornera.common.app.AppConfigs
import com.lornera.common.utils.OSSUtils
import com.lornera.common.utils.UuidUtils
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 *上传文件到服务到阿里云，要先申请阿里云临时授权
 */
object UpLoadToALiYun {

    /**
     * Tag for the Log.d lines written when an upload fails.
     */
    private const val TAG = "UpLoadToALiYun"

    //ocr
    const val ACTION_TYPE_0 = 0
    //橡皮擦除
    const val ACTION_TYPE_1 = 1
    //护照
    const val ACTION_TYPE_2 = 2
    private const val ACTION_TYPE_3 = 3
    //临时上传
    const val ACTION_TYPE_4 = 4

    //身份证
    const val ACTION_TYPE_5 = 5
    //户口本
    const val ACTION_TYPE_6 = 6
    //户口页
    const val ACTION_TYPE_7 = 7
    //驾照
    const val ACTION_TYPE_8 = 8
    //行驶证
    const val ACTION_TYPE_9 = 9
    //银行卡
    const val ACTION_TYPE_10 = 10
    //单证归档
    const val ACTION_TYPE_11 = 11
    //四级证图片采集
    const val ACTION_TYPE_12 = 12
    //文件传输
    const val ACTION_TYPE_13_TRANSFER = 13

    /**
     * Has the same value as ACTION_TYPE_13_TRANSFER, so a request with either constant uses the
     * "transfer" bucket and the UUID-folder key.
     */
    const val ACTION_TYPE_13 = 13
    // 去水印得到的pdf
    const val ACTION_TYPE_14 = 14

    // 导入失败的pdf
    const val ACTION_TYPE_15 = 15

    // 证件照
    const val ACTION_TYPE_16 = 16

    /**
     * A deque, so submitRequest can push to the front when isAddFirst is set; the worker loop
     * blocks on take() while it is empty.
     */
    private val uploadQueue: LinkedBlockingDeque<UploadRequest> = LinkedBlockingDeque()
    /**
     * Asynchronous upload tasks keyed by local file path, stored only for ACTION_TYPE_0. The
     * listener removes an entry on success or failure, and cancelAllUploads clears them all. A
     * second upload of the same path replaces the earlier entry.
     */
    private val uploadTasks: ConcurrentHashMap<String, UploadTask> = ConcurrentHashMap()
    /**
     * Credential cache keyed only by the bucket name from getBucketName. fileUploadALiYunSTS
     * writes it and getOssCredential reads it.
     */
    private val mMap by lazy {
        ConcurrentHashMap<String, Credential>()
    }

    /**
     * Runs on first use of the object, so a consumer loop is already waiting before the first
     * submitRequest can enqueue anything.
     */
    init {
        execute()
    }

    /**
     * Timeouts are in milliseconds (15 s connect, 60 s socket). async picks enqueueUpload over
     * putOss. isAddFirst defaults to true, so a new request jumps ahead of queued ones unless the
     * caller passes false. traceId is used only when openCostTimeCollect records costs.
     */
    data class UploadRequest(
        val traceId: String,
        val actionType: Int,
        val path: String,
        val isAddFirst: Boolean = true,
        val callBack: UploadCallback<String>,
        val connectionTimeout: Int = 15 * 1000,
        val socketTimeout: Int = 60 * 1000,
        val maxErrorRetry: Int = 2,
        val async: Boolean = true,
        val ossPlatform: OssPlatform = OssPlatform.Data,
        val openCostTimeCollect:Boolean=false,
        val metadata: Map<String, String> = emptyMap()
    )

    /**
     * Callers must implement the two result methods. onProgress defaults to doing nothing and is
     * called only on the async path.
     */
    interface UploadCallback<T> {
        fun onFailure(code: Int, msg: String)
        fun onSuccess(response: RetrofitResult<T>)
        fun onProgress(progress: Int, currentSize: Long, totalSize: Long) {}
    }

    /**
     * 阿里云上传进度监听器
     * 实现 OssUploadCallback 接口处理上传进度和结果
     */
    private class UploadProgressListener(
        private val request: UploadRequest,
        private val startUidTxBytes: Long,
        private val startTotalTxBytes: Long,
        private val startTime: Long,
        private val credential: Credential
    ) : OssUploadCallback {

        /**
         * Reports a whole percentage. For example, 512 of 2048 bytes gives (100 × 512 / 2048) =
         * 25. A zero totalSize is skipped, so no progress is reported for it.
         */
        override fun onProgress2(objectKey: String, currentSize: Long, totalSize: Long) {
            // 计算进度百分比
            if (totalSize != 0L) {
                val progress = (100.0f * currentSize / totalSize).toInt()
                request.callBack.onProgress(progress, currentSize, totalSize)
            }
        }

        override fun onSuccess(objectKey: String) {
            // The byte counts are differences from the values sampled in enqueueUpload: one for
            // this app's uid and one for the whole device. They cover all traffic in that time
            // window, not only this upload.
            if(request.openCostTimeCollect){
                // 记录流量消耗
                val endUidTxBytes = TrafficStats.getUidTxBytes(Process.myUid())
                // Bytes sent by this app's uid since the upload started.
                val traceTotalUidBytes = endUidTxBytes - startUidTxBytes
                val endTotalTxBytes = TrafficStats.getTotalTxBytes()
                // Bytes sent by the whole device over the same window.
                val totalUidBytes = endTotalTxBytes - startTotalTxBytes
                ServiceTimeRecorder.recordImageCost(
                    request.traceId,
                    request.path,
                    startTime,
                    System.currentTimeMillis(),
                    traceTotalUidBytes,
                    totalUidBytes,
                    0
                )
            }
            // 上传成功，移除任务
            uploadTasks.remove(request.path)

            // 构建结果URL
            val url = OssCredentialUtils.buildObjectPath(credential, objectKey)

            // An error code of 0 with an empty message marks success; the data field carries the
            // object URL.
            request.callBack.onSuccess(RetrofitResult(0, "", url))
        }

        override fun onFail(objectKey: String, errorMsg: String) {
            // 上传失败，移除任务
            uploadTasks.remove(request.path)

            Log.d(TAG, "upload failed: $errorMsg")
            // Every upload failure is reported as code 1300; errorMsg only reaches the log.
            request.callBack.onFailure(
                1300,
                ErrorMessages.getErrorMessage(1300)
            )
        }
    }


    /**
     * 校验阿里云是否存在相同文件
     */
    suspend fun checkExistInOss(request: UploadRequest): Boolean? {
        // Reuses the cached credential when it has not expired, otherwise fetches a new one.
        val result = getOssCredential(request)
        // A null return means no credential could be obtained, which callers must tell apart from
        // false (object absent).
        val credential = result.data ?: return null

        val bucketName = OssCredentialUtils.getBucketName(credential)
        val resourcePath = OSSUtils.parseResourcePath(bucketName)
        // Action types 0, 4, 13 and 16 put a new UUID into the key on every call, so the check
        // gives a stable answer only for the types whose key depends on the file name alone.
        val objectKey = buildObjectKey(request, resourcePath)

        val ossClient = createOssClient(credential, request)
        val exists = ossClient.objectExists(objectKey)

        // Passes on the client's answer, with null when it has no value.
        return exists.getOrNull()
    }


    /**
     * Removes queued requests only of ACTION_TYPE_0; queued requests of other types still run.
     * Synchronous uploads already running in putOss are not tracked and so are not stopped.
     */
    fun cancelAllUploads() {
        val iterator = uploadQueue.iterator()
        while (iterator.hasNext()) {
            val request = iterator.next()
            if (request.actionType == ACTION_TYPE_0) {
                iterator.remove()
            }
        }

        // Cancels every tracked task; enqueueUpload tracks only ACTION_TYPE_0 tasks.
        for (entry in uploadTasks.entries) {
            entry.value.cancel()
        }
        // Cleared after the cancels, so a later remove() from a listener does nothing.
        uploadTasks.clear()
    }


    /**
     * The single-thread executor runs credential lookups one after another, so one expired cache
     * leads to one token fetch at a time. Each upload is launched on Dispatchers.IO so the loop
     * can take the next request without waiting for it.
     */
    private fun execute() {
        Executors.newSingleThreadExecutor()
            .asCoroutineDispatcher()
            .let {
                CoroutineScope(it).launch {
                    while (true) {
                        // Blocks the dedicated thread until a request arrives; no other work
                        // shares that thread.
                        val request = uploadQueue.take()
                        val response = getOssCredential(request)
                        if (response.errorCode == 0) {
                            launch(Dispatchers.IO) {
                                // Safe to unwrap because both credential paths return error code 0
                                // only together with a non-null credential.
                                val credential = response.data!!
                                if (request.async) {
                                    enqueueUpload(credential, request)
                                } else {
                                    putOss(credential, request)
                                }
                            }
                        } else {
                            // A credential failure is reported on the worker thread, and that
                            // request is dropped.
                            request.callBack.onFailure(response.errorCode, response.msg)
                        }
                    }
                }
            }
    }


    /**
     * Always asks the credential service for a new token, records its time cost with the cached
     * flag set to false, and caches the result under the bucket name.
     */
    private suspend fun fileUploadALiYunSTS(request: UploadRequest): Response<Credential> {
        val startTime = System.currentTimeMillis()
        val bucketName = getBucketName(request.actionType)
        val tokenService  = CommonStorageOssCredentialService()
        val result = tokenService.get(request.ossPlatform, bucketName)
        // Wall-clock milliseconds spent on the token request alone.
        val costTime = System.currentTimeMillis() - startTime

        if(request.openCostTimeCollect){
            ServiceTimeRecorder.recordOssToken(request.traceId, costTime, false)
        }

        return if (result.isSuccess) {
            result.getOrNull()?.let { credential ->
                mMap[getBucketName(request.actionType)] = credential
                Response(0, credential)
            } ?: Response(
                1301,
                null,
                ErrorMessages.getErrorMessage(1301)
            )
        } else {
            // A failed fetch and a successful fetch with a null credential both become code 1301.
            Response(
                1301,
                null,
                ErrorMessages.getErrorMessage(1301)
            )
        }
    }


    /**
     * Object keys are rooted at the resource path parsed from the credential's bucket. Example for
     * type 2: a path ending in original_p.jpg gives <root>/android/card/<Passport>/original/p.jpg.
     * The replace() calls strip the prefix wherever it appears in the file name.
     */
    private fun buildObjectKey(request: UploadRequest, resourcePath: String): String {
        val date = TimeUtils.date2String(Date(), "yyyy-MM-dd")
        return when (request.actionType) {
            // The date and a UUID make the key unique, so the same file uploaded twice gives two
            // objects.
            ACTION_TYPE_0 -> "$resourcePath/android/${date}_${UuidUtils.getUUID()}_${FileUtils.getFileName(request.path)}"
            ACTION_TYPE_1 -> {
                // Tests the whole path, directories included, not just the file name.
                if (request.path.contains("original")) {
                    "$resourcePath/android/eraseHandWrite/original/${FileUtils.getFileName(request.path).replace("original_","")}"
                } else {
                    "$resourcePath/android/eraseHandWrite/dehandwriting/${FileUtils.getFileName(request.path).replace("erase_","")}"
                }
            }
            ACTION_TYPE_2 -> "$resourcePath/android/card/${DataCollectionOssWorker.CollectionType.Passport}/original/${FileUtils.getFileName(request.path).replace("original_", "")}"
            ACTION_TYPE_3 -> "$resourcePath/android/${FileUtils.getFileName(request.path)}"
            ACTION_TYPE_4 -> {
                val fileName = FileUtils.getFileName(request.path)
                "$resourcePath/android/${UuidUtils.getUUID()}/${fileName}"
            }
            ACTION_TYPE_5 -> "$resourcePath/android/card/${DataCollectionOssWorker.CollectionType.IdCard}/original/${FileUtils.getFileName(request.path).replace("original_", "")}"
            ACTION_TYPE_6 -> "$resourcePath/android/card/${DataCollectionOssWorker.CollectionType.HouseHold}/original/${FileUtils.getFileName(request.path).replace("original_", "")}"
            ACTION_TYPE_7 -> "$resourcePath/android/card/${DataCollectionOssWorker.CollectionType.SingleHouseHold}/original/${FileUtils.getFileName(request.path).replace("original_", "")}"
            ACTION_TYPE_8 -> "$resourcePath/android/card/${DataCollectionOssWorker.CollectionType.DriveLicense}/original/${FileUtils.getFileName(request.path).replace("original_", "")}"
            ACTION_TYPE_9 -> "$resourcePath/android/card/${DataCollectionOssWorker.CollectionType.DrivePermit}/original/${FileUtils.getFileName(request.path).replace("original_", "")}"
            ACTION_TYPE_10 -> "$resourcePath/android/card/${DataCollectionOssWorker.CollectionType.BankCard}/original/${FileUtils.getFileName(request.path).replace("original_", "")}"
            ACTION_TYPE_11 -> "$resourcePath/android/card/${DataCollectionOssWorker.CollectionType.SingleCard}/original/${FileUtils.getFileName(request.path).replace("original_", "")}"
            ACTION_TYPE_12 -> "$resourcePath/android/card/${DataCollectionOssWorker.CollectionType.Cet}/original/${FileUtils.getFileName(request.path).replace("original_", "")}"
            ACTION_TYPE_13_TRANSFER -> {
                val fileName = FileUtils.getFileName(request.path)
                "$resourcePath/android/${UuidUtils.getUUID()}/$fileName"
            }
            ACTION_TYPE_14 -> {
                "$resourcePath/android/rm_watermark_pdf/${FileUtils.getFileName(request.path)}"
            }
            ACTION_TYPE_15 -> {
                "$resourcePath/android/import_fail_pdf/${FileUtils.getFileName(request.path)}"
            }
            // Keeps only the extension, so the original file name does not appear in the key.
            ACTION_TYPE_16 -> {
                val fileName = "${UuidUtils.getUUID()}.${FileUtils.getFileExtension(request.path)}"
                "$resourcePath/id-photo/android/$fileName"
            }
            else -> "unknown"
        }
    }

    /**
     * 创建OSSClient
     */
    private fun createOssClient(credential: Credential, request: UploadRequest): OssClient {
        // The concurrency limit is fixed at 5; retries and timeouts come from the request.
        val ossConfig = OssConfig(
            connectionTimeout = request.connectionTimeout,
            socketTimeout = request.socketTimeout,
            maxConcurrentRequest = 5,
            maxErrorRetry = request.maxErrorRetry
        )

        // Uses the application-wide context, so the client does not depend on any Activity.
        return OssClientFactory.createClientFromCredential(
            AppConfigs.applicationContext2,  // 需要传入Context
            credential,
            ossConfig
        )
    }

    /**
     * A cached, unexpired credential is recorded with zero cost and the cached flag set to true.
     * Otherwise the call falls through to a new token fetch.
     */
    private suspend fun getOssCredential(request: UploadRequest): Response<Credential> {
        val cacheCredential = mMap[getBucketName(request.actionType)]

        return if (cacheCredential != null && !OssCredentialUtils.isCredentialExpired(cacheCredential)) {
            val costTime = 0L

            //免费
            if(request.openCostTimeCollect){
                ServiceTimeRecorder.recordOssToken(request.traceId, costTime, true)
            }
            Response(0, cacheCredential)
        } else {
            fileUploadALiYunSTS(request)
        }
    }

    /**
     * "unknown" is the value submitRequest checks to reject an action type. It is also what
     * buildObjectKey falls back to for an unlisted type.
     */
    private fun getBucketName(type: Int): String {
        return when (type) {
            ACTION_TYPE_0 -> "ocr-process-temp"
            // Every card and collection type shares one bucket, and so shares one cached
            // credential.
            ACTION_TYPE_1, ACTION_TYPE_2, ACTION_TYPE_3, ACTION_TYPE_5, ACTION_TYPE_6, ACTION_TYPE_7, ACTION_TYPE_8, ACTION_TYPE_9, ACTION_TYPE_10, ACTION_TYPE_11, ACTION_TYPE_12, ACTION_TYPE_14, ACTION_TYPE_15 -> "collection"
            ACTION_TYPE_4, ACTION_TYPE_16 -> "temp"
            ACTION_TYPE_13_TRANSFER -> "transfer"
            else -> "unknown"
        }
    }

    private suspend fun putOss(credential: Credential, uploadRequest: UploadRequest) {
        // Checked before any client is built, so an offline request fails at once with
        // CODE_NO_NETWORK.
        if (!NetworkUtils.isConnected()) {
            uploadRequest.callBack.onFailure(
                ErrorMessages.CODE_NO_NETWORK,
                ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK)
            )
            return
        }
        val ossClient = createOssClient(credential, uploadRequest)
        val bucketName = OssCredentialUtils.getBucketName(credential)
        val resourcePath = OSSUtils.parseResourcePath(bucketName)
        val objectKey = buildObjectKey(uploadRequest, resourcePath)

        val startTime = System.currentTimeMillis()
        // 流量相关
        val appStartTraffic = TrafficStats.getUidTxBytes(Process.myUid())
        val mobileStartTraffic = TrafficStats.getTotalTxBytes()
        // Suspends until the upload finishes. No task is stored, so cancelAllUploads cannot stop
        // this path, and no progress is reported.
        val uploadResult = ossClient.uploadFile(
            localPath = uploadRequest.path,
            objectKey = objectKey,
            metadata = uploadRequest.metadata
        )

        // Mirrors UploadProgressListener's success and failure handling, using this function's own
        // start samples.
        when (uploadResult.isSuccess) {
            true -> {
                if(uploadRequest.openCostTimeCollect){
                    // 记录流量消耗
                    val endUidTxBytes = TrafficStats.getUidTxBytes(Process.myUid())
                    val traceTotalUidBytes = endUidTxBytes - appStartTraffic
                    val endTotalTxBytes = TrafficStats.getTotalTxBytes()
                    val totalUidBytes = endTotalTxBytes - mobileStartTraffic
                    ServiceTimeRecorder.recordImageCost(
                        uploadRequest.traceId,
                        uploadRequest.path,
                        startTime,
                        System.currentTimeMillis(),
                        traceTotalUidBytes,
                        totalUidBytes,
                        0
                    )
                }

                val url = OssCredentialUtils.buildObjectPath(credential, objectKey)
                uploadRequest.callBack.onSuccess(RetrofitResult(0, "", url))
            }
            false -> {
                // As on the async path, the client's message is only logged and the caller gets
                // 1300.
                Log.d(TAG, "upload failed: ${uploadResult.errorMsg}")
                uploadRequest.callBack.onFailure(
                    1300,
                    ErrorMessages.getErrorMessage(1300)
                )
            }
        }
    }

    /**
     * Returns as soon as the upload has started; all results arrive through progressListener.
     */
    private fun enqueueUpload(credential: Credential, uploadRequest: UploadRequest) {
        if (!NetworkUtils.isConnected()) {
            uploadRequest.callBack.onFailure(
                ErrorMessages.CODE_NO_NETWORK,
                ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK)
            )
            return
        }

        val ossClient = createOssClient(credential, uploadRequest)
        val bucketName = OssCredentialUtils.getBucketName(credential)
        val resourcePath = OSSUtils.parseResourcePath(bucketName)
        val objectKey = buildObjectKey(uploadRequest, resourcePath)

        // 创建进度监听器
        val startTime = System.currentTimeMillis()
        val startUidTxBytes = TrafficStats.getUidTxBytes(Process.myUid())
        // Sampled just before the upload starts, so the listener's differences cover the whole
        // transfer.
        val startTotalTxBytes = TrafficStats.getTotalTxBytes()

        val progressListener = UploadProgressListener(
            uploadRequest,
            startUidTxBytes,
            startTotalTxBytes,
            startTime,
            credential
        )

        // 执行异步上传
        val uploadTask = ossClient.asyncUpload(
            localPath = uploadRequest.path,
            objectKey = objectKey,
            taskCallback = progressListener,
            metadata = uploadRequest.metadata
        )

        // 保存上传任务（仅对ACTION_TYPE_0）
        if (uploadRequest.actionType == ACTION_TYPE_0) {
            // Only OCR uploads are stored, which is what lets cancelAllUploads reach them.
            uploadTasks[uploadRequest.path] = uploadTask
        }
    }

    /**
     * Checks run in order: empty path first, then action type. A rejected request gets code 2000
     * on the caller's thread and is never queued.
     */
    fun submitRequest(request: UploadRequest) {
        when {
            request.path.isEmpty() -> {
                request.callBack.onFailure(2000, "error file path")
                return
            }

            getBucketName(request.actionType) == "unknown" -> {
                request.callBack.onFailure(2000, "Illegal actionType")
                return
            }

            request.isAddFirst -> uploadQueue.addFirst(request)
            else -> uploadQueue.add(request)
        }
    }

    /**
     * errorCode 0 means data holds the result; any other code comes with msg and, in this file, a
     * null data.
     */
    data class Response<T>(var errorCode: Int, var data: T?, var msg: String = "")

    /** How an upload of [UploadRequest2] went: the object's URL, or why it failed. */
    interface RequestListener {
        /**
         * submitRequest(UploadRequest2) always passes 0 for eTag.
         */
        fun onSuccess(result: String, eTag: Long)
        fun onFailed(msg: String)
    }

    /**
     * An upload that reports to a [RequestListener]; [isQualityImage] marks a picture sent for the
     * image processing (its cost is recorded).
     */
    data class UploadRequest2(
        val traceId: String,
        val actionType: Int,
        val path: String?,
        val isAddFirst: Boolean,
        val listener: RequestListener,
        val isQualityImage: Boolean = false,
    )

    /**
     * Wraps the listener in an UploadCallback and keeps the other UploadRequest defaults (async,
     * Data platform). A null path becomes empty and is rejected as "error file path". The failure
     * code is dropped, and a null URL is passed on as an empty string.
     */
    fun submitRequest(request: UploadRequest2) {
        submitRequest(
            UploadRequest(
                request.traceId, request.actionType, request.path.orEmpty(), request.isAddFirst,
                object : UploadCallback<String> {
                    override fun onFailure(code: Int, msg: String) = request.listener.onFailed(msg)
                    override fun onSuccess(response: RetrofitResult<String>) =
                        request.listener.onSuccess(response.data.orEmpty(), 0L)
                },
                openCostTimeCollect = request.isQualityImage
            )
        )
    }

    /** Uploads the picture [path] for the image processing (OCR bucket) and reports its URL to [callback]. */
    fun upup(context: Context, path: String, callback: UploadCallback<String>) {
        // Uses an empty traceId and isAddFirst = true, so the picture goes to the front of the
        // queue.
        submitRequest(UploadRequest("", ACTION_TYPE_0, path, true, callback))
    }
}
