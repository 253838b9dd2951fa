/*
 * Creates AliOssClient instances for the OssClientCreator contract and accepts only
 * AliOssCredential.
 */
package app.storage.oss

import android.content.Context
import app.credential.AliOssCredential
import app.credential.Credential
import app.oss.OssClient
import app.oss.OssClientCreator
import app.oss.OssConfig

/**
 * 基于 [AliOssCredential] 提供的临时凭证创建 OSS 客户端。
 */
class AliOssClientFactory : OssClientCreator {
    override fun create(
        context: Context,
        credential: Credential,
        config: OssConfig
    ): OssClient {
        // Any other Credential subtype throws IllegalArgumentException naming its class. Past this
        // check, the smart cast lets credential go to AliOssClient.
        if (credential !is AliOssCredential) {
            throw IllegalArgumentException("Unsupported OSS config type ${credential::class.java.name} for AliOssClient")
        }
        return AliOssClient(
            context,
            credential,
            config
        )
    }
}
