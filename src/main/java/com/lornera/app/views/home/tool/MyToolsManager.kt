/*
 * Keeps the user's "common tools" list as JSON in MMKV. The key depends on flavor, checked in this
 * order: "optionalUseOverseas" for overseas, "optionalUseZuoyebang" for zuoyebang, otherwise
 * "optionalUse". Every read falls back to the matching HomeToolConstant default when the key is
 * absent, so the first edit starts from that default. The routing-based putOptional and
 * delOptional read, modify and rewrite the whole list, while putOptional(list) replaces it
 * outright.
 */
package com.lornera.app.views.home.tool

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.views.home.bean.HomeBean.HomeChild
import com.lornera.common.app.BuildInfo
import com.lornera.common.utils.MmkvSingle
import com.google.gson.reflect.TypeToken
object MyToolsManager {

    //放入常用
    fun putOptional(routing: String): Boolean {
        // The routing is mapped to a tool; a null result means nothing is written and false is
        // returned.
        val homeChild = ToolEnum.getValue(ToolEnum.fromRouting(routing))
        var result = false
        // The key and default are chosen in the same overseas-then-zuoyebang order as the writes
        // below, so reads and writes always hit the same key.
        val childrenJson = MmkvSingle.decode(
            if (BuildInfo.isOverseas()) "optionalUseOverseas" else if (BuildInfo.isZuoyebang()) "optionalUseZuoyebang" else "optionalUse",
            if (BuildInfo.isOverseas()) HomeToolConstant.getDefaultOverseas() else if (BuildInfo.isZuoyebang()) HomeToolConstant.getDefaultZuoyebang() else HomeToolConstant.getDefault(),
        ) as String
        val itemList =
            if (childrenJson.isEmpty()) ArrayList() else GsonUtils.fromJson<List<HomeChild>>(
                childrenJson,
                object : TypeToken<List<HomeChild>>() {}.type
            ) as ArrayList<HomeChild>
        if (null != homeChild) {
            // A list of exactly eight returns false unchanged, whether or not the tool is already
            // present. The non-overseas defaults already hold eight entries, so an unedited list
            // at its default is full.
            if (itemList.size == 8) {
                return result
            }

            // Removes every equal copy and then appends the tool, so it ends up last exactly once;
            // for example, adding B to [A,B,C] gives [A,C,B].
            while (itemList.contains(homeChild)) {
                itemList.remove(homeChild)
            }
            itemList.add(homeChild)
            if (BuildInfo.isOverseas()) {
                MmkvSingle.encode(
                    "optionalUseOverseas",
                    GsonUtils.toJson(itemList)
                )
            } else if (BuildInfo.isZuoyebang()) {
                MmkvSingle.encode(
                    "optionalUseZuoyebang",
                    GsonUtils.toJson(itemList)
                )
            } else {
                MmkvSingle.encode(
                    "optionalUse",
                    GsonUtils.toJson(itemList)
                )
            }
            result = true
        }
        return result
    }

    //移除常用
    fun delOptional(routing: String): Boolean {
        // Has no size cap. If the tool is absent, the list is still rewritten and true is
        // returned. When the key was missing, the default minus this tool is saved.
        var result = false
        val homeChild = ToolEnum.getValue(ToolEnum.fromRouting(routing))
        val childrenJson = MmkvSingle.decode(
            if (BuildInfo.isOverseas()) "optionalUseOverseas" else if (BuildInfo.isZuoyebang()) "optionalUseZuoyebang" else "optionalUse",
            if (BuildInfo.isOverseas()) HomeToolConstant.getDefaultOverseas() else if (BuildInfo.isZuoyebang()) HomeToolConstant.getDefaultZuoyebang() else HomeToolConstant.getDefault(),
        ) as String
        val itemList =
            if (childrenJson.isEmpty()) ArrayList() else GsonUtils.fromJson<List<HomeChild>>(
                childrenJson,
                object : TypeToken<List<HomeChild>>() {}.type
            ) as ArrayList<HomeChild>
        if (null != homeChild) {
            while (itemList.contains(homeChild)) {
                itemList.remove(homeChild)
            }
            if (BuildInfo.isOverseas()) {
                MmkvSingle.encode(
                    "optionalUseOverseas",
                    GsonUtils.toJson(itemList)
                )
            } else if (BuildInfo.isZuoyebang()) {
                MmkvSingle.encode(
                    "optionalUseZuoyebang",
                    GsonUtils.toJson(itemList)
                )
            } else {
                MmkvSingle.encode(
                    "optionalUse",
                    GsonUtils.toJson(itemList)
                )
            }
            result = true
        }
        return result
    }


    //获取常用
    suspend fun getOptional(): ArrayList<HomeChild> {
        // Overseas builds ignore the stored list and always get the four-entry default. Because of
        // this return, the overseas options in the decode below are not used by this method.
        if (BuildInfo.isOverseas()) {
            return GsonUtils.fromJson(
                HomeToolConstant.getDefaultOverseas(),
                object : TypeToken<List<HomeChild>>() {}.type
            )
        }

        val childrenJson = MmkvSingle.decode(
            if (BuildInfo.isOverseas()) "optionalUseOverseas" else if (BuildInfo.isZuoyebang()) "optionalUseZuoyebang" else "optionalUse",
            if (BuildInfo.isOverseas()) HomeToolConstant.getDefaultOverseas() else if (BuildInfo.isZuoyebang()) HomeToolConstant.getDefaultZuoyebang() else HomeToolConstant.getDefault(),
        ) as String
        return if (childrenJson.isEmpty()) ArrayList() else GsonUtils.fromJson(
            childrenJson,
            object : TypeToken<List<HomeChild>>() {}.type
        )
    }

    //获取常用
    fun getOptionalSync(): ArrayList<HomeChild> {
        // Reads the stored list the same way for every flavor, overseas included, without
        // suspending.
        val childrenJson = MmkvSingle.decode(
            if (BuildInfo.isOverseas()) "optionalUseOverseas" else if (BuildInfo.isZuoyebang()) "optionalUseZuoyebang" else "optionalUse",
            if (BuildInfo.isOverseas()) HomeToolConstant.getDefaultOverseas() else if (BuildInfo.isZuoyebang()) HomeToolConstant.getDefaultZuoyebang() else HomeToolConstant.getDefault(),
        ) as String
        return if (childrenJson.isEmpty()) ArrayList() else GsonUtils.fromJson<List<HomeChild>>(
            childrenJson,
            object : TypeToken<List<HomeChild>>() {}.type
        ) as ArrayList<HomeChild>
    }

    //放入常用
    fun putOptional(homeChilds: List<HomeChild>): Boolean {
        var result = false
        // An empty list is ignored and returns false, keeping what was stored; there is no
        // eight-entry cap here.
        if (homeChilds.isNotEmpty()) {
            if (BuildInfo.isOverseas()) {
                MmkvSingle.encode(
                    "optionalUseOverseas",
                    GsonUtils.toJson(homeChilds)
                )
            } else if (BuildInfo.isZuoyebang()) {
                MmkvSingle.encode(
                    "optionalUseZuoyebang",
                    GsonUtils.toJson(homeChilds)
                )
            } else {
                MmkvSingle.encode(
                    "optionalUse",
                    GsonUtils.toJson(homeChilds)
                )
            }
            result = true
        }
        return result
    }

}
