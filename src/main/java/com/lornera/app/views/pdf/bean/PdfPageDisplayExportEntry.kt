/*
 * Holds one image page for PDF display and export: source path, shown path, page size type,
 * direction type, width and height.
 */
package com.lornera.app.views.pdf.bean

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R

data class PdfPageDisplayExportEntry(
        var path: String, // 原图片路径
        var pdfPageSizeType: String = StringUtils.getString(R.string.page_size_auto),
        var pdfDirectionType: String = "Auto", // pdf 合并方向
        var showPath: String, // 顯示 圖片路径
        var w: Int = 0,
        var h: Int = 0
)
