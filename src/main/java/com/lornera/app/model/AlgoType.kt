package com.lornera.app.model

/**
 * These are plain Int constants, so any Int compiles where a mode is expected.
 */
class AlgoType {

    companion object {

        /**
         * -1 lies outside the 0 to 14 range used by the other modes.
         */
        const val ALGO_UNKNOWN = -1

        const val ALGO_ORIGIN = 0// 原图

        const val ALGO_ENHANCE = 1// 增强

        const val ALGO_SHARPEN = 2// 锐化

        const val ALGO_BRIGHTNESS = 3// 提亮

        const val ALGO_BLACK_WHITE = 4// 复印

        const val ALGO_ENHANCE_AI = 5// 智能增强

        const val ALGO_REMOVE_SHADOW = 6// 去阴影

        const val ALGO_REMOVE_WATERMARK = 7// 去水印

        const val ALGO_REMOVE_HANDWRITING = 8// 去笔迹

        const val ALGO_REMOVE_MOIRE = 9// 去摩尔纹

        const val ALGO_ENHANCE_CARD = 10// 增强卡证

        const val ALGO_HD_AI = 11// 高清模型

        const val ALGO_BINARIZATION = 12// 二值化

        const val ALGO_POLYMERIZATION = 13// 凝聚

        const val ALGO_BLACK_ON_WHITE = 14// 黑白

    }
}
