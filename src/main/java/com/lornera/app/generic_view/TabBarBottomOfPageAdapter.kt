/*
 * Shows PageUiBottomEntry items as fixed-width tabs in a RecyclerView and reports each tap on an
 * enabled tab to OnCheckListener.onCheck with that tab's PageUiBottomEnum. computeSpacing turns
 * the overall width, tab width, tab count and the other-button flag into one gap, emptyMargin,
 * which every row reads when it is bound. That gap depends on tabList.size, so it has to be
 * recomputed before any rebind after the list is swapped. For each row, setItem sizes the views,
 * sets the spacers by position, applies the enabled or disabled look, and binds the FunctionInfo
 * of the tab's feature. Most enabled features send the tap through handleVipClick. The two to-Word
 * features first build ClickParams in getClickParams.
 */
package com.lornera.app.generic_view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bottombar.PageUiBottomEntry
import com.lornera.app.databinding.ItemTabBarBottomOfPageBinding
import app.ext.throttleClick
import com.lornera.app.views.enumeration.PageUiBottomEnum
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.ClickParams
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.FunctionName
import com.lornera.app.vip.bean.GiftCount
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Horizontal tab bar adapter. Spacing between tabs is computed in init, and again in setList, from
 * the total width, the tab width and the item count, and then applied per row in setItem.
 */
