package com.lornera.app.views.home.tool

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.home.bean.HomeBean

/**
 * The sections of the tool lists (the tool page and the page that edits the home tools): the
 * recently used tools, the home's own tools ([OPTIONAL]) and the five categories, in the same
 * groups as the tool box. [value] is the section's title.
 */
enum class ToolTitle(private val titleRes: Int, private val tools: List<ToolEnum>) {
    USED(R.string.tool_recently_used, emptyList()),
    OPTIONAL(R.string.home_tool_title, emptyList()),
    SCAN(
        R.string.tool_title1, listOf(
            ToolEnum.scanChild, ToolEnum.cardChild, ToolEnum.pptChild, ToolEnum.readerChild,
            ToolEnum.invoiceChild, ToolEnum.contractChild, ToolEnum.idPhotoChild
        )
    ),
    FORMAT(
        R.string.tool_title2,
        listOf(ToolEnum.wordChild, ToolEnum.excelChild, ToolEnum.picToPdfChild, ToolEnum.textChild)
    ),
    EDU(
        R.string.tool_title3,
        listOf(ToolEnum.testPagerChild, ToolEnum.translationChild, ToolEnum.compositionChild)
    ),
    IMAGE(
        R.string.tool_title4, listOf(
            ToolEnum.handChild, ToolEnum.rarelyChild, ToolEnum.a3toa4, ToolEnum.flexibleChild,
            ToolEnum.addWaterChild, ToolEnum.rmWaterChild
        )
    ),
    PDF(
        R.string.tool_title5, listOf(
            ToolEnum.pdfToWordChild, ToolEnum.pdfToExcelChild, ToolEnum.pdfExtractChild,
            ToolEnum.pdfToMergeChild, ToolEnum.pdfSortChild, ToolEnum.pdfToPicChild,
            ToolEnum.pdfToLongPicChild
        )
    );

    val value: String get() = StringUtils.getString(titleRes)

    companion object {
        /** The category sections in display order, after the recently used one unless it is empty. */
        fun convert(isRecentEmpty: Boolean): List<ToolTitle> {
            val categories = listOf(SCAN, FORMAT, EDU, IMAGE, PDF)
            return if (isRecentEmpty) categories else listOf(USED) + categories
        }

        /** The tools of [title], each a fresh [HomeBean.HomeChild]. */
        fun fromTitle(title: ToolTitle): MutableList<HomeBean.HomeChild> = when (title) {
            USED -> ToolRecentUsedManager.getRecent()
            OPTIONAL -> MyToolsManager.getOptionalSync()
            else -> title.tools.map { ToolEnum.getValue(it) }.toMutableList()
        }
    }
}
