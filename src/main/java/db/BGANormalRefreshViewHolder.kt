/*
 * Builds the refresh header, and the load-more footer, in code as centred horizontal rows of a 20
 * dp spinner followed by a text. It switches the header's text and spinner visibility on each
 * state callback of BGARefreshViewHolder, and the spinner shows only while refreshing. The footer
 * is built lazily, and only when loading more is enabled.
 */
package db

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lornera.common.R
import com.lornera.common.views.refreshLayout.BGARefreshViewHolder

/**
 * The plain refresh header (a spinner and a line of text that follows the pull) and, where
 * loading more is enabled, a footer of the same kind.
 */
open class BGANormalRefreshViewHolder(context: Context, isLoadingMoreEnabled: Boolean) :
    BGARefreshViewHolder(context, isLoadingMoreEnabled) {

    /**
     * 16 dp in pixels, truncated by toInt; for example, density 2.5 gives 40 px.
     */
    private val padding = (16 * context.resources.displayMetrics.density).toInt()

    /**
     * Protected so subclasses can write into the header; RefreshViewHolder shows sync progress
     * here.
     */
    protected val headerText: TextView = TextView(context)
    private val headerProgress = ProgressBar(context)
    private val header: LinearLayout = row(headerProgress, headerText)

    private val footerText = TextView(context).apply { setText(R.string.refresh_loading_more) }
    /**
     * Lazy, so no footer views exist until getLoadMoreFooterView asks for them with loading more
     * enabled.
     */
    private val footer: LinearLayout by lazy { row(ProgressBar(context), footerText) }

    private fun row(progress: ProgressBar, text: TextView): LinearLayout =
        LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            val size = (20 * context.resources.displayMetrics.density).toInt()
            // The spinner is followed by a gap of half the padding before the text.
            addView(progress, LinearLayout.LayoutParams(size, size).apply { marginEnd = padding / 2 })
            addView(text)
        }

    override fun getRefreshHeaderView(): View = header

    override fun getLoadMoreFooterView(): View? = if (isLoadingMoreEnabled) footer else null

    override fun changeToIdle() {
        headerProgress.visibility = View.INVISIBLE
        headerText.setText(R.string.refresh_pull_down)
    }

    override fun changeToPullDown() {
        headerProgress.visibility = View.INVISIBLE
        headerText.setText(R.string.refresh_pull_down)
    }

    override fun changeToReleaseRefresh() {
        headerProgress.visibility = View.INVISIBLE
        headerText.setText(R.string.refresh_release)
    }

    override fun changeToRefreshing() {
        headerProgress.visibility = View.VISIBLE
        headerText.setText(R.string.refresh_refreshing)
    }

    override fun changeToRefreshResult(success: Boolean) {
        headerProgress.visibility = View.INVISIBLE
        headerText.setText(if (success) R.string.refresh_done else R.string.refresh_failed)
    }

    override fun onEndRefreshing() {
        // Only hides the spinner; the result text stays until the next state change.
        headerProgress.visibility = View.INVISIBLE
    }
}
