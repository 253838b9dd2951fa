/*
 * Holds a merged PDF's identity, owner, timestamps, page entries, password and page settings.
 */
package app.pdf

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.service.importPdf.bean.PdfPageEntry

/**
 * Only id and parentDirId are fixed; the page-size default is read from string resources on each
 * construction.
 */
data class PdfMerge(
    val id: Long,
    val parentDirId: Long,
    var name: String,
    var userId: Long,
    var createTime: Long,
    var lastModifiedTime: Long,
    var lastCheckTime: Long,
    var isTemp: Int = 0,
    /**
     * 合成PDF的页面实体列表
     */
    var pdfPageEntryArray: MutableList<PdfPageEntry> = mutableListOf(),
    var pdfPassword: String = "",
    var pdfPageSizeType: String = StringUtils.getString(R.string.page_size_auto),
    var pdfDirectionType: String = "Auto",
)
