/*
 * Shows the pages of one document as grid cards, loads each page's final image, and lets the user
 * select pages and drag them to reorder, either alone or as a selected group. Binding reads
 * entries from mData. When a page has no valid final image, a coroutine builds it on the IO
 * dispatcher, stores it back into the entry, and loads it only if the card still shows that page.
 * A drag goes through onSelectedChanged, then repeated onItemMove calls that rearrange mData, then
 * clearView, which renumbers pages, reports the new order to AdapterListener and redraws
 * everything. mCanPageSelected switches cards between checkbox mode and identify-icon mode, and
 * clearView sets it to true after each drag.
 */
package com.lornera.app.views.document.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.makeInvisible
import app.ext.setOnSafeClick
import app.ext.show
import app.ext.toBitmap
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.R
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.views.document.bean.DocDetailPageEntry
import com.lornera.app.views.document.contract.IItemTouchAdapter
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.GlideUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.utils.AutoSizeUtils
import java.util.Collections

/**
 * mData is reassigned by changeMultiple and both refresh methods, so a list passed in here stops
 * matching the displayed order after those calls.
 */
class DocumentDetailsAdapter(
    private val mActivity: Activity,
    private val mFragment: Fragment,
    private val mContext: Context,
    private val mLifecycle: LifecycleCoroutineScope,
    private var mData: MutableList<DocDetailPageEntry>,
    canPageSelected: Boolean,
    subtype: String,
    private val mListener: AdapterListener
) : RVBaseAdapter<DocumentDetailsAdapter.DemoViewHolder>(), IItemTouchAdapter {

    /**
     * When false, binding a page whose final image is not valid starts no background generation
     * and loads no image for that card.
     */
    private var mAllowFinalImageTask = true

    /**
     * True shows checkboxes and makes taps toggle selection; false shows the identify icon.
     * refreshCanPageSelected changes it, and clearView sets it to true.
     */
    private var mCanPageSelected = canPageSelected

    private var mSubType = subtype

    /**
     * Glide load width: screen width less 20dp, halved. For example, a 1080px screen at density 3
     * gives (1080 - 60) / 2 = 510px.
     */
    private var width =
        (ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(mContext, 20F)) / 2

    /**
     * Keeps a 3.5:5 aspect ratio: with width 510 this is 510 / 3.5 * 5 = 728.57, truncated to 728.
     */
    private var height = ((width) / 3.5 * 5).toInt()


    /**
     * Receives taps on cards and identify icons, each move step, and the final order after a drag.
     */
    interface AdapterListener {
        fun onItemClick(position: Int)

        fun onIdentifyClick(position: Int)

        fun onItemMove(fromPosition: Int, toPosition: Int)

        fun onItemMoveEnd(position: Int, data: List<DocDetailPageEntry>)

        fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
    }

    /**
     * Looks up the card's views once per holder, so rebinding only assigns values.
     */
    class DemoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImg: AppCompatImageView = itemView.findViewById(R.id.img)
        val mTxtIndex: TextView = itemView.findViewById(R.id.txt_index)
        val mIdentify:AppCompatImageView = itemView.findViewById(R.id.identify)
        val mCheckBox: CheckBox = itemView.findViewById(R.id.checkbox)
        val shadow: View = itemView.findViewById<View>(R.id.shadow)
        val selectedCover: View = itemView.findViewById<View>(R.id.selectedCover)
    }

    /**
     * Fills one card with its mode-dependent controls, its 1-based page number, its image and its
     * click handlers. The click lambdas capture the position passed here, so they match the card
     * only until the next rebind.
     */
    private fun onBindItemViewHolder(holder: DemoViewHolder, position: Int, ocrPageBean: DocDetailPageEntry) {
        if (mCanPageSelected) {
            holder.mCheckBox.visibility = View.VISIBLE
            holder.mIdentify.visibility = View.GONE
        } else {
            holder.mCheckBox.visibility = View.GONE
            holder.mIdentify.visibility = View.VISIBLE
            setIdentifyImg(holder.mIdentify)
        }
        holder.mTxtIndex.text = (ocrPageBean.ocrPage.index + 1).toString()

        // The tag records which page this recycled view currently shows; the async branch compares
        // against it before loading.
        holder.mImg.tag = ocrPageBean.ocrPage.thumbPath
        // No image is requested while the list is detached or the fragment is not marked visible
        // to the user; such cards keep whatever the view already holds.
        if (mRecyclerView.isAttachedToWindow && mFragment.userVisibleHint) {
            if (FinalImageService.isFinalImageValid(ocrPageBean.ocrPage)) {
                if (mActivity.isDestroyed) return
                GlideUtils.into(
                    mActivity,
                    ocrPageBean.ocrPage.finalImage?.path ?: "",
                    R.drawable.ic_homedoc_placeholder,
                    width,
                    height,
                    holder.mImg
                )
            } else if (mAllowFinalImageTask) {
                // Launched on Main inside the lifecycle scope, so the coroutine is cancelled with
                // that lifecycle and the checks after generation run on the UI thread.
                mLifecycle.launch(Dispatchers.Main) {
                    // Generation and saving run off the main thread. The result replaces the
                    // entry's ocrPage, so later binds of this entry take the direct Glide path
                    // once the image is valid.
                    withContext(Dispatchers.IO) {
                        //  异步子线程
                        ocrPageBean.ocrPage = with(FinalImageService) { ocrPageBean.ocrPage.getFinalImageOcrPageSaveDatabase() }
                    }

                    // 在主线程中执行
                    if (mActivity.isDestroyed) return@launch
                    // If the holder was rebound to another page while generation ran, its tag no
                    // longer matches and the stale result is dropped.
                    if (ocrPageBean.ocrPage.thumbPath != holder.mImg.tag) return@launch
                    if (FinalImageService.isFinalImageValid(ocrPageBean.ocrPage)) {
                        GlideUtils.into(
                            mActivity,
                            ocrPageBean.ocrPage.finalImage?.path ?: "",
                            R.drawable.ic_homedoc_placeholder,
                            width,
                            height,
                            holder.mImg
                        )
                    }
                }
            }
        }
        holder.mCheckBox.isChecked = ocrPageBean.isSelected

        // Reports every long press on the card as handled.
        holder.itemView.setOnLongClickListener {
            return@setOnLongClickListener true
        }

        // In selection mode a tap flips isSelected and rebinds this card before notifying the
        // listener; otherwise it only notifies.
        holder.itemView.setOnSafeClick {
            if (mCanPageSelected) {
                ocrPageBean.isSelected = !ocrPageBean.isSelected
                notifyItemChanged(position, ocrPageBean)
                mListener.onItemClick(position)
            } else {
                mListener.onItemClick(position)
            }
        }
        holder.mIdentify.setOnSafeClick {
            mListener.onIdentifyClick(position)
        }
        if (mCanPageSelected) {
            holder.mCheckBox.visibility = View.VISIBLE
            holder.mIdentify.visibility = View.GONE
        } else {
            holder.mCheckBox.visibility = View.GONE
            holder.mIdentify.visibility = View.VISIBLE
            setIdentifyImg(holder.mIdentify)
        }
        holder.mTxtIndex.text = (ocrPageBean.ocrPage.index + 1).toString()
        // Checkbox state comes from mData at this position, the same entry as ocrPageBean when
        // called from onBindViewHolder.
        if (mData[position].isSelected) {
            holder.mCheckBox.isChecked = true
        } else {
            holder.mCheckBox.isChecked = false
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: DemoViewHolder, position: Int) {
        onBindItemViewHolder(holder, position, mData[position])
    }

    // region Drag

    private var mMovingFrom: Int? = null

    /**
     * 处于多选状态下 滑动其中任意一项，多选一同时滑动
     */
    private fun changeMultiple(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        val indexPair = if (fromPosition > toPosition) Pair(toPosition, fromPosition)
        else Pair(fromPosition, toPosition)
        // Example: [A, B*, C, D*, E] moved from 1 to 3 gives pair (1, 3), a = [A], b = [C], c =
        // [E] and selected = [B, D]. Selected pages outside the span are pulled into the block
        // too.
        val selected = mData.filter { it.isSelected }
        val a = mData.subList(0, indexPair.first).filterNot { it.isSelected }
        val b = mData.subList(indexPair.first, indexPair.second + 1).filterNot { it.isSelected }
        val c = mData.subList(indexPair.second + 1, mData.size).filterNot { it.isSelected }
        // A backward drag puts the block before the span's unselected pages, a forward drag after
        // them; here the result is [A, C, B, D, E]. The new list is assigned to mData.
        mData = (if (fromPosition > toPosition) a + selected + b + c
        else a + b + selected + c).toMutableList()
    }

    /**
     * Ends a drag. It undoes the 1.2x scale, hides the shadow and every visible selected cover,
     * and leaves the adapter in selection mode. It also writes each entry's list position into
     * ocrPage.index, so page numbers follow the new order.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.animate()
            .setDuration(120L)
            .scaleX(1F)
            .scaleY(1F)
            .start()

        (viewHolder as? DemoViewHolder)?.shadow?.makeInvisible()
        mRecyclerView?.let { recyclerView ->
            for (childIndex in 0 until recyclerView.childCount) {
                val childView = recyclerView.getChildAt(childIndex)
                (recyclerView.getChildViewHolder(childView) as? DemoViewHolder)?.selectedCover?.makeInvisible()
            }
        }

        mCanPageSelected = true
        mMovingFrom = null

        mData.forEachIndexed { index, data ->
            data.ocrPage.index = index
        }
        // The listener gets the live mData list itself, not a copy.
        mListener.onItemMoveEnd(viewHolder.bindingAdapterPosition, mData)
        notifyDataSetChanged()
    }

    /**
     * Applies one drag step to mData. Out-of-range positions are ignored but still reported as
     * handled. A selected page moves the whole selection through changeMultiple. An unselected
     * page is carried by adjacent swaps: from 1 to 3 swaps (1,2) then (2,3), shifting the pages in
     * between back by one.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition == toPosition) return true

        if (fromPosition < 0 || fromPosition >= mData.size) return true
        if (toPosition < 0 || toPosition >= mData.size) return true

        if (mData[fromPosition].isSelected) {
            changeMultiple(fromPosition, toPosition)
        } else {
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(mData, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(mData, i, i - 1)
                }
            }
        }
        notifyItemMoved(fromPosition, toPosition)
        mListener.onItemMove(fromPosition, toPosition)
        return true
    }

    /**
     * Starts a drag by enlarging the card. Outside selection mode it marks the dragged page
     * selected, so onItemMove carries it through the multi-page path. It then reports a move or
     * move_multiple event, depending on how many pages are selected.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?) {
        if (viewHolder == null) return
        if (viewHolder !is DemoViewHolder) return

        viewHolder.itemView.animate()
            .setDuration(120L)
            .scaleX(1.2F)
            .scaleY(1.2F)
            .start()

        val selectedIndex = viewHolder.bindingAdapterPosition
        if (selectedIndex == RecyclerView.NO_POSITION) return

        // In selection mode an unselected page stays unselected and is dragged alone.
        if (selectedIndex in mData.indices && !mCanPageSelected) {
            mData[selectedIndex].isSelected = true
        }

        // Counted after the mark above, so a single page dragged outside selection mode counts as
        // one.
        val multipleChoose = mData.count { it.isSelected } > 1
        val moveEventReportName =
            if (multipleChoose) EventReportAllUtils.Name.move_multiple else EventReportAllUtils.Name.move
        EventReportAllUtils.instance.report(EventReportAll(pageStep = "document_detail", actionName = moveEventReportName.name, actionStep = "choose"))

        // 选中项没选中则处于拖动一项的状态 反之则是多选拖动
        if (!mData[selectedIndex].isSelected) {
            // 处于拖动一项的状态
            return
        }
        // 显示阴影
        if (multipleChoose) viewHolder.shadow.show()

        // Only fully visible cards get the gather animation. Selected pages off screen still move
        // with the block in changeMultiple but are not animated.
        val recyclerView = mRecyclerView ?: return
        val gridLayoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val firstVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition()
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return
        if (lastVisibleItemPosition == RecyclerView.NO_POSITION) return
        val selectedIndexList = (firstVisibleItemPosition..lastVisibleItemPosition)
            .filter { mData[it].isSelected }
        //show all selected cover and move them
        selectedIndexList.mapNotNull {
            recyclerView.findViewHolderForAdapterPosition(it) as? DemoViewHolder
        }.filterNot {
            it == viewHolder
        }.onEach {
            it.selectedCover.show()
            // Each other visible selected card gets a cover and a fading snapshot that slides onto
            // the dragged card's position.
            it.itemView.animateWithViewOverlay(
                x = viewHolder.itemView.left.toFloat(),
                y = viewHolder.itemView.top.toFloat()
            )
        }
    }

    // region Animation

    private fun View.animateWithViewOverlay(x: Float, y: Float) {
        // Draws a bitmap snapshot of this view in its parent's overlay, slides it from the view's
        // top-left to (x, y) over 600 ms while fading it, then removes it. The view itself does
        // not move.
        val bitmap = this.toBitmap()
        val bitmapDrawable = BitmapDrawable(this.context.resources, bitmap)
        val rootView = this.parent as? ViewGroup ?: return
        val overlay = rootView.overlay ?: return

        bitmapDrawable.setBounds(this.left, this.top, this.right, this.bottom)
        overlay.add(bitmapDrawable)
        val startX = this.left.toFloat()
        val startY = this.top.toFloat()
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                // Linear interpolation by the eased progress: at progress 0.5, a start x of 100
                // and a target of 500 give 300.
                val translateX = (startX + (x - startX) * progress).toInt()
                val translateY = (startY + (y - startY) * progress).toInt()
                bitmapDrawable.setBounds(
                    translateX,
                    translateY,
                    width + translateX,
                    height + translateY
                )
                // Alpha starts at half opacity, (1 - 0) * 255 * 0.5 = 127 after truncation, and
                // falls to 0 at the end.
                bitmapDrawable.alpha = ((1 - progress) * 255 * 0.5).toInt()
            }
            // Removing the drawable at the end keeps snapshots from piling up in the overlay
            // across drags.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    overlay.remove(bitmapDrawable)
                }
            })
        }
        animator.start()
    }

    // endregion Animation

    // endregion Drag

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DemoViewHolder {
        // With clipping off on the parent, the 1.2x enlarged card and its shadow can draw past
        // their own cell bounds.
        parent.clipChildren = false
        val layout = getLayout(mContext, R.layout.item_document_detail, parent)
        return DemoViewHolder(layout)
    }

    /**
     * Replaces the list with a copy of data and redraws everything. Posting runs the swap later on
     * the UI thread instead of inside the caller's call.
     */
    fun refresh(data: ArrayList<DocDetailPageEntry>) {
        mRecyclerView.post {
            this.mData = data.toMutableList()
            notifyDataSetChanged()
        }
    }

    /**
     * Like refresh, but it also switches selection mode in the same posted step, so the list and
     * mode change together before the redraw.
     */
    fun refreshCanPageSelected(data: ArrayList<DocDetailPageEntry>, mCanPageSelected: Boolean) {
        mRecyclerView.post {
            this.mData = data.toMutableList()
            this.mCanPageSelected = mCanPageSelected
            notifyDataSetChanged()
        }
    }

    /**
     * Affects later binds only; coroutines already launched keep running.
     */
    fun setAllowFinalImageTask(allow: Boolean) {
        mAllowFinalImageTask = allow
    }
    /**
     * pinyin/cpt/vat没有识别项
     */
     fun setIdentifyImg(img:AppCompatImageView) {
         // Chooses the identify icon by subtype. It hides the view for pinyin, cpt and vat, and
         // for card in lite builds; otherwise it sets a subtype icon or the generic one. It never
         // sets VISIBLE, so the caller makes the view visible first.
         when(mSubType){
             "pinyin","cpt","vat"->{
                 img.visibility = View.GONE
             }
             "card"->{
                 if (!BuildInfo.isLite())
                 img.setImageResource(R.drawable.icon_identify_card_white)
                 else img.visibility = View.GONE
             }
             "word"->{
                 img.setImageResource(R.drawable.icon_identify_word_white)
             }
             "excel"->{
                 img.setImageResource(R.drawable.icon_identify_excel_white)
             }
             else->{
                 img.setImageResource(R.drawable.icon_identify_white)
             }
         }
    }
}
