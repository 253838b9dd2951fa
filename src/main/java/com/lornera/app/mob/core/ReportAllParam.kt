/*
 * Builds one report event: the caller gives the event id and, optionally, page, module, name,
 * attributes and trace id, while every other field defaults to current user, network, app and
 * device details. These defaults are evaluated anew for each instance, except the version and
 * model values, which the companion computes once.
 */
package com.lornera.app.mob.core

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.common.app.BuildInfo
import com.lornera.common.app.ChannelProvider
import com.lornera.common.utils.MmkvSingle
import com.taldetia.core.common.DeviceUtils
import com.blankj.utilcode.util.DeviceUtils as UtilDeviceUtils

//所有上报数据参数
data class ReportAllParam(
    val eventId: String,
    val ts:Long = System.currentTimeMillis(),
    val page: String? = null,
    val module: String? = null,
    val name: String? = null,
    val attributes: Any? = null,
    val traceId: String? = null,
    val userId: String? = UserRepo.getUserInfo()?.id,
    val networkState: String = getNetState(),
    val systemVersion: String = sdkVersionName,
    val ip: String = getIP(),
    val clientVersion: String = appVersionName,
    val clientType: String = if (BuildInfo.isGooglePlay()) "google_play" else "Android",
    val deviceModel: String = deviceModelName,
    val deviceChannel: String = ChannelProvider.getChannelName(),
    val deviceId: String = DeviceUtils.deviceId,
    val deviceBrand: String = Build.BRAND,
    val deviceVendor: String = Build.MANUFACTURER
) {

    /**
     * The three values below are read once, when the companion is first used, and every later
     * event reuses them.
     */
    companion object {
        private val sdkVersionName: String = UtilDeviceUtils.getSDKVersionName()
        private val appVersionName: String = AppUtils.getAppVersionName()
        private val deviceModelName: String = UtilDeviceUtils.getModel()

        // 获取网络类型
        private fun getNetState(): String {
            // A cached type from MMKV wins; if it is empty, a live lookup is used, so NETWORK_WIFI
            // becomes WIFI.
            val netState = MmkvSingle.decode("netWorkType", "").toString()
            return if (netState.isEmpty()) NetworkUtils.getNetworkType()
                .name.replace("NETWORK_", "") else netState
        }

        //获取ip
        private fun getIP(): String {
            var ip = MmkvSingle.decode("ipAddress", "").toString()
            // A cached address wins; otherwise NetworkUtils is asked for the IPv4 address.
            ip = if (ip.isEmpty()) NetworkUtils.getIPAddress(true) else ip
            return ip
        }
    }
}
