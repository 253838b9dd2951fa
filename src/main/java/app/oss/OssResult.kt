package app.oss

/**
 * 上传结果
 */
data class OssResult(
    val isSuccess: Boolean,
    val objectKey: String,
    val url: String? = null,
    val errorCode: Int? = null,
    val errorMsg: String? = null
)
