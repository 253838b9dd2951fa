/*
 * Shows the pages being edited in a RecyclerView, followed by an optional trailing tile for adding
 * a page. Each page is described by six parallel lists indexed by page position, and every mutator
 * changes them together so they keep the same length. Most mutators update the lists and then post
 * a notification to the attached RecyclerView, which rebinds either fully or by payload. Touch
 * events on the page image decide whether the parent may intercept them and start a posted
 * long-press timer. User actions reach the host through ClickListener.
 */
package com.lornera.app.views.edit.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lornera.app.R
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.views.CardExChangePositionView
import com.lornera.app.views.views.DeleteZoomImageView
import com.lornera.app.views.views.FormatOptionView
import com.lornera.common.type.LayoutStyle
import com.lornera.common.views.ReLoadView
import com.lornera.common.views.imageview.ITouchBase
import com.lornera.lib_database.doc.bean.WaterMark

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase

import kotlin.math.abs

import app.ext.setOnSingleClick

/**
 * Binding relies on the lists matching mImages in length, because every bind indexes them by the
 * holder's position.
 */
class EditCardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TAG = "EditCardAdapter"

        /**
         * The ordinals serve as view type ints: IMAGE for positions below the image count, and ADD
         * for the one slot after them.
         */
        enum class ItemType {
            IMAGE, ADD
        }

        /**
         * Values passed to notifyItemChanged and matched in the payload overload of
         * onBindViewHolder, where any other payload value falls back to a full bind.
         */
        enum class PayLoad {
            KEEP_MATRIX, RESET_MATRIX, BORDER_SCORE_LOW_HINT, CHANGE_RELOAD_VIEW_VISIBILITY, CANCEL_SELECTED
        }
    }

    /**
     * Each view is looked up with findViewById once, on first access, and then reused for that
     * holder.
     */
    class EditCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image by lazy {
            itemView.findViewById<DeleteZoomImageView>(R.id.image)
        }
        val exChangeView by lazy {
            itemView.findViewById<CardExChangePositionView>(R.id.exChangeView)
        }
        val reLoadView by lazy {
            itemView.findViewById<ReLoadView>(R.id.reload)
        }
        val ivDelete by lazy {
            itemView.findViewById<ImageView>(R.id.iv_delete)
        }
    }

    /**
     * Holds no fields; its click listener is attached when the holder is created.
     */
    class AddHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Image sources passed to Glide's load; the size of this list decides which positions are
     * IMAGE items.
     */
    private var mImages = mutableListOf<String>()
    /**
     * Per-page flag passed to setShowHint, used only in single-image mode.
     */
    private var mShowHints = mutableListOf<Boolean>()
    /**
     * Per-page reload overlay state. The objects are changed in place by showReLoadView and
     * hideReLoadView.
     */
    private var mReloadBeans = mutableListOf<ReLoadView.ReloadState>()
    private var mLayoutStyles = mutableListOf<LayoutStyle>()
    private var mPerPageDetails = mutableListOf<List<String>>()
    /**
     * True when the page has a watermark; exchange views of these pages receive mWaterMarkBitmap,
     * and the others receive null.
     */
    private var mShowWaterMarkMask = mutableListOf<Boolean>()
    /**
     * Set on attach and cleared on detach. While it is null, every posted notification and the
     * long-press timer are skipped.
     */
    private var mRecyclerView: RecyclerView? = null

    /**
     * Also assigned through setClickListener.
     */
    internal var mClickListener: ClickListener? = null

    /**
     * These three flags are set by setInitConfig and read only when holders are created or bound,
     * so they must be set before the first layout to affect every page.
     */
    private var mShowDelete = false
    private var mShowAddPage = false
    private var mClickShowReplace = false

    /**
     * True from a down-type event until an up, pointer-up or cancel event.
     */
    private var mDown = false
    /**
     * Set by mLongPressedHandler 100 ms after a single-finger down. While it is set, moves are
     * consumed and the parent is kept from intercepting.
     */
    private var mLongPressed = false
    /**
     * Raw screen coordinates of the last accepted event; they start at -1 before any event
     * arrives.
     */
    private var mPointLastX = -1f
    private var mPointLastY = -1f

    /**
     * A single bitmap shared by every page whose mask flag is true.
     */
    private var mWaterMarkBitmap: Bitmap? = null
    /**
     * H or V switches binding to the exchange view; any other value, including null, uses the
     * single zoom image.
     */
    private var mTitleOption: FormatOptionView.TitleOption? = null

    /**
     * Events forwarded to the host. Page indexes are the holder positions captured at bind time.
     */
    interface ClickListener {
        fun onAddPageClick()

        fun onDeleteClick(pageIndex: Int)

        fun onZoom(scale: Float)

        fun onZoomAnimationCompleted(scale: Float)

        fun onDoubleTap()

        fun onUpgradeVip()

        fun onReload(pageIndex: Int)

        fun onHintClick(pageIndex: Int, x: Float, y: Float)

        fun onLongPressed()

        fun onLongPressReleased()

        fun onExchanged(pageIndex: Int, origin: Int, target: Int)

        fun onReplace(index: Int, x: Float, y: Float)

        fun hideBubble()

        fun onHandleScale(scale: Float)
    }

    /**
     * Returning true consumes the event. Returning false lets the view's own onTouchEvent (zoom,
     * pan, double tap) handle it.
     */
    private fun onTouchAction(v: View, event: MotionEvent): Boolean {
        if (v is DeleteZoomImageView) {
            val pointerCount = event.pointerCount
            mClickListener?.onHandleScale(v.scale)
            var isDrag = false
            // Two fingers or a long press always block the parent. A single finger on a zoomed
            // image blocks it only if the image can scroll by the horizontal delta. For example,
            // at scale 1.5 with a move of -30 px, canScroll(-30) decides. At scale 1.0 the parent
            // can always scroll the pages.
            if (pointerCount > 1 || mLongPressed) {
                isDrag = true
            } else {
                if (v.scale > 1.0f) {
                    val diff: Float = event.rawX - mPointLastX
                    isDrag = v.canScroll(diff.toInt())
                }
            }
            // Runs for every event, so the decision follows the current scale and pointer count.
            v.parent.requestDisallowInterceptTouchEvent(isDrag)
            val action = event.actionMasked
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_HOVER_MOVE) {
                // During a long press the point is recorded and the event is consumed, so the
                // image does not pan or zoom while the host handles the press.
                if (mLongPressed) {
                    mPointLastX = event.rawX
                    mPointLastY = event.rawY
                    return true
                }
                // Down, pointer-down and hover-move restart the timer. A second finger cancels the
                // pending press and does not repost it, because pointerCount is then 2.
                if (action != MotionEvent.ACTION_MOVE) {
                    if (mDown) {
                        cancelTimer()
                    }
                    if (mClickListener != null && event.pointerCount == 1 && !mLongPressed) {
                        // The long press runs on the main thread 100 ms later unless cancelTimer
                        // removes it first.
                        mRecyclerView?.postDelayed(mLongPressedHandler, 100)
                    }
                    mDown = true
                }
            }
            // The last point is not updated on the early returns below. Small jitter is therefore
            // measured against the last point that passed. A move must exceed 2 px on either axis to
            // count. For example, a move of (1, 1) is consumed and the timer keeps running.
            if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_HOVER_MOVE) {
                // 移动距离不足时直接消费事件
                val diffX: Float = abs(event.rawX - mPointLastX)
                val diffY: Float = abs(event.rawY - mPointLastY)
                if (diffX > 2 || diffY > 2) {
                    if (mLongPressed) {
                        mPointLastX = event.rawX
                        mPointLastY = event.rawY
                        return true
                    }
                    cancelTimer()
                } else {
                    return true
                }
            }
            // Lifting any finger or a cancel ends the press; a finished long press is reported
            // once, and then the view gets its up handling.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_UP) {
                cancelTimer()
                mDown = false
                if (mLongPressed) {
                    // 长按结束
                    mLongPressed = false
                    mClickListener?.onLongPressReleased()
                }
                v.onUp(event)
            }
        }
        // Recorded for every event not consumed above, and used as the reference point for the
        // next delta.
        mPointLastX = event.rawX
        mPointLastY = event.rawY
        return false
    }

    /**
     * Runs on the RecyclerView's handler; the flag is set only if a listener exists to be told.
     */
    private val mLongPressedHandler = Runnable {
        if (mClickListener != null) {
            mLongPressed = true
            mClickListener?.onLongPressed()
        }
    }

    /**
     * Removing the pending long press does nothing if none is queued or the adapter is detached.
     */
    private fun cancelTimer() {
        mRecyclerView?.removeCallbacks(mLongPressedHandler)
    }

    /**
     * True only for H or V. In that case pages are drawn by the exchange view, and the zoom image
     * is hidden.
     */
    private fun isHorizontalOrVerticalLayoutStyle(): Boolean {
        return mTitleOption == FormatOptionView.TitleOption.H || mTitleOption == FormatOptionView.TitleOption.V
    }

    /**
     * Does not notify; the values apply to holders created or bound afterwards.
     */
    fun setInitConfig(
        showDelete: Boolean = false,
        showAddPage: Boolean = false,
        clickShowReplace: Boolean = false,
        titleOption: FormatOptionView.TitleOption? = null
    ) {
        mShowDelete = showDelete
        mShowAddPage = showAddPage
        mClickShowReplace = clickShowReplace
        mTitleOption = titleOption
    }

    /**
     * Marks every current page without notifying, so visible pages show the bitmap on their next
     * bind. Pages added later take their flag from the waterMarks argument.
     */
    fun setWaterMarkBitmap(bitmap: Bitmap) {
        mWaterMarkBitmap = bitmap
        for (i in mShowWaterMarkMask.indices) {
            mShowWaterMarkMask[i] = true
        }
    }

    /**
     * Wires only position-independent listeners once per holder. Listeners that need the page
     * index are set again on each bind.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun createImageViewHolder(parent: ViewGroup): EditCardHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_edit_card, parent, false)
        val holder = EditCardHolder(view)
        with(holder.image) {
            setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
            setShowDelete(mShowDelete)
            // 添加手势双击监听器
            setDoubleTapListener {
                mClickListener?.onDoubleTap()
            }
            // 添加缩放过程监听
            setZoomListener(object : ITouchBase.TouchZoomListener {
                // Zoom end is only sent to analytics; it is not forwarded to the host.
                override fun onZoomEnd() {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            category = "pic_process",
                            action = "image_scale",
                            page = "main",
                            sessionId = EventReportAllUtils.sessionId,
                        )
                    )
                }

                override fun onZoom(scale: Float) {
                    mClickListener?.onZoom(scale)
                }

                override fun onZoomAnimationCompleted(scale: Float) {
                    mClickListener?.onZoomAnimationCompleted(scale)
                }
            })
            // 放在监听之后
            setOnTouchListener { v, event ->
                onTouchAction(v, event)
            }
        }
        with(holder.exChangeView) {
            setOnZoomListener(object : CardExChangePositionView.ZoomListener {
                override fun onDoubleTap() {
                    mClickListener?.onDoubleTap()
                }

                override fun onZoom(scale: Float) {
                    mClickListener?.onZoom(scale)
                }

                override fun onZoomAnimationCompleted(scale: Float) {
                    mClickListener?.onZoomAnimationCompleted(scale)
                }

                override fun onZoomEnd() {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            category = "pic_process",
                            action = "image_scale",
                            page = "main",
                            sessionId = EventReportAllUtils.sessionId,
                        )
                    )
                }
            })
        }
        return holder
    }

    /**
     * The tile's single click asks the host to add a page.
     */
    private fun createAddViewHolder(parent: ViewGroup): AddHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_page, parent, false)
        val holder = AddHolder(view)
        with(holder.itemView) {
            setOnSingleClick {
                mClickListener?.onAddPageClick()
            }
        }
        return holder
    }

    /**
     * For example, with 3 images and the add tile, positions 0–2 are IMAGE and position 3 is ADD.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < mImages.size) {
            return ItemType.IMAGE.ordinal
        }
        return ItemType.ADD.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ItemType.IMAGE.ordinal) {
            createImageViewHolder(parent)
        } else {
            createAddViewHolder(parent)
        }
    }

    /**
     * For example, 3 images plus the add tile gives 4, and 0 images without the tile gives 0.
     */
    override fun getItemCount(): Int {
        return mImages.size + if (mShowAddPage) 1 else 0
    }

    /**
     * Full bind: sets every position-dependent listener, chooses the display mode, restores the
     * reload overlay and reloads the image.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The holder's position is captured by every callback below, so each one reports the index
        // the holder had when it was last bound.
        val copyPosition = holder.adapterPosition
        if (getItemViewType(copyPosition) == ItemType.IMAGE.ordinal) {
            val holder = holder as EditCardHolder
            with(holder.image) {
                setDeleteClickListener {
                    mClickListener?.onDeleteClick(copyPosition)
                }
                setCallback { x, y ->
                    mClickListener?.onHintClick(copyPosition, x, y)
                }
            }
            with(holder.exChangeView) {
                setOnReplaceAction { repIndex, x, y ->
                    if (x > 0f && y > 0f) {
                        mClickListener?.onReplace(repIndex, x, y)
                    }
                }
                setHideBubbleAction {
                    mClickListener?.hideBubble()
                }
            }

            // Decodes with full 8-bit ARGB, trading memory for colour depth and alpha.
            val options = RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)
            val drawable = holder.image.drawable
            if (drawable is BitmapDrawable && !drawable.bitmap.isRecycled) {
            }
            // In exchange mode the zoom image becomes INVISIBLE, so it keeps its layout size; in
            // single mode the exchange view becomes GONE.
            val horVer = isHorizontalOrVerticalLayoutStyle()
            if (horVer) {
                with(holder.exChangeView) {
                    setClickShowReplace(mClickShowReplace)
                    // The exchange view needs the page's layout style and detail image list, both
                    // read at the same index as the image.
                    setLayoutStyleAndDetailImages(mLayoutStyles[copyPosition], mPerPageDetails[copyPosition])
                    if (mShowWaterMarkMask[copyPosition]) {
                        setWaterMarkBitmap(mWaterMarkBitmap)
                    } else {
                        setWaterMarkBitmap(null)
                    }
                    setOnExchangedAction { origin: Int, target: Int ->
                        mClickListener?.onExchanged(copyPosition, origin, target)
                    }
                    visibility = View.VISIBLE
                }
                holder.image.visibility = View.INVISIBLE
            } else {
                holder.image.setShowHint(mShowHints[copyPosition])
                holder.exChangeView.visibility = View.GONE
                holder.image.visibility = View.VISIBLE
            }
            val reLoadView = holder.reLoadView
            // While the overlay is shown, the overlay's own delete icon replaces the image's
            // delete control, so at most one of the two is visible.
            if (mReloadBeans[copyPosition].show) {
                holder.reLoadView.visibility = View.VISIBLE
                holder.ivDelete.visibility = if (mShowDelete) View.VISIBLE else View.GONE
                holder.image.setShowDelete(false)
            } else {
                holder.reLoadView.visibility = View.GONE
                holder.ivDelete.visibility = View.GONE
                holder.image.setShowDelete(mShowDelete)
            }
            // Retry hides the overlay at once but leaves its state showing. A later full bind
            // shows the overlay again unless the host calls hideReLoadView.
            reLoadView.setRetryAction {
                holder.reLoadView.visibility = View.GONE
                holder.ivDelete.visibility = View.GONE
                mClickListener?.onReload(copyPosition)
            }
            reLoadView.setUpgradeAction {
                mClickListener?.onUpgradeVip()
            }

            // The upgrade style ignores msg; any other style shows the stored message.
            if (mReloadBeans[copyPosition].type == ReLoadView.StyleType.upgradeVip) {
                reLoadView.showUpgradeVip()
            } else {
                reLoadView.showMsg(mReloadBeans[copyPosition].msg)
            }
            // Zoom and double tap are disabled while the overlay covers the page.
            holder.image.setScaleEnabled(!mReloadBeans[copyPosition].show)
            holder.image.setDoubleTapEnabled(!mReloadBeans[copyPosition].show)
            holder.ivDelete.setOnClickListener {
                mClickListener?.onDeleteClick(copyPosition)
            }

            // Int.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so the image decodes at its
            // source size before fitCenter.
            Glide.with(holder.image)
                .applyDefaultRequestOptions(options).load(mImages[copyPosition]).fitCenter()
                .override(Int.MIN_VALUE, Int.MIN_VALUE).into(holder.image)
        }
    }

    /**
     * Applies each payload in order to a copy of the list. RecyclerView may merge several payloads
     * into one call. An empty list or an unknown payload leads to a full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        val copyPosition = holder.adapterPosition
        if (payloads.isNotEmpty()) {
            for (payload in payloads.toList()) {
                // Reloads the image while keeping the user's zoom and pan. The matrix is read
                // before the load, because the load replaces the drawable.
                if (payload == PayLoad.KEEP_MATRIX) {
                    if (getItemViewType(copyPosition) == ItemType.IMAGE.ordinal) {
                        val holder = holder as EditCardHolder
                        with(holder.image) {
                            setDeleteClickListener {
                                mClickListener?.onDeleteClick(copyPosition)
                            }
                        }
                        val options = RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)
                        // A CustomTarget is used so that the drawable can be set together with the
                        // saved matrix and the current scale limits, which into(view) would not
                        // do.
                        val matrix = holder.image.displayMatrix
                        Glide.with(holder.image).applyDefaultRequestOptions(options).load(mImages[copyPosition]).fitCenter()
                            .into(object : CustomTarget<Drawable>() {
                                override fun onResourceReady(
                                    resource: Drawable,
                                    transition: Transition<in Drawable>?,
                                ) {
                                    // A recycled bitmap cannot be drawn, so the current drawable
                                    // is kept.
                                    if (resource is BitmapDrawable && resource.bitmap.isRecycled) {
                                        return
                                    }
                                    // A holder rebound to another page meanwhile keeps that page's image.
                                    if (holder.adapterPosition != copyPosition) {
                                        return
                                    }
                                    resource.let {
                                        holder.image.setImageDrawable(
                                            it, matrix, holder.image.minScale, holder.image.maxScale
                                        )
                                    }
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                        // Watermark changes are only refreshed in exchange mode; clearWaterMark
                        // depends on this branch.
                        if (isHorizontalOrVerticalLayoutStyle()) {
                            if (mShowWaterMarkMask[copyPosition]) {
                                holder.exChangeView.setWaterMarkBitmap(mWaterMarkBitmap)
                            } else {
                                holder.exChangeView.setWaterMarkBitmap(null)
                            }
                        }
                    }
                } else if (payload == PayLoad.RESET_MATRIX) {
                    // Returns the page to scale 1: the exchange view by its own reset, the zoom
                    // image by an animated zoom over a duration of 200.
                    if (getItemViewType(copyPosition) == ItemType.IMAGE.ordinal) {
                        val holder = holder as EditCardHolder
                        if (isHorizontalOrVerticalLayoutStyle()) {
                            holder.exChangeView.resetNormalScale()
                        } else {
                            holder.image.zoomTo(1.0f, 200f)
                        }
                    }
                } else if (payload == PayLoad.CHANGE_RELOAD_VIEW_VISIBILITY) {
                    // Repeats the full bind's overlay handling without reloading the image or
                    // changing the display mode.
                    if (getItemViewType(copyPosition) == ItemType.IMAGE.ordinal) {
                        val holder = holder as EditCardHolder
                        val reLoadView = holder.reLoadView
                        val show = mReloadBeans[copyPosition].show
                        if (show) {
                            holder.reLoadView.visibility = View.VISIBLE
                            holder.ivDelete.visibility = if (mShowDelete) View.VISIBLE else View.GONE
                            holder.image.setShowDelete(false)
                        } else {
                            holder.reLoadView.visibility = View.GONE
                            holder.ivDelete.visibility = View.GONE
                            holder.image.setShowDelete(mShowDelete)
                        }
                        reLoadView.setRetryAction {
                            holder.reLoadView.visibility = View.GONE
                            holder.ivDelete.visibility = View.GONE
                            mClickListener?.onReload(copyPosition)
                        }
                        reLoadView.setUpgradeAction {
                            mClickListener?.onUpgradeVip()
                        }
                        if (mReloadBeans[copyPosition].type == ReLoadView.StyleType.upgradeVip) {
                            reLoadView.showUpgradeVip()
                        } else {
                            reLoadView.showMsg(mReloadBeans[copyPosition].msg)
                        }

                        holder.image.setScaleEnabled(!mReloadBeans[copyPosition].show)
                        holder.image.setDoubleTapEnabled(!mReloadBeans[copyPosition].show)
                    }
                } else if (payload == PayLoad.CANCEL_SELECTED) {
                    if (getItemViewType(copyPosition) == ItemType.IMAGE.ordinal) {
                        val holder = holder as EditCardHolder
                        holder.exChangeView.cancelSelectedStatus()
                    }
                } else {
                    // Passes the holder's position, not the one RecyclerView supplied.
                    onBindViewHolder(holder, copyPosition)
                }
            }
        } else {
            onBindViewHolder(holder, copyPosition)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    /**
     * Removing the pending long press first stops the Runnable from firing after the adapter has
     * let go of the view.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        cancelTimer()
        mRecyclerView = null
    }

    fun getShowReloadStates(): List<Boolean> {
        return mReloadBeans.map { it.show }
    }

    /**
     * The list is a new one, but it holds the same state objects, so changing an element changes
     * the adapter's overlay state.
     */
    fun getReloadBeans(): MutableList<ReLoadView.ReloadState> {
        return ArrayList(mReloadBeans)
    }

    fun setClickListener(listener: ClickListener?) {
        mClickListener = listener
    }

    /**
     * Replaces all pages. The lists are copied, so later changes by the caller have no effect.
     * Each page starts with a hidden overlay. waterMarks needs at least data.size entries.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setImages(
        data: MutableList<String>,
        showHints: MutableList<Boolean>,
        layoutStyles: List<LayoutStyle>,
        perPageDetails: List<List<String>>,
        waterMarks: MutableList<WaterMark?>,
    ) {
        mImages = data.toMutableList()
        mShowHints = showHints.toMutableList()
        mLayoutStyles = layoutStyles.toMutableList()
        mPerPageDetails = perPageDetails.toMutableList()
        mReloadBeans.clear()
        mShowWaterMarkMask.clear()
        data.forEachIndexed { index, _ ->
            mReloadBeans.add(ReLoadView.ReloadState("", false))
            mShowWaterMarkMask.add(waterMarks[index] != null)
        }
        // The lists change at once, but the rebind and the zoom reset to 1 wait for the next
        // main-loop pass and are skipped if the adapter is detached.
        mRecyclerView?.post {
            notifyDataSetChanged()
            mClickListener?.onZoom(1.0f)
        }
    }

    /**
     * All list writes happen inside the posted block, so nothing changes while the adapter is
     * detached. The position must still be valid when the block runs. perPageDetails is stored as
     * given, not copied.
     */
    fun updateImage(
        position: Int,
        imagePath: String,
        showHint: Boolean,
        layoutStyle: LayoutStyle,
        perPageDetails: MutableList<String>,
        waterMark: WaterMark?,
        keepMatrix: Boolean = false,
    ) {
        mRecyclerView?.post {
            mImages[position] = imagePath
            mShowHints[position] = showHint
            mLayoutStyles[position] = layoutStyle
            mPerPageDetails[position] = perPageDetails
            mShowWaterMarkMask[position] = waterMark != null
            // KEEP_MATRIX keeps the zoom; any other value, here 0, leads to a full bind, and only
            // then is the zoom reset reported.
            notifyItemChanged(position, if (keepMatrix) PayLoad.KEEP_MATRIX else 0)
            if (!keepMatrix) {
                mClickListener?.onZoom(1.0f)
            }
        }
    }

    /**
     * Inserts the pages before position and shifts later pages up. For example, adding 3 at
     * position 2 moves old page 2 to index 5. Every list receives the same number of entries.
     */
    fun addImages(
        position: Int,
        images: MutableList<String>,
        showHints: MutableList<Boolean>,
        layoutStyles: List<LayoutStyle>,
        perPageDetails: List<List<String>>,
        waterMarks: MutableList<WaterMark?>,
    ) {
        mImages.addAll(position, images)
        mShowHints.addAll(position, showHints)
        mLayoutStyles.addAll(position, layoutStyles)
        mPerPageDetails.addAll(position, perPageDetails)
        mShowWaterMarkMask.addAll(position, waterMarks.map { it != null })
        // Reload states are inserted one at a time at matching indexes, so they stay aligned with
        // the other lists.
        images.forEachIndexed { index, _ ->
            mReloadBeans.add(position + index, ReLoadView.ReloadState("", false))
        }
        mRecyclerView?.post {
            notifyDataSetChanged()
            mClickListener?.onZoom(1.0f)
        }
    }

    /**
     * Overwrites pages from position onward and appends entries that run past the end. For
     * example, with 4 pages, position 3 and 3 images, page 3 is replaced and pages 4 and 5 are
     * appended. Overwritten pages also lose any reload overlay.
     */
    fun addAndUpdateImages(
        position: Int,
        images: MutableList<String>,
        showHints: MutableList<Boolean>,
        layoutStyles: List<LayoutStyle>,
        perPageDetails: List<List<String>>,
        waterMarks: MutableList<WaterMark?>,
    ) {
        images.forEachIndexed { index, image ->
            if (position + index < mImages.size) {
                mImages[position + index] = images[index]
                mShowHints[position + index] = showHints[index]
                mLayoutStyles[position + index] = layoutStyles[index]
                mPerPageDetails[position + index] = perPageDetails[index]
                mReloadBeans[position + index] = ReLoadView.ReloadState("", false)
                mShowWaterMarkMask[position + index] = waterMarks[index] != null
            } else {
                // Appended at the end of each list, which equals position + index only while
                // position does not exceed the current size.
                mImages.add(image)
                mShowHints.add(showHints[index])
                mLayoutStyles.add(layoutStyles[index])
                mPerPageDetails.add(perPageDetails[index])
                mReloadBeans.add(ReLoadView.ReloadState("", false))
                mShowWaterMarkMask.add(waterMarks[index] != null)
            }
        }
        mRecyclerView?.post {
            notifyDataSetChanged()
            mClickListener?.onZoom(1.0f)
        }
    }

    /**
     * Removes the entry at the same index from all six lists.
     */
    fun deleteImage(position: Int) {
        mImages.removeAt(position)
        mShowHints.removeAt(position)
        mLayoutStyles.removeAt(position)
        mPerPageDetails.removeAt(position)
        mShowWaterMarkMask.removeAt(position)
        mReloadBeans.removeAt(position)
        notifyDataSetChanged() // at once: a layout before a posted notification finds the removed page's holder and throws
        mRecyclerView?.post {
            mClickListener?.onZoom(1.0f)
        }
    }

    /**
     * Out-of-range positions are ignored. The zoom reset is reported after the notification is
     * queued.
     */
    fun resetMatrix(position: Int) {
        if (position in 0 until mImages.size) {
            mRecyclerView?.post {
                notifyItemChanged(position, PayLoad.RESET_MATRIX)
                mClickListener?.onZoom(1.0f)
            }
        }
    }

    /**
     * The state changes immediately, so isShowingReload returns true before the overlay appears.
     * Only the view update is posted.
     */
    fun showReLoadView(position: Int, type: ReLoadView.StyleType, msg: String = "") {
        mReloadBeans[position].apply {
            this.msg = msg
            this.show = true
            this.type = type
        }
        mRecyclerView?.post {
            notifyItemChanged(position, PayLoad.CHANGE_RELOAD_VIEW_VISIBILITY)
        }
    }

    /**
     * Does nothing unless the overlay is showing. The style type is left as it was, and the next
     * showReLoadView sets it anew.
     */
    fun hideReLoadView(position: Int) {
        if (isShowingReload(position)) {
            mReloadBeans[position].apply {
                this.msg = ""
                this.show = false
            }
            mRecyclerView?.post {
                notifyItemChanged(position, PayLoad.CHANGE_RELOAD_VIEW_VISIBILITY)
            }
        }

    }

    fun isShowingReload(position: Int): Boolean {
        return mReloadBeans[position].show
    }

    fun cancelSelectedStatus(position: Int) {
        mRecyclerView?.post {
            notifyItemChanged(position, PayLoad.CANCEL_SELECTED)
        }
    }

    /**
     * The flag is cleared inside the posted block. KEEP_MATRIX then reloads the page without
     * changing its zoom and, in exchange mode, passes null as the watermark.
     */
    fun clearWaterMark(position: Int) {
        mRecyclerView?.post {
            mShowWaterMarkMask[position] = false
            notifyItemChanged(position, PayLoad.KEEP_MATRIX)
        }
    }
}
