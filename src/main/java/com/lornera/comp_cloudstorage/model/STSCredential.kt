/*
 * Groups nine strings into one data class that compares by value: access keys, security token,
 * expiration, bucket, endpoints, region and resource path.
 */
package com.lornera.comp_cloudstorage.model

data class STSCredential(
    val accessKeyId: String,
    val accessKeySecret: String,
    val bucketName: String,
    val endpoint: String,
    val ossEndpoint: String,
    val expiration: String,
    val region: String,
    val resourcePath: String,
    val securityToken: String
)
