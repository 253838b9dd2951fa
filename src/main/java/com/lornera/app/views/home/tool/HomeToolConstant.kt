/*
 * Builds the default "common tools" lists as JSON strings, one per app flavor. MyToolsManager
 * passes these strings as the MMKV fallback, so they are what a user sees before any edit. Each
 * method collects ToolEnum.getValue entries into a list in display order and serializes it with
 * GsonUtils.
 */
package com.lornera.app.views.home.tool

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.views.home.bean.HomeBean.HomeChild
import com.lornera.common.app.BuildInfo

//首页常量
object HomeToolConstant {
    /**
     * Produces eight entries. BuildInfo.isOverseas swaps the fifth slot (flexible or card) and the
     * seventh slot (add-water or test-paper), so the count stays eight in both cases.
     */
    fun getDefault(): String {
        val list = ArrayList<HomeChild?>()

        // The element type is nullable, so a null from getValue still takes its slot in the
        // serialized order.
        list.add(ToolEnum.getValue(ToolEnum.scanChild))
        list.add(ToolEnum.getValue(ToolEnum.textChild))
        list.add(ToolEnum.getValue(ToolEnum.wordChild))
        list.add(ToolEnum.getValue(ToolEnum.excelChild))

        if (BuildInfo.isOverseas()) {
            list.add(ToolEnum.getValue(ToolEnum.flexibleChild))
        } else {
            list.add(ToolEnum.getValue(ToolEnum.cardChild))
        }

        list.add(ToolEnum.getValue(ToolEnum.pdfToolChild))
        if (BuildInfo.isOverseas()) {
            list.add(ToolEnum.getValue(ToolEnum.addWaterChild))
        } else {
            list.add(ToolEnum.getValue(ToolEnum.testPagerChild))
        }

        list.add(ToolEnum.getValue(ToolEnum.pptChild))

        return GsonUtils.toJson(list)
    }

    /**
     * Produces eight entries in a fixed order with no flavor branching.
     */
    fun getDefaultZuoyebang(): String {
        val list = ArrayList<HomeChild?>()

        list.add(ToolEnum.getValue(ToolEnum.scanChild))
        list.add(ToolEnum.getValue(ToolEnum.testPagerChild))
        list.add(ToolEnum.getValue(ToolEnum.rarelyChild))
        list.add(ToolEnum.getValue(ToolEnum.textChild))
        list.add(ToolEnum.getValue(ToolEnum.extractingLineChild))
        list.add(ToolEnum.getValue(ToolEnum.wordChild))
        list.add(ToolEnum.getValue(ToolEnum.translationChild))
        list.add(ToolEnum.getValue(ToolEnum.pinyinChild))

        return GsonUtils.toJson(list)
    }

    /**
     * Produces four entries. getOptional returns this list directly for overseas builds.
     */
    fun getDefaultOverseas(): String {
        val list = ArrayList<HomeChild?>()

        list.add(ToolEnum.getValue(ToolEnum.pdfToolChild))
        list.add(ToolEnum.getValue(ToolEnum.scanChild))
        list.add(ToolEnum.getValue(ToolEnum.textChild))
        list.add(ToolEnum.getValue(ToolEnum.moreChild))

        return GsonUtils.toJson(list)
    }
}
