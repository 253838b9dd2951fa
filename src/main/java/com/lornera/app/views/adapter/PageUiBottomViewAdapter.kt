/*
 * Binds a list of PageUiBottomEntry items into a RecyclerView bar and gives each item a left and
 * right spacer view. Enabled entries are wired so that a tap passes a VIP gate before the entry's
 * type is reported to the host. computeEmptyWidth turns the pixel width, the item count and
 * mIsFull into one spacer width, which emptyWidth holds and setList refreshes. Every bind goes
 * through setItem, which sets the spacers, label, colour and icon, then picks a FunctionName from
 * entry.execute and binds that FunctionInfo to the body view. Taps on enabled entries reach
 * IPageUiBottomViewAdapter.onCheck, usually from inside the callback given to body.handleVipClick,
 * and disabled entries get an empty click listener.
 */
package com.lornera.app.views.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.bottombar.PageUiBottomEntry
import app.ext.setOnSingleClick
import com.lornera.app.databinding.ItemPageUiBottomViewBinding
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
 * mRecyclerViewWidth is the pixel width that computeEmptyWidth divides up, and mIsFull picks which
 * of its formulas applies. mArray is read by position in every bind and is replaced as a whole by
 * setList.
 */
class PageUiBottomViewAdapter(
    private val mContext: Context,
    private var mRecyclerViewWidth: Int,
    private var mArray: MutableList<PageUiBottomEntry>,
    private val mIsFull: Boolean,
    private val mGapWidth: Int,
    val mIPageUiBottomViewAdapter: IPageUiBottomViewAdapter
) : RVBaseAdapter<RecyclerView.ViewHolder>() {
    /**
     * Every position reports this one view type, so onCreateViewHolder can ignore viewType and
     * always inflate the same layout.
     */
    private val TYPE_ITEM = 1000
    private var count = 0

    /**
     * Computed from the list size and width given at construction, and again by setList when it
     * swaps the list. It is the pixel width of the spacer to the right of an item. For
     * example, with mIsFull, 5 items, a 1080px width and 3px per dp: (1080 - 90 - 675) / 4 =
     * 78.75, truncated to 78.
     */
    private var emptyWidth = computeEmptyWidth()

    /**
     * In full mode with up to six items, the width left after a 30dp margin and n items of 45dp is
     * split over the n - 1 gaps. The 1.0f makes that division float, and toInt truncates the
     * result. Above six the divisor is fixed at 5 and 247.5dp is 5.5 × 45dp, so the gap stops
     * depending on n. For example, with eight items at 1080px and 2px per dp: (1080 - 60 - 495) /
     * 5 = 105.
     */
    private fun computeEmptyWidth(): Int = if (mIsFull){
        if (mArray.size <=6)
            ((mRecyclerViewWidth - AutoSizeUtils.dp2px(mContext,30f) - AutoSizeUtils.dp2px(mContext,45f*mArray.size)*1.0f)/(mArray.size - 1)).toInt()
        else
            (mRecyclerViewWidth - AutoSizeUtils.dp2px(mContext,30f) - AutoSizeUtils.dp2px(mContext,247.5f))/5
    }else{
        // Non-full mode uses the same per-gap split up to five items. Above five it takes off a
        // fixed 202.5dp (4.5 × 45dp) and divides by 4 with integer division. At 1080px and 2px per
        // dp that is (1080 - 60 - 405) / 4 = 615 / 4 = 153.
        if (mArray.size <=5) {
            // Two items take off only a 15dp margin, and the rest is halved instead of divided by
            // n - 1. For example, at 1080px and 2px per dp: (1080 - 30 - 180) / 2 = 435.
            if (mArray.size == 2)
                ((mRecyclerViewWidth - AutoSizeUtils.dp2px(mContext,15f) - AutoSizeUtils.dp2px(mContext,45f*mArray.size)*1.0f)/2).toInt()
            else
                ((mRecyclerViewWidth - AutoSizeUtils.dp2px(mContext,30f) - AutoSizeUtils.dp2px(mContext,45f*mArray.size)*1.0f)/(mArray.size - 1)).toInt()
        }
        else
            (mRecyclerViewWidth - AutoSizeUtils.dp2px(mContext,30f) - AutoSizeUtils.dp2px(mContext,202.5f))/4
    }

    /**
     * 获取点击事件的配置
     */
    private fun getClickParams(info: FunctionInfo): ClickParams{
        // Starts from the ClickParams defaults, and only a GiftCount named pdf_to_word or
        // rec_text_to_word has isShowVipDialog turned off. Any other info is returned with the
        // defaults. Its two callers pass the infos for exactly those two names, so for them the
        // GiftCount check alone decides.
        val params = ClickParams()
        if (info is GiftCount){
            if (info.functionName == FunctionName.pdf_to_word || info.functionName == FunctionName.rec_text_to_word) {
                params.isShowVipDialog = false
            }
        }
        return params
    }

    /**
     * The parent is passed so the root view gets its layout params, but attachToParent is false
     * because RecyclerView attaches item views itself.
     */
    private fun onBindingView(viewGroup: ViewGroup): ItemPageUiBottomViewBinding {
        return ItemPageUiBottomViewBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
    }

    /**
     * Sets every part of the holder on each call, including spacers, text, image and click
     * listener. Holders are reused, so any view left unset would keep the previous item's state.
     */
    private fun setItem(holder: ViewHolder, position: Int){
        //设置两边间距
        if (mArray.size == 2 && !mIsFull){
            // Only position 0 shows emptyLeft, which gives the row a single leading spacer, and
            // each item is followed by its own right spacer.
            when (position) {
                0 -> {
                    holder.viewBinding.emptyLeft.isVisible = true

                    // The params are read, changed and assigned back, because assigning
                    // layoutParams makes the view request a new layout with the new width.
                    val layoutParams = holder.viewBinding.emptyRight.layoutParams
                    layoutParams?.width = emptyWidth
                    holder.viewBinding.emptyRight.layoutParams = layoutParams
                }
                mArray.size - 1 -> {
                    holder.viewBinding.emptyLeft.isVisible = false

                    val layoutParams = holder.viewBinding.emptyRight.layoutParams
                    layoutParams?.width = emptyWidth
                    holder.viewBinding.emptyRight.layoutParams = layoutParams
                }
            }
        }else {
            // With a single item, position 0 matches the first branch before the last-item branch,
            // so it gets emptyWidth on the right and not 15dp.
            when (position) {
                0 -> {
                    holder.viewBinding.emptyLeft.isVisible = true

                    val layoutParams = holder.viewBinding.emptyRight.layoutParams
                    layoutParams?.width = emptyWidth
                    holder.viewBinding.emptyRight.layoutParams = layoutParams
                }
                mArray.size - 1 -> {
                    holder.viewBinding.emptyLeft.isVisible = false

                    val layoutParams = holder.viewBinding.emptyRight.layoutParams
                    // The last item's right spacer is a fixed 15dp trailing margin instead of a
                    // computed gap.
                    layoutParams?.width = AutoSizeUtils.dp2px(mContext,15f)
                    holder.viewBinding.emptyRight.layoutParams = layoutParams
                }
                else -> {
                    holder.viewBinding.emptyLeft.isVisible = false

                    val layoutParams = holder.viewBinding.emptyRight.layoutParams
                    layoutParams?.width = emptyWidth
                    holder.viewBinding.emptyRight.layoutParams = layoutParams
                }
            }
        }
        val entry = mArray[position]
        holder.viewBinding.ivNew.isVisible = false // 底部新版图标
        holder.viewBinding.tv.text = entry.name
        if (entry.isEnabled) {
            holder.viewBinding.tv.setTextColor(entry.tvClickColor)
            holder.viewBinding.img.setImageResource(entry.imgClick)
            val body = holder.viewBinding.body
            // Each case maps entry.execute to one FunctionName, binds that info to body, and sends
            // the tap through handleVipClick, whose callback reports the type to the host.
            when (entry.execute) {
                PageUiBottomEnum.TO_WORD -> {
                    val info = VipManager.getFunctionInfo(FunctionName.rec_text_to_word)
                    // ivNew was hidden just above, so hasNewTag gets false here and in every other
                    // branch that sets it.
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    // The lambda hides ivNew and captures entry, not position, so it reports the
                    // type bound here until the holder is rebound.
                    body.setOnSingleClick {
                        holder.viewBinding.ivNew.isVisible = false
                        // Only TO_WORD and COMPILE_PDF_TO_WORD pass getClickParams. The other VIP
                        // entries call handleVipClick without params.
                        body.handleVipClick(getClickParams(info)){
                            mIPageUiBottomViewAdapter.onCheck(entry.execute)
                        }
                    }
                }
                PageUiBottomEnum.TRANSLATORS -> {
                    val info = VipManager.getFunctionInfo(FunctionName.translate)
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    body.setOnSingleClick {
                        holder.viewBinding.ivNew.isVisible = false
                        body.handleVipClick {
                            mIPageUiBottomViewAdapter.onCheck(entry.execute)
                        }
                    }
                }
                PageUiBottomEnum.PINYIN -> {
                    val info = VipManager.getFunctionInfo(FunctionName.rec_text_to_pinyin)
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    body.setOnSingleClick {
                        holder.viewBinding.ivNew.isVisible = false
                        body.handleVipClick {
                            mIPageUiBottomViewAdapter.onCheck(entry.execute)
                        }
                    }
                }
                PageUiBottomEnum.THINNING_PDF -> {
                    val info = VipManager.getFunctionInfo(FunctionName.pdf_thinning)
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    body.setOnSingleClick {
                        holder.viewBinding.ivNew.isVisible = false
                        body.handleVipClick {
                            mIPageUiBottomViewAdapter.onCheck(entry.execute)
                        }
                    }
                }
                PageUiBottomEnum.WATER_MARK -> {
                    val info = VipManager.getFunctionInfo(FunctionName.en_add_water_mark)
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    body.setOnSingleClick {
                        holder.viewBinding.ivNew.isVisible = false
                        body.handleVipClick {
                            mIPageUiBottomViewAdapter.onCheck(entry.execute)
                        }
                    }
                }
                PageUiBottomEnum.COMPILE_PDF_TO_WORD -> {
                    // pdf_to_word is the other name that getClickParams checks, so this is the
                    // second entry whose VIP dialog can be switched off.
                    val info = VipManager.getFunctionInfo(FunctionName.pdf_to_word)
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    body.setOnSingleClick {
                        holder.viewBinding.ivNew.isVisible = false
                        body.handleVipClick(getClickParams(info)){
                            mIPageUiBottomViewAdapter.onCheck(entry.execute)
                        }
                    }
                }
                PageUiBottomEnum.CROP_PAGE_SEAL -> {
                    val info = VipManager.getFunctionInfo(FunctionName.pdf_cross_page_seal)
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    body.setOnSingleClick {
                        holder.viewBinding.ivNew.isVisible = false
                        body.handleVipClick {
                            mIPageUiBottomViewAdapter.onCheck(entry.execute)
                        }
                    }
                }
                PageUiBottomEnum.WORD_COPY -> {
                    val info = VipManager.getFunctionInfo(FunctionName.detail_word_copy)
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    body.setOnSingleClick {
                        holder.viewBinding.ivNew.isVisible = false
                        body.handleVipClick {
                            mIPageUiBottomViewAdapter.onCheck(entry.execute)
                        }
                    }
                }
                PageUiBottomEnum.EXCEL_COPY -> {
                    val info = VipManager.getFunctionInfo(FunctionName.detail_excel_copy)
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    body.setOnSingleClick {
                        holder.viewBinding.ivNew.isVisible = false
                        body.handleVipClick {
                            mIPageUiBottomViewAdapter.onCheck(entry.execute)
                        }
                    }
                }
                PageUiBottomEnum.TEXT_COPY -> {
                    val info = VipManager.getFunctionInfo(FunctionName.rec_text_copy)
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    body.setOnSingleClick {
                        holder.viewBinding.ivNew.isVisible = false
                        body.handleVipClick {
                            mIPageUiBottomViewAdapter.onCheck(entry.execute)
                        }
                    }
                }
                PageUiBottomEnum.HAND_COPY -> {
                    val info = VipManager.getFunctionInfo(FunctionName.rec_hand_copy)
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    body.setOnSingleClick {
                        holder.viewBinding.ivNew.isVisible = false
                        body.handleVipClick {
                            mIPageUiBottomViewAdapter.onCheck(entry.execute)
                        }
                    }
                }
                else -> {
                    // VIP types with no case above map to no_care. Their click calls onCheck
                    // directly, skipping handleVipClick.
                    body.bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.no_care))
                    body.setOnSingleClick {
                        mIPageUiBottomViewAdapter.onCheck(entry.execute)
                    }
                }
            }
        }else {
            // Disabled entries use the unclick colour and image, but still bind the same
            // FunctionInfo as their enabled form for the cases listed.
            holder.viewBinding.tv.setTextColor(entry.tvUnClickColor)
            holder.viewBinding.img.setImageResource(entry.imgUnClick)
            val body = holder.viewBinding.body
            when (entry.execute) {
                PageUiBottomEnum.TO_WORD -> {
                    val info = VipManager.getFunctionInfo(FunctionName.rec_text_to_word)
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    // This empty lambda replaces any listener that a reused holder carried over
                    // from an enabled item, so a disabled entry bound here does not reach onCheck.
                    body.setOnSingleClick {}
                }
                PageUiBottomEnum.TRANSLATORS -> {
                    val info = VipManager.getFunctionInfo(FunctionName.translate)
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    body.setOnSingleClick {}
                }
                PageUiBottomEnum.PINYIN -> {
                    val info = VipManager.getFunctionInfo(FunctionName.rec_text_to_pinyin)
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    body.setOnSingleClick {}
                }
                PageUiBottomEnum.THINNING_PDF -> {
                    val info = VipManager.getFunctionInfo(FunctionName.pdf_thinning)
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    body.setOnSingleClick {}
                }
                PageUiBottomEnum.WATER_MARK -> {
                    val info = VipManager.getFunctionInfo(FunctionName.en_add_water_mark)
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    body.setOnSingleClick {}
                }
                PageUiBottomEnum.COMPILE_PDF_TO_WORD -> {
                    val info = VipManager.getFunctionInfo(FunctionName.pdf_to_word)
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    body.setOnSingleClick {}
                }
                PageUiBottomEnum.CROP_PAGE_SEAL -> {
                    val info = VipManager.getFunctionInfo(FunctionName.pdf_cross_page_seal)
                    info.hasNewTag = holder.viewBinding.ivNew.isVisible
                    body.bindFunctionInfo(info)
                    body.setOnSingleClick {}
                }
                else -> {
                    // WORD_COPY, EXCEL_COPY, TEXT_COPY and HAND_COPY have no case in this branch.
                    // When disabled they bind no_care info, unlike their enabled binding above.
                    body.bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.no_care))
                    body.setOnSingleClick {}
                }
            }
        }
    }

    /**
     * The count is read straight from mArray, so a list given to setList is used from the next
     * layout pass on.
     */
    override fun getItemCount(): Int {
        return mArray.size
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_ITEM
    }

    /**
     * setItem uses position only to index mArray and choose spacers during this bind, never inside
     * the click lambdas. The type check passes for every holder, since onCreateViewHolder creates
     * only ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (holder is ViewHolder) {
            setItem(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(onBindingView(parent))
    }

    /**
     * Neither scroll callback from RVBaseAdapter does anything, since this adapter reacts to no
     * scroll state.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {

    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {

    }

    fun setList(array: MutableList<PageUiBottomEntry>){
        // The whole list is rebound, and emptyWidth is recomputed for the new size.
        mArray = array
        // This has to run before notifyDataSetChanged, so that the rebinds it triggers read the
        // width for the new size.
        emptyWidth = computeEmptyWidth()
        notifyDataSetChanged()
    }

    /**
     * A thin holder whose viewBinding, from BaseHolder, is how setItem reaches every view in the
     * item.
     */
    class ViewHolder(viewBinding: ItemPageUiBottomViewBinding) :
        BaseHolder<ItemPageUiBottomViewBinding>(viewBinding)

    /**
     * The payload contents are never read here. An empty list goes through the two-argument bind
     * and a non-empty one calls setItem directly, so both end in a full rebind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position)
        }else{
            if (holder is ViewHolder){
                setItem(holder, position)
            }
        }
    }

    /**
     * The host implements this and passes it in as mIPageUiBottomViewAdapter. onCheck is the only
     * path by which a tap leaves the adapter.
     */
    interface IPageUiBottomViewAdapter{
        /**
         * Receives the type of the tapped entry, and only for VIP entries. For most of them this
         * happens inside handleVipClick's callback.
         */
        fun onCheck(type: PageUiBottomEnum)
    }

}
