package app.credential

/**
 * A temporary credential for the object storage: AliOssCredential (Aliyun OSS) or
 * TencentCosCredential (Tencent COS).
 */
sealed class Credential
