package com.lornera.app.vip.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lornera.app.R
import com.lornera.app.views.dialog.BottomTrialDialog
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.ClickParams
import com.lornera.app.vip.bean.DisplayStrategy
import com.lornera.app.vip.bean.Free
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.GiftCount
import com.lornera.app.vip.bean.LimitTimeFree
import com.lornera.app.vip.bean.TrialCount
import com.lornera.app.vip.bean.TrialTime
import com.lornera.app.vip.bean.Vip
import com.lornera.app.vip.bean.VipCount

/**
 * The tappable area of a function that may be limited to VIPs: it wears the function's tag in its
 * top right corner (VIP, limited-time free, or the count of shares a gift leaves) as the
 * function's display strategy says, and routes its taps through the VIP checks
 * ([VipManager.onFunctionClick]), so the action runs only where they let it.
 */
class VipTagConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        // 将重置标志设为 true
        class ResetFlagTask : Runnable {
            /**
             * The flag is set on whichever thread runs this task.
             */
            override fun run() {
                setResetFlag(true)
            }
        }

        /** Set when the functions' limits changed; layouts that refresh by themselves re-read theirs. */
        @Volatile
        private var resetFlag = false

        fun setResetFlag(flag: Boolean) {
            resetFlag = flag
        }
    }

    // 试用弹窗的点击监听，执行传入的操作
    class FirstTrialClickListener(private val action: () -> Unit) : BottomTrialDialog.OnClickListener {
        /**
         * Forwards the click straight to the supplied action.
         */
        override fun onClick() {
            action()
        }
    }
    // 试用弹窗的点击监听，执行传入的操作
    class SecondTrialClickListener(private val action: () -> Unit) : BottomTrialDialog.OnClickListener {
        override fun onClick() {
            action()
        }
    }

    /** Whether this layout re-reads its function's limits when shown again after they changed. */
    var autoRefresh = true

    private var functionInfo: FunctionInfo = Free()
    private var clickedOnce = false
    private var vipTag: ImageView? = null
    private var shareTag: ShareCountTag? = null

    /** Shows the tag of [info] and makes taps check it. */
    fun bindFunctionInfo(info: FunctionInfo) {
        functionInfo = info
        clickedOnce = false
        updateTag()
    }

    /**
     * Runs [action] once the VIP checks of the bound function let it, with [clickParams] saying
     * which of their dialogs may show.
     */
    fun handleVipClick(clickParams: ClickParams = ClickParams(), action: () -> Unit) {
        clickedOnce = true
        updateTag()
        VipManager.onFunctionClick(context, functionInfo, clickParams, action)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoRefresh && resetFlag && functionInfo !is Free) {
            functionInfo = VipManager.getFunctionInfo(functionInfo.functionName)
        }
        updateTag()
    }

    private fun updateTag() {
        val info = functionInfo
        val shown = when (info.displayStrategy) {
            DisplayStrategy.PERMANENT -> true
            DisplayStrategy.BEHIND_CLICK_ONCE -> !clickedOnce
            DisplayStrategy.HIDE -> false
        }
        val gift = info as? GiftCount
        if (shown && gift != null && gift.isShare == 1) {
            vipTag?.visibility = View.GONE
            val density = resources.displayMetrics.density
            val tag = shareTag ?: ShareCountTag(context).also {
                shareTag = addTag(
                    it,
                    (ShareCountTag.DEFAULT_WIDTH * density).toInt(),
                    (ShareCountTag.DEFAULT_HEIGHT * density).toInt()
                )
            }
            tag.setColors(gift.colorStart, gift.colorEnd)
            tag.setCount(gift.count)
            tag.visibility = View.VISIBLE
            tag.invalidate()
            return
        }
        shareTag?.visibility = View.GONE
        val icon = when (info) {
            is Vip, is VipCount, is TrialCount, is TrialTime, is GiftCount -> R.drawable.ic_vip
            is LimitTimeFree -> R.drawable.icon_vip_limit_time
            is Free -> 0
        }
        if (!shown || icon == 0) {
            vipTag?.visibility = View.GONE
            return
        }
        val tag = vipTag ?: ImageView(context).also {
            vipTag = addTag(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        tag.setImageResource(icon)
        tag.visibility = View.VISIBLE
    }

    /** Adds [tag] in the top right corner, above the content. */
    private fun <T : View> addTag(tag: T, width: Int, height: Int): T {
        tag.id = View.generateViewId()
        val params = LayoutParams(width, height).apply {
            topToTop = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        }
        tag.elevation = 1f
        addView(tag, params)
        return tag
    }

    /** Re-reads the bound function's limits (as when shown again) and redraws the tag. */
    fun refreshVipState() {
        if (functionInfo !is Free) {
            functionInfo = VipManager.getFunctionInfo(functionInfo.functionName)
        }
        updateTag()
    }
}
