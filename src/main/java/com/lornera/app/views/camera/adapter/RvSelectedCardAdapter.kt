/*
 * Shows a list of selectable cards, each with a name and an image whose background switches
 * between a checked and an unchecked resource. A single index, checkPosition, marks the
 * highlighted row. A tap on a row moves it there and reports the row and its item to the click
 * callback. setCheckPosition can also move it from a card type. Every change redraws all rows.
 */
package com.lornera.app.views.camera.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.views.camera.bean.RvSelectedCard

class RvSelectedCardAdapter(
    private val context: Context,
    private val mLifecycle: LifecycleCoroutineScope,
    private var list: List<RvSelectedCard>,
    private val rvSelectedCardOnItemClick: RvSelectedCardOnItemClick
) : RecyclerView.Adapter<RvSelectedCardAdapter.DemoViewHolder>() {
    private val TYPE_NORMAL = 1000
    /**
     * Index of the highlighted row. It starts at 0, so the first row shows as checked before any
     * tap or setCheckPosition call. setList keeps it unchanged.
     */
    private var checkPosition = 0

    private fun getLayout(layoutId: Int): View {
        return LayoutInflater.from(context).inflate(layoutId, null)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Every row gets the same view type, so one layout serves all items.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_NORMAL
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setCheckPosition(curCardType: Int) {
        // 卡片类型 13009 与 13001 选中同一个条目
        var cardType = curCardType
        if (cardType == 13009) {
            cardType = 13001
        }

        // Picks the first row whose featureListCard equals the mapped type. For example, 13009
        // with a list whose third item holds 13001 gives checkPosition 2. With no match, the
        // highlight stays where it was and nothing is redrawn.
        for (i in 0 until list.size) {
            if (list[i].featureListCard == cardType) {
                checkPosition = i
                // A full refresh is used because both the previously highlighted row and the new
                // one must be redrawn.
                notifyDataSetChanged()
                break
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<RvSelectedCard>) {
        this.list = list
        notifyDataSetChanged()
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: DemoViewHolder, position: Int) {
        val bean = list[position]
        if (position == checkPosition) {
            holder.img_selected.setBackgroundResource(bean.resIdCheckTrue)
        } else {
            holder.img_selected.setBackgroundResource(bean.resIdCheckFalse)
        }
        // The badge image is hidden on every bind, whatever the item holds.
        holder.iv_new.visibility = View.GONE
        holder.tv_selected.text = bean.name
        holder.ly_selected.setOnClickListener {
            // The position is the one captured when this row was bound. The refresh that follows
            // unchecks the old row and checks this one, and then the callback receives the same
            // position and item.
            checkPosition = position
            notifyDataSetChanged()
            rvSelectedCardOnItemClick.onCheck(position, bean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DemoViewHolder {
        return DemoViewHolder(getLayout(R.layout.item_rv_selected))
    }

    /**
     * Looks up the row's four views once per inflated item, so later binds reuse them.
     */
    class DemoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ly_selected: ConstraintLayout = itemView.findViewById(R.id.ly_selected)
        var img_selected: ImageView = itemView.findViewById(R.id.img_selected)
        var tv_selected: TextView = itemView.findViewById(R.id.tv_selected)
        var iv_new: ImageView = itemView.findViewById(R.id.iv_new)
    }

    //处理点击事件的接口

    interface RvSelectedCardOnItemClick {
        /**
         * 当条目被点击时调用
         *
         * @param position
         * 条目位置
         * @param rvSelectedCard
         * 证件照尺寸Item对象
         */
        fun onCheck(position: Int, rvSelectedCard: RvSelectedCard)
    }
}
