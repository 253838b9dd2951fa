/*
 * Turns storage credentials into OssClient instances and reuses them. createClient converts a raw
 * string map into a typed Credential and passes it on. createClientFromCredential checks a small
 * LRU cache keyed by credential plus config first. On a miss it takes the vendor from the
 * credential's subtype, gets the matching Koin-registered creator, then builds and caches the
 * client.
 */
package app.oss

import android.content.Context
import androidx.collection.LruCache
import app.credential.AliOssCredential
import app.credential.Credential
import app.credential.TencentCosCredential
import com.lornera.comp_oss.OssVendorType

object OssClientFactory : org.koin.core.component.KoinComponent {

    /**
     * A cache hit needs both the credential and the config to equal those of a stored key.
     */
    data class CacheKey(
        val credential: Credential,
        val config: OssConfig,
    )

    /**
     * Holds at most five clients. LruCache counts each entry as one by default, so adding a sixth
     * evicts the least recently used.
     */
    val cache = LruCache<CacheKey, OssClient>(5)

    fun createClient(
        context: Context,
        vendorType: OssVendorType,
        credential: Map<String, String>,
        config: OssConfig = OssConfig(),
    ): OssClient {
        val ossCredential = buildCredential(vendorType, credential)
        return createClientFromCredential(context, ossCredential, config)
    }

    fun createClientFromCredential(
        context: Context,
        credential: Credential,
        config: OssConfig = OssConfig(),
    ): OssClient {
        val cacheKey = CacheKey(credential, config)
        // A hit returns the stored client without consulting Koin.
        cache[cacheKey]?.let { return it }

        // The vendor comes from the credential's subtype, and any other Credential type is
        // rejected.
        val vendorType = when (credential) {
            is AliOssCredential -> OssVendorType.ALIYUN
            is TencentCosCredential -> OssVendorType.TENCENT
            else -> throw IllegalArgumentException("Unsupported OSS config type: ${credential::class.java.name}")
        }
        val scope = getKoin().scopeRegistry.rootScope
        // Creators are registered per vendor under named(vendorType), and Koin fails here if none
        // matches.
        val creator = scope.get<OssClientCreator>(
            OssClientCreator::class,
            org.koin.core.qualifier.named(vendorType),
            null,
        )
        val client = creator.create(context, credential, config)
        cache.put(cacheKey, client)
        return client
    }

    fun buildCredential(
        vendorType: OssVendorType,
        data: Map<String, String>,
    ): Credential = when (vendorType) {
        // Every field is mandatory, so a map missing securityToken throws before any client
        // exists. The map key ossEndpoint feeds ossEndPoint.
        OssVendorType.ALIYUN -> {
            AliOssCredential(
                endpoint = data.requireValue("endpoint"),
                bucketName = data.requireValue("bucketName"),
                accessKeyId = data.requireValue("accessKeyId"),
                accessKeySecret = data.requireValue("accessKeySecret"),
                securityToken = data.requireValue("securityToken"),
                ossEndPoint = data.requireValue("ossEndpoint"),
                resourcePath = data.requireValue("resourcePath"),
                expiration = data.requireValue("expiration"),
            )
        }

        OssVendorType.TENCENT -> {
            TencentCosCredential(
                bucketName = data.requireValue("bucketName"),
                secretId = data.requireValue("secretId"),
                secretKey = data.requireValue("secretKey"),
                sessionToken = data.requireValue("sessionToken"),
                region = data.requireValue("region"),
                resourcePath = data.requireValue("resourcePath"),
                expiration = data.requireValue("expiration"),
                cosEndpoint = data.requireValue("cosEndpoint"),
            )
        }

        else -> throw IllegalArgumentException("Unsupported vendorType: $vendorType")
    }

    /**
     * An absent key throws with its name, for example "region is required".
     */
    fun Map<String, String>.requireValue(key: String): String {
        return this[key] ?: throw IllegalArgumentException("$key is required")
    }
}
