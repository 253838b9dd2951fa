/*
 * Links each tool constant to a routing string, each routing string to a drawable icon, and each
 * constant to a HomeChild display item. ROUTING_MAP is the single source that TOOL_MAP is inverted
 * from, so fromRouting and fromTool round-trip for every constant except none. TOOL_RES_MAP and
 * the getValue branches are keyed separately by the same strings and have to be kept in step by
 * hand. A stored routing string typically goes through fromRouting to a constant, then through
 * getValue to its item, while getResId finds the icon from the string directly. Every lookup falls
 * back instead of throwing, to none, "NONE" or home_scan.
 */
package com.lornera.app.views.home.tool

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.home.bean.HomeBean
import com.lornera.app.vip.bean.FunctionName

/**
 * Constant names are not what gets stored; callers such as ToolRecentUsedManager persist the
 * routing strings. Renaming a constant leaves saved data intact, but renaming its routing string
 * makes earlier saved values resolve to none. none has no routing entry and serves as the result
 * for any unrecognised input.
 */
enum class ToolEnum {
    none,
    scanChild,
    cardChild,
    pptChild,
    wordChild,
    excelChild,
    textChild,
    testPagerChild,
    handChild,
    pdfToWordChild,
    pdfToExcelChild,
    pdfToPicChild,
    pdfToLongPicChild,
    pdfToMergeChild, //pdf 合并
    pdfSortChild,
    pdfExtractChild,
    flexibleChild,
    readerChild,
    rarelyChild,
    invoiceChild,
    compositionChild,
    addWaterChild,
    rmWaterChild,
    picToPdfChild,
    contractChild,
    pdfToolChild,
    extractQuestionChild,
    translationChild,
    idPhotoChild,
    moreChild,
    pinyinChild, //汉语拼音标注
    extractingLineChild, //划线提取文字
    pdfEncryptionChild, //pdf加密
    a3toa4,
    ;


