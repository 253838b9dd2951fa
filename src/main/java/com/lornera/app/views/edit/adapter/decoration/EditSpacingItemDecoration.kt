/*
 * Sets the spacing between the items of the functions list through item offsets. Each item counts
 * as the wider of 27dp and its label measured at 10sp. When there are at most MMax items, they are
 * centered or spread across the RecyclerView. When there are more, they are left-aligned with a
 * gap sized so that a half item shows at the edge. The gap is computed on the first getItemOffsets
 * call and cached in mSpace, so it reflects the RecyclerView width at that moment.
 */
package com.lornera.app.views.edit.adapter.decoration

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.views.edit.bean.TabFuncBean
import me.jessyan.autosize.utils.AutoSizeUtils
import app.timezone.LocaleInfo
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max

class EditSpacingItemDecoration(
    private val mContext: Context,
    private val functions: List<TabFuncBean>
) : RecyclerView.ItemDecoration() {

    /**
     * -1 means not yet computed; getItemOffsets fills it once and then reuses it for every item.
     */
    private var mSpace = -1//item之间的间距
    private var itemWidthList =
        arrayListOf<Int>()//每个item的宽度，取文字宽度和27dp中的最大值

    init {
        itemWidthList = getItemWidthList()
    }

    /**
     * 计算item之间的右间距
     * （盒子宽度 - 内所有元素的宽度 - 最后一个item的右边距）/（item的个数-1）=平均间距
     */
    private fun getItemRightSpace(rv: RecyclerView, lastItemRight: Int): Int {
        var widthSum = 0
        for (width in itemWidthList) {
            widthSum += width
        }
        // Example: a 1000px RecyclerView with three 100px items and a 60px last right margin gives
        // (1000-300-60)/2 = 320px after each of the first two items. This is only reached with at
        // least three items, so the divisor is never zero.
        return (rv.width - widthSum - lastItemRight) / (functions.size - 1)
    }

    /**
     * 计算两个控件之间的左右的间距，超过盒子一半宽度，必须设置间距
     * （盒子宽度 - 前最大个数个半item的宽度）/ 最大个数，不小于5dp
     */
    private fun getItemSpace(rv: RecyclerView): Int {
        val mMax = MMax
        val i = mMax + 0.5
        val paint = Paint()
        val iconWidth = AutoSizeUtils.dp2px(mContext, 27f)
        val minSpace = AutoSizeUtils.dp2px(mContext, 5f)
        val textWidthList = arrayListOf<Int>()
        functions.forEach {
            textWidthList.add(max(iconWidth, measureTextWidth(paint, it.text).toInt()))
        }
        if (functions.size <= i) return 0//列表个数小于最大个数，不需要考虑间距
        var totalWidth = 0
        // With MMax 4, i is 4.5, so items 0 to 3 count in full and item 4 counts as half. Five
        // 100px items in a 1000px list give (1000-450)/4 = 137px.
        for (j in 0 until ceil(i).toInt()) {
            val width = if (j == floor(i).toInt()) textWidthList[j] / 2 else textWidthList[j]
            totalWidth += width
        }
        val space = (rv.width - totalWidth) / floor(i).toInt()
        return if (space >= minSpace) {
            space
        } else {
            minSpace
        }
    }


    /**
     * 获取每个item的真实宽度，取文字宽度和图标宽度的最大值
     */
    private fun getItemWidthList(): ArrayList<Int> {
        val paint = Paint()
        val iconWidth = AutoSizeUtils.dp2px(mContext, 27f)
        val textWidthList = arrayListOf<Int>()
        functions.forEach {
            textWidthList.add(max(iconWidth, measureTextWidth(paint, it.text).toInt()))
        }
        return textWidthList
    }

    /**
     * 能显示的最大个数，小于该个数时回显居中
     * 英文最多4个半，其他语言最多5个半
     */
    private val MMax: Int
        get() = if (LocaleInfo.getLanguageTag() == "en") 4 else 5

    private fun measureTextWidth(paint: Paint, content: String): Float {
        paint.textSize = (AutoSizeUtils.sp2px(mContext, 10f)).toFloat()
        // 计算文字宽度
        return paint.measureText(content)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val size = functions.size
        val itemRank = parent.getChildAdapterPosition(view)
        if (size <= MMax && size >= 1) {
            //如果控件个数不超过最大个数，就居中显示
            if (size < 3) {
                //如果控件个数小于3，就居中显示
                if (itemRank == 1) {
                    // Only item 1 gets a left offset, and item 0 keeps none. The offset puts item
                    // 1's left edge at (screen width - its width)/2 from the screen edge when the
                    // list begins at its start margin. Example: screen 1080, item 1 width 100,
                    // margin 0 and item 0 width 80 give a left offset of 490 - 80 = 410.
                    val wholeWidth = ScreenUtils.getScreenWidth()
                    val itemWidth = itemWidthList[1]
                    val margin = (wholeWidth - itemWidth) / 2 -
                            if (parent.layoutParams is ViewGroup.MarginLayoutParams)
                                (parent.layoutParams as ViewGroup.MarginLayoutParams).marginStart
                            else 0
                    outRect.left = margin - itemWidthList[0]
                }
            } else {
                //控件个数在3到最大个数之间，最后一个item的右边距为20dp，其余平分
                val rightPadding = AutoSizeUtils.dp2px(mContext, 20f)
                if (mSpace < 0) mSpace = getItemRightSpace(parent, rightPadding)
                if (itemRank == functions.size - 1) {
                    outRect.right = rightPadding
                } else {
                    outRect.right = mSpace
                }
            }
        } else {
            //控件的个数超过最大个数，左对齐
            if (mSpace < 0) mSpace = getItemSpace(parent)
            if (itemRank != size - 1) {
                outRect.right = mSpace
            } else {
                //最后一个item边距的一半
                outRect.right = mSpace / 2
            }
        }
    }
}
