/*
 * Static lookup table that gives each entry id a label string resource and an icon drawable
 * resource. The companion builds one list of 27 rows, one per EntryId constant, keys it by id once
 * when the companion is initialized, and the two getters only read that map afterwards. An id
 * without a row makes both getters return null instead of throwing, so callers decide the
 * fallback.
 */
package com.lornera.app.views.home.child.toolbox

import com.lornera.app.R

/**
 * One row: an EntryId value plus the Android resource ids for its label text and its icon;
 * internal, so only code in this module can build or read rows.
 */
internal data class EntryDescription(val id: String, val textResId: Int, val iconResId: Int) {
    companion object {
        /**
         * associateBy keys each row by its id, so ids must stay unique: if two rows shared an id,
         * the later row would silently replace the earlier one in the map. The commented sections
         * only order the source list; lookups by id ignore that order.
         */
        private val mEntries = listOf(
            // 工作扫描
            EntryDescription(EntryId.DOC_SCAN, R.string.home_features1, R.drawable.home_scan),
            EntryDescription(EntryId.CARD_SCAN, R.string.home_features2, R.drawable.home_cardscan),
            EntryDescription(EntryId.PPT, R.string.home_features3, R.drawable.icon_home_ppt),
            EntryDescription(EntryId.EBOOK, R.string.home_features18, R.drawable.icon_home_reader),
            EntryDescription(
                EntryId.INVOICE,
                R.string.home_features20,
                R.drawable.icon_home_invoice
            ),
            EntryDescription(
                EntryId.CONTRACT,
                R.string.home_features25,
                R.drawable.icon_contract
            ),
            EntryDescription(
                EntryId.ID_PHOTO,
                R.string.home_features27,
                R.drawable.icon_home_id_photo
            ),

            // 格式转换
            EntryDescription(EntryId.PIC_TO_WORD, R.string.home_features4, R.drawable.home_word),
            EntryDescription(
                EntryId.PIC_TO_EXCEL,
                R.string.home_features5,
                R.drawable.icon_home_excel
            ),
            EntryDescription(
                EntryId.PIC_TO_PDF,
                R.string.home_features24,
                R.drawable.icon_pic_to_pdf
            ),
            EntryDescription(
                EntryId.PIC_TO_TEXT,
                R.string.home_features6,
                R.drawable.home_txt
            ),

            // 教育场景
            EntryDescription(
                EntryId.TEST_PAPER,
                R.string.home_features7,
                R.drawable.icon_home_testpaper
            ),
            EntryDescription(
                EntryId.TRANSLATE,
                R.string.home_features29,
                R.drawable.icon_home_take_translation
            ),
            EntryDescription(
                EntryId.ESSAY_GRADING,
                R.string.home_features21,
                R.drawable.icon_home_composition
            ),

            // 图片处理
            EntryDescription(
                EntryId.HAND_WRITING_REC,
                R.string.home_features8,
                R.drawable.icon_home_handwrting
            ),
            EntryDescription(
                EntryId.RARE_CHAR_REC,
                R.string.home_features19,
                R.drawable.icon_home_rarely_char
            ),
            EntryDescription(
                EntryId.A3_TO_A4,
                R.string.home_features34,
                R.drawable.icon_split_a3
            ),
            EntryDescription(
                EntryId.DE_WARP,
                R.string.home_features17,
                R.drawable.icon_home_flexible
            ),
            EntryDescription(
                EntryId.ADD_WATER_MARK,
                R.string.home_features22,
                R.drawable.watermaking
            ),
            EntryDescription(
                EntryId.REMOVE_WATER_MARK,
                R.string.home_features23,
                R.drawable.icon_home_rm_watermark
            ),

            // PDF工具箱
            EntryDescription(
                EntryId.PDF_TO_WORD,
                R.string.home_features9,
                R.drawable.icon_pdftool_toword
            ),
            EntryDescription(
                EntryId.PDF_TO_EXCEL,
                R.string.home_features11,
                R.drawable.icon_pdftool_toexcel
            ),
            EntryDescription(
                EntryId.PDF_EXTRACT,
                R.string.home_features16,
                R.drawable.icon_pdftool_extract
            ),
            EntryDescription(
                EntryId.PDF_MERGE,
                R.string.home_features14,
                R.drawable.icon_pdftool_merge
            ),
            EntryDescription(
                EntryId.PDF_SORT,
                R.string.home_features15,
                R.drawable.icon_pdftool_sort
            ),
            EntryDescription(
                EntryId.PDF_TO_PIC,
                R.string.home_features12,
                R.drawable.icon_pdftool_topic
            ),
            EntryDescription(
                EntryId.PDF_TO_LONG_PIC,
                R.string.home_features13,
                R.drawable.icon_pdftool_tolongpic
            )
        ).associateBy { it.id }

        /**
         * Returns the drawable resource id for entryId, or null when no row has that id, for
         * example an empty or misspelled string.
         */
        fun getIconResId(entryId: String): Int? = mEntries[entryId]?.iconResId

        /**
         * Returns the string resource id for entryId, with the same null result as getIconResId
         * for an id that has no row.
         */
        fun getTextResId(entryId: String): Int? = mEntries[entryId]?.textResId
    }
}
