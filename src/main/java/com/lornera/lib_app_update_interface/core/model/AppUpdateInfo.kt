/*
 * Holds update metadata and checks it against the installed app version code to tell whether an
 * update exists or must be forced.
 */
package com.lornera.lib_app_update_interface.core.model

import com.blankj.utilcode.util.AppUtils

data class AppUpdateInfo(
    val alpha: Int,//是否应用灰度策略
    val versionCode: Int,//版本号
    val outdatedVersionCode: Int,//需要强制升级的版本号
    val versionName: String,//版本名称
    val force: Boolean,//强制更新
    val notify: Boolean,//需要更新提示
    val hint: String,//更新提示文案
    val apkUrl: String,//下载链接
    val apkMd5: String,//md5
    val appstore: Map<String, Int>
) {
    fun isGrayVersion(): Boolean {
        return alpha == 1
    }

    /**
     * True if force is set or, for example, installed code 5 is below outdatedVersionCode 6.
     */
    val needForce: Boolean
        get() {
            return force || AppUtils.getAppVersionCode() < outdatedVersionCode
        }

    /**
     * Read again on each access, since the getter queries the installed version every time.
     */
    val updateAvailable: Boolean
        get() = AppUtils.getAppVersionCode() < versionCode
}
