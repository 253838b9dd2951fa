package com.lornera.app.views.enumeration

//文档类型    文档复制页面
//文本类型    文本识别页面
//手写类型    手写识别页面
//表格类型    表格复制页面

enum class PageUiBottomPage {//页面类型

    /**
     * Shares names with PageUiBottomEnum, but values of the two types never compare equal.
     */
    WORD, //文档复制
    TEXT,//文本复制
    HAND_TEXT,//手写识别
    EXCEL, //表格复制
    TRANSLATORS,//纯翻译
    PINYIN, //拼音
    COMPILE_PDF, //生成pdf页面
    COMPILE_PDF_NO_PAGE_SEAL,

}
