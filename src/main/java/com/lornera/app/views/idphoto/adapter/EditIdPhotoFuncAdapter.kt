/*
 * Shows a row of ID-photo editing function tabs, each drawn from a TabFuncBean whose enabled and
 * selected flags choose its icon and text colour. Callers change those flags through setFuncEnable
 * and setFuncSelected. Both then post a full redraw on the attached RecyclerView, and while the
 * adapter is detached the flags still change but no redraw is scheduled. Binding also looks up a
 * FunctionInfo for each tab, cached by tab id, and hands it to the click area. A click runs the
 * bean's onClick only while the tab is enabled.
 */
package com.lornera.app.views.idphoto.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import app.ext.setOnSafeClick
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.edit.bean.TabFuncBean
import com.lornera.app.views.idphoto.vm.TabId
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.widget.VipTagConstraintLayout

class EditIdPhotoFuncAdapter(functions: List<TabFuncBean>)
    : RecyclerView.Adapter<EditIdPhotoFuncAdapter.EditIDPhotoFuncHolder>() {

    /**
     * Set only while the adapter is attached, so the posts in the setters do nothing after it is
     * detached.
     */
    private var mRecyclerView: RecyclerView? = null
    private var mFunctions = functions
    /**
     * Keyed by tab id and filled lazily by getFunctionInfo. It is never cleared, so each id keeps
     * the FunctionInfo fetched on its first bind for the adapter's lifetime.
     */
    private val mFunctionInfoMap: HashMap<String, FunctionInfo> = hashMapOf()

    /**
     * Looks up the cache by id but fetches by functionName. If two beans share an id, the one
     * bound first decides the info both receive.
     */
    private fun getFunctionInfo(tabFuncBean: TabFuncBean): FunctionInfo {
        val functionInfo: FunctionInfo
        if (mFunctionInfoMap[tabFuncBean.id] != null) {
            functionInfo = mFunctionInfoMap[tabFuncBean.id]!!
        } else {
            functionInfo = VipManager.getFunctionInfo(tabFuncBean.functionName)
            mFunctionInfoMap[tabFuncBean.id] = functionInfo
        }
        return functionInfo
    }

    override fun getItemCount(): Int {
        return mFunctions.size
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerView = null
    }

    /**
     * Applies to every tab at once. Selected tabs keep their selected flag while disabled and show
     * it again once re-enabled.
     */
    fun setFuncEnable(enable: Boolean) {
        for (function in mFunctions) {
            function.enabled = enable
        }
        mRecyclerView?.post {
            notifyDataSetChanged()
        }
    }

    /**
     * Only sets the tabs whose id equals the tab name, and never clears the others. Moving the
     * selection therefore takes one call to deselect the old tab and one to select the new. A name
     * that matches no tab changes nothing but still triggers a redraw.
     */
    fun setFuncSelected(tabId: TabId, selected: Boolean) {
        for (i in 0 until mFunctions.size) {
            if (mFunctions[i].id == tabId.name) {
                mFunctions[i].selected = selected
            }
        }
        mRecyclerView?.post {
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EditIDPhotoFuncHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.holder_edit_single_func, parent, false
        )
        return EditIDPhotoFuncHolder(view)
    }

    override fun onBindViewHolder(
        holder: EditIDPhotoFuncHolder,
        position: Int
    ) {
        val tabFuncBean = mFunctions[position]
        if (tabFuncBean.enabled) {
            holder.image.setImageDrawable(if (tabFuncBean.selected) tabFuncBean.srcSelected else tabFuncBean.src)
            holder.text.setTextColor(if (tabFuncBean.selected) ColorUtils.getColor(R.color.color_FF3F66F2) else ColorUtils.getColor(R.color.color_FF333333))
        } else {
            holder.image.setImageDrawable(tabFuncBean.srcDisabled)
            holder.text.setTextColor(ColorUtils.getColor(R.color.color_FF808080))
        }
        holder.text.text = tabFuncBean.text
        holder.ivNew.setVisibleOrGone(false)
        val functionInfo = getFunctionInfo(tabFuncBean)
        // The flag is cleared on the cached FunctionInfo before it is bound, so the click area
        // never receives it as true.
        functionInfo.hasNewTag = false // 先去掉new标签显示
        holder.clickArea.bindFunctionInfo(functionInfo)
        // Clicks on a disabled tab are ignored. An enabled tab hides the new badge and runs
        // onClick whether or not it is selected.
        holder.clickArea.setOnSafeClick {
            if (tabFuncBean.enabled) {
                if (tabFuncBean.selected) {
                    holder.ivNew.visibility = View.GONE
                    tabFuncBean.onClick?.invoke()
                } else {
                    holder.ivNew.visibility = View.GONE
                    tabFuncBean.onClick?.invoke()
                }
            }
        }
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole item.
     */
    override fun onBindViewHolder(
        holder: EditIDPhotoFuncHolder,
        position: Int,
        payloads: MutableList<Any>) {
        onBindViewHolder(holder, position)
    }

    class EditIDPhotoFuncHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up on first access and then reused for later binds of this holder.
         */
        val clickArea: VipTagConstraintLayout  by lazy { itemView.findViewById(R.id.clickArea) }
        val image: ImageView by lazy { itemView.findViewById(R.id.image) }
        val text: TextView by lazy { itemView.findViewById(R.id.text) }
        val ivNew: ImageView by lazy { itemView.findViewById(R.id.iv_new) }
    }

    companion object {
        const val TAG = "EditIdPhotoFuncAdapter"
    }
}
