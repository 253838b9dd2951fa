/*
 * Builds fixed option lists for page editing: three bottom-list entries (add, insert and replace
 * page) and a set of image filters chosen by a type code and a card flag. pageEditList resolves
 * its labels through StringUtils once, when the top-level property is initialized, so the text
 * stays as it was at that moment. getFilterList builds a fresh list on every call, so each caller
 * gets its own FilterBean instances.
 */
package com.lornera.app.views.edit.constant

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.edit.adapter.PageEditBottomListAdapter
import com.lornera.app.views.edit.bean.FilterBean
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.app.BuildInfo
import com.lornera.lib_database.type.OcrFilterType

/**
 * Order here is the order the adapter shows (add, insert, replace), and every entry starts with
 * false as its second argument.
 */
val pageEditList = listOf<PageEditBottomListAdapter.ItemBean>(
    PageEditBottomListAdapter.ItemBean(
        StringUtils.getString(R.string.image_process_add_page),
        false
    ),
    PageEditBottomListAdapter.ItemBean(
        StringUtils.getString(R.string.image_process_insert_page),
        false
    ),
    PageEditBottomListAdapter.ItemBean(
        StringUtils.getString(R.string.image_process_replace_page),
        false
    )
)

/**
 * 滤镜
 */
fun getFilterList(type: Int = 0, enhanceForCard: Boolean = false) =
    if (type == 4000) {
        // Only a type of exactly 4000 takes this five-filter branch, and enhanceForCard matters
        // only here, where it swaps the enhance entry's type. For example, getFilterList(4000,
        // true) yields origin, enhanceCard, removeMoire, threshold, binarization.
        listOf<FilterBean>(
            FilterBean(
                OcrFilterType.origin,
                R.string.image_process_origin,
                R.drawable.icon_filter_origin,
                false
            ),
            FilterBean(
                if (enhanceForCard) OcrFilterType.enhanceCard else OcrFilterType.enhance,
                R.string.image_process_zengqiang,
                R.drawable.icon_filter_enhance,
                false
            ),
            FilterBean(
                OcrFilterType.removeMoire,
                R.string.image_process_qupingwen,
                R.drawable.icon_filter_remove_moire,
                false
            ),
            FilterBean(
                OcrFilterType.threshold,
                R.string.image_process_shengmo,
                R.drawable.icon_filter_threshold,
                false
            ),
            FilterBean(
                OcrFilterType.binarization,
                R.string.image_process_binarization,
                R.drawable.icon_filter_binarization,
                false
            )
        )
    } else {
        // Any other type, including the default 0, gets these nine filters and ignores
        // enhanceForCard. AI enhance and AI HD come right after origin. Only the AI enhance entry
        // sets a FunctionName, and only black-on-white sets a red-dot id, whose value depends on
        // BuildInfo.l(). As in the other branch, every entry passes false as its fourth argument.
        listOf<FilterBean>(
            FilterBean(
                OcrFilterType.origin,
                R.string.image_process_origin,
                R.drawable.icon_filter_origin,
                false
            ),
            FilterBean(
                OcrFilterType.enhanceAI,
                R.string.image_process_ai_zengqiang,
                R.drawable.icon_filter_dewarp,
                false,
                functionName = FunctionName.flow_image_filter_ai_enhance
            ),
            FilterBean(
                OcrFilterType.hdAI,
                R.string.image_process_ai_gaoqing,
                R.drawable.icon_filter_hdai,
                false
            ),
            FilterBean(
                OcrFilterType.removeMoire,
                R.string.image_process_qupingwen,
                R.drawable.icon_filter_remove_moire,
                false
            ),
            FilterBean(
                OcrFilterType.lineDraft,
                R.string.image_process_lineDraft,
                R.drawable.icon_filter_line_draft,
                false
            ),
            FilterBean(
                OcrFilterType.blackOnWhite,
                R.string.image_process_black_on_white,
                R.drawable.icon_filter_black_on_white,
                false,
                redDotSystemId = if (BuildInfo.l()) "0.0." else "3.3."
            ),
            FilterBean(
                OcrFilterType.enhance,
                R.string.image_process_zengqiang,
                R.drawable.icon_filter_enhance,
                false
            ),
            FilterBean(
                OcrFilterType.threshold,
                R.string.image_process_shengmo,
                R.drawable.icon_filter_threshold,
                false
            ),
            FilterBean(
                OcrFilterType.binarization,
                R.string.image_process_binarization,
                R.drawable.icon_filter_binarization,
                false
            )
        )
    }
