package com.lornera.app

import com.lornera.app.osscredential.CommonStorageOssCredentialService
import com.lornera.app.osscredential.OssPlatform
import app.credential.Credential
import app.credential.CredentialProvider

class CollectionCredentialProvider : CredentialProvider {
    override suspend fun fetchCredential(): Result<Credential> {
        // Any failure from get is dropped by getOrNull, so callers see only this fixed
        // IllegalStateException, never the original cause.
        val credential = CommonStorageOssCredentialService()
            .get(OssPlatform.Data, "collection")
            .getOrNull()
        return if (credential != null) {
            Result.success(credential)
        } else {
            Result.failure(IllegalStateException("获取凭证失败"))
        }
    }
}
