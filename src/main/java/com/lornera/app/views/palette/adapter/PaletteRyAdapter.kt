/*
 * Shows a list of palette circles in a RecyclerView and tracks one selected position. Each bind
 * copies its entry and, when it is the selected position, interception is off and it is not
 * MOSAIC, marks the copy SELECT with a blue stroke before handing it to the item's circle view. A
 * tap records the position and reports it with the entry's colour through IPaletteRyAdapter. The
 * tap does not rebind, so the highlight moves only when the caller then calls setSelect or
 * setList, both of which rebind every item.
 */
package com.lornera.app.views.palette.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemLabelColorBinding
import com.lornera.app.views.palette.entry.PaletteCircleColor
import com.lornera.app.views.palette.view.PaletteCircle
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter

/**
 * PaletteRyAdapter
 * @param mContext Context 上下文
 * @param mPaletteCircleColorBeans List<PaletteCircleColor> 全部数据
 * @param mSelect Int 选中位置
 * @constructor
 */
class PaletteRyAdapter(
    private var mContext: Context,
    private var mPaletteCircleColorBeans: MutableList<PaletteCircleColor>,
    private var mSelect: Int,
    private var mIntercept: Boolean, // 是否全部拦截
    private var mIPaletteRyAdapter: IPaletteRyAdapter
) : RVBaseAdapter<RecyclerView.ViewHolder>() {

    /** 默认条目类型 */
    private val TYPE_DEFAULT = 1000

    /**
     * The host implements this to hear taps; onCheck receives the tapped position and the stored
     * entry's fill colour.
     */
    interface IPaletteRyAdapter {

        /**
         * 选中
         * @param p Int 坐标
         * @param color Int 色值
         */
        fun onCheck(p: Int, color: Int)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(onBindingView(parent))
    }

    /**
     * Only the list reference is replaced and mSelect is kept, so the highlight appears only if
     * mSelect is still a valid index in the new list.
     */
    fun setList(paletteCircleColorBeans: MutableList<PaletteCircleColor>) {
        mPaletteCircleColorBeans = paletteCircleColorBeans
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        setItem(holder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Both branches end in setItem, so the payloads choose only the path, not what gets bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            setItem(holder, position)
        }
    }

    private fun setItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding a copy keeps SELECT and the blue stroke out of the stored bean, so each bind
        // starts from the unmodified values.
        val color = PaletteCircleColor(
            mPaletteCircleColorBeans[position].circleColor,
            mPaletteCircleColorBeans[position].circleDiameter,
            mPaletteCircleColorBeans[position].circleStrokeColor,
            mPaletteCircleColorBeans[position].circleStrokeWidth,
            mPaletteCircleColorBeans[position].paletteCircleType
        )
        // For example, with mSelect 2 and mIntercept false, a NONE entry at position 2 is
        // highlighted; with mIntercept true, no item is.
        if (!mIntercept && mSelect == position && mPaletteCircleColorBeans[position].paletteCircleType != PaletteCircle.PaletteCircleType.MOSAIC) {
            color.paletteCircleType = PaletteCircle.PaletteCircleType.SELECT
            color.circleStrokeColor = ColorUtils.getColor(R.color.color_3F66F2)
        }
        holder as ViewHolder
        holder.viewBinding.circle.init(color)
        // A new listener is set on each bind, and it captures the position as it was at bind time.
        holder.viewBinding.body.setOnClickListener {
            mSelect = position
            mIPaletteRyAdapter.onCheck(
                position,
                mPaletteCircleColorBeans[position].circleColor
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_DEFAULT
    }

    override fun getItemCount(): Int {
        return mPaletteCircleColorBeans.size
    }

    /**
     * 刷新数据 避免二次更新
     * @param select Int
     */
    fun setSelect(select: Int, intercept: Boolean) {
        mSelect = select
        mIntercept = intercept
        notifyDataSetChanged()
    }

    class ViewHolder(viewBinding: ItemLabelColorBinding) :
        BaseHolder<ItemLabelColorBinding>(viewBinding)

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {
    }

    private fun onBindingView(viewGroup: ViewGroup): ItemLabelColorBinding {
        val itemLabelColorBinding = ItemLabelColorBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup, false
        )
        return itemLabelColorBinding
    }

}
