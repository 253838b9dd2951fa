package com.lornera.common.views.refreshLayout

import android.content.Context
import android.view.View

/**
 * What a [BGARefreshLayout] shows: the header pulled down above the content and, where
 * [isLoadingMoreEnabled], the footer shown while more items load. The layout tells the holder
 * each change of state.
 */
abstract class BGARefreshViewHolder(
    protected val context: Context,
    val isLoadingMoreEnabled: Boolean
) {
    private var pullDownRefreshDistanceDp = 0f
    private var maxPullDownDistanceDp = 0

    /** How far, in dp, past the fully shown header a pull must go for its release to refresh. */
    fun setPullDownRefreshDistance(distanceDp: Float) {
        pullDownRefreshDistanceDp = distanceDp
    }

    /** The most, in dp, the header can be pulled down; 0 leaves it at twice the header. */
    fun setMaxPullDownDistance(distanceDp: Int) {
        maxPullDownDistanceDp = distanceDp
    }

    fun getPullDownRefreshDistancePx(): Int =
        (pullDownRefreshDistanceDp * context.resources.displayMetrics.density).toInt()

    fun getMaxPullDownDistancePx(): Int =
        (maxPullDownDistanceDp * context.resources.displayMetrics.density).toInt()

    abstract fun getRefreshHeaderView(): View

    /** The footer shown while loading more, or null for none. */
    open fun getLoadMoreFooterView(): View? = null

    /** [scale] runs from 0 (header hidden) to 1 (pulled far enough to refresh). */
    open fun handleScale(scale: Float, moveYDistance: Int) {}

    abstract fun changeToIdle()
    abstract fun changeToPullDown()
    abstract fun changeToReleaseRefresh()
    abstract fun changeToRefreshing()
    abstract fun onEndRefreshing()

    /** The refresh ended with [success]; the header shows it until it closes. */
    open fun changeToRefreshResult(success: Boolean) {}

    open fun changeToLoadingMore() {}
    open fun onEndLoadingMore() {}
}
