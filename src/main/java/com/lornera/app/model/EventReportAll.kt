/*
 * Describes one tracking event whose defaults fill in user, network, device and channel details.
 * Defaults run at each construction, so ts, userId and network state reflect that moment unless
 * passed in, while SDK version, app version and model come from shared companion values.
 */
package com.lornera.app.model

import android.os.Build
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.DeviceUtils as LibDeviceUtils
import com.blankj.utilcode.util.AppUtils
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.common.app.BuildInfo
import com.lornera.common.app.ChannelProvider
import com.lornera.common.utils.MmkvSingle
import com.taldetia.core.common.DeviceUtils

/**
 * networkState and ip use a non-empty cached MmkvSingle value and query NetworkUtils only when the
 * cache is empty. Null versions or model become empty strings, and roleId becomes 0 when there is
 * no user info.
 */
data class EventReportAll(
    val eventId: String = "click", // 埋点id
    val ts: Long = System.currentTimeMillis(), // 事件发生时间
    val page: String = "", // 所在页面
    val name: String = "", // 模块名称
    val module: String = "", // 模块标识
    val traceId: String = "", // traceId
    val userId: String = UserRepo.getUserId(), // 用户id
    val roleId: Int = UserRepo.getUserInfo()?.roleId ?: 0, // 角色id
    // Cached network type if present, otherwise the current type without the "NETWORK_" prefix
    val networkState: String =
        MmkvSingle.decode("netWorkType", "").toString().takeIf { it.isNotEmpty() }
            ?: NetworkUtils.getNetworkType().name.replace("NETWORK_", ""),
    val systemVersion: String = EventReportAll.sV ?: "",
    val ip: String = MmkvSingle.decode("ipAddress", "").toString().takeIf { it.isNotEmpty() }
        ?: NetworkUtils.getIPAddress(true),
    val clientVersion: String = EventReportAll.cV ?: "",
    val clientType: String = if (BuildInfo.isGooglePlay()) "google_play" else "Android",
    val deviceModel: String = EventReportAll.dM ?: "",
    val deviceChannel: String = ChannelProvider.getChannelName(),
    val deviceId: String = DeviceUtils.deviceId,
    val attributes: HashMap<String, Any>? = HashMap<String, Any>(),
    val deviceBrand: String = Build.BRAND, // 品牌：设备制造商的品牌，比如 SAMSUNG
    val deviceVendor: String = Build.MANUFACTURER, // 设备厂商：设备的制造厂商，比如 samsung
) {
    // These values are read once when the companion initializes, so later changes never reach new
    // events.
    companion object {
        val sV: String? = LibDeviceUtils.getSDKVersionName()
        val cV: String? = AppUtils.getAppVersionName()
        val dM: String? = LibDeviceUtils.getModel()
    }
}
