/*
 * Declares the bound-device calls as a Retrofit interface: listing, binding, renaming and
 * unbinding devices, and the share, upload and download endpoints for HPB devices. Every call
 * returns the shared HttpResult wrapper. The companion builds proxies from the Moshi Retrofit
 * client.
 */
package app.usercenter.api

import app.network.client.RetrofitClientFactory
import com.lornera.app.usercenter.bean.DeviceInfo
import com.lornera.app.usercenter.bean.HPBCertificate
import com.lornera.app.usercenter.param.BindHPBParam
import com.lornera.app.usercenter.param.ModifyDeviceBindParam
import com.lornera.app.usercenter.param.ShareToHPBParam
import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DeviceApi {
    companion object DeviceApiFactory {
        /**
         * Unlike AuthApi this uses the Moshi client, so JSON bodies such as BindHPBParam go
         * through that client's converter; each call gives a new proxy.
         */
        fun create() = RetrofitClientFactory.getMoshiRetrofit().create(DeviceApi::class.java)
    }


    //列出当前用户的绑定设备列表
    @GET("system/device/bindList")
    suspend fun listDevices(): HttpResult<List<DeviceInfo>>

    //绑定HPB设备
    @POST("system/device/bind/gardanexPaper")
    suspend fun bindHpbDevice(@Body body: BindHPBParam): HttpResult<String>

    //重命名设备
    @POST("system/device/bindName/update")
    suspend fun updateDeviceBindName(@Body body: ModifyDeviceBindParam): HttpResult<Any>

    //同步数据发送到HPB设备
    @POST("system/device/shareFile/gardanexPaper")
    suspend fun shareFileToHpb(@Body body: ShareToHPBParam): HttpResult<Any>

    //获取HPB设备上传的地址
    @GET("system/device/transfer/fileUpload/gardanexPaper")
    suspend fun getHpbUploadCertificate(): HttpResult<HPBCertificate>

    // 获取HPB设备文件下载地址
    @GET("system/device/transfer/downloadUrl/gardanexPaper")
    suspend fun getHpbDownloadUrl(@Query("filePath") filePath: String): HttpResult<String>

    //取消绑定设备
    @FormUrlEncoded
    @POST("system/device/unbind")
    suspend fun unbindDevice(@Field("bindId") bindId: String): HttpResult<Any>
}
