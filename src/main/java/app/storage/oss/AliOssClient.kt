/*
 * Wraps the Alibaba Cloud OSS Android SDK behind the OssClient interface, and every request
 * targets the bucket and endpoint of one AliOssCredential. Construction builds, in order, an STS
 * token provider, a ClientConfiguration copied from OssConfig, and the SDK client that uses both.
 * The suspending upload, download and existence checks call the SDK synchronously and turn any
 * Throwable into a failed OssResult or Result instead of throwing. The async upload and the
 * resumable download forward SDK progress and completion to an UploadCallback keyed by object key,
 * and return an OssTaskHandle for cancelling or waiting.
 */
package app.storage.oss

import android.content.Context
import app.credential.AliOssCredential
import app.file.io.OssFileUtils
import app.oss.OssClient
import app.oss.OssConfig
import app.oss.OssResult
import app.oss.UploadCallback
import app.oss.UploadTask
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.alibaba.sdk.android.oss.model.ResumableDownloadRequest
import com.alibaba.sdk.android.oss.model.ResumableDownloadResult
import java.io.File

/**
 * 基于阿里云 STS 的 OSS 客户端实现。
 */
class AliOssClient(
    context: Context,
    private val credential: AliOssCredential,
    config: OssConfig
) : OssClient {

    /**
     * Built once from the credential's key id, secret and token, so the client keeps these values
     * for its whole life; new credentials need a new AliOssClient.
     */
    private val credentialProvider = OSSStsTokenCredentialProvider(
        credential.accessKeyId,
        credential.accessKeySecret,
        credential.securityToken
    )

    /**
     * Declaration order matters: this must be initialised before ossClient, which reads it.
     */
    private val configuration: ClientConfiguration = ClientConfiguration().apply {
        connectionTimeout = config.connectionTimeout
        socketTimeout = config.socketTimeout
        maxErrorRetry = config.maxErrorRetry
        maxConcurrentRequest = config.maxConcurrentRequest
    }

    private val ossClient: OSSClient = OSSClient(
        context,
        credential.endpoint,
        credentialProvider,
        configuration
    )

    /**
     * Uploads the file at localPath to objectKey in the credential's bucket, and putObjectSync
     * supplies the outcome.
     */
    override suspend fun uploadFile(
        localPath: String,
        objectKey: String,
        metadata: Map<String, String>
    ): OssResult {
        val request = PutObjectRequest(credential.bucketName, objectKey, localPath).apply {
            applyMetadata(metadata)
        }
        return putObjectSync(request)
    }

    /**
     * Same as uploadFile, but sends the in-memory bytes.
     */
    override suspend fun uploadData(
        data: ByteArray,
        objectKey: String,
        metadata: Map<String, String>
    ): OssResult {
        val request = PutObjectRequest(credential.bucketName, objectKey, data).apply {
            applyMetadata(metadata)
        }
        return putObjectSync(request)
    }

    /**
     * Streams the object content into localPath, and use closes the SDK stream even if writing
     * fails. A failure in either the request or the write yields isSuccess false, with the
     * throwable's text in errorMsg.
     */
    override suspend fun download(objectKey: String, localPath: String): OssResult {
        val request = GetObjectRequest(credential.bucketName, objectKey)
        return try {
            val result = ossClient.getObject(request)
            result.objectContent.use { stream ->
                OssFileUtils.writeStream(localPath, stream)
            }
            OssResult(isSuccess = true, objectKey = objectKey)
        } catch (t: Throwable) {
            OssResult(isSuccess = false, objectKey = objectKey, errorMsg = t.toString())
        }
    }

    /**
     * Returns without waiting for the upload. Progress goes to onProgress2 tagged with objectKey,
     * and completion goes through UploadCompletionCallback.
     */
    override fun asyncUpload(
        localPath: String,
        objectKey: String,
        taskCallback: UploadCallback,
        metadata: Map<String, String>
    ): UploadTask {
        val request = PutObjectRequest(credential.bucketName, objectKey, localPath).apply {
            applyMetadata(metadata)
            progressCallback = OSSProgressCallback { _, currentSize, totalSize ->
                taskCallback.onProgress2(objectKey, currentSize, totalSize)
            }
        }
        val task = ossClient.asyncPutObject(
            request,
            UploadCompletionCallback(taskCallback, objectKey)
        )
        return OssTaskHandle(task)
    }

    /**
     * Checkpointing is enabled only when checkPointDirPath is non-null, and the SDK then gets its
     * absolute path. With null, no checkpoint is set. Completion goes through
     * DownloadCompletionCallback.
     */
    override fun resumableDownload(
        objectKey: String,
        localPath: String,
        taskCallback: UploadCallback,
        checkPointDirPath: String?,
        partSize: Long
    ): UploadTask {
        val request = ResumableDownloadRequest(credential.bucketName, objectKey, localPath).apply {
            // 分片大小由调用方指定
            setPartSize(partSize)
            progressListener = OSSProgressCallback<ResumableDownloadRequest> { _, currentSize, totalSize ->
                taskCallback.onProgress2(objectKey, currentSize, totalSize)
            }
            if (checkPointDirPath != null) {
                setEnableCheckPoint(true)
                setCheckPointFilePath(File(checkPointDirPath).absolutePath)
            }
        }
        val task = ossClient.asyncResumableDownload(
            request,
            DownloadCompletionCallback(taskCallback, objectKey)
        )
        return OssTaskHandle(task)
    }

    /**
     * 查看文件是否存在
     */
    override suspend fun objectExists(objectKey: String): Result<Boolean> {
        // SDK errors become Result.failure, so a successful false means the check ran and found no
        // object.
        return try {
            val exists = ossClient.doesObjectExist(credential.bucketName, objectKey)
            Result.success(exists)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Shared by both suspending uploads. The SDK result is discarded, and the reported key is read
     * back from the request.
     */
    private fun putObjectSync(request: PutObjectRequest): OssResult {
        return try {
            ossClient.putObject(request)
            OssResult(isSuccess = true, objectKey = request.objectKey)
        } catch (t: Throwable) {
            OssResult(isSuccess = false, objectKey = request.objectKey, errorMsg = t.toString())
        }
    }

    /**
     * Adds each entry as user metadata under an "x-oss-meta-" prefixed key. An empty map leaves
     * the request with no ObjectMetadata at all.
     */
    private fun PutObjectRequest.applyMetadata(metadata: Map<String, String>) {
        if (metadata.isNotEmpty()) {
            val objectMetadata = ObjectMetadata()
            metadata.forEach { (key, value) ->
                objectMetadata.addUserMetadata("x-oss-meta-$key", value)
            }
            setMetadata(objectMetadata)
        }
    }

    /**
     * Reports the objectKey captured at creation rather than the request's. The failure text
     * includes both exceptions, and either may print as null.
     */
    private class UploadCompletionCallback(
        private val taskCallback: UploadCallback,
        private val objectKey: String
    ) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
            taskCallback.onSuccess(objectKey)
        }

        override fun onFailure(
            request: PutObjectRequest?,
            clientException: ClientException?,
            serviceException: ServiceException?
        ) {
            taskCallback.onFail(objectKey, "clientException=$clientException, serviceException=$serviceException")
        }
    }

    /**
     * Same adaptation as UploadCompletionCallback, for resumable downloads.
     */
    private class DownloadCompletionCallback(
        private val taskCallback: UploadCallback,
        private val objectKey: String
    ) : OSSCompletedCallback<ResumableDownloadRequest, ResumableDownloadResult> {
        override fun onSuccess(request: ResumableDownloadRequest?, result: ResumableDownloadResult?) {
            taskCallback.onSuccess(objectKey)
        }

        override fun onFailure(
            request: ResumableDownloadRequest?,
            clientException: ClientException?,
            serviceException: ServiceException?
        ) {
            taskCallback.onFail(objectKey, "clientException=$clientException, serviceException=$serviceException")
        }
    }
}
