/*
 * Maps one document row to a Room table keyed by id, with parentId, timestamps, export settings
 * for PDF and scan details as columns. Fields of type NetFile, WaterMark, CrossPageSealPack and
 * List<Int> are turned into column values by the named type converters. The default page size is
 * read from a string resource whenever the default applies. Properties declared in the class body
 * carry @Ignore, so they are never stored and return to their defaults on every load. As a data
 * class, equals, hashCode and copy use only the constructor properties, so those body properties
 * are neither compared nor carried over by copy.
 */
package com.lornera.lib_database.doc.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.blankj.utilcode.util.StringUtils
import com.lornera.common.type.LayoutStyle
import com.lornera.lib_database.R
import com.lornera.lib_database.doc.bean.CrossPageSealPack
import com.lornera.lib_database.doc.bean.NetFile
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.doc.converter.CrossPageSealPackConverters
import com.lornera.lib_database.doc.converter.IntConverters
import com.lornera.lib_database.doc.converter.NetFileConverters
import com.lornera.lib_database.doc.converter.WaterMarkConverters

import java.util.ArrayList

/**
 * 数据库实体类，用于存储相关信息
 */
@Entity
data class OcrDocument(
    /*文档Id*/
    @PrimaryKey var id: Long,
    var parentId: Long,
    var name: String = "",
    /*创建时间*/
    var createTime: Long,
    /*修改时间*/
    var lastModifiedTime: Long,
    /*检查时间*/
    var lastCheckTime: Long,
    /*文档大小*/
    var size: Long? = null,
    /*用户Id*/
    var userId: Long = 0,
    /**文档类型*/
    var docType: String = "",
    /*子类型*/
    var subType: String = "",
    /*处理流程类型*/
    var processType: Int = 0,
    /*首页缩略图路径*/
    var firstPageThumbPath: String? = null,
    /*首页缩略图的网络文件*/
    @TypeConverters(NetFileConverters::class)
    var thumbNetImage: NetFile? = null,
    /*页数*/
    var pageCount: Int = 0,
    /* 同步状态 */
    var isSynchronization: Int = 0,
    /* 导出时的密码 */
    var pdfPassword: String = "",
    /* 导出时的PDF页面大小 */
    var pdfPageSizeType: String = StringUtils.getString(R.string.page_size_auto),
    /* 导出时的PDF页面方向 */
    var pdfDirectionType: String = "Auto",
    /* 导出时的水印 */
    @TypeConverters(WaterMarkConverters::class)
    var pdfWaterMark: WaterMark? = null,
    /* PDF智能瘦身 */
    var pdfThinning: Int? = 0,
    /**跨页盖章 */
    @Deprecated("")
    var pdfCrossPageSeal: String? = "",
    @TypeConverters(CrossPageSealPackConverters::class)
    var crossPageSealPack: CrossPageSealPack? = null,

    /**名片信息 */
    var cardInfo: String? = "",
    /* 标记扫描文档是否为临时文档 */
    var isTemp: Int = 0,
    /* 拍摄模式 */
    var shotMode: Int = 0,
    /**上传类型标志 */
    var unTrace: Int = 0,
    /**
     * 导入模式：作用于导入文档时；默认0
     * */
    var importMode: Int = 0,
    @TypeConverters(IntConverters::class) var secondFunction: List<Int>? = ArrayList(),
    var state: Int = 0
) {
    /*是否关闭快捷报告*/
    @Ignore
    var closedFastReport: Boolean = false

    /**
     * A fresh two-element array starts as false, false for each instance and is not stored.
     * Callers set its elements in place. Because it is a body property, copy() gives the new
     * object its own new array rather than the old values.
     */
    @Ignore
    var showedHint = booleanArrayOf(false, false)//记录Hint显示情况

    //布局类型
    @Ignore
    var layoutStyle: LayoutStyle = LayoutStyle.NONE

    /* OCR 文本文档名 */
    @Ignore
    var ocrDocName: String = ""

    /* OCR 文本文档名是否可用 */
    @Ignore
    var ocrDocNameEnable: Boolean = true

    /**
     * OCR文档的PDF文件路径
     */
    @Ignore
    var ocrDocPdfFilePath: String = ""

}
