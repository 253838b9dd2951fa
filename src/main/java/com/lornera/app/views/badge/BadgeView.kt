/*
 * Overlays a badge on an existing view without changing that view's layout. The badge is a red
 * dot, a red count pill or a drawable. The constructor adds a FrameLayout to the target's parent
 * and puts a single TextView inside it. updateBadgeType restyles that TextView and then posts
 * updatePosition, which places it using margins taken from the window positions of the target and
 * the overlay. Each style only overwrites the properties it sets, and None changes nothing but
 * visibility.
 */
package com.lornera.app.views.badge

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import di.dp

/**
 * [BadgeView] 是一个用于在 Android 视图上显示徽章（如小圆点、数字或自定义图标）的工具类。
 *
 * 它的主要功能是根据提供的 [BadgeType] 更新和定位徽章。徽章可以作为一个小圆点、
 * 一个带有数字的徽章或一个带有自定义图标的徽章显示。
 *
 * @param context 用于创建徽章视图的上下文。
 * @param targetView 要在其上显示徽章的 [View]。
 * @param alignment 徽章相对于 [targetView] 的定位。
 */
class BadgeView(
    context: Context,
    private val targetView: View,
    private val alignment: Alignment = Alignment.RIGHT_TOP,
) {
    /**
     * 用于容纳徽章 [TextView] 的 FrameLayout。这使得定位相对于目标视图更容易。
     */
    private val badgeParent: FrameLayout

    /**
     * 用于显示计数或其他文本更新的徽章 [TextView] 视图。
     */
    private val badgeView: TextView

    enum class Alignment {
        RIGHT_TOP, // 相对于视图的右上角
        BADGE_CENTER, // 徽章中心相对于视图的右上角
    }

    sealed interface BadgeType {
        data object Dot : BadgeType
        data class Number(var count: Int) : BadgeType
        /**
         * width and height go straight into the badge's layout params, so they are pixel values or
         * LayoutParams constants, not dp.
         */
        data class Drawable(@DrawableRes var drawableResId: Int, val width: Int, val height: Int) :
            BadgeType

        data object None : BadgeType
    }

    init {
        // 创建并配置徽章父容器。这个 FrameLayout 将徽章与目标视图“连接”起来。
        badgeParent = FrameLayout(context).apply {
            translationZ = 100F // 确保徽章显示在目标视图之上
            clipChildren = false // 允许徽章在父容器边界之外绘制
            (targetView.parent as? ViewGroup)?.addView(this)
            // addView already gives the overlay its parent's default layout params, so this
            // MATCH_PARENT fallback applies only when the target had no ViewGroup parent.
            layoutParams =
                layoutParams ?: ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
        }
        // 创建徽章文本视图本身
        badgeView = TextView(context).apply {
            gravity = Gravity.CENTER
            maxLines = 1
            visibility = View.INVISIBLE // 初始不可见
            setupNoneStyle(this) // 应用默认的（不可见）样式
            badgeParent.addView(this) // 将徽章添加到父容器中
            // Positioning is deferred to a later message so that layout can run first, since
            // locations and sizes read before layout are zero.
            post { updatePosition(BadgeType.None) } // 初始定位徽章
        }

    }

    /**
     * 设置徽章的样式为简单的圆点。
     * @param textView 要配置的 TextView。
     */
    private fun setupDotStyle(textView: TextView) = textView.run {
        text = ""
        setPadding(4.dp.toInt(), 0, 4.dp.toInt(), 0)
        // The same drawable instance is shared by the dot badge of every BadgeView.
        background = mDotDrawable
    }

    /**
     * 设置徽章的样式为可绘制图标。
     * @param textView 要配置的 TextView。
     * @param drawableResId 要显示的可绘制资源的 ID。
     */
    private fun setupDrawableStyle(
        textView: TextView,
        @DrawableRes drawableResId: Int
    ) {
        textView.text = ""
        // This padding is 4 raw pixels, not 4dp as in the other styles.
        textView.setPadding(0, 0, 4, 0)
        textView.background = ContextCompat.getDrawable(textView.context, drawableResId)
    }

    private fun setupNoneStyle(textView: TextView) {
        // 空实现
    }

    /**
     * 设置徽章的样式为一个带有数字的圆角形状。
     * 当计数超过99时显示“99+”。
     * @param textView 要配置的 TextView。
     * @param count 要显示的计数。应大于0。
     */
    @SuppressLint("SetTextI18n")
    private fun setupNumberStyle(
        textView: TextView,
        count: Int,
    ) {
        // For example, 5 shows "5" and 100 shows "99+"; zero or negative counts still set text,
        // but updatePosition hides them.
        textView.text = if (count > 99) "99+" else count.toString()
        textView.setPadding(4.dp.toInt(), 0, 4.dp.toInt(), 0)
        // The value is in sp, the unit setTextSize(float) uses.
        textView.textSize = 11F
        textView.setTextColor(Color.WHITE)
        textView.background = GradientDrawable().apply {
            setColor(Color.RED) // 背景颜色
            // A 20dp radius is larger than half of a one-line badge's height, so both ends become
            // fully round.
            cornerRadius = 20.dp // 设置圆角半径
        }
    }

    /**
     * 将徽章容器从其父视图中移除。当你不再需要徽章时使用它。
     */
    fun detach() {
        (badgeParent.parent as? ViewGroup)?.removeView(badgeParent)
    }

    /**
     * 根据提供的 [type] 更新并重新定位徽章。
     */
    @SuppressLint("SetTextI18n")
    fun updateBadgeType(type: BadgeType) {
        when (type) {
            is BadgeType.None -> setupNoneStyle(badgeView)
            is BadgeType.Dot -> setupDotStyle(badgeView)
            is BadgeType.Number -> setupNumberStyle(badgeView, type.count)
            is BadgeType.Drawable -> setupDrawableStyle(badgeView, type.drawableResId)
        }
        // The margins use badgeView's size from its last layout, so posting gives the restyled
        // text a chance to be measured before it is read.
        badgeView.post { updatePosition(type) }
    }

    companion object {
        // 定义红色小圆点的形状
        private val mDotDrawable = GradientDrawable().apply {
            this.setColor(Color.RED)
            // A 4dp radius on an 8dp square makes the dot a full circle.
            this.cornerRadius = 4.dp
            this.setSize(8.dp.toInt(), 8.dp.toInt())
        }
    }

    /**
     * 计算并应用徽章在父容器内的正确位置。
     * @param type 要为其计算大小的徽章的当前类型。
     */
    private fun updatePosition(type: BadgeType) {
        // 用于存储窗口坐标的数组
        val targetViewLocation = IntArray(2)
        val parentViewLocation = IntArray(2)
        // Both positions are in window coordinates, so their difference is the target's offset
        // inside the overlay.
        targetView.getLocationInWindow(targetViewLocation)
        badgeParent.getLocationInWindow(parentViewLocation)

        // 根据当前徽章类型确定徽章视图的大小
        val size = when (type) {
            is BadgeType.Drawable -> {
                Size(type.width, type.height)
            }

            else -> {
                Size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        // 更新徽章的布局参数以匹配计算出的大小
        val layoutParams = (badgeView.layoutParams as? FrameLayout.LayoutParams)
            ?: FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        layoutParams.width = size.width
        layoutParams.height = size.height
        badgeView.layoutParams = layoutParams

        // 计算相对于父容器的水平偏移量
        val startMargin = when (alignment) {
            Alignment.RIGHT_TOP -> -badgeView.width
            Alignment.BADGE_CENTER -> -badgeView.width / 2
        }
        // 计算相对于父容器的垂直偏移量
        val topMargin = when (alignment) {
            Alignment.RIGHT_TOP -> 0
            Alignment.BADGE_CENTER -> -badgeView.height / 2
        }
        // 将目标视图的位置转换为相对于徽章父容器的坐标
        layoutParams.marginStart =
            targetViewLocation[0] - parentViewLocation[0] + targetView.width + startMargin
        layoutParams.topMargin =
            targetViewLocation[1] - parentViewLocation[1] + topMargin
        layoutParams.gravity = Gravity.TOP or Gravity.START // 设置布局方向为从顶部和开始端布局
        badgeView.layoutParams = layoutParams
        // 如果徽章为“None”类型或计数小于等于0，则隐藏徽章
        val visibility =
            if (type == BadgeType.None || (type is BadgeType.Number && type.count <= 0)) {
                View.INVISIBLE
            } else {
                View.VISIBLE // 否则，使其可见
            }
        badgeView.visibility = visibility
    }
}
