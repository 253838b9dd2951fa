package app.update

import com.lornera.common.type.DataResult
import com.lornera.comp_cloudstorage.model.STSCredential

/**
 * 访问云存储服务的通行证提供者，由具体实现负责如何获取通行证
 */
interface CredentialProvider {
    /**
     * 远程获取云存储通行证
     */
    suspend fun fetchStsCredential(): DataResult<STSCredential>
}
