/*
 * Shows a row of edit-tool buttons from a list of TabFuncBean, giving each one its normal,
 * selected or disabled icon and text color and a VIP tag through VipTagConstraintLayout. The
 * FunctionInfo for each button comes from VipManager and is cached by bean id, and updateVipInfo
 * refreshes that cache. When a button is clicked and is already selected, its onClick runs
 * directly. Otherwise the click goes through handleVipClick with ClickParams from getClickParams,
 * which depend on the flags from setOtherPagesUseRm and the callback from setCallbacks. The data
 * setters post their refresh calls to the UI thread.
 */
package com.lornera.app.views.edit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import app.ext.setOnSingleClick
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.edit.bean.TabFuncBean
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.ClickParams
import com.lornera.app.vip.bean.DisplayStrategy
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.GiftCount
import com.lornera.app.vip.bean.Vip
import com.lornera.app.vip.widget.VipTagConstraintLayout

class EditFuncAdapter() :
    RecyclerView.Adapter<EditFuncAdapter.EditSingleFuncHolder>() {
    companion object {
        const val TAG = "EditSingleFuncAdapter"
    }

    private var mFunctions = listOf<TabFuncBean>()
    private val mFunctionInfoMap = HashMap<String, FunctionInfo>()

    /**
     * Starts from a default ClickParams and only changes isShowVipDialog. For Vip info, SIGNATURE
     * and WATER_MARK always turn the dialog off, and RM_HAND_WRITE or RM_WATER_MARK turn it off
     * only while their use flag is false. For GiftCount info, TO_WORD turns it off. Any other id
     * or FunctionInfo type keeps the defaults. For example, with Vip and RM_WATER_MARK,
     * useRmWaterMark = false gives false, and true leaves the default.
     */
    internal fun getClickParams(func: TabFuncBean): ClickParams {
        val params = ClickParams()
        val functionInfo = getFunctionInfo(func) //TabFuncBean对应的功能信息
        if (functionInfo is Vip) {//普通会员功能点击
            when (func.id) {
               //去除手写
                "RM_HAND_WRITE" -> {
                    if (!useRmHandWrite) {
                        params.isShowVipDialog = false
                    }
                }
                //去除水印
                "RM_WATER_MARK" -> {
                    if (!useRmWaterMark) {
                        params.isShowVipDialog = false
                    }
                }
                "SIGNATURE","WATER_MARK" -> {
                    params.isShowVipDialog = false
                }

            }

        } else if (functionInfo is GiftCount) {//次数会员功能点击
            when (func.id) {
                //去除水印||去除手写
                "RM_WATER_MARK", "RM_HAND_WRITE" -> {
                    // With no callback the dialog shows; otherwise it shows only when hasGlobalId
                    // returns false for this function's groupId as a string.
                    if (callbackAction == null) params.isShowVipDialog = true
                    else params.isShowVipDialog =
                        !callbackAction!!.hasGlobalId(getFunctionInfo(func).groupId.toString())
                }
                //转换文本
                "TO_WORD" -> params.isShowVipDialog = false
            }
        }

        return params
    }


    /**
     * Stays null until setCallbacks is called, which sends GiftCount RM_ clicks down the
     * dialog-always path.
     */
    private var callbackAction: CallbackAction? = null//点击回调

    interface CallbackAction {
        fun hasGlobalId(groupId: String): Boolean
    }

    //其他页面是否使用去除手写和去水印(主要是为了防止在手写页面看肆意看水印效果)
    private var useRmWaterMark = false
    private var useRmHandWrite = false


    /**
     * The cache is keyed by bean.id but filled by looking up bean.functionName, and the first
     * fetch is kept. Later calls return that same object, so changes made during binding
     * (hasNewTag, displayStrategy) carry over to the next bind.
     */
    private fun getFunctionInfo(bean: TabFuncBean): FunctionInfo {
        if (mFunctionInfoMap[bean.id] == null) {
            val functionInfo = VipManager.getFunctionInfo(bean.functionName)
            mFunctionInfoMap[bean.id] = functionInfo
            return functionInfo
        } else {
            return mFunctionInfoMap[bean.id]!!
        }
    }


    override fun getItemCount(): Int {
        return mFunctions.size
    }

    /**
     * Set while attached and cleared on detach.
     */
    private var mRecyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerView = null
    }

    fun setCallbacks(callbackAction: CallbackAction) {
        this.callbackAction = callbackAction
    }

    /**
     * Swaps the list and does a full refresh on the UI thread; the setters below then change beans
     * in this list in place.
     */
    fun setData(functions: List<TabFuncBean>) {
        ThreadUtils.runOnUiThread {
            mFunctions = functions
            notifyDataSetChanged()
        }
    }

    /**
     * The flags change on the caller's thread right away; only the refresh is posted.
     */
    fun setFuncEnable(enable: Boolean) {
        for (bean in mFunctions) {
            bean.enabled = enable
        }
        ThreadUtils.runOnUiThread {
            notifyDataSetChanged()
        }
    }

    /**
     * Matches by display text, not id, and updates only the first match; if nothing matches,
     * nothing happens.
     */
    fun setFuncSelected(s: String, selected: Boolean) {
        for (i in 0 until mFunctions.size) {
            if (mFunctions[i].text == s) {
                mFunctions[i].selected = selected
                ThreadUtils.runOnUiThread {
                    notifyItemChanged(i, 0)
                }
                break
            }
        }
    }

    fun setOtherPagesUseRm(useRmWaterMark: Boolean, useRmHandWrite: Boolean) {
        this.useRmWaterMark = useRmWaterMark
        this.useRmHandWrite = useRmHandWrite
    }

    /**
     * Fetches each cached entry again from VipManager by its functionName and writes the result
     * back under the same key, keeping the old hasNewTag. Entries that were never bound are not
     * added.
     */
    fun updateVipInfo() {
        mFunctionInfoMap.map {
            val functionInfo = VipManager.getFunctionInfo(it.value.functionName)
            functionInfo.hasNewTag = it.value.hasNewTag
            mFunctionInfoMap[it.key] = functionInfo
        }
        ThreadUtils.runOnUiThread {
            notifyDataSetChanged()
        }
    }

    /**
     * Each view is looked up once per holder, on first use.
     */
    class EditSingleFuncHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView by lazy {
            itemView.findViewById(R.id.image)
        }
        val text: TextView by lazy {
            itemView.findViewById(R.id.text)
        }
        val ivNew: ImageView by lazy {
            itemView.findViewById(R.id.iv_new)
        }
        val clickArea: VipTagConstraintLayout by lazy {
            itemView.findViewById(R.id.clickArea)
        }
    }

    /**
     * The NEW badge is hidden and hasNewTag is cleared on every bind, whatever the fetched info
     * said.
     */
    override fun onBindViewHolder(holder: EditSingleFuncHolder, position: Int) {
        val bean = mFunctions[holder.absoluteAdapterPosition]
        if (bean.enabled) {
            holder.image.setImageDrawable(if (bean.selected) bean.srcSelected else bean.src)
            holder.text.setTextColor(
                if (bean.selected) ColorUtils.getColor(R.color.color_FF3F66F2)
                else ColorUtils.getColor(R.color.color_FF333333)
            )
        } else {
            holder.image.setImageDrawable(bean.srcDisabled)
            holder.text.setTextColor(ColorUtils.getColor(R.color.color_FF808080))
        }
        holder.text.text = bean.text
        holder.ivNew.setVisibleOrGone(false)
        var functionInfo = getFunctionInfo(bean)
        functionInfo.hasNewTag = false

        // For Vip RM_WATER_MARK and RM_HAND_WRITE, the tag is permanent while the item is selected
        // and shown behind one click otherwise. This is set before bindFunctionInfo so the tag
        // matches the current selection.
        if(functionInfo is Vip){
            if (bean.id == "RM_WATER_MARK") {
                if (bean.selected) {
                    functionInfo.displayStrategy =
                        DisplayStrategy.PERMANENT
                } else {
                    functionInfo.displayStrategy =
                        DisplayStrategy.BEHIND_CLICK_ONCE
                }
            }

            if (bean.id == "RM_HAND_WRITE") {
                if (bean.selected) {
                    functionInfo.displayStrategy =
                        DisplayStrategy.PERMANENT
                } else {
                    functionInfo.displayStrategy =
                        DisplayStrategy.BEHIND_CLICK_ONCE
                }
            }

        }


        holder.clickArea.bindFunctionInfo(functionInfo)
        // FILTER uses a plain click listener, while every other item uses setOnSingleClick. Both
        // run the same body, and ClickParams are built at click time, so flag or callback changes
        // made after binding still apply.
        if (bean.id == "FILTER") {
            holder.clickArea.setOnClickListener {
                if (bean.selected) {
                    holder.ivNew.visibility = View.GONE
                    //执行业务回调
                    bean.onClick?.invoke()
                } else {
                    holder.clickArea.handleVipClick(
                        getClickParams(bean)
                    ) {
                        holder.ivNew.visibility = View.GONE
                        //执行业务回调
                        bean.onClick?.invoke()
                    }
                }
            }
        } else {
            holder.clickArea.setOnSingleClick(listener = {
                if (bean.selected) {
                    holder.ivNew.visibility = View.GONE
                    //执行业务回调
                    bean.onClick?.invoke()
                } else {
                    holder.clickArea.handleVipClick(
                        getClickParams(bean)
                    ) {
                        holder.ivNew.visibility = View.GONE
                        //执行业务回调
                        bean.onClick?.invoke()
                    }
                }
            })
        }

    }

    /**
     * attachToRoot is false because RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditSingleFuncHolder {
        return EditSingleFuncHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_edit_single_func, parent, false)
        )
    }
}
