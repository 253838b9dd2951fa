package app.network.model

/**
 * The temporary COS key that file-system/qcloud/upload/sts answers with; its fields go one for one
 * into a TencentCosCredential.
 */
data class TencentStsCredential(
    val bucketName: String,
    val tmpSecretId: String,
    val tmpSecretKey: String,
    val sessionToken: String,
    val region: String,
    val resourcePath: String,
    val expiration: String,
    val cosEndpoint: String,
)
