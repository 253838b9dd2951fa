/*
 * Carries the key pair, security token and location for an Alibaba Cloud OSS bucket as a
 * Credential subtype.
 */
package app.credential

data class AliOssCredential(
    val endpoint: String,
    val ossEndPoint: String,
    val bucketName: String,
    val accessKeyId: String,
    val accessKeySecret: String,
    val securityToken: String,
    val resourcePath: String,
    val expiration: String,
) : Credential()
