/*
 * Maps numeric model feature types to the asset file names each one needs. The public
 * getConfigFiles collects the names for several types into an insertion-ordered set, so a shared
 * or repeated name appears once, in first-seen order. The private overload holds the table and
 * throws IllegalArgumentException for any type it lacks, including CARD_TYPE_DIRECT, which has no
 * entry.
 */
package com.lornera.rsalgorithm.modelManager

object ModelConfig {
    /**
     * 边框检测
     */
    const val DETECT_BORDER = 3

    /**
     * 卡片检测
     */
    const val DETECT_CARD = 5

    /**
     * 去除水印
     */
    const val REMOVE_WATER_MARK = 7

    /**
     * 印章提取
     */
    const val SEGMENT_STAMP = 10

    /**
     * 稀有字的检测
     */
    const val DETECT_RARE_CHARACTER = 13

    /**
     * 卡片增强
     */
    const val CARD_ENHANCE = 16

    /**
     * 直接卡片模式
     */
    const val CARD_TYPE_DIRECT = 15

    /**
     * 获取配置文件列表
     */
    fun getConfigFiles(configTypes: List<Int>): List<String> {
        // Example: [DETECT_BORDER, DETECT_BORDER, SEGMENT_STAMP] gives a03.cfg, 001.np, a10.cfg,
        // 018.np. An empty input gives an empty list.
        val files = mutableSetOf<String>()
        // A single unknown type aborts the whole call with the exception, and the files already
        // collected are discarded.
        configTypes.forEach { type ->
            files.addAll(getConfigFiles(type))
        }
        return files.toList()
    }

    /**
     * 根据配置类型获取对应的文件列表
     */
    private fun getConfigFiles(configType: Int): List<String> {
        return when (configType) {
            DETECT_BORDER -> listOf("a03.cfg", "001.np")
            DETECT_CARD -> listOf("a05.cfg", "004.np", "020.np")
            REMOVE_WATER_MARK -> listOf("a07.cfg", "011.np")
            SEGMENT_STAMP -> listOf("a10.cfg", "018.np")
            DETECT_RARE_CHARACTER -> listOf("a13.cfg", "005.np", "006.np", "007.np")
            CARD_ENHANCE -> listOf("a16.cfg", "021.np")
            else -> throw IllegalArgumentException("Unknown config type: $configType")
        }
    }
}
