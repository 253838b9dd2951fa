package app.scan.model

/**
 * 边距配置
 * @param shortPadding 短边边距（单位mm）
 * @param longPadding 长边边距（单位mm）
 */
data class Padding(
    val shortPadding: Float,
    val longPadding: Float
) {
    // 计算便捷属性
    val shortRatio: Float = shortPadding / A4_WIDTH_MM
    /**
     * Per-side fraction; MEDIUM gives 25.4 / 297 ≈ 0.0855 of page height.
     */
    val longRatio: Float = longPadding / A4_HEIGHT_MM
    /**
     * Both sides subtract: MEDIUM leaves 210 - 2 × 19.1 = 171.8 mm.
     */
    val contentWidth: Float = A4_WIDTH_MM - 2 * shortPadding
    val contentHeight: Float = A4_HEIGHT_MM - 2 * longPadding
    val contentWidthRatio: Float = contentWidth / A4_WIDTH_MM
    val contentHeightRatio: Float = contentHeight / A4_HEIGHT_MM

    companion object {
        // A4 尺寸常量（mm）
        const val A4_WIDTH_MM: Float = 210f
        /**
         * Short padding divides by width and long by height, assuming portrait A4.
         */
        const val A4_HEIGHT_MM: Float = 297f

        // 常用边距预设
        /** 窄边距：短边 0.5英寸(12.7mm), 长边 0.5英寸(12.7mm) */
        val NARROW: Padding = Padding(
            shortPadding = 12.7f,  // 0.5 英寸 = 12.7 毫米
            longPadding = 12.7f
        )

        /** 中等边距：短边 0.75英寸(19.1mm), 长边 1.0英寸(25.4mm) */
        val MEDIUM: Padding = Padding(
            shortPadding = 19.1f,  // 0.75 英寸
            longPadding = 25.4f    // 1.0 英寸
        )

        /** 宽边距：短边 1.25英寸(31.8mm), 长边 1.0英寸(25.4mm) */
        val WIDE: Padding = Padding(
            shortPadding = 31.8f,  // 1.25 英寸
            longPadding = 25.4f    // 1.0 英寸
        )
    }
}
