/*
 * Builds a vendor-specific OssClient; OssClientFactory looks implementations up by vendor
 * qualifier.
 */
package app.oss

import android.content.Context
import app.credential.Credential

interface OssClientCreator {
    fun create(context: Context, credential: Credential, config: OssConfig): OssClient
}
