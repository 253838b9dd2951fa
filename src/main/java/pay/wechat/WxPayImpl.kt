/*
 * Starts WeChat payment flows through a WxApi taken from Koin, and reports each outcome as a
 * PayServiceEvent posted on the default EventBus. initialize must run first, since it sets the
 * WXImportConfig and registers the API and its receiver with the context. Both launch methods
 * build an SDK request object, turn it into a JSON string with the shared Moshi instance, and hand
 * that string to a MainLandPay handler in a WxPayConfig with the shared resultListener.
 * launchBusinessWebview uses the sign type and launchPay the pay type.
 */
package pay.wechat

import android.content.Context
import app.config.AppConfig
import app.pay2.PayServiceEvent
import app.sdk.init.SdkInitializer
import com.lornera.common.app.AppConfigs
import com.lornera.common.utils.JsonUtils
import com.lornera.lib_paycenter_interface.PayPlatform
import com.lornera.lib_wx_interface.config.WxPayType
import com.lornera.lib_wx_interface.type.WXType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelpay.PayReq
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Objects
import pay.WXPayParam
import pay.WxAutoPayParam
import pay.config.PayCenterConfig
import wxapi.WxApi
import wxconfig.PayResultCallback
import wxconfig.WXImportConfig
import wxconfig.WxPayConfig

object WxPayImpl : SdkInitializer {
    /**
     * Resolved from Koin's global context when this object is first accessed, so Koin must already
     * be started by then.
     */
    private val wxApi: WxApi = org.koin.core.context.GlobalContext.get().get<WxApi>()
    /**
     * Shared by both launch methods, so subscribers get one event per result with the platform
     * always set to Wx.
     */
    private val resultListener: PayResultCallback = object : PayResultCallback {
        override fun onResult(resultCode: Int) {
            // -2：用户取消，0：支付成功，1：签约成功
            val message = when(resultCode){
                -2 -> "ERROR_USER_CANCEL"
                0 ->"PAY_SUCCESS"
                1 ->"SIGN_SUCCESS"
                else -> resultCode.toString()
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(PayServiceEvent(PayPlatform.Wx, message))
        }
    }

    /**
     * Called through the SdkInitializer contract; the config argument is not read, and the key
     * comes from AppConfig.keyFour.
     */
    override fun initialize(context: Context, config: PayCenterConfig) {
        wxApi.setConfig(WXImportConfig(AppConfig.keyFour))
        wxApi.register(context)
        wxApi.registerReceiver(context)
    }
    fun launchBusinessWebview(payParam:WxAutoPayParam){
        // 中国大陆地区需使用这种接口调用方式唤起微信支付页面
        // Business Type 参数：微信侧定义协议的页面入口标识
        val req = WXOpenBusinessWebview.Req().apply {
            businessType = 12
            queryInfo = hashMapOf("pre_entrustweb_id" to payParam.preEntrustwebId)
        }
        // Serializes the request to JSON; any exception while building the adapter or writing the
        // JSON is caught by runCatching, and the parameter becomes an empty string.
        val packag = with(req){
            Objects.isNull(this).takeIf { it }?.let {
                ""
            } ?: kotlin.runCatching {
                val adapter: JsonAdapter<WXOpenBusinessWebview.Req> =
                    if (WXOpenBusinessWebview.Req::class.java.isAssignableFrom(Map::class.java)) {
                        JsonUtils.moshi.adapter(Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java))
                    } else {
                        val moshi = JsonUtils.moshi
                        // 通过匿名子类的泛型参数取得序列化类型
                        val type: Type = if (WXOpenBusinessWebview.Req::class.java.isAssignableFrom(Map::class.java)) {
                            val genericInterfaces =
                                object : JsonUtils.MoshiTypeReference<WXOpenBusinessWebview.Req>() {}.javaClass.genericInterfaces
                            (genericInterfaces.first { it is ParameterizedType } as ParameterizedType)
                                .actualTypeArguments.first()!!
                        } else {
                            val genericSuperclass =
                                object : JsonUtils.MoshiTypeReference<WXOpenBusinessWebview.Req>() {}.javaClass.genericSuperclass
                            (genericSuperclass as ParameterizedType).actualTypeArguments.first()!!
                        }
                        moshi.adapter(type)
                    }
                adapter.toJson(this)
            }.getOrNull().orEmpty()
        }
        // The handler is obtained with AppConfigs.applicationContext2, not with the context passed
        // to initialize.
        wxApi.createHandler(
            AppConfigs.applicationContext2,
            WXType.MainLandPay
        ).onPayRequest(
            WxPayConfig(
                packagerParam = packag,
                type = WxPayType.sign,
                callback = resultListener
            )
        )
    }

    /**
     * Copies the seven WXPayParam fields one to one onto the SDK PayReq; noncestr and timestamp
     * feed nonceStr and timeStamp.
     */
    fun launchPay(payParam:WXPayParam){
        val wxReq = PayReq().apply {
            appId = payParam.appid
            partnerId = payParam.partnerId
            prepayId = payParam.prepayId
            packageValue = payParam.packageValue
            nonceStr = payParam.noncestr
            timeStamp = payParam.timestamp
            sign = payParam.sign
        }
        wxApi.createHandler(
            AppConfigs.applicationContext2,
            WXType.MainLandPay
        ).setPayConfig(
            WxPayConfig(
                packagerParam = with(wxReq){
                    // Same serialization as in launchBusinessWebview: an exception gives an empty
                    // packagerParam instead of propagating.
                    Objects.isNull(this).takeIf { it }?.let {
                        ""
                    } ?: kotlin.runCatching {
                        val adapter: JsonAdapter<PayReq> =
                            if (PayReq::class.java.isAssignableFrom(Map::class.java)) {
                                JsonUtils.moshi.adapter(Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java))
                            } else {
                                val moshi = JsonUtils.moshi
                                // 通过匿名子类的泛型参数取得序列化类型
                                val type: Type = if (PayReq::class.java.isAssignableFrom(Map::class.java)) {
                                    val genericInterfaces =
                                        object : JsonUtils.MoshiTypeReference<PayReq>() {}.javaClass.genericInterfaces
                                    (genericInterfaces.first { it is ParameterizedType } as ParameterizedType)
                                        .actualTypeArguments.first()!!
                                } else {
                                    val genericSuperclass =
                                        object : JsonUtils.MoshiTypeReference<PayReq>() {}.javaClass.genericSuperclass
                                    (genericSuperclass as ParameterizedType).actualTypeArguments.first()!!
                                }
                                moshi.adapter(type)
                            }
                        adapter.toJson(this)
                    }.getOrNull().orEmpty()
                },
                type = WxPayType.pay, callback = resultListener
            )
        )
    }
}
