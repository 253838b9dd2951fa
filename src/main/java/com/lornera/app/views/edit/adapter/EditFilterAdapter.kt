/*
 * Feeds a list of filter options into a RecyclerView, where each row shows an icon, a label, a
 * checked state and a VIP tag. Callers push beans with setData and mark the selection with
 * updateCheckedState, which maps blackWhite onto the threshold entry. Each filter type's
 * FunctionInfo is fetched from VipManager on first bind and cached. updateVipInfo refetches the
 * cached entries, and getDecoration spaces the items from the screen width and the item count.
 */
package com.lornera.app.views.edit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ConvertUtils
import com.lornera.app.databinding.ItemRvEditSingleFilterBinding
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.edit.bean.FilterBean
import com.lornera.app.views.views.FilterOptionButton
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.widget.VipTagConstraintLayout
import com.lornera.common.views.itemDecoration.RecyclerViewCustomSpacesItemDecoration
import com.lornera.lib_database.type.OcrFilterType

import me.jessyan.autosize.utils.AutoSizeUtils

class EditFilterAdapter : RecyclerView.Adapter<EditFilterAdapter.EditFilterHolder>() {
    private var mList: List<FilterBean> = listOf()
    private var mItemClickFun: ((bean: FilterBean, position: Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(list: List<FilterBean>) {
        mList = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(action: ((bean: FilterBean, position: Int) -> Unit)?) {
        mItemClickFun = action
    }

    /**
     * Uses the same blackWhite-to-threshold mapping as updateCheckedState. Returns 0 when nothing
     * matches or the list is empty, so a miss looks the same as a match at index 0.
     */
    fun getCheckedPosition(type: OcrFilterType): Int {
        for (i in 0 until mList.size) {
            if (type == OcrFilterType.blackWhite) {
                if (mList[i].type == OcrFilterType.threshold) {
                    return i
                }
            } else {
                if (mList[i].type == type) {
                    return i
                }
            }
        }
        return 0
    }

    /**
     * Flips isChecked on the FilterBean objects themselves, so the list handed to setData is
     * changed in place.
     */
    fun updateCheckedState(type: OcrFilterType?) {
        mList.forEach {
            it.isChecked = if (type == OcrFilterType.blackWhite) {
                it.type == OcrFilterType.threshold
            } else {
                it.type == type
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Keyed by filter type, so beans sharing a type share one FunctionInfo even if their
     * functionName differs.
     */
    private val mFunctionInfoMap = HashMap<OcrFilterType, FunctionInfo>()

    private fun getFunctionInfo(bean: FilterBean): FunctionInfo {
        return if (mFunctionInfoMap[bean.type] != null) {
            mFunctionInfoMap[bean.type]!!
        } else {
            val functionInfo = VipManager.getFunctionInfo(bean.functionName)
            mFunctionInfoMap[bean.type] = functionInfo
            functionInfo
        }
    }

    /**
     * Refetches only the types already bound at least once, carrying over each old hasNewTag.
     * Putting a value for a key already present is not a structural change, so writing into the
     * HashMap inside its own forEach is allowed.
     */
    fun updateVipInfo() {
        mFunctionInfoMap.forEach {
            val info = VipManager.getFunctionInfo(it.value.functionName).apply {
                hasNewTag = it.value.hasNewTag
            }
            mFunctionInfoMap[it.key] = info
        }
        notifyDataSetChanged()
    }

    inner class EditFilterHolder(itemView: ItemRvEditSingleFilterBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val cl: VipTagConstraintLayout = itemView.cl
        val filterBtn: FilterOptionButton = itemView.filterBtn
        val ivNew: ImageView = itemView.ivNew
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditFilterHolder {
        val binding = ItemRvEditSingleFilterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return EditFilterHolder(binding)
    }

    override fun onBindViewHolder(holder: EditFilterHolder, position: Int) {
        val bean = mList[position]
        holder.filterBtn.setSrc(bean.resId)
        holder.filterBtn.setText(bean.des)
        holder.filterBtn.setChecked(bean.isChecked)
        holder.ivNew.setVisibleOrGone(false)
        val functionInfo = getFunctionInfo(bean)
        // Sets the flag on the cached object before binding, so this list never shows the new tag,
        // and updateVipInfo later carries that false value forward.
        functionInfo.hasNewTag = false
        holder.cl.bindFunctionInfo(functionInfo)
        // The captured position is refreshed by the full rebind that setData and
        // updateCheckedState trigger. Clicks on the already checked item are ignored.
        holder.filterBtn.setOnClickListener {
            if (!bean.isChecked) {
                holder.ivNew.setVisibleOrGone(false)
                mItemClickFun?.invoke(bean, position)
            }
        }
    }

    /**
     * For 5 or fewer items, the width left after 8dp on each side and the icons is split over the
     * gaps. For example, 1080 - 48 - 156 * 4 = 408, and 408 / 3 = 136. coerceAtLeast(1) keeps a
     * single item or an empty list from dividing by zero or by -1.
     */
    private fun getDecorationWidth(iconWidth: Int): Int {
        // Example for more than 5 items: with ScreenUtils.getScreenWidth() = 1080, ConvertUtils.dp2px(8f) = 24 and icon 156, (1080
        // - 24 - 858) / 5 = 39.6, so 39.
        return if (mList.size > 5) {
            ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(8f) - iconWidth * 5.5f) / 5).toInt()
        } else {
            (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(8f) * 2 - iconWidth * mList.size) / (mList.size - 1).coerceAtLeast(1)
        }
    }

    fun getDecoration(context: Context): RecyclerView.ItemDecoration {
        val decoration = RecyclerViewCustomSpacesItemDecoration()
        // Index 0 gets an 8dp left edge plus a normal gap, the last index gets only an 8dp right
        // edge, and the rest get a gap on the right. With one item, only the index 0 branch runs.
        decoration.setOffsetListener { outRect, index ->
            when (index) {
                0 -> {
                    outRect.left = AutoSizeUtils.dp2px(context, 8f)
                    outRect.right = getDecorationWidth(AutoSizeUtils.dp2px(context, 52f))
                }
                mList.size - 1 -> {
                    outRect.right = AutoSizeUtils.dp2px(context, 8f)
                }
                else -> {
                    outRect.right = getDecorationWidth(AutoSizeUtils.dp2px(context, 52f))
                }
            }
        }
        return decoration
    }

}
