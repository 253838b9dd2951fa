/*
 * Shows a row of export targets, each with an ExportToBean's name and icon, and reports taps back
 * to the owner by position through IShareAlertExportToAdapter. RecyclerView builds one holder
 * type, and every bind path runs setItem, which first sizes the cell and then fills it. setList
 * swaps in a new list and rebinds everything.
 */
package com.lornera.app.views.dialog.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.databinding.ItemExportToBinding
import com.lornera.app.service.export.bean.ExportToBean
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter

import me.jessyan.autosize.utils.AutoSizeUtils

class ShareAlertExportToAdapter(
    private val mContext: Context,
    private var mShareAlertBeans: List<ExportToBean>,
    private val mIShareAlertExportToAdapter: IShareAlertExportToAdapter
) : RVBaseAdapter<RecyclerView.ViewHolder>() {

    /**
     * The only view type: getItemViewType returns it for every position, so onCreateViewHolder
     * never checks viewType.
     */
    private val TYPE_DEFAULT = 1000

    /**
     * With four or fewer items, the cells share the screen width minus 15dp evenly. For example,
     * on a 1080 px screen where 15dp is 45 px, three items get (1080 - 45) / 3 = 345 px each. With
     * more than four items, each cell is the width divided by 4.5 (1080 / 4.5 = 240 px), so four
     * and a half cells show and the rest scroll. The division by size runs only while binding,
     * when the list holds at least one item.
     */
    private fun setItem(holder: RecyclerView.ViewHolder, position: Int) {
        if(mShareAlertBeans.size<=4){
            val layoutParams = holder.itemView.layoutParams
            layoutParams?.width = (ScreenUtils.getScreenWidth()-AutoSizeUtils.dp2px(mContext,15f))/mShareAlertBeans.size
            layoutParams?.height = AutoSizeUtils.dp2px(mContext,110f)
            holder.itemView.layoutParams = layoutParams
        }else{
            val layoutParams = LinearLayout.LayoutParams(
                (mContext.resources.displayMetrics.widthPixels / 4.5f).toInt(),
                AutoSizeUtils.dp2px(mContext,110f)
            )
            holder.itemView.layoutParams = layoutParams
        }
        val vh: ViewHolder = holder as ViewHolder
        vh.viewBinding.tv.text = mShareAlertBeans[position].beanName
        vh.viewBinding.img.setImageResource(mShareAlertBeans[position].resValue)
        // The click reports the position captured at this bind. setList rebinds every item, so the
        // captured positions are refreshed for a new list.
        vh.viewBinding.body.setOnClickListener {
            mIShareAlertExportToAdapter.onCheck(position)
        }

    }

    override fun getItemCount(): Int {
        return mShareAlertBeans.size
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_DEFAULT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        setItem(holder, position)
    }

    fun onBindingView(viewGroup: ViewGroup): ItemExportToBinding {
        return ItemExportToBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(onBindingView(parent))
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {

    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {

    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Both branches end in setItem, so a payload still fully rebinds the cell.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            setItem(holder, position)
        }
    }

    class ViewHolder(viewBinding: ItemExportToBinding) :
        BaseHolder<ItemExportToBinding>(viewBinding)

    interface IShareAlertExportToAdapter {
        fun onCheck(position: Int)
    }

    /**
     * Replaces the list reference and rebinds all items, which also recomputes each cell's width
     * for the new item count.
     */
    fun setList(shareAlertBeans: List<ExportToBean>) {
        this.mShareAlertBeans = shareAlertBeans
        notifyDataSetChanged()
    }

}
