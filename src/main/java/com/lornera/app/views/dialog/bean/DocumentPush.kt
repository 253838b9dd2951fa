package com.lornera.app.views.dialog.bean

//需要推送文件的类型
enum class DocumentPush {
    //pdf推送
    PDF_PUSH,

    //图片推送
    PIC_PUSH,

    //拍照推送
    CAMERA_PUSH,

    //文档推送
    DOCUMENT_PUSH,

    //微信pdf推送
    WX_PDF_PUSH

}
