package layoutdata

import androidx.annotation.DrawableRes
import com.lornera.app.assembleimages.model.LayoutType

/** One entry of the layout list. */
data class LayoutItem(
    val layoutType: LayoutType,
    val text: String,
    @DrawableRes val icon: Int,
    @DrawableRes val selectedIcon: Int,
    val selected: Boolean = false
)
