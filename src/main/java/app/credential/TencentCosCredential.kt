/*
 * Carries the key pair, session token and location for a Tencent COS bucket as a Credential
 * subtype.
 */
package app.credential

data class TencentCosCredential(
    val bucketName: String, // cos 存储桶名称
    val secretId: String, // ak
    val secretKey: String, // sk
    val sessionToken: String,

    val region: String,
    val resourcePath: String,
    val expiration: String,
    val cosEndpoint: String,
) : Credential()
