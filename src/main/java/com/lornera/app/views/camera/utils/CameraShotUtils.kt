/*
 * Keeps an on/off flag for each camera purpose as a JSON map of Int to Boolean in AppSetting. Both
 * get and put re-read and parse the whole stored string on every call, put writes the updated map
 * back, and clear empties it.
 */
package com.lornera.app.views.camera.utils

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.lornera.app.global.AppSetting

object CameraShotUtils {

    fun get(cameraPurpose: Int): Boolean {
        val shotSaveJson = AppSetting.getCameraShotSave()
        // An empty stored string, as clear leaves it, means no flags are saved, so every purpose
        // reads as false.
        val shotSaveMap: HashMap<Int, Boolean> = if (shotSaveJson.isEmpty()) {
            hashMapOf()
        } else {
            GsonUtils.fromJson<HashMap<Int, Boolean>>(
                shotSaveJson,
                object : TypeToken<HashMap<Int, Boolean>>() {}.type
            )
        }
        return if (shotSaveMap.containsKey(cameraPurpose)) {
            shotSaveMap[cameraPurpose] ?: false
        } else {
            false
        }
    }

    fun put(cameraPurpose: Int, isShotSave: Boolean) {
        val shotSaveJson = AppSetting.getCameraShotSave()
        val shotSaveMap: MutableMap<Int, Boolean> = if (shotSaveJson.isEmpty()) {
            hashMapOf()
        } else {
            GsonUtils.fromJson<HashMap<Int, Boolean>>(
                shotSaveJson,
                object : TypeToken<HashMap<Int, Boolean>>() {}.type
            )
        }
        // Overwrites any earlier value for this purpose and keeps the other entries.
        shotSaveMap[cameraPurpose] = isShotSave
        AppSetting.setCameraShotSave(GsonUtils.toJson(shotSaveMap))
    }

    fun clear() {
        AppSetting.setCameraShotSave("")
    }
}
