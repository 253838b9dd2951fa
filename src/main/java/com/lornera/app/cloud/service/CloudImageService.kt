/*
 * Uploads local images to OSS and downloads OSS objects or other files to local paths, using
 * temporary STS credentials for the OSS calls. saveImage and getImage both get a credential first
 * and turn it into an AliOssCredential through buildOssConfig. They then build a fresh client and
 * time the transfer. A credential failure returns that credential's own error, while a transfer
 * failure becomes the matching SyncErrors OSS error. downloadFile does not use credentials: it
 * turns Retrofit's callback into a suspended call, and DownloadCallback resumes the caller after
 * writeBody has streamed the body to disk.
 */
package com.lornera.app.cloud.service

import com.blankj.utilcode.util.FileUtils
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.factory.STSCredentialFactory
import com.lornera.common.app.AppConfigs
import com.lornera.common.type.DataResult
import com.lornera.common.utils.OSSUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.comp_cloudstorage.model.STSCredential
import com.taldetia.core.common.DeviceUtils
import app.common.ErrorInfo
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.logger.CloudLogger
import okhttp3.ResponseBody
import app.oss.OssClientFactory
import app.credential.AliOssCredential
import app.oss.OssResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import cloud.sync.FileDownloadApi

object CloudImageService {

    /**
     * On success, returns a URL built from the credential's ossEndpoint and the generated object
     * key, not from the upload result.
     */
    suspend fun saveImage(
        imagePath: String
    ): DataResult<String> {
        CloudLogger.logDebug("即将保存图片到OSS，图片路径：$imagePath")

        // 获取STS凭证
        val credentialResult = STSCredentialFactory.get()
        CloudLogger.logDebug("获取STS凭证${if (credentialResult.isSuccess) "成功" else "失败"}")

        if (credentialResult.isError) {
            // The !! assumes that isError always comes with an error value.
            return DataResult.error(credentialResult.errorOrNull()!!)
        }

        val credential = credentialResult.getOrNull()!!
        // 构建OSS配置
        val ossConfig = buildOssConfig(credential)

        // 创建OSS客户端
        val ossClient = OssClientFactory.createClientFromCredential(AppConfigs.applicationContext, ossConfig)

        CloudLogger.logDebug("正在进行上传请求")

        val objectKey = buildObjectKey(imagePath, credential.resourcePath)
        // The key is built before startTime is taken, so the logged time covers only the upload.
        val startTime = TimeUtils.now()
        // 上传文件到OSS
        val uploadResult: OssResult = ossClient.uploadFile(imagePath, objectKey)

        val endTime = TimeUtils.now()

        // The upload's error message is only logged; the caller always gets the generic
        // ossUploadError.
        if (!uploadResult.isSuccess) {
            CloudLogger.logError("上传失败：${uploadResult.errorMsg}")
            return DataResult.error(SyncErrors.ossUploadError)
        }

        CloudLogger.logDebug("上传图片耗时 ${endTime - startTime}ms")

        // 生成图片URL
        val url = OSSUtils.genUrl(
            credential.ossEndpoint,
            objectKey
        )

        CloudLogger.logDebug("图片上传成功，url：$url ")
        return DataResult.success(url)
    }

    fun buildOssConfig(credential: STSCredential): AliOssCredential {
        return AliOssCredential(
            credential.endpoint,
            credential.ossEndpoint,
            credential.bucketName,
            credential.accessKeyId,
            credential.accessKeySecret,
            credential.securityToken,
            credential.resourcePath,
            credential.expiration,
        )
    }

    /**
     * Example: a path with no extension gets the suffix "jpg", giving a key of the parsed resource
     * path, then "/", the device id, "-", a random UUID and ".jpg". The UUID keeps keys distinct
     * when the same file is uploaded twice.
     */
    fun buildObjectKey(imagePath: String, resourcePath: String): String {
        val suffix = FileUtils.getFileExtension(imagePath).ifEmpty { "jpg" }
        return "${OSSUtils.parseResourcePath(resourcePath)}/${DeviceUtils.deviceId}-${UUID.randomUUID()}.${suffix}"
    }

