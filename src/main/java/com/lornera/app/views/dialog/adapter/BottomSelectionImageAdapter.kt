/*
 * Shows tool entries, each with a title and an image, inside a `VipTagConstraintLayout`. That
 * layout is given the entry's function info from `VipManager` and handles the click. Each tap
 * hides the entry's new-marker and builds `ClickParams` in `getClickParams`. It then passes
 * `handleVipClick` a block that forwards the entry to `OnItemClick`. When that block runs is
 * decided by `handleVipClick`. `setList` swaps in a new list and redraws every row.
 */
package com.lornera.app.views.dialog.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.views.dialog.bean.BottomImageBean
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.ClickParams
import com.lornera.app.vip.bean.GiftCount
import com.lornera.app.vip.widget.VipTagConstraintLayout
import app.ext.throttleClick
import soup.neumorphism.NeumorphImageView

class BottomSelectionImageAdapter(
    private val context: Context,
    private var list: MutableList<BottomImageBean>,
    private val onItemClick: OnItemClick
) :
    RecyclerView.Adapter<BottomSelectionImageAdapter.ViewHolder>() {

    /**
     * The only view type; `getItemViewType` returns it for every position.
     */
    private val TYPE_NORMAL = 1000

    private var mRecyclerView: RecyclerView? = null
    private var VIEW_FOOTER: View? = null
    private var VIEW_HEADER: View? = null

    /**
     * Inflated with no parent, so the item root's `layout_` attributes are not applied against the
     * RecyclerView.
     */
    private fun getLayout(layoutId: Int): View {
        return LayoutInflater.from(context).inflate(layoutId, null)
    }

    /**
     * Equals the list size plus one for each header or footer view that is set. For example, 5
     * beans with a footer set gives 6.
     */
    override fun getItemCount(): Int {
        var itemCount = list.size
        if (VIEW_FOOTER != null) {
            //增加了一条尾部，因此要将总数加1
            itemCount++
        }

        if (VIEW_HEADER != null) {
            //增加了一条头部，因此要将总数加1
            itemCount++
        }
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_NORMAL;
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        try {
            // Only the first RecyclerView this adapter attaches to is stored; later attachments
            // leave it unchanged.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: MutableList<BottomImageBean>) {
        this.list = list
        notifyDataSetChanged()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val t = list[position]
        holder.tool_tv.text = t.title
        holder.tool_img.setImageResource(t.img)

        // Because the marker is made invisible just above, `hasNewTag` is assigned false on every
        // bind.
        holder.ivNew.visibility = View.INVISIBLE
        // `apply` sets `hasNewTag` on whatever object `getFunctionInfo` returns and then passes
        // that same object to the layout.
        holder.tool_ly.bindFunctionInfo(VipManager.getFunctionInfo(t.functionName).apply {
            hasNewTag = holder.ivNew.visibility == View.VISIBLE
        })
        holder.tool_ly.throttleClick(block = {
            val clickParams: ClickParams = getClickParams(t)
            holder.ivNew.visibility = View.INVISIBLE
            holder.tool_ly.handleVipClick(clickParams) {
                onItemClick.onItemClick(t)
            }
        })
    }

    /**
     * Starts from a default `ClickParams` and changes only one case. When the function info is a
     * `GiftCount` and the url is "word" or "excel", `isShowVipDialog` is set to false. Every other
     * bean keeps the defaults.
     */
    private fun getClickParams(t: BottomImageBean): ClickParams {
        val clickParams = ClickParams()
        val data = VipManager.getFunctionInfo(t.functionName)
        if (data is GiftCount) {
            if (t.url == "word" || t.url == "excel") {
                clickParams.isShowVipDialog = false
            }
        }
        return clickParams
    }

    /**
     * Finds the four views by id in `item_bottom_selection_image`. Each lookup happens once per
     * holder, not on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tool_ly: VipTagConstraintLayout = view.findViewById(R.id.tool_ly)
        var tool_tv: TextView = view.findViewById(R.id.tool_tv)
        var tool_img: NeumorphImageView = view.findViewById(R.id.tool_img)
        var ivNew: ImageView = view.findViewById(R.id.iv_new)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        return ViewHolder(
            getLayout(R.layout.item_bottom_selection_image)
        )
    }

    interface OnItemClick {
        fun onItemClick(bean: BottomImageBean)
    }
}
