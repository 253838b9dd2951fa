/*
 * Spreads ID photo type titles evenly across a RecyclerView by giving every item the same left and
 * right margin. Title widths are measured once at construction. The margin is computed on the
 * first offset request, when the parent has a width, and reused after that.
 */
package com.lornera.app.views.idphoto.adapter.decoration

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lornera.app.views.idphoto.bean.IdPhotoTypeBean

import me.jessyan.autosize.utils.AutoSizeUtils

class IdPhotoType2ItemDecoration(private val mContext: Context, private val types: List<IdPhotoTypeBean>) :
    RecyclerView.ItemDecoration() {

    private var itemWidthList = arrayListOf<Int>()
    private var space = -1

    init {
        itemWidthList = getItemWidthList()
    }

    /**
     * 获取item间距
     */
    private fun getItemSpace(rv: RecyclerView): Int {
        val allTextWidth = itemWidthList.sum()
        // Each item has a gap on both sides; e.g. a width of 1080 with titles totalling 680 across
        // 4 types gives 400 / 8 = 50.
        return (rv.width - allTextWidth) / (types.size * 2)
    }

    private fun getItemWidthList(): ArrayList<Int> {
        val paint = Paint()
        val widthList = arrayListOf<Int>()
        types.forEach {
            val itemWidth = measureTextWidth(paint, it.type.title).toInt()
            widthList.add(itemWidth)
        }
        return widthList
    }

    /**
     * 获得一段文本的宽
     */
    private fun measureTextWidth(paint: Paint, content: String): Float {
        // The text size is 14sp converted to pixels, so the measured widths are in the same pixel
        // units as the parent width.
        paint.textSize = AutoSizeUtils.sp2px(mContext, 14f).toFloat()
        return paint.measureText(content)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (space < 0) {
            space = getItemSpace(parent)
        }
        // 重置item间距
        outRect.right = space
        outRect.left = space
    }

}
