package com.lornera.app.views.dialog.bean

//文档推送来源
enum class DocumentPushSource {
    //文件夹
    FOLDER,

    WATER,

    //文档
    DOCUMENT
}
