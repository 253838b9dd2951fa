/*
 * Shows SelectedText items as a single-choice list in which each row gets a selected or unselected
 * icon and its text. Tapping an unselected row makes it the only selected item, redraws every row,
 * then tells the listener. The selection state lives in the SelectedText objects themselves, so
 * the caller's items are changed in place and getList returns them with their current flags.
 */
package com.lornera.app.views.dialog.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.databinding.ItemSingleChoiceTextBinding
import com.lornera.app.views.dialog.bean.SelectedText

class SingleChoiceTextAdapter(
    private var list: List<SelectedText>
) : RecyclerView.Adapter<SingleChoiceTextAdapter.SingleChoiceTextVH>() {

    private var mOnItemSelectedListener: OnItemSelectedListener? = null


    /**
     * Sets the flag only at the index equal to position and clears all the others. A position
     * outside the list therefore leaves nothing selected. The whole list is refreshed because both
     * the old and the new row change.
     */
    private fun setSelected(position: Int) {
        list.forEachIndexed { index, item ->
            if (position == index) {
                item.selected = true
            } else {
                item.selected = false
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun getList(): List<SelectedText> {
        return list
    }

    inner class SingleChoiceTextVH(binding: ItemSingleChoiceTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val ivCk: ImageView by lazy { binding.ivCk }
        val tvContent: TextView by lazy { binding.tvText }
        val clContent: ConstraintLayout by lazy { binding.clContent }
    }

    /**
     * Only swaps the reference and does not notify, so shown rows keep their old content until the
     * caller triggers a refresh.
     */
    fun setList(list: List<SelectedText>) {
        this.list = list
    }

    interface OnItemSelectedListener {
        fun onSelected(position: Int, item: SelectedText)
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        mOnItemSelectedListener = listener
    }

    override fun onBindViewHolder(holder: SingleChoiceTextVH, position: Int) {
        val text = list[position]
        val res = if (text.selected) R.drawable.ic_single_selected else R.drawable.ic_single_unselected
        holder.ivCk.setBackgroundResource(res)
        holder.tvContent.text = text.text
        // The position is captured when the row is bound. Tapping an already selected row does
        // nothing, so the listener fires only when the choice changes.
        holder.clContent.setOnClickListener {
            if (!text.selected) {
                setSelected(position)
                mOnItemSelectedListener?.onSelected(position, text)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleChoiceTextVH {
        val binding = ItemSingleChoiceTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SingleChoiceTextVH(binding)
    }

}
