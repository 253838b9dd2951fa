/*
 * Sends local files to a list of devices. It fetches a temporary storage access key, chooses what
 * to send, uploads one file at a time to object storage, and after each upload asks the server to
 * share the stored object with the devices. submitSend starts the chain and prepareFiles builds
 * the send list. uploadToOss and notifyDevices then call each other, dropping the head of that
 * shared list after every successful share until it is empty. Results reach the caller's
 * ProgressCallback, and every successful upload also raises the stored export count of the target
 * devices.
 */
package com.lornera.app.api.extension

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ZipUtils
import com.lornera.app.R
import com.lornera.app.api.DeviceApi
import com.lornera.app.api.SimpleCallback
import com.lornera.app.document.repository.DBDeviceRepo
import com.lornera.app.model.AccessKey
import com.lornera.app.model.RetrofitResult
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.common.app.AppConfigs
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.UuidUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.oss.OssClientFactory
import app.credential.AliOssCredential
import app.oss.OssConfig
import app.oss.UploadCallback
import app.share.utils.ShareServiceUtils
import java.io.IOException
import java.util.Date
import com.blankj.utilcode.util.FileUtils as BlankjFileUtils

object CheckAccessKey {

    /**
     * onProgress comes before each upload with the 1-based index of the file about to go and the
     * total; currentGroup is always 1 here. onSuccess gets a localized success string once all
     * files are shared. onError ends the chain: 401 for a failed upload, otherwise the server's
     * code.
     */
    interface ProgressCallback {
        fun onProgress(currentGroup: Int, currentPageCount: Long, totalPageCount: Long)
        fun onSuccess(result: Any)
        fun onError(errorCode: Int, errorMessage: String)
    }

    /**
     * filepaths must hold at least one path, since its first element is read. For PDFs the same
     * list object becomes the send list and loses one element per share, so the caller's list is
     * emptied.
     */
    fun submitSend(
        docName: String,
        filepaths: MutableList<String>,
        deviceIdList: List<String>,
        callback: ProgressCallback
    ) {

        DeviceApi.fetchAccessKey(object : SimpleCallback<AccessKey> {
            override fun onSuccess(response: RetrofitResult<AccessKey>) {
                val accessKey = response.data
                prepareFiles(accessKey, docName, filepaths, deviceIdList, callback)
            }

            override fun onFailure(code: Int, msg: String) {
                callback.onError(code, msg)
            }
        }, 1, false)
    }

