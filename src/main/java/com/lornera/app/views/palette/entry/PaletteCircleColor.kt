package com.lornera.app.views.palette.entry

import com.lornera.app.views.palette.view.PaletteCircle
import com.lornera.common.app.AppConfigs
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * CircleView 实体类
 * @property circleColor Int 图片半径填充颜色
 * @property circleDiameter Float 图片半径
 * @property circleStrokeColor Int  圆边框色值
 * @property circleStrokeWidth Float 圆边框宽度 注意 根据dpi 必须要+
 * @property paletteCircleType PaletteCircleType 需要绘制的内容类型
 * @constructor
 */
data class PaletteCircleColor(
    var circleColor: Int,

    /** 图片半径 */
    val circleDiameter: Float = AutoSizeUtils.dp2px(
        AppConfigs.applicationContext2, 24f
    ).toFloat()
    ,

    /** 颜色 */
    var circleStrokeColor: Int,

    /** 注意 根据dpi 必须要+2 */
    val circleStrokeWidth: Float = AutoSizeUtils.dp2px(
        AppConfigs.applicationContext2, 1f
    ).toFloat()
    ,

    /** 需要绘制的内容类型 */
    var paletteCircleType: PaletteCircle.PaletteCircleType
)
