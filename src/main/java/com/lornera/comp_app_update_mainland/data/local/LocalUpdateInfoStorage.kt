package com.lornera.comp_app_update_mainland.data.local

import com.blankj.utilcode.util.GsonUtils
import com.lornera.lib_app_update_interface.core.model.AppUpdateInfo
import com.tencent.mmkv.MMKV

/**
 * The last update info fetched from the server, kept as JSON in MMKV so that it can stand in when
 * a later fetch fails. Nothing saved, or a value that does not parse, reads as null.
 */
internal object LocalUpdateInfoStorage {
    private const val MMKV_ID = "APP_UPDATE_INFO"
    private const val KEY_UPDATE_INFO = "UpdateInfo"

    private val mmkv: MMKV by lazy { MMKV.mmkvWithID(MMKV_ID) }

    fun getUpdateInfo(): AppUpdateInfo? {
        val json = mmkv.decodeString(KEY_UPDATE_INFO) ?: return null
        return runCatching { GsonUtils.fromJson(json, AppUpdateInfo::class.java) }.getOrNull()
    }

    fun saveUpdateInfo(info: AppUpdateInfo) {
        mmkv.encode(KEY_UPDATE_INFO, GsonUtils.toJson(info))
    }
}
