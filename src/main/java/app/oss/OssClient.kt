/*
 * A vendor-neutral contract for object storage. Suspend functions upload a file or byte array,
 * download an object, and check whether one exists. asyncUpload and resumableDownload instead
 * return an UploadTask and take an UploadCallback. resumableDownload's default part size is 2 MiB
 * (2 × 1024 × 1024 = 2,097,152 bytes).
 */
package app.oss

interface OssClient {
    suspend fun uploadFile(
        localPath: String,
        objectKey: String,
        metadata: Map<String, String> = emptyMap(),
    ): OssResult

    suspend fun uploadData(
        data: ByteArray,
        objectKey: String,
        metadata: Map<String, String> = emptyMap(),
    ): OssResult

    suspend fun download(objectKey: String, localPath: String): OssResult

    fun asyncUpload(
        localPath: String,
        objectKey: String,
        taskCallback: UploadCallback,
        metadata: Map<String, String> = emptyMap(),
    ): UploadTask

    fun resumableDownload(
        objectKey: String,
        localPath: String,
        taskCallback: UploadCallback,
        checkPointDirPath: String? = null,
        partSize: Long = 2L * 1024 * 1024,
    ): UploadTask

    suspend fun objectExists(objectKey: String): Result<Boolean>
}
