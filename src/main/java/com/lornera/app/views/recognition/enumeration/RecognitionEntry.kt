/*
 * Gathers string keys naming recognition entry points; each is a const val, inlined wherever it is
 * used.
 */
package com.lornera.app.views.recognition.enumeration

object RecognitionEntry {
    const val TAKE_PINYIN = "TAKE_PINYIN"
    const val PINYIN_TEXT_OPEN = "PinyinTextOpen"
    /**
     * Values mix camelCase, capitalised and upper-case spellings, so any comparison must match the
     * exact text shown here.
     */
    const val DOC_SCAN = "docScan"

    const val TEXT_REC = "textRec"//文字识别

    const val TEXT_REC_NO_END = "textRecNoEnd"//文字识别，不具体的类型

    const val CARD_REC = "cardRec"//证件识别

    const val CARD_REC_NO_END = "cardRecNoEnd"//证件识别，不区分类型

    const val INVOICE_REC = "invoiceRec"//发票识别

    const val LAYOUT_REC = "layoutRec"

    const val CARD_LAYOUT_REC = "cardLayoutRec"

    const val TABLE_REC = "tableRec"//表格识别

    const val TEXT_HAND_REC = "textHandRec"//文本手写识别

    const val TEXT_HAND_REC_NO_END = "textHandRecNoEnd"//文本手写识别

    const val REC_CHOOSER = "recChooser"//扫描后的，识别选择器

    const val TRANSLATION_REC = "Translation"//翻译增量的入口

    const val TEXT_OPEN = "textOpen"

    const val PIC_TO_PDF = "picToPdf"
}
