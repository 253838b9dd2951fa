/*
 * Overlay that shows scoring progress with animated dots and a Lottie animation, and switches
 * between running, success and fail states. setRunningSate starts a self-reposting dot cycle on
 * tvMsg and loads a zipped animation from assets. setSuccessSate and setFailSate stop the dot
 * cycle and the animation. mCancelAnimation is shared between these state methods and the
 * asynchronous composition listener, so a composition that arrives after success or failure is not
 * played. Back and retry taps go to the OnClickAction given to setOnClickAction.
 */
package com.lornera.app.views.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ViewArticleScoreBinding
import com.lornera.app.utils.setVisibleOrGone
import java.io.FileNotFoundException
import java.util.zip.ZipInputStream

class ArticleScoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewArticleScoreBinding by lazy {
        ViewArticleScoreBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }
    private var mAction: OnClickAction? = null

    interface OnClickAction {
        fun onBack()

        fun onRetry()
    }

    private val scoreStr = StringUtils.getString(R.string.article_score_view_composition_scoring)
    private var mRunnable: Runnable? = null

    init {
        binding.ivBack.setOnClickListener { mAction?.onBack() }
        binding.btnRetry.setOnClickListener { mAction?.onRetry() }
        // An empty listener makes the content clickable, so taps on it are consumed here.
        binding.clContent.setOnClickListener { }
        binding.tvMsg.text = "${scoreStr}..."
        // Cycles "." to ".." to "..." and back to ".", reposting every 500 ms until
        // removeCallbacks; any other text, such as an error message, is replaced with an empty
        // string.
        mRunnable = Runnable {
            val textContent = when (binding.tvMsg.text) {
                "$scoreStr." -> "$scoreStr.."
                "$scoreStr.." -> "$scoreStr..."
                "${scoreStr}..." -> "$scoreStr."
                else -> ""
            }
            binding.tvMsg.text = textContent
            binding.tvMsg.postDelayed(mRunnable, 500L)
        }
    }

    fun setOnClickAction(action: OnClickAction) {
        mAction = action
    }

    /**
     * Opens the asset's file descriptor, reads it as a zip stream and parses the composition
     * asynchronously. The listener plays the result on an infinite loop only if no success or fail
     * state has cancelled it meanwhile. A missing asset is only printed and leaves the image as it
     * was.
     */
    private fun loadLottieWithLocalZip(name: String) {
        try {
            context.assets.openFd(name)?.let {
                val inputStream = ZipInputStream(it.createInputStream())
                LottieCompositionFactory.fromZipStream(inputStream, null).addListener { composition ->
                    if (composition != null && !mCancelAnimation) {
                        binding.ivImage.setComposition(composition)
                        binding.ivImage.setRepeatCount(LottieDrawable.INFINITE)
                        binding.ivImage.playAnimation()
                    }
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    fun setRunningSate() {
        binding.apply {
            visibility = VISIBLE
            ivBack.visibility = INVISIBLE
            btnRetry.visibility = INVISIBLE
            tvMsg.text = "$scoreStr."
            // The text is set to "." before posting, so the first run shows "..".
            tvMsg.post(mRunnable)
            tvMsg.setTextColor(context.resources.getColor(R.color.color_333))
        }
        // Reset before loading so that a composition arriving later is allowed to play.
        mCancelAnimation = false
        loadLottieWithLocalZip("composition_correct.zip")

    }

    /**
     * Running is inferred from visibility alone: the view is shown and retry is hidden, which
     * setFailSate undoes by showing retry.
     */
    fun isRunningState(): Boolean {
        return visibility == VISIBLE && binding.btnRetry.visibility == INVISIBLE
    }

    private var mCancelAnimation: Boolean = false
    fun setSuccessSate() {
        mCancelAnimation = true
        binding.ivImage.cancelAnimation()
        // Hides the whole overlay, not just the image.
        setVisibleOrGone(false)
        binding.tvMsg.removeCallbacks(mRunnable)
    }

    fun setFailSate(errMsg: String) {
        binding.apply {
            tvMsg.text = errMsg
            tvMsg.setTextColor(context.resources.getColor(R.color.color_999))
            btnRetry.visibility = VISIBLE
            ivBack.visibility = VISIBLE
            tvMsg.removeCallbacks(mRunnable)
        }
        mCancelAnimation = true
        binding.ivImage.cancelAnimation()
        binding.ivImage.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.icon_article_fail)
        )
    }
}
