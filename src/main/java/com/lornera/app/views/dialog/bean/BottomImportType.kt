package com.lornera.app.views.dialog.bean

/**
 * Stored in ImportBean.functionCode to tell the import entries apart.
 */
enum class BottomImportType {
    // 文档
    DOC,

    // PDF
    PDF,

    // 从相册
    ALBUM,

    // 拍照
    TAKE_PHOTO
}
