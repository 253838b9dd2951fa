/*
 * Persists a map from purpose code to document id as a JSON string in
 * UserBehaviorSetting.docLocation. Every call parses the whole string again and, when writing,
 * stores the whole map back. An empty string is treated as an empty map. put does its
 * read-modify-write on the IO dispatcher while holding this object's lock.
 */
package com.lornera.app.views.export.contract

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.views.export.bean.DocLocation

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DocLocationUtils {

    suspend fun get(purpose: Int): DocLocation? {
        val setting = UserBehaviorSetting

        val json = setting.docLocation

        val fileLocations = if (json.isEmpty()) HashMap() else GsonUtils.fromJson<HashMap<Int, Long>>(
            json,
            object : TypeToken<HashMap<Int, Long>>() {}.type
        )

        if (fileLocations.containsKey(purpose)) {
            // A key stored with a null value returns null, the same as a missing key.
            val id = fileLocations[purpose] ?: return null

            return DocLocation(purpose, id)
        }

        return null
    }

    fun put(docLocation: DocLocation) {
        // Returns at once; the write happens later, so a get issued right after may not see it
        // yet.
        CoroutineScope(Dispatchers.IO).launch {
          synchronized(this@DocLocationUtils) {
            val setting = UserBehaviorSetting

            val json = setting.docLocation

            val fileLocations =
                if (json.isEmpty()) HashMap() else GsonUtils.fromJson<HashMap<Int, Long>>(
                    json,
                    object : TypeToken<HashMap<Int, Long>>() {}.type
                )

            // Replaces any id already stored for the same purpose.
            fileLocations[docLocation.purpose] = docLocation.id

            setting.docLocation = GsonUtils.toJson(fileLocations)
          }
        }
    }

    suspend fun remove(id: Long) {
        val setting = UserBehaviorSetting

        val json = setting.docLocation

        val fileLocations = if (json.isEmpty()) HashMap() else GsonUtils.fromJson<HashMap<Int, Long>>(
            json,
            object : TypeToken<HashMap<Int, Long>>() {}.type
        )

        // This view is backed by the map, so removing a value deletes its entry. The loop repeats
        // because each remove drops only one matching entry: {1000:5, 2000:5} with id 5 becomes
        // {}.
        val values = fileLocations.values

        while (values.contains(id)) {
            values.remove(id)
        }

        setting.docLocation = GsonUtils.toJson(fileLocations)
    }


    suspend fun clear() {
        // Later get calls then see an empty map and return null.
        UserBehaviorSetting.docLocation = ""
    }

}
