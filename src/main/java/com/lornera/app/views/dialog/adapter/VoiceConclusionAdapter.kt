/*
 * Renders a list of ConclusionEntry items as rows, each with a bold bulleted heading built from
 * the key and a detail block listing every value on its own indented bullet line. Every row uses
 * one view type, and each holder wraps the inflated item binding through BaseHolder. The scroll
 * callbacks that RVBaseAdapter requires are left empty. Both bind paths, with or without payloads,
 * redo the full row through setItem.
 */
package com.lornera.app.views.dialog.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.databinding.ItemVoiceConclusionBinding
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.lib_database.voice.converter.ConclusionEntry

class VoiceConclusionAdapter(
    private val mContext: Context,
    private var conclusionEntryArray: List<ConclusionEntry>
) : RVBaseAdapter<RecyclerView.ViewHolder>() {

    /**
     * This is the single view type, returned for every position.
     */
    private val TYPE_DEFAULT = 1000

    private fun onBindingView(viewGroup: ViewGroup): ItemVoiceConclusionBinding {
        val viewBinding = ItemVoiceConclusionBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return viewBinding
    }

    /**
     * For key "A" with values ["x", "y"], the title becomes "·A：" and the detail becomes
     * "\t\t\t\t·x\n\t\t\t\t·y". The last value gets no newline, so there is no trailing blank
     * line. An empty value list gives empty detail text.
     */
    private fun setItem(holder: ViewHolder, position: Int) {
        val entry = conclusionEntryArray[position]
        val mSpannableString = SpannableString("·${entry.key}：")
        // The span runs from 0 to the full length, so the bullet, the key and the colon are all
        // bold.
        mSpannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            mSpannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.viewBinding.title.text = mSpannableString
        val buffer = StringBuffer()
        entry.value.forEachIndexed { index, item ->
            if (index == entry.value.size - 1) {
                buffer.append("\t\t\t\t·$item")
            } else {
                buffer.append("\t\t\t\t·$item\n")
            }
        }
        holder.viewBinding.detail.text = buffer.toString()
    }

    override fun getItemCount(): Int {
        return conclusionEntryArray.size
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_DEFAULT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        setItem(holder as ViewHolder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Both branches end in setItem, so the payload contents are ignored and a partial update
        // redraws the whole row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            setItem(holder as ViewHolder, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ViewHolder(onBindingView(parent))
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {
    }

    class ViewHolder(viewBinding: ItemVoiceConclusionBinding) : BaseHolder<ItemVoiceConclusionBinding>(viewBinding)
}
