/*
 * Builds new entries for the layout panel's two tabs each time it is asked, picture grids in one
 * and card layouts in the other. Every entry starts unselected.
 */
package layouts

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.assembleimages.model.LayoutType
import layoutdata.LayoutItem

/** The entries of the two tabs of the layout panel. */
object LayoutItemSource {

    fun imageItems(): List<LayoutItem> = listOf(
        item(LayoutType.IMAGE_2, R.string.layout_style_2, R.drawable.layout_style_v_2),
        item(LayoutType.IMAGE_3, R.string.layout_style_3, R.drawable.layout_style_3),
        item(LayoutType.IMAGE_4, R.string.layout_style_4, R.drawable.layout_style_v_4),
        item(LayoutType.IMAGE_6, R.string.layout_style_6, R.drawable.layout_style_6),
        item(LayoutType.IMAGE_8, R.string.layout_style_8, R.drawable.layout_style_8)
    )

    fun cardItems(): List<LayoutItem> = listOf(
        item(LayoutType.CARD_MERGE, R.string.scan_copy_layout_style_a4_merge, R.drawable.layout_style_a4_merge),
        item(LayoutType.CARD_SINGLE, R.string.scan_copy_layout_style_a4_single, R.drawable.layout_style_a4_single)
    )

    /**
     * The same drawable serves as both icon and selected icon, and the text is read from resources
     * at call time.
     */
    private fun item(type: LayoutType, text: Int, icon: Int) =
        LayoutItem(type, StringUtils.getString(text), icon, icon)
}
