/*
 * Maps a Credential for either of two storage providers to an object path, a bucket name and an
 * expiry verdict. Each public method dispatches on the concrete subtype, handling AliOssCredential
 * and TencentCosCredential and throwing IllegalArgumentException for any other. Expiry checks
 * parse the expiration text as UTC and apply a 300-second early margin.
 */
package app.file.io

import app.credential.AliOssCredential
import app.credential.Credential
import app.credential.TencentCosCredential
import com.lornera.common.utils.DateUtils
import java.text.ParseException

object OssCredentialUtils {

    /**
     * 判断 ISO 8601 格式的过期时间是否已到期
     */
    private fun isExpired(date: String): Boolean {
        // Only a ParseException is turned into true; any other exception thrown by the date call
        // reaches the caller.
        return try {
            val timestamp = DateUtils.dateToTimestamp(date, "yyyy-MM-dd'T'HH:mm:ss", "UTC")
            val currentTimestamp = System.currentTimeMillis() / 1000
            // The parsed value is divided by 1000 and compared in whole seconds. For an expiration
            // of 12:00:00, the cutoff is 11:55:00, so this is false at 11:55:00 and true from
            // 11:55:01.
            currentTimestamp > (timestamp / 1000) - 300 // 提前 5 分钟判定过期
        } catch (e: ParseException) {
            true // 如果解析失败，认为已过期
        }
    }

    /**
     * 判断 ISO 8601 格式的过期时间是否已到期
     */
    private fun isExpiring(date: String): Boolean {
        return try {
            val timestamp = DateUtils.dateToTimestamp(date, "yyyy-MM-dd'T'HH:mm:ss", "UTC")
            val currentTimestamp = System.currentTimeMillis() / 1000 // 当前时间转换为秒级时间戳
            currentTimestamp > (timestamp / 1000) - 300 // 提前 5 分钟判定过期
        } catch (e: ParseException) {
            true // 如果解析失败，认为已过期
        }
    }

    /**
     * 拼接 ObjectPath
     *
     * @param objectKey 文件名
     */
    fun buildObjectPath(ossCredential: Credential, objectKey: String): String {
        // The endpoint and key are joined with a single slash and nothing else, so endpoint E and
        // key a.png give E/a.png.
        return when (ossCredential) {
            //阿里云
            is AliOssCredential -> "${ossCredential.ossEndPoint}/$objectKey"

            //腾讯云
            is TencentCosCredential -> "${ossCredential.cosEndpoint}/$objectKey"

            else -> throw IllegalArgumentException("Unsupported OSS config type: ${ossCredential.javaClass.name}")
        }
    }

    fun getBucketName(ossCredential: Credential): String {
        return when (ossCredential) {
            //阿里云
            is AliOssCredential -> ossCredential.resourcePath
            //腾讯云
            is TencentCosCredential -> ossCredential.resourcePath
            else -> throw IllegalArgumentException("Unsupported OSS config type: ${ossCredential.javaClass.name}")
        }
    }

    fun isCredentialExpired(ossCredential: Credential): Boolean {
        return when (ossCredential) {
            //阿里云
            is AliOssCredential -> isExpired(ossCredential.expiration)
            //腾讯云
            is TencentCosCredential -> isExpiring(ossCredential.expiration)
            else -> throw IllegalArgumentException("Unsupported OSS config type: ${ossCredential.javaClass.name}")
        }
    }

}
