/*
 * Builds object-storage URLs from an endpoint, an optional wildcard resource path and a key, and
 * splits an existing URL back into bucket, endpoint and key.
 */
package com.lornera.common.utils

import java.net.URL

object OSSUtils {
    data class OSSInfo(
        val bucketName: String,
        val endPoint: String,
        val objectKey: String
    ) {
        companion object {
            /**
             * The first host label becomes the bucket and the rest the endpoint, so host b1.e1.e2
             * with file /d/x.png gives b1, e1.e2 and d/x.png; a host with no dot fills both bucket
             * and endpoint with the whole host.
             */
            fun parseFromUrl(url: URL): OSSInfo {
                val host = url.host!!
                val bucketName = host.substringBefore(".")
                val endPoint = host.substringAfter(".")
                val objectKey = url.file.removePrefix("/")
                return OSSInfo(bucketName, endPoint, objectKey)
            }
        }
    }

    fun genUrl(
        ossEndPoint: String,
        resourcePath: String,
        objectKey: String
    ): String {
        return "${ossEndPoint}/${parseResourcePath(resourcePath)}/${objectKey}"
    }

    fun genUrl(
        ossEndPoint: String,
        objectKey: String
    ): String {
        return "${ossEndPoint}/${objectKey}"
    }

    fun parseResourcePath(resourcePath: String): String {
        // remove the trailing "/*" or "*" wildcard
        return resourcePath.removeSuffix("/*").removeSuffix("*")
    }
}
