package com.lornera.app.views.pdf.bean

import com.lornera.lib_database.doc.bean.CrossPageSealPack
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.doc.entity.OcrPage

//合成pdf util与周边访问的类
data class CompilePdfEntry(
    var page: OcrPage,
    var pdfPageSizeType: String = PageSize.Auto, //pdf页尺寸大小类型
    var pdfDirectionType: String = PageSize.pageSizeAuto, //pdf页方向类型
    var waterMaking: WaterMark?,
    var crossPageSealPack: CrossPageSealPack?,
    var path: String?,
    var w: Int = 0,
    var h: Int = 0,
)
