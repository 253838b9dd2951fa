/*
 * Shows message Records in a RecyclerView, with a red dot on each unread row (used == 0). setData
 * replaces the list and addData appends to it. Tapping a row marks it read, redraws that row, and
 * then calls the callback set by setOnItemClick. readAllMessage marks every row read at once.
 */
package com.lornera.app.views.message

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.databinding.ItemRvMessageBinding
import com.lornera.app.views.message.bean.Record

class MessageListAdapter : RecyclerView.Adapter<MessageListAdapter.MessageVm>() {

    /**
     * Holds the rows in display order. Both readAllMessage and the click handler change used on
     * these Record objects directly.
     */
    private val mList by lazy { ArrayList<Record>() }

    /**
     * Stays null until setOnItemClick is called. Taps still mark rows read without it.
     */
    private var mAction: ((/*position*/Int, /*bean*/Record) -> Unit)? = null

    fun addData(list : List<Record>){
        mList.addAll(list)
        // The start index is the size before the append. Example: 10 rows plus 5 new ones makes
        // 15, so the insert is reported at 10 with a count of 5.
        notifyItemRangeInserted(mList.size-list.size,list.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * 一键已读
     */
    fun readAllMessage() {
        // The full rebind happens only if at least one row was unread.
        var needNotifyDataChanged = false
        mList.forEach {
            if (it.used == 0) {
                needNotifyDataChanged = true
                it.used = 1
            }
        }
        if (needNotifyDataChanged) {
            notifyDataSetChanged()
        }
    }

    fun setData(list: List<Record>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClick(action : (/*position*/Int, /*content*/Record) -> Unit){
        mAction = action
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onBindViewHolder(holder: MessageVm, position: Int) {
        val bean = mList[position]
        holder.binding.apply {
            tvTitle.text=bean.title
            tvDetail.text =  bean.content
            // The dot is shown only for used == 0, the same test that readAllMessage and the click
            // handler clear.
            ivRedPoint.visibility = if (bean.used == 0) View.VISIBLE else View.GONE
            tvTime.text = bean.formatTime

            clContent.setOnClickListener {

                // The position is read at click time rather than taken from the bound position,
                // because rows can shift after binding. NO_POSITION means the row is being removed
                // or is not yet laid out.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val listItem = mList[holder.adapterPosition]
                if (listItem.used == 0){
                    listItem.used = 1
                    // Rebinds only this row so the dot disappears before the callback runs.
                    notifyItemChanged(holder.adapterPosition)
                }
                mAction?.invoke(holder.adapterPosition,mList[holder.adapterPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageVm {
        return MessageVm(
            ItemRvMessageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    inner class MessageVm(val binding: ItemRvMessageBinding) : RecyclerView.ViewHolder(binding.root)
}
