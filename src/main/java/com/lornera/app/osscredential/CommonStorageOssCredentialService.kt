/*
 * Fetches temporary upload credentials for an OssPlatform from the STS service. The fetch targets
 * Aliyun or Tencent depending on BuildInfo.isTencentCloud(). get picks the branch, and the branch
 * maps the platform to that cloud's name with the OssPlatformKt extensions. It then calls the
 * matching StsService endpoint through the header Retrofit client. A failed Result becomes
 * DataResult.failure via toErrorState. A successful one is converted into that cloud's Credential
 * subtype. Both branches share the same shape and differ only in endpoint, name mapping and
 * conversion.
 */
package com.lornera.app.osscredential

import com.lornera.common.app.BuildInfo
import com.lornera.common.type.DataResult
import com.lornera.comp_cloudstorage.model.STSCredential
import app.credential.AliOssCredential
import app.credential.Credential
import app.credential.TencentCosCredential
import app.network.client.RetrofitClientFactory
import networkresult.toErrorState
import app.storage.sts.StsService
import app.network.model.TencentStsCredential

class CommonStorageOssCredentialService {

    suspend fun get(
        platform: OssPlatform,
        resourcePath: String
    ): DataResult<out Credential> {
        // The same call returns AliOssCredential or TencentCosCredential, so the result type is
        // DataResult<out Credential>.
        return if (!BuildInfo.isTencentCloud()) {
            getForAli(platform, resourcePath)
        } else {
            getForTencent(platform, resourcePath)
        }
    }

    private suspend fun getForAli(
        platform: OssPlatform,
        resourcePath: String
    ): DataResult<out Credential> {
        val service = RetrofitClientFactory.headerRetrofit.create(StsService::class.java)
        // Data maps to "aliyun-data" here but to "qcloud-data" on the Tencent path.
        val name = platform.getAliyunName()
        val result = service.getAliyunUploadSts(name, resourcePath)
        if (result.isFailure) {
            return DataResult.failure(result.toErrorState())
        }

        // Reached only after the failure check, so getOrNull yields the success value.
        return DataResult.success(result.getOrNull()!!.toOssCredential())
    }

    private suspend fun getForTencent(
        platform: OssPlatform,
        resourcePath: String
    ): DataResult<out Credential> {
        val service = RetrofitClientFactory.headerRetrofit.create(StsService::class.java)
        val name = platform.getTencentName()
        val result = service.getQcloudUploadSts(name, resourcePath)
        if (result.isFailure) {
            return DataResult.failure(result.toErrorState())
        }

        // Reached only after the failure check, so getOrNull yields the success value.
        return DataResult.success(result.getOrNull()!!.toTencentCredential())
    }


    /**
     * Arguments are positional, so their order must match the AliOssCredential constructor.
     * resourcePath here is the receiver's own field, not the path the caller requested.
     */
    private fun STSCredential.toOssCredential(): AliOssCredential {
        return AliOssCredential(
            endpoint,
            ossEndpoint,
            bucketName,
            accessKeyId,
            accessKeySecret,
            securityToken,
            resourcePath,
            expiration,
        )
    }

    /**
     * Arguments are positional, so their order must match the TencentCosCredential constructor.
     * resourcePath comes from the response, not from the caller.
     */
    private fun TencentStsCredential.toTencentCredential(): TencentCosCredential {
        return TencentCosCredential(
            bucketName,
            tmpSecretId,
            tmpSecretKey,
            sessionToken,
            region,
            resourcePath,
            expiration,
            cosEndpoint,
        )
    }
}
