/*
 * Defines an SDK integration contract: type and version values, per-context registration and
 * receiver setup, configuration, and creation of a WxHandler for each WXType.
 */
package wxapi

import android.content.Context

import com.lornera.lib_wx_interface.type.WXType

import wxconfig.WXImportConfig

interface WxApi {
    val sdkType: Int
    val apiType: Int
    val version: String
    fun register(context: Context)
    fun registerReceiver(context: Context)
    fun unregister(context: Context)

    fun setConfig(config: WXImportConfig)

    fun createHandler(context: Context, type: WXType): WxHandler
}
