/*
 * Maps an entry id string to the FunctionName used to look up function info. FunctionInfoService
 * keeps one instance and calls convert on every lookup, before it asks VipManager, so this mapping
 * decides which function info each entry gets.
 */
package com.lornera.app.views.home.child.toolbox

import com.lornera.app.vip.bean.FunctionName

internal class EntryFunctionNameConverter {
    /**
     * Compares entryId by string equality against each EntryId constant, and each of the 27
     * constants has a branch. Any other string, including an empty or misspelled id, falls through
     * to else and returns FunctionName.no_care rather than failing.
     */
    fun convert(entryId: String): FunctionName {
        // A new EntryId needs its own branch here, otherwise it silently gets no_care.
        return when (entryId) {
            // 工作扫描
            EntryId.DOC_SCAN -> FunctionName.en_doc_scan
            EntryId.CARD_SCAN -> FunctionName.en_card_scan
            EntryId.PPT -> FunctionName.en_ppt
            EntryId.EBOOK -> FunctionName.en_reader
            EntryId.INVOICE -> FunctionName.en_invoice
            EntryId.CONTRACT -> FunctionName.en_take_contract
            EntryId.ID_PHOTO -> FunctionName.en_id_photo

            // 格式转换
            EntryId.PIC_TO_WORD -> FunctionName.en_picture_to_word
            EntryId.PIC_TO_EXCEL -> FunctionName.en_picture_to_excel
            EntryId.PIC_TO_PDF -> FunctionName.en_pic_to_pdf
            EntryId.PIC_TO_TEXT -> FunctionName.en_picture_to_text

            // 教育场景
            EntryId.TEST_PAPER -> FunctionName.flow_image_rm_hand_write
            EntryId.TRANSLATE -> FunctionName.translate
            EntryId.ESSAY_GRADING -> FunctionName.en_article_correct

            // 图片处理
            EntryId.HAND_WRITING_REC -> FunctionName.en_rec_hand
            EntryId.RARE_CHAR_REC -> FunctionName.en_rec_rarely
            EntryId.A3_TO_A4 -> FunctionName.en_a3_to_a4
            EntryId.DE_WARP -> FunctionName.en_image_correct
            EntryId.ADD_WATER_MARK -> FunctionName.flow_image_water_mark
            EntryId.REMOVE_WATER_MARK -> FunctionName.flow_image_rm_water_mark

            // PDF工具
            EntryId.PDF_TO_WORD -> FunctionName.en_pdf_to_word
            EntryId.PDF_TO_EXCEL -> FunctionName.en_pdf_to_excel
            EntryId.PDF_EXTRACT -> FunctionName.en_pdf_extract
            EntryId.PDF_MERGE -> FunctionName.en_pdf_merge
            EntryId.PDF_SORT -> FunctionName.en_pdf_sort
            EntryId.PDF_TO_PIC -> FunctionName.en_pdf_to_pic
            EntryId.PDF_TO_LONG_PIC -> FunctionName.en_pdf_to_long_pic
            else -> FunctionName.no_care
        }
    }
}
