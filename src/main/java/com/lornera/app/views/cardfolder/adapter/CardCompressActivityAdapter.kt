/*
 * Shows one row per compressed card image, with a 68dp thumbnail of the original, the original and
 * target file sizes, and the original and target pixel dimensions. Rows come from a nullable list,
 * and setList swaps that list and redraws every row. A tap stores the row as selectedPosition,
 * redraws every row so only that one gets the selected background, and then passes the position to
 * check on the listener. setAll(true) highlights every row until setAll(false) turns it off.
 */
package com.lornera.app.views.cardfolder.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.views.cardfolder.bean.CardCompress
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.GlideUtils
import com.galvarix.widget.RoundImageView
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * The list may be null here, but getItemCount and setView dereference it with !!, so it must be
 * set before the RecyclerView asks for rows.
 */
class CardCompressActivityAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mLifecycleCoroutineScope: LifecycleCoroutineScope,
    private var mCardCompressList: List<CardCompress?>?,
    private val mICardCompressActivityAdapter: ICardCompressActivityAdapter
) : RVBaseAdapter<CardCompressActivityAdapter.DemoViewHolder>() {
    private val TYPE_NORMAL = 1000
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private var selectedPosition = 0
    /**
     * When true, every row gets the selected background, whatever selectedPosition holds.
     */
    private var allSelected = false

    interface ICardCompressActivityAdapter {
        /**
         * 选择压缩质量
         */
        fun check(p: Int)
    }

    /**
     * After setAll(false) this still reports the last tapped row, or 0 if setAll(true) ran after
     * that tap.
     */
    val p: Int
        get() = selectedPosition

    @SuppressLint("SetTextI18n", "RecyclerView")
    override fun onBindViewHolder(holder: DemoViewHolder, position: Int) {
        setView(holder, position)
    }

    override fun onBindViewHolder(holder: DemoViewHolder, p: Int, payloads: List<Any>) {
        // Both branches end in setView, so a payload update redraws the whole row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, p)
        } else {
            setView(holder, p)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setView(holder: DemoViewHolder, p: Int) {
        // A null entry returns early, so a recycled holder keeps the text and image of whatever
        // row it last showed.
        val cardCompress = mCardCompressList!![p] ?: return

        // All view updates run in a coroutine on the lifecycle scope, so nothing is drawn once
        // that scope is cancelled.
        mLifecycleCoroutineScope.launch {
            GlideUtils.into(
                mActivity,
                cardCompress.originalPath,
                R.drawable.ic_largerimg_placeholder,
                AutoSizeUtils.dp2px(mContext, 68f),
                AutoSizeUtils.dp2px(mContext, 68f),
                holder.pic
            )
            holder.originalQuality.text = cardCompress.originalFileSize
            // Gives text such as "1080*1920px".
            holder.originalSize.text = "${cardCompress.originalW}*${cardCompress.originalH}px"
            holder.targetQuality.text = cardCompress.targetFileSize
            holder.targetSize.text = "${cardCompress.targetW}*${cardCompress.targetH}px"
            // For example, with selectedPosition 2 and allSelected false, only row 2 gets the
            // selected background.
            if (selectedPosition == p || allSelected) {
                holder.body.setBackgroundResource(R.drawable.bg_item_card_compress_selected)
            } else {
                holder.body.setBackgroundResource(R.drawable.bg_item_card_compress_unselected)
            }


            holder.body.setOnClickListener {
                // p is captured when the row is bound, so the full redraw below also refreshes
                // every row's listener with its current position.
                selectedPosition = p
                notifyDataSetChanged()

                mICardCompressActivityAdapter.check(p)
            }
        }
    }

    class DemoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var body: RelativeLayout = itemView.findViewById(R.id.body)
        var pic: RoundImageView = itemView.findViewById(R.id.pic)
        var originalQuality: TextView = itemView.findViewById(R.id.originalQuality)
        var originalSize: TextView = itemView.findViewById(R.id.originalSize)
        var targetQuality: TextView = itemView.findViewById(R.id.targetQuality)
        var targetSize: TextView = itemView.findViewById(R.id.targetSize)
    }

    /**
     * 设置全部
     */
    fun setAll(all: Boolean) {
        // Turning this off keeps the current selectedPosition, so the single highlight comes back.
        allSelected = all
        if (all) {
            selectedPosition = 0
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<CardCompress?>) {
        mCardCompressList = list
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DemoViewHolder {
        val item: View = getLayout(mContext, R.layout.item_card_compress)
        return DemoViewHolder(item)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, startPosition: Float) {

    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {
    }

    override fun getItemCount(): Int {
        // Throws if the list is still null.
        return mCardCompressList!!.size
    }

    /**
     * Every row uses the same layout, so a single view type is returned.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_NORMAL
    }
}
