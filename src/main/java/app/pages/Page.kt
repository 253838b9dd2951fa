package app.pages

import app.scan.model.BlockId

/**
 * 定义应用中所有可导航的页面。
 * 每个页面都包含它启动时所需的参数。
 */
sealed class Page {

    // --- 页面定义 ---

    /**
     * A3 图片分割页面。
     */
    data object SplitA3 : Page()

    /**
     * A3裁剪页面。
     */
    data class CropA3(val initIndex:Int?) : Page()

    /**
     * A3到A4的分割预览页面。
     * @param selectedBlockId 可选，初始选中的块 ID。
     */
    data class SplitPreview(val selectedBlockId: BlockId? = null) : Page()
}
