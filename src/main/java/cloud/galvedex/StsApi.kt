package cloud.galvedex

import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.comp_cloudstorage.model.STSCredential
import ko.f_2
import ko.t_2

interface StsApi {
    /**
     * Both values go in the request as platformId and resourcePath.
     */
    @f_2("file-system/file/upload/aliyun/sts")
    suspend fun fetchStsCredential(@t_2("platformId")platformId: String, @t_2("resourcePath") resourcePath: String ):HttpResult<STSCredential>
}
