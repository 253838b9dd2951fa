package com.lornera.app.views.edit.bean

import com.lornera.common.type.LayoutStyle
import com.lornera.lib_database.doc.bean.LabelResult
import com.lornera.lib_database.doc.bean.Seal
import com.lornera.lib_database.doc.bean.SwipResult
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrSubType

/**
 * 编辑数据模型类
 *  @param finalImage 最终图片
 *  @param waterMark 页面水印参数
 */
data class EditModelBean(
    var cropBean: List<CropBean>,
    var pageImage: String,
    var effectImage: String? = null,
    var finalImage: String,
    var effects: List<OcrEffect> = listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin)),
    var signature: List<Seal> = listOf(),
    var seal: List<Seal> = listOf(),
    var waterMark: WaterMark? = null,
    var swip: SwipResult? = null,
    val brushLabelResult: LabelResult? = null,
    val textLabelResult: LabelResult? = null,
    val detailEffects: MutableList<List<OcrEffect>> = mutableListOf(),
    var pageDirty: Boolean = false,

    //应用到其他页面的参数
    var todoEffects: List<OcrEffect> = listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin)),
    var todoSignature: List<Seal> = listOf(),
    var todoSeal: List<Seal> = listOf(),
    var todoWaterMark: WaterMark? = null,
    var todoSwip: SwipResult? = null,
    var todoBrushLabelResult: LabelResult? = null,
    var todoTextLabelResult: LabelResult? = null,
    val detailTodoEffects: MutableList<List<OcrEffect>> = mutableListOf(),

    //页面类型
    var pageType: OcrSubType = OcrSubType.unknown,
    //页面质检数据
    val qualityParams: MutableList<QualityParam> = mutableListOf(),
    val qualityImgPaths: MutableList<String?> = mutableListOf(),

    //临时数据标志
    val recoverDataFlag: Boolean = false,

    //默认版面信息
    val layoutStyle: LayoutStyle = LayoutStyle.NONE,

    val defaultFirstPageFlag: Boolean = false
) {

}
