/*
 * Keeps a most-recent-first list of at most four tool routing strings, stored as JSON under the
 * MMKV key "recentRouting". putRecent writes the list, and getRecent reads it back as HomeChild
 * items through ToolEnum.
 */
package com.lornera.app.views.home.tool

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.lornera.app.views.home.bean.HomeBean
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.BuildInfo
import com.lornera.common.utils.MmkvSingle
import app.timezone.RegionFeatureManager

object ToolRecentUsedManager {

    fun getRecent(): ArrayList<HomeBean.HomeChild> {
        val json = MmkvSingle.decode("recentRouting", "") as String
        if (json.isEmpty()) {
            return arrayListOf()
        }
        // Stored strings are not rechecked here; one that no longer maps to a tool comes back as
        // the none item.
        val arr: ArrayList<String> = GsonUtils.fromJson(json, object : TypeToken<List<String>>() {}.type)

        // Drop the handwriting tool from the recent list where the region does not support it
        if (BuildInfo.isRegionalBuild() && !RegionFeatureManager.getRegionFeatures(AppConfigs.getApplicationContext()).isHandwritingSupported && arr.contains("HAND_TOOL")) {
            arr.remove("HAND_TOOL")
            MmkvSingle.encode("recentRouting", GsonUtils.toJson(arr))
        }

        val list = arrayListOf<HomeBean.HomeChild>()
        arr.forEach {
            list.add(ToolEnum.getValue(ToolEnum.fromRouting(it)))
        }

        return list
    }

    fun putRecent(routing: String) {
        val json = MmkvSingle.decode("recentRouting", "") as String
        val arr: ArrayList<String> = if (json.isEmpty()) {
            arrayListOf()
        } else {
            GsonUtils.fromJson(json, object : TypeToken<List<String>>() {}.type)
        }
        if (routing.isEmpty()) {
            return
        }
        if (ToolEnum.fromRouting(routing) == ToolEnum.none) {
            return
        }

        // Removes every copy, so the list never repeats a tool.
        while (arr.contains(routing)) {
            arr.remove(routing)
        }

        // Caps the list at four by dropping the oldest entry before inserting at the front.
        // [A,B,C,D] plus E gives [E,A,B,C]; adding C again to [A,B,C,D] gives [C,A,B,D].
        if (arr.size == 4) {
            arr.removeAt(arr.size - 1)
        }
        arr.add(0, routing)

        MmkvSingle.encode("recentRouting", GsonUtils.toJson(arr))

    }

}
