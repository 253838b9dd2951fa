/*
 * Lists the kinds of feature a share action can come from, as an enum whose constants carry only
 * their names and order. allTypes returns every constant, in declaration order, as a new array.
 */
package com.lornera.common.constants;

/**
 * The constants hold no data, so only their name and ordinal tell them apart. Inserting a constant
 * in the middle shifts the ordinal of every constant after it.
 */
public enum ShareType {
    /** 版面识别**/
    LAYOUT_RECOGNITION,
    /** excel识别 **/
    EXCEL_RECOGNITION,
    /** 票据识别 **/
    INVOICE_RECOGNITION,
    /** 文字识别 **/
    TXT_RECOGNITION,
    /** 手写识别 **/
    WRITE_TXT_RECOGNITION,
    /** 翻译 **/
    TRANSLATE,
    /** 手写翻译 **/
    WRITE_TRANSLATE,
    /** 放大**/
    LARGER_IMAGE,
    /** 图转pdf**/
    PIC_TO_PDF,
    /** 合成pdf**/
    COMPILE_PDF,
    /** 拍摄 **/
    SCAN,
    /** 名片 **/
    CARD,
    /** 名片分组**/
    CARD_FOLDER,
    /** 名片夹中生成**/
    CARD_GENERATE_SCAN,
    /** 名片扫描 **/
    CARD_RECOGNITION,
    /** 多张**/
    DOCUMENT_SELECTION_MORE,
    /** 单张**/
    DOCUMENT_SELECTION_SINGLE,
    /** PDF切长图**/
    PDF_TO_LONG,
    /** 拍屏 **/
    TAKE_SCREEN,
    /** 试卷批改**/
    TAKE_TEST_PAPER,
    /** 文档管理 **/
    DOCUMENT_MANAGE,
    /** 图像矫正 **/
    IMAGE_CORRECT,
    /** 相机外设 **/
    TAKE_PERIPHERAL,
    /** 合同扫描 **/
    CONTRACT,
    /** 会议模式选择 **/
    MEETING_SELECTION,
    /** 单拍会议模式选择 **/
    MEETING_SELECTION_SINGLE,
    /** 发起会议 **/
    MEETING_FORMAT,
    /** 翻译拼音全部**/
    PINYIN_ALL,
    /** 翻译拼音全部--手写**/
    WRITE_PINYIN_ALL,
    /** 翻译拼音**/
    PINYIN_PINYIN,
    /** 翻译拼音--手写**/
    WRITE_PINYIN_PINYIN,
    /** 翻译原文本**/
    PINYIN_TEXT,
    /** 翻译原文本--手写**/
    WRITE_PINYIN_TEXT,
    /** 多图合并**/
    PIC_TO_MERGE,
    /** 提取分享图片**/
    PIC_TO_EXTRACT,
    /** 图片排序分享**/
    PIC_TO_SORT,
    /** pdf去水印**/
    RM_WATER,
    /** 原文翻译**/
    TRANSLATION,
    /** 证件照**/
    ID_PHOTO,
    /** pdf加密 */
    PDF_ENCRYPTION;

    /**所有类型**/
    public static ShareType[] allTypes(){
        // The forty constants are written out by hand in declaration order, which gives the same
        // contents as values(). A constant added to the enum is missing from this array until it
        // is also added here. Each call builds a new array, so a caller that changes it affects no
        // other caller.
        return new ShareType[]{LAYOUT_RECOGNITION,EXCEL_RECOGNITION,INVOICE_RECOGNITION,TXT_RECOGNITION,WRITE_TXT_RECOGNITION,
                TRANSLATE,WRITE_TRANSLATE,LARGER_IMAGE,PIC_TO_PDF,COMPILE_PDF,SCAN,CARD,CARD_FOLDER,CARD_GENERATE_SCAN,
                CARD_RECOGNITION,DOCUMENT_SELECTION_MORE,DOCUMENT_SELECTION_SINGLE,PDF_TO_LONG,TAKE_SCREEN,TAKE_TEST_PAPER,
                DOCUMENT_MANAGE,IMAGE_CORRECT,TAKE_PERIPHERAL,CONTRACT,MEETING_SELECTION,MEETING_SELECTION_SINGLE,MEETING_FORMAT,PINYIN_ALL,
                WRITE_PINYIN_ALL,PINYIN_PINYIN,WRITE_PINYIN_PINYIN,PINYIN_TEXT,WRITE_PINYIN_TEXT,PIC_TO_MERGE,PIC_TO_EXTRACT,
                PIC_TO_SORT,RM_WATER,TRANSLATION,ID_PHOTO,PDF_ENCRYPTION};
    }
}