    /**
     * Only the first path's extension picks the branch for the whole list. For example, [a.pdf,
     * b.jpg] sends both files one by one, while [a.jpg, b.pdf] sends them as one zip.
     */
    private fun prepareFiles(
        accessKey: AccessKey?,
        docName: String,
        filepaths: MutableList<String>,
        deviceIdList: List<String>,
        callback: ProgressCallback
    ) {
        var sharePaths: MutableList<String> = ArrayList()
        filepaths[0].let {
            if (BlankjFileUtils.getFileExtension(it) != "pdf") {
                // other files
                if (filepaths.size > 1) {
                    // compress to zip
                    var zipPath: String? = null
                    try {
                        // The archive is written to a share path built from docName and the zip
                        // suffix, with duplicate input names handled by renameDuplicatePaths
                        // before zipping.
                        val archiveDest =
                            ShareServiceUtils.nextAvailableSharePath(NameUtils.getSharePathName("$docName${FileUtils.SUFFIX_ZIP}"))
                        val archiveRes = ZipUtils.zipFiles(
                            ShareServiceUtils.renameDuplicatePaths(filepaths),
                            archiveDest
                        )
                        if (archiveRes) {
                            zipPath = archiveDest
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // If zipping throws IOException or reports failure, only the first file is
                    // sent and the others are left out.
                    if (zipPath == null) {
                        zipPath = filepaths[0]
                    }
                    sharePaths.add(zipPath)
                } else {
                    // only one file
                    var filePath = filepaths[0]
                    // an image is sent as a copy named after the document
                    if (ImageUtils.isImage(filePath)) {
                        // The copy always gets a .jpg name taken from docName, whatever the source
                        // image format.
                        val byteTmp = NameUtils.getSharePathName("$docName.jpg")
                        BlankjFileUtils.copy(filePath, byteTmp)
                        filePath = byteTmp
                    }
                    sharePaths.add(filePath)
                }
            } else {
                // pdf files are sent one by one from the given list
                sharePaths = filepaths
            }

            val totalCount = sharePaths.size
            // Reports 1 of totalCount before the first upload starts.
            callback.onProgress(1, 1L, totalCount.toLong())
            uploadToOss(
                accessKey!!, docName,
                sharePaths[0], sharePaths, deviceIdList, totalCount, callback
            )
        }
    }

    /**
     * A new client is built from the key's credentials for every file, and the same key is reused
     * for all files in one send. In the shown calls filepath is always sharePaths[0].
     */
    fun uploadToOss(
        accessKey: AccessKey,
        docName: String,
        filepath: String,
        sharePaths: MutableList<String>,
        deviceIdList: List<String>,
        totalCount: Int,
        callback: ProgressCallback
    ) {
        val endpoint: String = accessKey.endpoint
        val ossEndpoint: String = accessKey.ossEndpoint
        val bucketName: String = accessKey.bucketName
        val accessKeyId: String = accessKey.accessKeyId
        val accessKeySecret: String = accessKey.accessKeySecret
        val securityToken: String = accessKey.securityToken
        val resourcePath: String = accessKey.resourcePath
        val expiration: String = accessKey.expiration
        val credential = AliOssCredential(
            endpoint, ossEndpoint, bucketName, accessKeyId, accessKeySecret,
            securityToken, resourcePath, expiration
        )
        val connectTimeout = 300000
        val socketTimeout = 300000
        val maxRetryCount = 5
        val maxConcurrentRequest = 5

        val config = OssConfig(connectTimeout, socketTimeout, maxRetryCount, maxConcurrentRequest)
        val ossClient = OssClientFactory
            .createClientFromCredential(AppConfigs.getApplicationContext(), credential, config)

        // Keys are grouped under yyyy/MM/dd path segments of the current local date.
        val date = TimeUtils.date2String(Date(), "yyyy/MM/dd")

        // The file name gets a suffix from UuidUtils.getUUID(), so sending the same name twice on
        // one day yields distinct keys.
        val objectKey = "ocr-transfer/$date/${BlankjFileUtils.getFileName(filepath)}" + "_" + UuidUtils.getUUID()

        val fileName = BlankjFileUtils.getFileName(filepath)

        ossClient.asyncUpload(filepath, objectKey, object : UploadCallback {
            override fun onProgress2(objectKey: String, currentSize: Long, totalSize: Long) {
                // upload progress is not reported
            }

            override fun onFail(objectKey: String, errorMsg: String) {
                // Every upload failure is reported with the fixed code 401, and the remaining
                // files are not sent.
                callback.onError(401, errorMsg)
            }

            override fun onSuccess(objectKey: String) {
                // Type and size are read from the local file; the object key is what goes on to
                // the server as filePath.
                val fileType: String = BlankjFileUtils.getFileExtension(filepath)
                val fileSize: Long = BlankjFileUtils.getLength(filepath)
                notifyDevices(
                    accessKey,
                    docName,
                    sharePaths,
                    deviceIdList,
                    fileName,
                    objectKey,
                    fileType,
                    fileSize,
                    totalCount,
                    callback
                )
                // This runs as soon as the upload succeeds, without waiting for the share request,
                // so the export count rises once per uploaded file.
                upDevice(deviceIdList)
            }
        })
    }

    /**
     * filePath carries the object key, not a local path. Each call shares exactly one file entry
     * with the full device list.
     */
    fun notifyDevices(
        accessKey: AccessKey,
        docName: String,
        filepaths: MutableList<String>,
        deviceIdList: List<String>,
        fileName: String,
        filePath: String,
        fileType: String,
        fileSize: Long,
        totalCount: Int,
        callback: ProgressCallback
    ) {

        val fileData = JSONArray()
        val fileJson = JSONObject()
        try {
            fileJson.put("fileName", fileName)
            fileJson.put("filePath", filePath)
            fileJson.put("fileType", fileType)
            fileJson.put("fileSize", fileSize)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        fileData.put(fileJson)

        val data = JSONArray()
        deviceIdList.forEach {
            data.put(it)
        }

        DeviceApi.shareFiles(
            data,
            fileData, object : SimpleCallback<String> {
                override fun onSuccess(response: RetrofitResult<String>) {
                    // Drops the file just shared, so filepaths[0] is now the next file to upload
                    // and an empty list means all are done.
                    filepaths.removeAt(0)
                    if (filepaths.isEmpty()) {
                        callback.onSuccess(StringUtils.getString(R.string.send_success))
                    } else {
                        // With 3 files, 2 remain after the first share, so 2 of 3 is reported.
                        callback.onProgress(1, (totalCount - filepaths.size + 1).toLong(), totalCount.toLong())
                        uploadToOss(
                            accessKey,
                            docName,
                            filepaths[0],
                            filepaths,
                            deviceIdList,
                            totalCount,
                            callback
                        )
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    callback.onError(code, msg)
                }
            }, 1, false)
    }

    // increments the export count of the target devices of the current user
    private fun upDevice(deviceIdList: List<String>) {
        // With no user info, local id 0 is used for the lookup.
        val uInfo = UserRepo.getUserInfo()
        val mUseId = uInfo?.localId ?: 0L
        // Runs detached on the IO dispatcher; the send chain neither waits for it nor sees its
        // errors.
        CoroutineScope(Dispatchers.IO).launch {
            val deviceList = DBDeviceRepo.getDevicesByUserAndIds(mUseId, deviceIdList)
            // Only devices returned for this user and these ids are incremented and saved.
            deviceList.forEach { it.exportNum += 1 }
            DBDeviceRepo.saveDevices(deviceList)
        }
    }

}
