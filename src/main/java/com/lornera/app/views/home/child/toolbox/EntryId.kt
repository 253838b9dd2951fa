/*
 * String ids for every toolbox entry, split into five commented groups, with each value equal to
 * its constant name. EntryDescription and EntryFunctionNameConverter both match on these values,
 * so a new id needs a row in the description table and a branch in the converter. Without them its
 * icon and text lookups return null and it maps to no_care.
 */
package com.lornera.app.views.home.child.toolbox

object EntryId {
    // 工作扫描
    const val DOC_SCAN = "DOC_SCAN"
    const val CARD_SCAN = "CARD_SCAN"
    const val PPT = "PPT"
    const val EBOOK = "EBOOK"
    const val INVOICE = "INVOICE"
    const val CONTRACT = "CONTRACT"
    const val ID_PHOTO = "ID_PHOTO"
    // 格式转换
    const val PIC_TO_WORD = "PIC_TO_WORD"
    const val PIC_TO_EXCEL = "PIC_TO_EXCEL"
    const val PIC_TO_PDF = "PIC_TO_PDF"
    const val PIC_TO_TEXT = "PIC_TO_TEXT"
    // 教育场景
    const val TEST_PAPER = "TEST_PAPER"
    const val TRANSLATE = "TRANSLATE"
    const val ESSAY_GRADING = "ESSAY_GRADING"
    // 图片处理
    const val HAND_WRITING_REC = "HAND_WRITING_REC"
    const val RARE_CHAR_REC = "RARE_CHAR_REC"
    const val A3_TO_A4 = "A3_TO_A4"
    const val DE_WARP = "DE_WARP"
    const val ADD_WATER_MARK = "ADD_WATER_MARK"
    const val REMOVE_WATER_MARK = "REMOVE_WATER_MARK"
    // PDF工具箱
    const val PDF_TO_WORD = "PDF_TO_WORD"
    const val PDF_TO_EXCEL = "PDF_TO_EXCEL"
    const val PDF_EXTRACT = "PDF_EXTRACT"
    const val PDF_MERGE = "PDF_MERGE"
    const val PDF_SORT = "PDF_SORT"
    const val PDF_TO_PIC = "PDF_TO_PIC"
    const val PDF_TO_LONG_PIC = "PDF_TO_LONG_PIC"
}
