/*
 * Adapts the HwWechatApi helper to the WxApi interface for five mainland WXType values. setConfig
 * must run first, because createHandler, register and both broadcast receivers read the lateinit
 * mConfig, which throws if it is still unset. register initialises the API with the configured
 * appId. registerReceiver then calls registerApp again with that appId each time the refresh
 * broadcast arrives.
 */
package com.lornera.comp_wx_mainland

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.lornera.comp_wx_mainland.wx.WxApiAdapter
import com.lornera.lib_wx_interface.type.WXType
import app.wechat.HwWechatApi
import wxapi.WxApi
import wxapi.WxHandler
import wxconfig.WXImportConfig

class WxService : WxApi {
    private lateinit var mConfig: WXImportConfig

    override fun createHandler(context: Context, type: WXType): WxHandler {
        // Only the five listed types get a WxApiAdapter; any other type throws
        // IllegalStateException.
        return when(type) {
            WXType.MainLandLogin,
            WXType.MainLandShare,
            WXType.MainLandImportPdf,
            WXType.MainLandImportImage,
            WXType.MainLandPay,
            -> {
                WxApiAdapter(context, mConfig)
            }
            else -> throw IllegalStateException("Auth controller not support for type: $type")
        }
    }

    override fun register(context: Context) {
        HwWechatApi.initApi(context, mConfig.appId)
    }

    override fun unregister(context: Context) {
        // Skips unregisterApp when HwWechatApi.api is null.
        HwWechatApi.api?.unregisterApp()
    }

    /**
     * sdkType and apiType only relay values from HwWechatApi.
     */
    override val sdkType: Int get() {
        return HwWechatApi.userCancelCode
    }

    override fun setConfig(config: WXImportConfig) {
        this.mConfig = config
    }

    override val apiType: Int get() {
        return HwWechatApi.sceneSession
    }

    override val version: String get() {
        return "0.0.1"
    }

    override fun registerReceiver(context: Context) {
        // From Android O onward the receiver is registered with the RECEIVER_EXPORTED flag;
        // earlier versions omit the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    HwWechatApi.registerApp(mConfig.appId)
                }
            }, IntentFilter(HwWechatApi.refreshAction), Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    HwWechatApi.registerApp(mConfig.appId)
                }
            }, IntentFilter(HwWechatApi.refreshAction))
        }
    }
}
