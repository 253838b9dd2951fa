/*
 * Stores the user's default export format for each purpose as a JSON map from purpose to format
 * type, kept in a single user setting. The get and put methods each parse that map, put writes it
 * back, and clear empties it.
 */
package com.lornera.app.views.export.contract

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.views.export.bean.ExportFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 存储用户导出默认选择格式.
 */
object ExportFormatUtils {

    /**
     * 获取用户导出默认选择格式.
     */
    suspend fun get(purpose: Int): ExportFormat? {
        val json = UserBehaviorSetting.exportFormatsJson
        // An empty setting means no format has been saved yet.
        val map = if (json.isEmpty()) {
            HashMap()
        } else {
            GsonUtils.fromJson<HashMap<Int, ExportFormatType>>(
                json, object : TypeToken<HashMap<Int, ExportFormatType>>() {}.type
            )
        }
        // Returns null both when the purpose is absent and when its stored value is null.
        return if (map.containsKey(purpose)) {
            map[purpose]?.let {
                ExportFormat(purpose, it)
            }
        } else {
            null
        }
    }

    /**
     * 存储用户导出默认选择格式.
     */
    fun put(exportFormat: ExportFormat) {
        // This write runs in the background, so put returns before the setting changes; a get made
        // right afterwards may still read the old value.
        CoroutineScope(Dispatchers.IO).launch {
            // The lock serialises concurrent puts so they do not overwrite each other, but get and
            // clear do not take it.
            synchronized(this@ExportFormatUtils) {
            val json = UserBehaviorSetting.exportFormatsJson
            val map = if (json.isEmpty()) {
                HashMap()
            } else {
                GsonUtils.fromJson<HashMap<Int, ExportFormatType>>(
                    json, object : TypeToken<HashMap<Int, ExportFormatType>>() {}.type
                )
            }
            // A purpose that already has a format is overwritten, so each purpose keeps only its
            // latest choice.
            map[exportFormat.purpose] = exportFormat.format
            UserBehaviorSetting.exportFormatsJson = GsonUtils.toJson(map)
            }
        }
    }

    /**
     * 清除用户导出默认选择格式.
     */
    suspend fun clear() {
        UserBehaviorSetting.exportFormatsJson = ""
    }

}
