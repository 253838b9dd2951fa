package app.oss

import android.content.Context
import app.credential.Credential
import app.oss2.OssConfig

/**
 * OssClientFactory caches the returned client per credential and config pair.
 */
interface OssClientCreator {
    fun create(context: Context, credential: Credential, config: OssConfig): OssClient
}
