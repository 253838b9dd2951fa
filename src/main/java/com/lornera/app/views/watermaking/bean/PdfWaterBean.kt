package com.lornera.app.views.watermaking.bean

import android.graphics.Bitmap
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.doc.entity.OcrPage

/**
 * 一个pdf由多个页面的图片组成，每个页面的数据可以使用该bean抽象
 */
data class PdfWaterBean(
    var ocrPage: OcrPage,//每一个页面的信息使用此来存储
    var waterMark: WaterMark?,//水印参数
    var width: Int=0,//图片宽度
    var height: Int=0,//图片高度
    var pageWidth:Int=0,//页面宽度
    var pageHeight:Int=0,//页面高度
    var waterBitmap:Bitmap?,//水印图片
)
