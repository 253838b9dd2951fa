/*
 * Keeps per-device ad bookkeeping in the MMKV store through MmkvSingle. It holds a display counter
 * for each calendar day, keyed by the prefix adOnSingleDeviceMax plus the date, and one serialized
 * DocAdEntry per document, keyed by the bare document id. incrementDailyAdCount builds on
 * getDailyAdCount, and clearOldAdCounters prunes the counter keys of old days. Entries are written
 * as JSON through the shared Moshi instance and read back through Gson.
 */
package com.lornera.app.global

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.global.bean.DocAdEntry
import com.lornera.common.utils.JsonUtils
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.TimeUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Objects

object DocAdCache {
    // Remove daily ad counters from 150 to 179 days back, stopping at the first missing day
    fun clearOldAdCounters() {
        // The range walks 30 days backwards, from 150 to 179 days ago; because of the break, if
        // the day 150 back has no key, no older day is checked at all.
        for (i in -150 downTo -179) {
            val date =
                Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, i) }.time

            val key = "adOnSingleDeviceMax" + SimpleDateFormat("yyyy-MM-dd").format(date)

            if (MmkvSingle.contains(key)) {
                MmkvSingle.remove(key)
            } else {
                break
            }
        }
    }

    // Get today's ad display count
    fun getDailyAdCount(): Int {
        val key = "adOnSingleDeviceMax" + TimeUtils.formatYMD(System.currentTimeMillis())
        // A day with no key yet yields the default 0, so the first incrementDailyAdCount of a day
        // stores 1.
        return MmkvSingle.decode(key, 0) as Int
    }

    // Increment today's ad display count
    fun incrementDailyAdCount() {
        val key = "adOnSingleDeviceMax" + TimeUtils.formatYMD(System.currentTimeMillis())
        val currentCount = getDailyAdCount()
        MmkvSingle.encode(key, currentCount + 1)
    }

    fun getDocAdEntry(docId: Long): DocAdEntry? {
        val key = docId.toString()
        // Reads the JSON that saveDocAdEntry wrote under the same id string; Gson does the parsing
        // here while Moshi did the writing.
        val jsonString = MmkvSingle.decode(key, "") as String
        return GsonUtils.fromJson(jsonString, DocAdEntry::class.java)
    }

    fun saveDocAdEntry(docId: Long, docAdEntry: DocAdEntry) {
        val key = docId.toString()
        // Serialize with the shared Moshi instance; an empty string is stored on failure
        val jsonString = if (Objects.isNull(docAdEntry)) {
            ""
        } else {
            runCatching {
                val adapter: JsonAdapter<DocAdEntry> =
                    if (DocAdEntry::class.java.isAssignableFrom(Map::class.java)) {
                        JsonUtils.moshi.adapter(
                            Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java)
                        )
                    } else {
                        val type: Type = if (DocAdEntry::class.java.isAssignableFrom(Map::class.java)) {
                            val genericInterfaces =
                                object : JsonUtils.MoshiTypeReference<DocAdEntry>() {}.javaClass.genericInterfaces
                            (genericInterfaces.first { it is ParameterizedType } as ParameterizedType)
                                .actualTypeArguments.first()
                        } else {
                            // The type is captured by an anonymous subclass of MoshiTypeReference;
                            // its generic superclass carries DocAdEntry as the first type
                            // argument, which is then handed to the adapter lookup.
                            val genericSuperclass =
                                object : JsonUtils.MoshiTypeReference<DocAdEntry>() {}.javaClass.genericSuperclass
                            (genericSuperclass as ParameterizedType).actualTypeArguments.first()
                        }
                        JsonUtils.moshi.adapter(type)
                    }
                adapter.toJson(docAdEntry)
            }.getOrDefault("")
        }
        // Saving again under the same id overwrites the previous entry.
        MmkvSingle.encode(key, jsonString)
    }

    fun removeDocAdEntry(docId: Long) {
        val key = docId.toString()
        // Only the entry key is removed; the daily ad counters live under separate prefixed keys
        // and are untouched.
        MmkvSingle.remove(key)
    }
}