class TabBarBottomOfPageAdapter(
    mContext: Context,//上下文
    mArray: MutableList<PageUiBottomEntry>,//数据
    mOverAllWidth: Int,//布局宽度
    mTabWidth: Int,//选项卡宽度
    isHasOtherButton: Boolean,//是否有其它按钮
    mTabBarBottomOfPageImpl: OnCheckListener//接口
) : RVBaseAdapter<RecyclerView.ViewHolder>() {
    /**
     * All rows share this single view type, so getItemViewType returns it for every position and
     * onCreateViewHolder ignores viewType.
     */
    private val itemViewType = 1000

    /**
     * 上下文对象
     */
    val context = mContext
    /**
     * Held as a var so setList can replace it. getItemCount, computeSpacing and setItem all read
     * it directly, so a swap only takes effect through setList.
     */
    var tabList: MutableList<PageUiBottomEntry> = mArray


    /**
     * 布局文件宽度
     */
    private val overAllWidth = mOverAllWidth


    /**
     * 选项卡宽度
     */
    private val tabWidth = mTabWidth

    /**
     * 是否有其它选项
     */
    private val hasOtherButton = isHasOtherButton

    /**
     * 设置边距
     */
    private var emptyMargin = 0

    /**
     * 按钮点击事件
     */
    private val listener = mTabBarBottomOfPageImpl

    /**
     * 是否溢出
     */
    private var isOverflow = false

    init {
        // Kotlin runs property initializers and init blocks in declaration order. Every field
        // computeSpacing reads (context, tabList, overAllWidth) is declared above this block, so
        // each one is already set when it runs.
        computeSpacing(mTabWidth, isHasOtherButton)
    }

    /**
     * Produces emptyMargin in pixels: the gap written into each row's right spacer. The estimated
     * content width is 15dp, plus 30dp per tab, plus one tab width per tab. Whether that estimate
     * exceeds overAllWidth selects between the overflow formula and an even split of the leftover
     * width.
     */
    private fun computeSpacing(mTabWidth: Int, isHasOtherButton: Boolean) {
        // Cleared first so a later setList with fewer tabs does not keep an overflow flag from the
        // previous list.
        isOverflow = false
        /**
         *  当前总宽度计算
         */
        val width =
            AutoSizeUtils.dp2px(context, 15f) + AutoSizeUtils.dp2px(context, 30f) * tabList.size + tabList.size * mTabWidth

        /**
         *  两边有按钮
         */
        if (isHasOtherButton) {
            //当选项卡不多于2个时
            if (tabList.size <= 2) {
                //是否超过屏幕
                if (width > overAllWidth) {
                    // On overflow, mNum is the number of whole (30dp + tab) slots that fit after
                    // 15dp, using integer division. The gap is then chosen so that 30dp, mNum +
                    // 0.5 tabs and mNum gaps add up to the full width. Example with 15dp=45px,
                    // 30dp=90px, overall 1080, tab 200, five tabs: width 1495 > 1080, mNum =
                    // 1035/290 = 3, gap = (1080-90-700)/3 = 96 after truncation.
                    isOverflow = true

                    /**
                     * 计算显示数量
                     */
                    val mNum =
                        (overAllWidth - AutoSizeUtils.dp2px(context, 15f)) / (AutoSizeUtils.dp2px(
                            context,
                            30f
                        ) + mTabWidth)

                    /**
                     * 计算自动调节的间距
                     */
                    emptyMargin =
                        ((overAllWidth - AutoSizeUtils.dp2px(context, 30f) - mTabWidth * (mNum + 0.5f)) / mNum).toInt()
                } else {
                    // Exactly two tabs that fit, alongside other buttons: the width left after
                    // 15dp and both tabs is halved. Example: (1080-45-400)/2 = 317px.
                    if (tabList.size == 2) {
                        emptyMargin =
                            (overAllWidth - AutoSizeUtils.dp2px(context, 15f) - mTabWidth * tabList.size) / 2
                    } else {
                        // One tab, or an empty list, with other buttons: the whole remaining width
                        // after 15dp and one tab becomes the gap.
                        emptyMargin =
                            (overAllWidth - AutoSizeUtils.dp2px(context, 15f) - mTabWidth)
                    }
                }
            } else {
                //是否超过屏幕
                if (width > overAllWidth) {
                    // Same overflow formula as the two-or-fewer case; only the route to it
                    // differs, which is having more than two tabs.
                    isOverflow = true

                    /**
                     * 计算显示数量
                     */
                    val mNum =
                        (overAllWidth - AutoSizeUtils.dp2px(context, 15f)) / (AutoSizeUtils.dp2px(
                            context,
                            30f
                        ) + mTabWidth)

                    /**
                     * 计算自动调节的间距
                     */
                    emptyMargin =
                        ((overAllWidth - AutoSizeUtils.dp2px(context, 30f) - mTabWidth * (mNum + 0.5f)) / mNum).toInt()
                } else {
                    // More than two tabs that fit: the width left after 30dp and all tabs is split
                    // across the n-1 gaps between tabs. The divisor is at least 2 here.
                    emptyMargin =
                        (overAllWidth - AutoSizeUtils.dp2px(context, 30f) - mTabWidth * tabList.size) / (tabList.size - 1)
                }
            }
        } else {
            //是否超过屏幕
            if (width > overAllWidth) {
                // Without other buttons, overflow uses the same half-tab formula as the branches
                // above.
                isOverflow = true

                /**
                 * 计算显示数量
                 */
                val mNum =
                    (overAllWidth - AutoSizeUtils.dp2px(context, 15f)) / (AutoSizeUtils.dp2px(
                        context,
                        30f
                    ) + mTabWidth)

                /**
                 * 计算自动调节的间距
                 */
                emptyMargin =
                    ((overAllWidth - AutoSizeUtils.dp2px(context, 30f) - mTabWidth * (mNum + 0.5f)) / mNum).toInt()
            } else {
                // maxOf keeps the divisor at 1 or more, so one tab or an empty list does not
                // divide by zero. Example: three tabs of 200 in 1080px gives (1080-90-600)/2 =
                // 195px.
                emptyMargin =
                    (overAllWidth - AutoSizeUtils.dp2px(context, 30f) - mTabWidth * tabList.size) / maxOf(tabList.size - 1, 1)
            }
        }
    }

    /**
     * Binding-backed holder. setItem reaches the row's views through viewBinding.
     */
    class ViewHolder(viewBinding: ItemTabBarBottomOfPageBinding) :
        BaseHolder<ItemTabBarBottomOfPageBinding>(viewBinding)

    /**
     * attachToRoot is false because RecyclerView attaches the returned row itself. The parent is
     * passed only so the root's layout params are resolved against it.
     */
    fun inflateBinding(viewGroup: ViewGroup): ItemTabBarBottomOfPageBinding {
        val binding = ItemTabBarBottomOfPageBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, false
        )
        return binding
    }

    /**
     * Fully rebinds one row. Rows are recycled, so every visibility, width, colour, image and
     * click action set here must be set again on each call, or values from a previously bound
     * position would remain.
     */
    fun setItem(holder: ViewHolder, position: Int) {
        /**
         * 设置选项卡的宽度
         */
        val layoutParams = holder.viewBinding.body.layoutParams
        // Fixed to the same tabWidth that computeSpacing used, so the gap arithmetic matches the
        // real row width.
        layoutParams.width = tabWidth
        holder.viewBinding.body.layoutParams = layoutParams

        /**
         * 选项卡中图标的位置
         */
        val iconParams = holder.viewBinding.img.layoutParams as ConstraintLayout.LayoutParams
        // -1 is ConstraintLayout's UNSET and 0 is PARENT_ID. The icon loses its vertical
        // constraints and, with bias 0.5, is centred horizontally in the parent.
        iconParams.topToTop = -1
        iconParams.bottomToBottom = -1
        iconParams.leftToLeft = 0
        iconParams.rightToRight = 0
        iconParams.horizontalBias = 0.5f
        holder.viewBinding.img.layoutParams = iconParams

        /**
         * 选项卡中文字的宽度
         */
        val textParams = holder.viewBinding.tv.layoutParams
        // The label gets the tab's width so its text is laid out within the tab and not across the
        // gap.
        textParams.width = tabWidth
        holder.viewBinding.tv.layoutParams = textParams

        /**
         * 选项卡之间的间距
         */
        if (tabList.size == 2 && hasOtherButton) {
            if (position == 0) {
                // The left spacer's width comes from the layout; only its visibility is switched,
                // shown on the first row alone.
                holder.viewBinding.emptyLeft.visibility = View.VISIBLE
                val spacerParams = holder.viewBinding.emptyRight.layoutParams
                spacerParams?.let { it.width = emptyMargin }
                holder.viewBinding.emptyRight.layoutParams = spacerParams
            } else if (position == tabList.size - 1) {
                holder.viewBinding.emptyLeft.visibility = View.GONE
                val spacerParams = holder.viewBinding.emptyRight.layoutParams
                spacerParams?.let { it.width = emptyMargin }
                holder.viewBinding.emptyRight.layoutParams = spacerParams
            }
        } else {
            // General case: the first row shows the left spacer, middle rows hide it, and all but
            // the last take emptyMargin on the right.
            if (position == 0) {
                holder.viewBinding.emptyLeft.visibility = View.VISIBLE
                val spacerParams = holder.viewBinding.emptyRight.layoutParams
                spacerParams?.let { it.width = emptyMargin }
                holder.viewBinding.emptyRight.layoutParams = spacerParams
            } else if (position == tabList.size - 1) {
                holder.viewBinding.emptyLeft.visibility = View.GONE
                val spacerParams = holder.viewBinding.emptyRight.layoutParams
                spacerParams?.let {
                    // The last row gets a fixed 15dp trailing spacer, not the computed gap.
                    it.width = AutoSizeUtils.dp2px(context, 15f)
                }
                holder.viewBinding.emptyRight.layoutParams = spacerParams
            } else {
                // Middle rows must hide emptyLeft explicitly, since a recycled first row would
                // otherwise still show it.
                holder.viewBinding.emptyLeft.visibility = View.GONE
                val spacerParams = holder.viewBinding.emptyRight.layoutParams
                spacerParams?.let { it.width = emptyMargin }
                holder.viewBinding.emptyRight.layoutParams = spacerParams
            }
        }

        /**
         * 隐藏new标记
         */
        val btm = tabList[position]
        // The new marker is hidden first, so every later check of ivNew visibility in this call
        // yields false, and hasNewTag is set to false for every feature.
        holder.viewBinding.ivNew.visibility = View.GONE
        holder.viewBinding.tv.text = btm.name
        // Enabled tabs use the click colour and icon. The click goes through handleVipClick, which
        // receives the FunctionInfo for this feature before the listener runs.
        if (btm.isEnabled) {
            // Enabled look. Each branch below maps the enum to one FunctionName, binds that info
            // to the body, and installs a throttled click.
            holder.viewBinding.tv.setTextColor(btm.tvClickColor)
            holder.viewBinding.img.setImageResource(btm.imgClick)
            val body = holder.viewBinding.body
            // Only the features listed here get their own FunctionInfo. Any other enum value lands
            // in the else branch.
            when (btm.execute) {
                PageUiBottomEnum.TO_WORD -> {
                    val info = VipManager.getFunctionInfo(FunctionName.rec_text_to_word)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    // The click first hides the new marker, then calls handleVipClick. onCheck is
                    // reached only through the lambda passed to it.
                    body.throttleClick {
                        holder.viewBinding.ivNew.visibility = View.GONE
                        // Only the two to-Word features pass click params, so a gift-count info
                        // can skip the VIP dialog. Other features use handleVipClick's defaults.
                        body.handleVipClick(getClickParams(info)) {
                            listener.onCheck(btm.execute)
                        }
                    }
                }
                // Same pattern as TO_WORD, except that handleVipClick receives no ClickParams.
                PageUiBottomEnum.TRANSLATORS -> {
                    val info = VipManager.getFunctionInfo(FunctionName.translate)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    body.throttleClick {
                        holder.viewBinding.ivNew.visibility = View.GONE
                        body.handleVipClick { listener.onCheck(btm.execute) }
                    }
                }
                PageUiBottomEnum.PINYIN -> {
                    val info = VipManager.getFunctionInfo(FunctionName.rec_text_to_pinyin)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    body.throttleClick {
                        holder.viewBinding.ivNew.visibility = View.GONE
                        body.handleVipClick { listener.onCheck(btm.execute) }
                    }
                }
                PageUiBottomEnum.THINNING_PDF -> {
                    val info = VipManager.getFunctionInfo(FunctionName.pdf_thinning)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    body.throttleClick {
                        holder.viewBinding.ivNew.visibility = View.GONE
                        body.handleVipClick { listener.onCheck(btm.execute) }
                    }
                }
                PageUiBottomEnum.WATER_MARK -> {
                    val info = VipManager.getFunctionInfo(FunctionName.en_add_water_mark)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    body.throttleClick {
                        holder.viewBinding.ivNew.visibility = View.GONE
                        body.handleVipClick { listener.onCheck(btm.execute) }
                    }
                }
                // The second feature that builds ClickParams. With pdf_to_word as the name, a
                // GiftCount info turns the VIP dialog off.
                PageUiBottomEnum.COMPILE_PDF_TO_WORD -> {
                    val info = VipManager.getFunctionInfo(FunctionName.pdf_to_word)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    body.throttleClick {
                        holder.viewBinding.ivNew.visibility = View.GONE
                        body.handleVipClick(getClickParams(info)) {
                            listener.onCheck(btm.execute)
                        }
                    }
                }
                PageUiBottomEnum.CROP_PAGE_SEAL -> {
                    val info = VipManager.getFunctionInfo(FunctionName.pdf_cross_page_seal)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    body.throttleClick {
                        holder.viewBinding.ivNew.visibility = View.GONE
                        body.handleVipClick { listener.onCheck(btm.execute) }
                    }
                }
                // The four copy features have their own FunctionName only when enabled. When
                // disabled, they fall into the no_care branch below.
                PageUiBottomEnum.WORD_COPY -> {
                    val info = VipManager.getFunctionInfo(FunctionName.detail_word_copy)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    body.throttleClick {
                        holder.viewBinding.ivNew.visibility = View.GONE
                        body.handleVipClick { listener.onCheck(btm.execute) }
                    }
                }
                PageUiBottomEnum.EXCEL_COPY -> {
                    val info = VipManager.getFunctionInfo(FunctionName.detail_excel_copy)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    body.throttleClick {
                        holder.viewBinding.ivNew.visibility = View.GONE
                        body.handleVipClick { listener.onCheck(btm.execute) }
                    }
                }
                PageUiBottomEnum.TEXT_COPY -> {
                    val info = VipManager.getFunctionInfo(FunctionName.rec_text_copy)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    body.throttleClick {
                        holder.viewBinding.ivNew.visibility = View.GONE
                        body.handleVipClick { listener.onCheck(btm.execute) }
                    }
                }
                PageUiBottomEnum.HAND_COPY -> {
                    val info = VipManager.getFunctionInfo(FunctionName.rec_hand_copy)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    body.throttleClick {
                        holder.viewBinding.ivNew.visibility = View.GONE
                        body.handleVipClick { listener.onCheck(btm.execute) }
                    }
                }
                else -> {
                    // Features without their own function name use no_care. Their click calls the
                    // listener directly, without handleVipClick.
                    body.bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.no_care))
                    // No handleVipClick here: the throttled click calls onCheck straight away with
                    // the tab's enum.
                    body.throttleClick {
                        listener.onCheck(btm.execute)
                    }
                }
            }
        } else {
            // Disabled look: the unclick colour and icon are used, and the info is still bound so
            // the body reflects the feature's state.
            holder.viewBinding.tv.setTextColor(btm.tvUnClickColor)
            holder.viewBinding.img.setImageResource(btm.imgUnClick)
            val body = holder.viewBinding.body
            when (btm.execute) {
                PageUiBottomEnum.TO_WORD -> {
                    val info = VipManager.getFunctionInfo(FunctionName.rec_text_to_word)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    // The click action is empty, so tapping a disabled tab never reaches
                    // listener.onCheck.
                    body.throttleClick {}
                }
                PageUiBottomEnum.TRANSLATORS -> {
                    val info = VipManager.getFunctionInfo(FunctionName.translate)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    body.throttleClick {}
                }
                PageUiBottomEnum.PINYIN -> {
                    val info = VipManager.getFunctionInfo(FunctionName.rec_text_to_pinyin)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    body.throttleClick {}
                }
                PageUiBottomEnum.THINNING_PDF -> {
                    val info = VipManager.getFunctionInfo(FunctionName.pdf_thinning)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    body.throttleClick {}
                }
                PageUiBottomEnum.WATER_MARK -> {
                    val info = VipManager.getFunctionInfo(FunctionName.en_add_water_mark)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    body.throttleClick {}
                }
                PageUiBottomEnum.COMPILE_PDF_TO_WORD -> {
                    val info = VipManager.getFunctionInfo(FunctionName.pdf_to_word)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    body.throttleClick {}
                }
                PageUiBottomEnum.CROP_PAGE_SEAL -> {
                    val info = VipManager.getFunctionInfo(FunctionName.pdf_cross_page_seal)
                    info.hasNewTag = holder.viewBinding.ivNew.visibility == View.VISIBLE
                    body.bindFunctionInfo(info)
                    body.throttleClick {}
                }
                else -> {
                    // Covers every disabled enum not listed above, including WORD_COPY,
                    // EXCEL_COPY, TEXT_COPY and HAND_COPY, which bind no_care here.
                    body.bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.no_care))
                    body.throttleClick {}
                }
            }
        }

    }

    /**
     * 礼品次数的转Word功能不弹出会员弹窗
     */
    private fun getClickParams(info: FunctionInfo): ClickParams {
        // Starts from ClickParams defaults. Only isShowVipDialog is ever changed.
        val params = ClickParams()
        // Both callers pass info for pdf_to_word or rec_text_to_word, so for them the result
        // depends only on whether info is a GiftCount.
        if (info is GiftCount && (info.functionName == FunctionName.pdf_to_word
                    || info.functionName == FunctionName.rec_text_to_word)
        ) {
            params.isShowVipDialog = false
        }
        return params
    }


    /**
     * An empty tabList shows no rows. computeSpacing still gives a size-zero list a finite margin.
     */
    override fun getItemCount() = tabList.size

    override fun getItemViewType(position: Int) = itemViewType

    /**
     * Every holder comes from onCreateViewHolder as a ViewHolder, so the type check passes for
     * each row this adapter creates.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (holder is ViewHolder) {
            setItem(holder, position)
        }
    }

    /**
     * viewType is not read, since only the one view type exists.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(inflateBinding(parent))
    }

    /**
     * The scroll callbacks required by RVBaseAdapter are left empty; the adapter does not react to
     * scrolling.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {
    }


    /**
     * Receives the PageUiBottomEnum of an enabled tab after its click has gone through the
     * branch's handling.
     */
    interface OnCheckListener {
        fun onCheck(execute: PageUiBottomEnum)
    }

    /**
     * 改变整个数据列表
     * @param array List<PageUiBottomEntry>
     */
    fun setList(array: MutableList<PageUiBottomEntry>) {
        // emptyMargin and isOverflow are recomputed for the new list's size, then the rows are rebound.
        tabList = array
        // Must run after tabList is replaced, because it reads tabList.size. It must also run
        // before notifyDataSetChanged, so that rebound rows read the new emptyMargin.
        computeSpacing(tabWidth, hasOtherButton)
        notifyDataSetChanged()
    }

    /**
     * Payload contents are never read: both paths lead to a full setItem, so a partial update
     * costs the same as a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else if (holder is ViewHolder) {
            setItem(holder, position)
        }
    }


}
