/*
 * Holds temporary storage credentials, meaning key id, secret, security token and expiration,
 * along with private and public bucket names, endpoint and public domain.
 */
package com.lornera.app.usercenter.bean

data class HPBCertificate(
    val AccessKeyId: String,
    val AccessKeySecret: String,
    val Expiration: String,
    val RequestId: String,
    val SecurityToken: String,
    val bucketName: String,
    val endpoint: String,
    val publicBucketName: String,
    val publicDomain: String
)
