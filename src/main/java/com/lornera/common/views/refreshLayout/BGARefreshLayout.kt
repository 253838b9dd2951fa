/*
 * A vertical LinearLayout that stacks a header from the BGARefreshViewHolder, the content and an
 * optional footer, and hides the header with a negative top margin equal to its height.
 * onInterceptTouchEvent takes a gesture once a downward drag passes the touch slop while the
 * content is at its top. onTouchEvent then moves the header by half the drag and switches between
 * PULL_DOWN and RELEASE_REFRESH. On release, the layout either starts REFRESHING, holding the
 * header open and calling the delegate, or animates the header closed; endRefreshing or t closes
 * it later. Scroll listeners on the content call beginLoadingMore at the list's end.
 */
package com.lornera.common.views.refreshLayout

import android.animation.ValueAnimator
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Pull-to-refresh layout: the content sits below a header (from the [BGARefreshViewHolder]) that
 * is hidden above it. Pulling down while the content is at its top shows the header; releasing it
 * pulled far enough starts a refresh, which the [Delegate] runs until [endRefreshing]. Scrolling
 * a list to its end asks the delegate to load more, until [endLoadingMore].
 */
class BGARefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class RefreshStatus {
        IDLE,
        PULL_DOWN,
        RELEASE_REFRESH,
        REFRESHING
    }

    interface Delegate {
        /** The user released the header pulled far enough, or [beginRefreshing] was called. */
        fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?)

        /** The content reached its end; true if more items are being loaded. */
        fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean
    }

    var currentRefreshStatus: RefreshStatus = RefreshStatus.IDLE
        private set

    private var delegate: Delegate? = null
    private var viewHolder: BGARefreshViewHolder? = null
    private var headerView: View? = null
    private var footerView: View? = null
    private var headerBackgroundColor: Int? = null
    /**
     * Controls only the footer's visibility; loading more still runs when this is false.
     */
    private var isShowLoadingMoreView = true
    private var isLoadingMore = false
    /**
     * The header's top margin is the number of pixels shown minus this height, so showing 0 hides
     * the header completely.
     */
    private var headerHeight = 0
    /**
     * The y coordinate the current pull is measured from; -1 when no gesture is tracked.
     */
    private var downY = -1f
    private var pulling = false
    private var animator: ValueAnimator? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * A single instance, so removeCallbacks can cancel a pending delayed close.
     */
    private val endRefreshing = Runnable { endRefreshing() }
    private var endAt = 0L // uptime at which the shown refresh result closes; 0: none pending

    private val listScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // dy > 0 limits this to scrolls toward the end, and canScrollVertically(1) returning
            // false means the bottom has been reached.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) beginLoadingMore()
        }
    }

    init {
        orientation = VERTICAL
    }

    fun setDelegate(delegate: Delegate?) {
        this.delegate = delegate
    }

    fun setRefreshViewHolder(holder: BGARefreshViewHolder) {
        viewHolder = holder
        headerView?.let { removeView(it) }
        footerView?.let { removeView(it) }
        val header = holder.getRefreshHeaderView()
        headerBackgroundColor?.let { header.setBackgroundColor(it) }
        // Measured without constraints before layout, so headerHeight is known and the header can
        // be hidden at once.
        header.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        headerHeight = header.measuredHeight
        addView(header, 0, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        headerView = header
        // Showing 0 sets the top margin to -headerHeight, which pushes the header out of view.
        setHeaderOffset(0)
        holder.changeToIdle()
        footerView = if (holder.isLoadingMoreEnabled) holder.getLoadMoreFooterView() else null
        footerView?.let {
            it.visibility = GONE
            addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Also called from onFinishInflate, so the content gets its listener whether the holder is
        // set before or after inflation.
        attachContent()
    }

    fun setHeaderViewBackgroundColor(color: Int) {
        headerBackgroundColor = color
        headerView?.setBackgroundColor(color)
    }

    fun setIsShowLoadingMoreView(show: Boolean) {
        isShowLoadingMoreView = show
    }

    /** Shows the header and starts a refresh, as a pull released far enough does. */
    fun beginRefreshing() {
        if (currentRefreshStatus == RefreshStatus.REFRESHING) return
        changeToRefreshing()
    }

    /** Closes the header and goes back to idle. */
    fun endRefreshing() {
        // Cancels any delayed close from t, so it cannot run again after this one.
        removeCallbacks(endRefreshing)
        endAt = 0L
        if (currentRefreshStatus == RefreshStatus.IDLE) return
        viewHolder?.onEndRefreshing()
        currentRefreshStatus = RefreshStatus.IDLE
        // The holder goes idle only when the close animation finishes; a newer animation that
        // cancels it skips this.
        animateHeaderTo(0) { viewHolder?.changeToIdle() }
    }

    /**
     * Ends a refresh with its outcome: the header shows whether it [success]ed for [delayMillis],
     * then closes.
     */
    fun t(delayMillis: Long, success: Boolean) {
        if (currentRefreshStatus == RefreshStatus.IDLE) return
        viewHolder?.changeToRefreshResult(success)
        removeCallbacks(endRefreshing)
        // The close time is kept as uptime so onAttachedToWindow can post it again; t(1500, true)
        // at uptime 10,000 sets endAt to 11,500.
        endAt = SystemClock.uptimeMillis() + delayMillis
        postDelayed(endRefreshing, delayMillis)
    }

    /** Ends loading more (the same as [endLoadingMore]). */
    fun r() = endLoadingMore()

    fun endLoadingMore() {
        if (!isLoadingMore) return
        isLoadingMore = false
        footerView?.visibility = GONE
        viewHolder?.onEndLoadingMore()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        attachContent()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Brings back a delayed close removed on detach, with the time left; endAt 11,500 on
        // reattaching at 11,000 posts it 500 ms later.
        if (endAt > 0) postDelayed(endRefreshing, endAt - SystemClock.uptimeMillis())
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(endRefreshing)
        // end() jumps the header to its target and runs the end action instead of leaving it
        // midway.
        animator?.end()
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (viewHolder == null || currentRefreshStatus == RefreshStatus.REFRESHING) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                pulling = false
            }
            MotionEvent.ACTION_MOVE -> {
                // The gesture is taken only for a downward move past the slop while the content
                // cannot scroll up, and downY is reset so the pull starts from zero.
                if (downY >= 0 && ev.y - downY > touchSlop && !contentCanScrollUp()) {
                    pulling = true
                    downY = ev.y
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> downY = -1f
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val holder = viewHolder ?: return super.onTouchEvent(event)
        if (currentRefreshStatus == RefreshStatus.REFRESHING) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // downY is -1 when no DOWN was recorded for this gesture; the first move then
                // serves as its start.
                if (downY < 0) downY = event.y
                if (!pulling && event.y - downY > touchSlop && !contentCanScrollUp()) {
                    pulling = true
                    downY = event.y
                }
                if (!pulling) return true
                // The header follows the finger at half its speed.
                val shown = ((event.y - downY) / 2).toInt().coerceIn(0, maxShown())
                setHeaderOffset(shown)
                // The threshold is the header height plus the holder's extra distance. With a
                // header of 120 and an extra 60 it is 180, so a finger 300px down shows 150px,
                // stays PULL_DOWN, and passes 150/180 ≈ 0.83 to the holder.
                val threshold = refreshThreshold()
                holder.handleScale(if (threshold > 0) (shown.toFloat() / threshold).coerceAtMost(1f) else 1f, shown)
                val status = if (shown >= threshold) RefreshStatus.RELEASE_REFRESH else RefreshStatus.PULL_DOWN
                // The holder is told only when the status changes, not on every move.
                if (status != currentRefreshStatus) {
                    currentRefreshStatus = status
                    if (status == RefreshStatus.RELEASE_REFRESH) holder.changeToReleaseRefresh() else holder.changeToPullDown()
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                downY = -1f
                if (!pulling) return true
                pulling = false
                if (currentRefreshStatus == RefreshStatus.RELEASE_REFRESH) {
                    changeToRefreshing()
                } else {
                    // Released short of the threshold, the header closes without a refresh.
                    currentRefreshStatus = RefreshStatus.IDLE
                    animateHeaderTo(0) { holder.changeToIdle() }
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun changeToRefreshing() {
        currentRefreshStatus = RefreshStatus.REFRESHING
        viewHolder?.changeToRefreshing()
        // With no end action, the header stays fully open until endRefreshing or t.
        animateHeaderTo(headerHeight, null)
        delegate?.onBGARefreshLayoutBeginRefreshing(this)
    }

    private fun beginLoadingMore() {
        val delegate = delegate ?: return
        // No load-more starts while one is running or during a refresh; if the delegate returns
        // false, nothing changes and the next time the list reaches its end it asks again.
        if (isLoadingMore || currentRefreshStatus == RefreshStatus.REFRESHING) return
        if (delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            isLoadingMore = true
            if (isShowLoadingMoreView) footerView?.visibility = VISIBLE
            viewHolder?.changeToLoadingMore()
        }
    }

    private fun contentView(): View? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child !== headerView && child !== footerView) return child
        }
        return null
    }

    private fun attachContent() {
        val content = contentView() ?: return
        // The content fills what the header and footer leave.
        (content.layoutParams as? LayoutParams)?.let {
            // Height 0 with weight 1 makes the content take the space left over in the
            // LinearLayout; content with a fixed or wrap height keeps that height.
            if (it.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                it.height = 0
                it.weight = 1f
                content.layoutParams = it
            }
        }
        if (content is RecyclerView) {
            // Removed first so repeated attachContent calls do not add the listener twice.
            content.removeOnScrollListener(listScrollListener)
            content.addOnScrollListener(listScrollListener)
        } else if (content is AbsListView) {
            content.setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
                override fun onScroll(view: AbsListView, first: Int, visible: Int, total: Int) {
                    // Triggers when the last item is visible and the list cannot scroll further
                    // down; an empty list (total 0) never triggers.
                    if (total > 0 && first + visible >= total && !view.canScrollVertically(1)) beginLoadingMore()
                }
            })
        }
    }

    /**
     * With no content view, the layout counts as at its top, so pulling is allowed.
     */
    private fun contentCanScrollUp(): Boolean = contentView()?.canScrollVertically(-1) ?: false

    private fun refreshThreshold(): Int = headerHeight + (viewHolder?.getPullDownRefreshDistancePx() ?: 0)

    private fun maxShown(): Int {
        val max = viewHolder?.getMaxPullDownDistancePx() ?: 0
        // The pull limit is the holder's maximum, or twice the header height when that maximum is
        // 0 or less, and never below the threshold; a header of 120 with threshold 180 and no
        // maximum gives 240.
        return maxOf(if (max > 0) max else headerHeight * 2, refreshThreshold())
    }

    /** Shows [shown] pixels of the header (0: hidden). */
    private fun setHeaderOffset(shown: Int) {
        val header = headerView ?: return
        val lp = header.layoutParams as LayoutParams
        // With a header of 120, showing 0 gives a margin of -120 (hidden), 120 gives 0 (fully
        // shown), and 150 pushes the header 30px below the top.
        lp.topMargin = shown - headerHeight
        header.layoutParams = lp
    }

    private fun animateHeaderTo(shown: Int, end: (() -> Unit)?) {
        val header = headerView
        // Without a header, the end action runs at once, so the holder still reaches its state.
        if (header == null) {
            end?.invoke()
            return
        }
        // Only one header animation runs at a time; the cancelled one skips its end action.
        animator?.cancel()
        val from = (header.layoutParams as LayoutParams).topMargin + headerHeight
        animator = ValueAnimator.ofInt(from, shown).apply {
            duration = 300
            addUpdateListener { setHeaderOffset(it.animatedValue as Int) }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                // onAnimationEnd also fires after a cancel, so this flag stops a replaced
                // animation's end action from running.
                private var cancelled = false

                override fun onAnimationCancel(animation: android.animation.Animator) {
                    cancelled = true
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (!cancelled) end?.invoke()
                }
            })
            start()
        }
    }
}
