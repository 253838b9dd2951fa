/*
 * Enumerates the screens and actions a recognition flow can be entered from, grouped by the inline
 * comments; the declaration order fixes each constant's ordinal.
 */
package com.lornera.app.views.recognition.enumeration

enum class RecEntrance {
    /**
     * None is declared first, so its ordinal is 0.
     */
    None,

    // 识别后进文档导出的入口
    RecDocScanSingleText,

    // 手写组合识别
    RecHandComposition,

    // 纯文字识别
    RecText,
    RecHandText,

    // 翻译识别
    RecTranslation,

    //文本识别
    RecDetailIdentifyText,

    //手写文本识别
    RecDetailIdentifyHandText,

    //详情入口
    RecDetailMoveText,
    RecDetailMoveWord,
    RecDetailMoveExcel,
    RecDetailMoveCard,

    //左移菜单入口
    RecLargerMoveText,
    RecLargerMoveWord,
    RecLargerMoveExcel,
    RecLargerMoveCard,

    // 手写文件导出逻辑
    ExportHandText,

    // 文件导出逻辑
    ExportText,

    // 段落导出逻辑
    ExportSegmentText,
}
