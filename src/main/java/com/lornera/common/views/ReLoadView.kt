package com.lornera.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lornera.common.databinding.ViewReloadBinding

/**
 * Cover shown over a page whose processing failed: either a message with a retry button, or an
 * offer to upgrade to VIP when the failure came from a VIP limit. The host shows and hides the
 * view itself; retry and upgrade run the actions it set.
 */
class ReLoadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Why a page shows the cover: a failure to retry, or a VIP limit to upgrade past. */
    enum class StyleType {
        retry,
        upgradeVip
    }

    /** What one page's cover shows: whether it is shown, its style and its message. */
    data class ReloadState(
        var msg: String,
        var show: Boolean,
        var type: StyleType = StyleType.retry
    )

    private val binding: ViewReloadBinding =
        ViewReloadBinding.inflate(LayoutInflater.from(context), this, true)

    private var retryAction: (() -> Unit)? = null
    private var upgradeAction: (() -> Unit)? = null

    init {
        binding.llLoading.visibility = View.GONE
        showMsg("")
        binding.tvRetry.setOnClickListener { retryAction?.invoke() }
        binding.llUpgradeVip.setOnClickListener { upgradeAction?.invoke() }
    }

    fun setRetryAction(action: () -> Unit) {
        retryAction = action
    }

    fun setUpgradeAction(action: () -> Unit) {
        upgradeAction = action
    }

    /**
     * The failure style: the message and the retry button.
     */
    fun showMsg(msg: String?) {
        binding.tvMsg.text = msg ?: ""
        binding.llFail.visibility = View.VISIBLE
        binding.tvRetry.visibility = View.VISIBLE
        binding.clUpgradeVip.visibility = View.GONE
        binding.llUpgradeVip.visibility = View.GONE
    }

    fun showErrorMessage(msg: String?) = showMsg(msg)

    /**
     * The VIP style: the upgrade offer in place of the retry button.
     */
    fun showUpgradeVip() {
        binding.llFail.visibility = View.GONE
        binding.clUpgradeVip.visibility = View.VISIBLE
        binding.llUpgradeVip.visibility = View.VISIBLE
    }

    /** True while the cover is on screen with its failure message. */
    fun isErrorShown(): Boolean =
        visibility == View.VISIBLE && binding.llFail.visibility == View.VISIBLE
}
