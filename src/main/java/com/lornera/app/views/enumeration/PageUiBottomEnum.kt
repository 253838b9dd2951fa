package com.lornera.app.views.enumeration

/**
 * Declaration order fixes ordinal() and compareTo(), so reordering or inserting entries changes
 * both for every later entry.
 */
enum class PageUiBottomEnum {

    NONE,//为空

    COPY,//复制
    WORD_COPY, //文档复制
    EXCEL_COPY,//表格复制
    HAND_COPY,//手写识别复制
    TEXT_COPY,//文本识别复制
    TO_WORD,

    RECOGNITION,//识别图片
    TRANSLATORS,//翻译
    SHARE,//分享
    ADD,//添加页面
    MORE,//更多功能

    COMPILE_PDF,//生成pdf
    LAND,//竖图横图切换
    FILTER,//滤镜
    WATER_MARK,//水印
    SEAL,//取章
    SIGNATURE,//签名
    CROSS_PAGE_SEAL,//骑缝章

    MOVE, //移动
    DELETE, //删除
    RENAME, //重命名
    MERGE, //合并

    PINYIN,//拼音
    RE_TRANSLATORS,//翻译
    PINYIN_SHARE_PDF,//拼音分享PDF
    PINYIN_COMPARE_ORIGINAL,//拼音对照原图
    PINYIN_FILTRATE,//拼音滤镜

    THINNING_PDF, //瘦身PDF
    CROP_PAGE_SEAL, //裁剪公章
    COMPILE_PDF_TO_WORD, //只生成word
}
