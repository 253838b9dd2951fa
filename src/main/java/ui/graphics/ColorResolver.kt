/*
 * Reads a color attribute from a TypedArray and falls back to a default color resource when the
 * attribute is absent or cannot be read.
 */
package ui.graphics

import android.content.Context
import android.content.res.TypedArray
import androidx.annotation.ColorRes
import androidx.annotation.StyleableRes
import androidx.core.content.ContextCompat

/**
 * 轻量颜色解析器：
 * - 优先从 TypedArray 读取颜色
 * - 若是 resourceId 则解析为真实颜色
 * - 失败时回退到传入的默认颜色(ContextCompat)
 */
object ColorResolver {
  fun resolveColor(
    context: Context,
    attributes: TypedArray,
    @StyleableRes index: Int,
    @ColorRes defaultColor: Int
  ): Int {
    return try {
      when {
        attributes.hasValue(index) -> {
          // A reference such as @color/x gives a non-zero resource id, which ContextCompat
          // resolves. A literal like #FF0000 has no id, so getResourceId returns 0 and getColor
          // reads the literal.
          val resId = attributes.getResourceId(index, 0)
          if (resId != 0) ContextCompat.getColor(context, resId) else attributes.getColor(index, ContextCompat.getColor(context, defaultColor))
        }
        else -> attributes.getColor(index, ContextCompat.getColor(context, defaultColor))
      }
    } catch (e: Exception) {
      // Any exception from either branch, for example a value that cannot be converted to a color,
      // ends up with the default resource's color.
      ContextCompat.getColor(context, defaultColor)
    }
  }
}
