/*
 * Shows a list of report reasons as toggleable tags and reports which ones are selected. Each tap
 * flips the tapped item's `selected` flag and redraws only that row. A selected item cannot be
 * unselected while it is the only selected one. Selecting the last item also runs the callback
 * from `setOnItemClickListener`. `getSelectedQuestionType` and `getSelectedSize` read the same
 * flags, and `resetData` clears them all.
 */
package com.lornera.app.views.dialog.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.databinding.ItemBottomFastReportBinding

class BottomFastReportAdapter(var mList: MutableList<ReportItem>) :
    RecyclerView.Adapter<BottomFastReportAdapter.FastReportViewHolder>() {

    data class ReportItem(
        val content: String,
        var selected: Boolean
    )

    private var mSelectOtherQuestionAction: (() -> Unit)? = null

    /**
     * Reused by every `getSelectedQuestionType` call and cleared at the start of each one, so
     * results from earlier calls do not carry over.
     */
    private val questionType: StringBuilder = StringBuilder()

    /**
     * Joins the selected contents in list order, with a comma after each one. For example, if "A"
     * and "C" are selected and "B" is not, the result is "A,C," with the trailing comma. If
     * nothing is selected, the result is empty.
     */
    fun getSelectedQuestionType(): String {
        questionType.clear()
        mList.forEach { item ->
            if (item.selected) {
                questionType.append(item.content).append(",")
            }
        }
        return questionType.toString()
    }

    fun getSelectedSize(): Int {
        return mList.filter { it.selected }.size
    }

    /**
     * Clears every flag, so zero items are selected afterwards. From there the one-item minimum
     * only applies once a tap selects something again.
     */
    fun resetData() {
        mList.forEach { it.selected = false }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(selectOtherQuestionAction: () -> Unit) {
        mSelectOtherQuestionAction = selectOtherQuestionAction
    }

    override fun onBindViewHolder(holder: FastReportViewHolder, position: Int) {
        val tvContent = holder.binding.tvContent
        // Captured once at bind time and used by the click closure for the last-index check. The
        // redraw calls read the holder's current position instead.
        val mPosition = holder.adapterPosition
        val reportItem = mList[mPosition]
        tvContent.text = reportItem.content
        tvContent.background =
            if (reportItem.selected)
                tvContent.context.getDrawable(R.drawable.bg_corner_ff3f66f2_6)
            else tvContent.context.getDrawable(
                R.drawable.bg_corner_a6ffffff_6
            )

        holder.binding.tvContent.setOnClickListener {
            // An unselected item is always selected on tap. The "other" callback fires only on
            // this selecting path, never when the last item is unselected.
            if (!reportItem.selected) {
                reportItem.selected = !reportItem.selected
                // 点击选择其他的 这个item走特殊逻辑
                if (mPosition == mList.lastIndex) {
                    mSelectOtherQuestionAction?.invoke()
                }
                notifyItemChanged(holder.adapterPosition)
            } else {
                // Unselecting is allowed only when at least two items are selected. For example,
                // with one selected item, tapping it again does nothing, so taps can never bring
                // the count from 1 to 0.
                if (getSelectedSize() > 1) {
                    reportItem.selected = !reportItem.selected
                    notifyItemChanged(holder.adapterPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FastReportViewHolder {
        val binding = ItemBottomFastReportBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FastReportViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class FastReportViewHolder(val binding: ItemBottomFastReportBinding) :
        RecyclerView.ViewHolder(binding.root)
}