    /**
     * Returns SyncErrors.success or an error value rather than a DataResult. The object key comes
     * from the URL itself, so only URLs that OSSInfo.parseFromUrl understands can be fetched.
     */
    suspend fun getImage(savePath: String, url: String): ErrorInfo {
        CloudLogger.logDebug("从OSS获取图片保存到本地， URL：$url")

        // 获取STS凭证
        val credentialResult = STSCredentialFactory.get()
        CloudLogger.logDebug("获取STS凭证${if (credentialResult.isSuccess) "成功" else "失败"}")

        if (credentialResult.isError) {
            return credentialResult.errorOrNull()!!
        }

        val credential = credentialResult.getOrNull()!!
        val info = OSSUtils.OSSInfo.parseFromUrl(URL(url))
        // 构建OSS配置
        val ossConfig = buildOssConfig(credential)

        // 创建OSS客户端
        val ossClient = OssClientFactory.createClientFromCredential(AppConfigs.applicationContext, ossConfig)

        CloudLogger.logDebug("正在进行下载请求")

        val startTime = TimeUtils.now()
        val objectKey = info.objectKey
        // 从OSS下载文件
        val downloadResult: OssResult = ossClient.download(objectKey, savePath)

        val endTime = TimeUtils.now()
        CloudLogger.logDebug("下载图片耗时 ${endTime - startTime}ms")

        // The download time is logged before this check, so failed attempts are timed too.
        if (!downloadResult.isSuccess) {
            CloudLogger.logError("下载失败：${downloadResult.errorMsg}")
            return SyncErrors.ossDownloadError
        }

        CloudLogger.logDebug("下载成功，保存至 $savePath")
        return SyncErrors.success
    }

    /**
     * Success here is reported as ErrorInfo.EMPTY, not SyncErrors.success. An exception while
     * building or enqueuing the call resumes at once with ossDownloadError.
     */
    suspend fun downloadFile(savePath: String, url: String): ErrorInfo = suspendCoroutine { continuation ->
        try {
            val retrofit = Retrofit.Builder().baseUrl("https://file-sync.example")
                .build()
            val fileDownloadApi = retrofit.create(FileDownloadApi::class.java)

            val downloadCall = fileDownloadApi.downloadFile(url)

            // enqueue returns immediately; the coroutine stays suspended until DownloadCallback
            // resumes it.
            downloadCall.enqueue(DownloadCallback(savePath, continuation))

        } catch (t: Throwable) {
            CloudLogger.logError("File download fail, cause: $t")
            continuation.resume(SyncErrors.ossDownloadError)
        }
    }

    /**
     * Returns false if opening, reading or writing throws. Both streams are closed by use even on
     * failure, and FileOutputStream overwrites any existing file.
     */
    private fun writeBody(body: ResponseBody, destinationFilePath: String): Boolean {
        return runCatching {
            body
                .byteStream()
                .use { inputStream ->
                    FileOutputStream(
                        File(destinationFilePath)
                    ).use { outputStream ->
                        val buffer = ByteArray(4096)

                        var len: Int
                        // read returns -1 at end of stream, and len makes sure only the bytes
                        // actually read are written. For example, a 5000-byte body is written as
                        // 4096 bytes and then 904.
                        while (inputStream.read(buffer).also { len = it } != -1) {
                            outputStream.write(buffer, 0, len)
                        }
                        outputStream.flush()
                    }
                }
        }.isSuccess
    }

    /**
     * fileName holds the destination path that downloadFile received as savePath.
     */
    private class DownloadCallback(
        val fileName: String,
        val continuation: Continuation<ErrorInfo>
    ) : Callback<ResponseBody> {

        override fun onFailure(
            call: Call<ResponseBody>,
            t: Throwable
        ) {
            CloudLogger.logError("File download fail, cause: $t")
            continuation.resume(SyncErrors.ossDownloadError)
        }

        /**
         * In Retrofit, body() is null for non-2xx responses, so HTTP errors take the no-body
         * branch below.
         */
        override fun onResponse(
            call: Call<ResponseBody>,
            response: Response<ResponseBody>
        ) {
            val body = response.body()
            if (body != null) {
                if (writeBody(body, fileName)) {
                    continuation.resume(ErrorInfo.EMPTY)
                } else {
                    CloudLogger.logError("File download fail, cause: save fail")
                    continuation.resume(SyncErrors.ossDownloadError)
                }
            } else {
                CloudLogger.logError("File download fail, cause: no response body")
                continuation.resume(SyncErrors.ossDownloadError)
            }
        }

    }
}
