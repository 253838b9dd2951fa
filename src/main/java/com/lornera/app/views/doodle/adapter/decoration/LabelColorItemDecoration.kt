/*
 * Adds horizontal gaps between list items. Brush items get 10dp on both sides. Text items share
 * the parent width left over after mItemCount 24dp items, with the gap put to the right of every
 * item except the last, so the row fills the parent exactly. The text gap is worked out on the
 * first layout call and cached in mTextSpace.
 */
package com.lornera.app.views.doodle.adapter.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import me.jessyan.autosize.utils.AutoSizeUtils

class LabelColorItemDecoration(
    private val mContext: Context,
    private val mType: LabelType,
    val mItemCount: Int = 0
) : RecyclerView.ItemDecoration() {
    private var mBrushSpace = AutoSizeUtils.dp2px(mContext, 10f)
    /**
     * -1 means the text gap has not been computed yet.
     */
    private var mTextSpace = -1

    enum class LabelType { TYPE_TEXT, TYPE_BRUSH }

    // Spreads the width left over by the 24dp items evenly between them.
    private fun getTextItemSpace(rvWidth: Int): Int {
        // Example: width 300px, 24dp = 48px, 3 items gives (300 - 144) / 2 = 78px per gap.
        mTextSpace = ((rvWidth - AutoSizeUtils.dp2px(
            mContext,
            24f
        ) * mItemCount * 1f) / (mItemCount - 1)).toInt()
        return mTextSpace
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        when (mType) {
            LabelType.TYPE_TEXT -> {
                // Only the first call measures the parent, and later width changes keep that first
                // value.
                if (mTextSpace < 0) {
                    mTextSpace = getTextItemSpace(parent.width)
                }
                // Position mItemCount - 1 gets no right offset, so n items leave n - 1 gaps.
                if (parent.getChildAdapterPosition(view) != mItemCount - 1) {
                    outRect.right = mTextSpace
                }
            }
            LabelType.TYPE_BRUSH -> {
                outRect.left = mBrushSpace
                outRect.right = mBrushSpace
            }
            else -> {}
        }
    }
}
