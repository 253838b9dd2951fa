package com.lornera.common.constants

/**
 * Each setting is a group of plain Int codes starting at 0. Callers compare the numbers, so
 * renumbering changes the meaning of existing values.
 */
object ScanConstants {

    // 裁切模式
    object CropMode {
        const val VALUE_0 = 0 // 手动裁切
        const val VALUE_1 = 1 // 自动裁切
        const val VALUE_2 = 2 // 自动延伸
        const val VALUE_3 = 3 // 自动纠偏
        const val VALUE_4 = 4 // 手动纠偏
    }

    // 输出质量（目前：分辨率）
    object Quality {
        const val VALUE_0 = 0 // 原画
        const val VALUE_1 = 1 // 高清
        const val VALUE_2 = 2 // 标清
    }

    // 方向
    object Orientation {
        /**
         * Only two orientation codes exist, so any value other than 0 or 1 matches neither.
         */
        const val VALUE_0 = 0  // 自动识别
        const val VALUE_1 = 1  // 横向
    }

    // 图像模式
    object ImageMode {
        const val VALUE_0 = 0 // 自动
        const val VALUE_1 = 1 // 彩色
        const val VALUE_2 = 2 // 智能
    }

    // 输出格式
    object OutputFormat {
        const val VALUE_0 = 0 // JPEG
        const val VALUE_1 = 1 // PNG
        const val VALUE_2 = 2 // PDF
    }

    // 输出纸张大小
    object PaperSize {
        const val VALUE_0 = 0 // 原始
        const val VALUE_1 = 1 // A3
        const val VALUE_2 = 2 // A4
        const val VALUE_3 = 3 // A5
    }

    // 滤镜类型
    object FilterType {
        // 基础滤镜（无选项）
        const val VALUE_0 = 0  // 原图
        /**
         * Values 0 to 6 are the filters without options; from 7 on, the filters take options.
         */
        const val VALUE_1 = 1  // 校色
        const val VALUE_2 = 2  // 黑白
        const val VALUE_3 = 3  // 灰度
        const val VALUE_4 = 4  // 彩色
        const val VALUE_5 = 5  // 白底彩色
        const val VALUE_6 = 6  // 白底黑字

        // 特效滤镜（带选项）
        const val VALUE_7 = 7  // 锐化
        const val VALUE_8 = 8  // 特效L1
        const val VALUE_9 = 9  // 特效L2
        const val VALUE_10 = 10 // 特效L3
        const val VALUE_11 = 11 // 特效L4

        // 高级图像处理（带选项）
        const val VALUE_12 = 12 // 图像去阴影
        /**
         * No filter uses value 13; the codes go straight from 12 to 14.
         */
        const val VALUE_14 = 14 // 笔迹增强
        const val VALUE_15 = 15 // 清晰模式
    }

    // 二值化模式
    object BinarizeMode {
        const val VALUE_0 = 0 // 局部二值化
        const val VALUE_1 = 1 // 全局二值化
    }

    // 颜色模式
    object ColorMode {
        const val VALUE_0 = 0 // 无红色
        const val VALUE_1 = 1 // 无颜色
        const val VALUE_2 = 2 // 无绿色
    }

    // 旋转模式
    object RotationMode {
        const val VALUE_0 = 0 // 不旋转
        const val VALUE_1 = 1 // 向左旋转90度
        const val VALUE_2 = 2 // 向右旋转90度
    }
}