    companion object {
        /**
         * Holds every constant except none. Each string must be unique, or the inversion below
         * would lose one of the tools. A constant added without an entry here can never be
         * returned by fromRouting, and fromTool returns "NONE" for it.
         */
        private val ROUTING_MAP: Map<ToolEnum, String> = mapOf(
            scanChild to "SCAN_TOOL",
            cardChild to "CARD_TOOL",
            pptChild to "PPT_TOOL",
            wordChild to "WORD_TOOL",
            excelChild to "EXCEL_TOOL",
            textChild to "TEXT_TOOL",
            testPagerChild to "TEST_PAPER_TOOL",
            handChild to "HAND_TOOL",
            pdfToWordChild to "PDF_TO_WORD",
            pdfToExcelChild to "PDF_TO_EXCEL",
            pdfToPicChild to "PDF_TO_PIC",
            pdfToLongPicChild to "PDF_TO_LONG_PIC",
            pdfToMergeChild to "PDF_TO_MERGE",
            pdfSortChild to "PDF_SORT",
            pdfExtractChild to "PDF_EXTRACT",
            flexibleChild to "FLEXIBLE_TOOL",
            readerChild to "READER_TOOL",
            rarelyChild to "RARELY_TOOL",
            invoiceChild to "INVOICE_TOOL",
            compositionChild to "COMPOSITION_TOOL",
            addWaterChild to "ADD_WATER_TOOL",
            rmWaterChild to "RM_WATER_TOOL",
            picToPdfChild to "PIC_TO_PDF",
            contractChild to "TACK_CONTRACT",
            pdfToolChild to "PDF_TOOL",
            extractQuestionChild to "TACK_EXTRACT_QUESTION",
            translationChild to "TACK_TRANSLATION",
            idPhotoChild to "ID_PHOTO_TOOL",
            moreChild to "MORE_TOOLS",
            pinyinChild to "TAKE_PINYIN",
            extractingLineChild to "TAKE_EXTRACTING_LINE",
            pdfEncryptionChild to "PDF_ENCRYPTION",
            a3toa4 to "SPLIT_A3_TO_A4",
        )

        /**
         * Built by swapping the key and value of each entry. associate keeps the last pair for a
         * repeated key, so only the uniqueness of the strings above makes this a true inverse,
         * e.g. "PDF_SORT" gives pdfSortChild.
         */
        private val TOOL_MAP: Map<String, ToolEnum> = ROUTING_MAP.entries.associate { it.value to it.key }


        /**
         * Keyed by routing string rather than by constant, so a misspelt key compiles and then
         * falls through to the default in getResId. TAKE_PINYIN and TAKE_EXTRACTING_LINE point at
         * home_scan, which is the same drawable getResId returns for unknown keys, so their icons
         * look the same as a miss.
         */
        private val TOOL_RES_MAP: Map<String, Int> = mapOf(
            "SCAN_TOOL" to R.drawable.home_scan,
            "CARD_TOOL" to R.drawable.home_cardscan,
            "PPT_TOOL" to R.drawable.icon_home_ppt,
            "WORD_TOOL" to R.drawable.home_word,
            "EXCEL_TOOL" to R.drawable.icon_home_excel,
            "TEXT_TOOL" to R.drawable.home_txt,
            "TEST_PAPER_TOOL" to R.drawable.icon_home_testpaper,
            "HAND_TOOL" to R.drawable.icon_home_handwrting,
            "PDF_TO_WORD" to R.drawable.icon_pdftool_toword,
            "PDF_TO_EXCEL" to R.drawable.icon_pdftool_toexcel,
            "PDF_TO_PIC" to R.drawable.icon_pdftool_topic,
            "PDF_TO_LONG_PIC" to R.drawable.icon_pdftool_tolongpic,
            "PDF_TO_MERGE" to R.drawable.icon_pdftool_merge,
            "PDF_EXTRACT" to R.drawable.icon_pdftool_extract,
            "PDF_SORT" to R.drawable.icon_pdftool_sort,
            "FLEXIBLE_TOOL" to R.drawable.icon_home_flexible,
            "READER_TOOL" to R.drawable.icon_home_reader,
            "RARELY_TOOL" to R.drawable.icon_home_rarely_char,
            "INVOICE_TOOL" to R.drawable.icon_home_invoice,
            "COMPOSITION_TOOL" to R.drawable.icon_home_composition,
            "ADD_WATER_TOOL" to R.drawable.watermaking,
            "RM_WATER_TOOL" to R.drawable.icon_home_rm_watermark,
            "PIC_TO_PDF" to R.drawable.icon_pic_to_pdf,
            "TACK_CONTRACT" to R.drawable.icon_contract,
            "PDF_TOOL" to R.drawable.icon_home_pdftool,
            "TACK_EXTRACT_QUESTION" to R.drawable.icon_home_take_question,
            "TACK_TRANSLATION" to R.drawable.icon_home_take_translation,
            "ID_PHOTO_TOOL" to R.drawable.icon_home_id_photo,
            "MORE_TOOLS" to R.drawable.icon_home_more,
            "TAKE_PINYIN" to R.drawable.home_scan,
            "TAKE_EXTRACTING_LINE" to R.drawable.home_scan,
            "PDF_ENCRYPTION" to R.drawable.icon_pdf_encryption,
            "SPLIT_A3_TO_A4" to R.drawable.icon_split_a3,
        )

        /**
         * Exact, case-sensitive lookup: any unlisted text, including "", "NONE" or "scan_tool",
         * yields none. putRecent uses that result to reject a routing string.
         */
        fun fromRouting(routing: String): ToolEnum = TOOL_MAP[routing] ?: none

        /**
         * Only none lacks an entry, so only none produces "NONE". fromRouting("NONE") gives none
         * back, so the pair stays consistent for the sentinel as well.
         */
        fun fromTool(enum: ToolEnum): String = ROUTING_MAP[enum] ?: "NONE"

        /**
         * An unknown or empty routing string gives home_scan, so a tool without its own icon still
         * shows an image.
         */
        fun getResId(routing: String): Int = TOOL_RES_MAP[routing] ?: R.drawable.home_scan

        /**
         * Builds a new HomeChild on each call and resolves the label with StringUtils.getString at
         * that moment. A result kept for later therefore carries the label of whatever locale was
         * active when it was built.
         */
        fun getValue(toolEnum: ToolEnum): HomeBean.HomeChild {
            // The when has no else branch, so it must cover every constant; a constant added to
            // the enum will not compile until it gets a branch here. The third argument in each
            // branch repeats the constant's ROUTING_MAP string and has to change together with it.
            return when (toolEnum) {
                // Empty labels, the routing "NONE" and false. getRecent produces this item for a
                // stored string that no longer maps to a tool.
                none                 -> HomeBean.HomeChild("", "", "NONE", false)
                scanChild            -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features1), "", "SCAN_TOOL", false,
                    FunctionName.en_doc_scan
                )

                // Branches differ in how many arguments they pass. Some add a string before the
                // FunctionName, some leave that string out, and pinyinChild and moreChild pass no
                // FunctionName. Each branch therefore relies on the HomeChild constructor shape
                // matching its own argument list.
                cardChild            -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features2),
                    "",
                    "CARD_TOOL",
                    true,
                    "3.6.",
                    FunctionName.en_card_scan
                )

                pptChild             -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features3), "", "PPT_TOOL", true,
                    FunctionName.en_ppt
                )

                wordChild            -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features4), "", "WORD_TOOL", true,
                    FunctionName.en_picture_to_word
                )

                excelChild           -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features5), "", "EXCEL_TOOL", true,
                    FunctionName.en_picture_to_excel
                )

                textChild            -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features6), "", "TEXT_TOOL", true,
                    FunctionName.en_picture_to_text
                )

                testPagerChild       -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features7), "", "TEST_PAPER_TOOL", true,
                    FunctionName.flow_image_rm_hand_write
                )

                handChild            -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features8), "", "HAND_TOOL", true,
                    FunctionName.en_rec_hand
                )

                pdfToWordChild       -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features9), "", "PDF_TO_WORD", true,
                    FunctionName.en_pdf_to_word
                )


                // Branch order does not affect matching, because each branch matches exactly one
                // constant. Here the order differs from the declaration order.
                pdfToolChild         -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features10), "", "PDF_TOOL", true,
                    FunctionName.en_pdf_tool
                )

                pdfToExcelChild      -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features11), "", "PDF_TO_EXCEL", true,
                    FunctionName.en_pdf_to_excel
                )

                pdfToPicChild        -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features12), "", "PDF_TO_PIC", true,
                    FunctionName.en_pdf_to_pic
                )

                pdfToLongPicChild    -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features13), "", "PDF_TO_LONG_PIC", true,
                    FunctionName.en_pdf_to_long_pic
                )

                pdfToMergeChild      -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features14), "", "PDF_TO_MERGE", true, "3-23",
                    FunctionName.en_pdf_merge
                )

                pdfSortChild         -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features15), "", "PDF_SORT", true, "3-24",
                    FunctionName.en_pdf_sort
                )

                pdfExtractChild      -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features16), "", "PDF_EXTRACT", true, "3-22",
                    FunctionName.en_pdf_extract
                )

                flexibleChild        -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features17), "", "FLEXIBLE_TOOL", true, "3-17",
                    FunctionName.en_image_correct
                )

                readerChild          -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features18), "", "READER_TOOL", true, "3-4",
                    FunctionName.en_reader
                )

                rarelyChild          -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features19), "", "RARELY_TOOL", true, "3-16",
                    FunctionName.en_rec_rarely
                )

                invoiceChild         -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features20), "", "INVOICE_TOOL", true, "3-5",
                    FunctionName.en_invoice
                )

                compositionChild     -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features21), "", "COMPOSITION_TOOL", true, "3-14",
                    FunctionName.en_article_correct
                )

                addWaterChild        -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features22), "", "ADD_WATER_TOOL", true, "3-18",
                    FunctionName.en_add_water_mark
                )

                rmWaterChild         -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features23), "", "RM_WATER_TOOL", true, "3-19",
                    FunctionName.flow_image_rm_water_mark
                )

                picToPdfChild        -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features24), "", "PIC_TO_PDF", true, "3-27",
                    FunctionName.en_pic_to_pdf
                )

                contractChild        -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features25), "", "TACK_CONTRACT", true, "3-6",
                    FunctionName.en_take_contract
                )


                idPhotoChild         -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features27), "", "ID_PHOTO_TOOL", true, "3-29",
                    FunctionName.en_id_photo
                )

                extractQuestionChild -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features28), "", "TACK_EXTRACT_QUESTION", true, "3-30",
                    FunctionName.en_extract_question
                )

                translationChild     -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features29), "", "TACK_TRANSLATION", true, "3-31",
                    FunctionName.en_translation
                )

                // moreChild passes false as its fourth argument, as none and scanChild do, while
                // every other branch passes true.
                moreChild            -> HomeBean.HomeChild(StringUtils.getString(R.string.home_features30), "", "MORE_TOOLS", false)
                extractingLineChild  -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features32),
                    "",
                    "TAKE_EXTRACTING_LINE", true,
                    "3.6.",
                    FunctionName.en_pinyin
                )

                pinyinChild          -> HomeBean.HomeChild(StringUtils.getString(R.string.home_features31), "", "TAKE_PINYIN", true, "3-33")
                pdfEncryptionChild   -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features33),
                    "",
                    "PDF_ENCRYPTION", true, "3-34",
                    FunctionName.en_pdf_encrypt
                )

                // Passes "ENTRY_TOOL_BOX" in the fifth position, where most branches pass a short
                // numbered string. The value is handed to HomeChild unchanged.
                a3toa4               -> HomeBean.HomeChild(
                    StringUtils.getString(R.string.home_features34),
                    "",
                    "SPLIT_A3_TO_A4", true,
                    "ENTRY_TOOL_BOX",
                    FunctionName.en_a3_to_a4
                )
            }
        }
    }
}
