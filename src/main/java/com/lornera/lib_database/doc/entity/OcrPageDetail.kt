package com.lornera.lib_database.doc.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.lornera.common.type.CutState
import com.lornera.lib_database.doc.bean.NetFile
import com.lornera.lib_database.doc.converter.NetFileConverters
import com.lornera.lib_database.doc.converter.StringConverters

/**
 * Description: 工单内的页信息，一条识别记录的详细数据
 */
@Entity
data class OcrPageDetail(
    // 页信息详情id
    @PrimaryKey var id: Long,
    // 页信息id
    var pageId: Long,
    // 当掉page后通过此index来排序
    var index: Int = 0,
    // 原图片地址
    var imagePath: String? = null,
    // 原图的缩略图地址
    var oriThumbPath: String? = null,
    // 缩略图地址
    var thumbPath: String? = null,
    // 文档裁切状态
    var cropState: String? = null,
    // 文档裁切底部按钮状态取初始的图片值和上一次记忆的值的并集 (用于图片查看使用 从数据库读取)
    var cropButtonState: String? = null,
    // 矩形拐角数据(在方正裁切的裁切)
    var borderResult: String? = null,
    // 按90度倍数旋转的状态
    var rotateFlag: Int = 0,
    // 文档质量图片地址 （用于加上蒙版的裁切图）
    @Deprecated("")
    var qualityImgPath: String? = null,

    // 文本识别id
    var textResponseId: Long = -9999,
    // 文本识别发送状态 -9999识别中 1识别完成  -1待识别 -2识别失败
    var textRequest: Int = -1,
    // 文本识别空标志  1空 0有 -1识别出错
    var textEmpty: Int = -1,
    // 文本数据
    var fullText: String? = null,
    // 文本语言
    @TypeConverters(StringConverters::class)
    var fullTextLanguage: List<String>? = arrayListOf(),

    // 手写识别id
    var handWritingResponseId: Long = -9999,
    // 手写识别发送状态
    var handWritingRequest: Int = -1,
    // 手写识别空标志  1空 0有 -1识别出错
    var handWritingEmpty: Int = -1,
    // 手写识别数据
    var handWritingText: String? = null,
    // 手写识别语言
    @TypeConverters(StringConverters::class)
    var handWritingTextLanguage: List<String>? = arrayListOf(),

    // 分段排版识别id
    var segmentTextResponseId: Long = -9999,
    // 分段排版识别发送状态
    var segmentTextRequest: Int = -1,
    // 分段排版识别空标志  1空 0有 -1识别出错
    var segmentTextEmpty: Int = -1,
    // 分段排版识别数据
    var segmentText: String? = null,
    // 分段排版识别语言
    @TypeConverters(StringConverters::class)
    var segmentTextLanguage: List<String>? = arrayListOf(),

    // 组合排版识别id
    var compositionTextResponseId: Long = -9999,
    // 组合排版识别发送状态
    var compositionTextRequest: Int = -1,
    // 组合排版识别空标志  1空 0有 -1识别出错
    var compositionTextEmpty: Int = -1,
    // 组合排版识别数据
    var compositionText: String? = null,
    // 组合排版识别语言
    @TypeConverters(StringConverters::class)
    var compositionTextLanguage: List<String>? = arrayListOf(),

    // 卡证识别id
    var cardResponseId: Long = -9999,
    // 卡证识别发送状态
    var cardRequest: Int = -1,
    // 卡证识别空标志  1空 0有 -1识别出错
    var cardEmpty: Int = -1,
    // 卡证识别数据
    var cardText: String? = null,
    // 卡证识别语言
    @TypeConverters(StringConverters::class)
    var cardTextLanguage: List<String>? = arrayListOf(),

    // word_2识别id
    @ColumnInfo(defaultValue = "-9999")
    var wordResponseId_2: Long = -9999,
    // word_2识别发送状态
    @ColumnInfo(defaultValue = "-1")
    var wordRequest_2: Int = -1,
    // word_2识别空标志  1空 0有 -1识别出错
    @ColumnInfo(defaultValue = "-1")
    var wordEmpty_2: Int = -1,

    // excel识别id
    var excelResponseId: Long = -9999,
    // excel识别发送状态
    var excelRequest: Int = -1,
    // excel识别空标志  1空 0有 -1识别出错
    var excelEmpty: Int = -1,
    // excel识别未识别
    var excelNotDetected: Int = 0,
    // 增值票识别id
    var invoiceResponseId: Long = -9999,
    // 增值票识别发送状态
    var invoiceRequest: Int = -1,
    // 识别空标志  1空 0有 -1识别出错
    var invoiceEmpty: Int = -1,

    // 滤镜状态
    var filterState: String? = null,
    // 当前图片对应的修复效果参数
    var repairState: String? = null,

    // --------------合并图专属的参数----------------
    // 原图片地址的拼接字段 用','拼接
    var oriThumbPaths: String? = null,
    var thumbPaths: String? = null,
    // 原图片地址的拼接字段 用','拼接
    var imagePaths: String? = null,
    // 文档裁切状态的状态拼接
    var cropStates: String? = null,
    // 裁切底部按钮状态 toJson
    var cropButtonStates: String? = null,
    // 矩形拐角的数据
    var borderResults: String? = null,
    // 按90度旋转的状态的拼接
    var rotateFlags: String? = null,
    // 卡证识别合并图的卡证类型识别
    var cardResult: String? = null,
    // 针对合并图的自定义裁切
    var cutState: String = CutState.custom.name,
    // 识别状态（针对证件识别来说）
    var recognitionState: Int = 0,
    // 是否已上传同步 0 否 1是
    var isSynchronization: Int = 0,
    // 文档质量图片地址 （用于加上蒙版的裁切图） 用','拼接
    @Deprecated("")
    var qualityImgPaths: String? = null,

    // 与远程图片同步相关
    // 后台的原始图片地址
    @TypeConverters(NetFileConverters::class)
    var originNetImage: NetFile? = null,
    // 后台的用户裁切图片地址
    @TypeConverters(NetFileConverters::class)
    var finalNetImage: NetFile? = null
) {
    // Builds an empty detail with id 0 and pageId 0, so callers must set both before the row means
    // anything; every other field keeps its declared default, since all properties are var and can
    // be filled in afterwards. With those defaults, each recognition type starts with response id
    // -9999 and both its send state and empty flag at -1, which means waiting to be recognised and
    // no result yet rather than an empty result; excelNotDetected, recognitionState,
    // isSynchronization, rotateFlag and index start at 0, so the page is unrotated and not yet
    // synced. cutState starts as CutState.custom, the language lists start as empty lists rather
    // than null, and all paths, texts, joined merge fields and both NetFile values start as null.
    constructor() : this(0L, 0L)

    // word 识别的字段（列名带 _2）
    var wordResponseId: Long
        get() = wordResponseId_2
        set(value) {
            wordResponseId_2 = value
        }

    var wordRequest: Int
        get() = wordRequest_2
        set(value) {
            wordRequest_2 = value
        }

    var wordEmpty: Int
        get() = wordEmpty_2
        set(value) {
            wordEmpty_2 = value
        }
}
