/*
 * A floating button that starts expanded, shrinks to a narrow tab eight seconds after it is
 * created, and can be tapped to expand again. Two ValueAnimators resize flContent between the two
 * widths. Their listeners flip isExpand, track inProgress and show or hide llContent, and the end
 * of each expansion schedules the next collapse. A tap while expanded runs the action given to
 * setOnClickAction, the close icon hides the whole view, and each tap is reported through
 * EventReportAllUtils.
 */
package com.lornera.app.views.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.lornera.app.databinding.ViewFastReportBinding
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll

import me.jessyan.autosize.utils.AutoSizeUtils

class FastReportView : FrameLayout {
    /**
     * Inflated into this layout on first access, which happens in the constructor.
     */
    private val bindingLazy = lazy { ViewFastReportBinding.inflate(LayoutInflater.from(context), this, true) }
    private val binding: ViewFastReportBinding
        get() = bindingLazy.value
    /**
     * Flipped rather than assigned at the end of each animation, so it stays correct only while
     * expand and collapse alternate.
     */
    private var isExpand = true
    private var inProgress = false
    private var mExpandWidth = 0
    private var mRetractWidth = 0
    private var mClickAction: (() -> Unit)? = null
    /**
     * Lazy so the start and end widths are read after the constructor has set them; if touched any
     * earlier, both widths would be 0.
     */
    private val mRetractAnimation: ValueAnimator by lazy {
        ValueAnimator.ofInt(mExpandWidth, mRetractWidth)
    }
    private val mExpandAnimation: ValueAnimator by lazy {
        ValueAnimator.ofInt(mRetractWidth, mExpandWidth)
    }

    /**
     * Posts the collapse to run 8000 ms later on flContent; called once at construction and again
     * after each expansion finishes.
     */
    private fun retract() = binding.run {
        flContent.postDelayed({ mRetractAnimation.start() }, 8000)
    }

    fun setOnClickAction(action: () -> Unit) {
        mClickAction = action
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr
    ) {
        isExpand = true
        // If dp2px gives 2 px per dp, the expanded width is 242 px and the collapsed width is 72
        // px.
        mExpandWidth = AutoSizeUtils.dp2px(context, 121f)
        mRetractWidth = AutoSizeUtils.dp2px(context, 36f)
        binding.run {
            ivClose.setOnClickListener {
                EventReportAllUtils.instance
                    .report(EventReportAll(click = "close",pageName = "error_button"))
                val temp = TemporarilyService.getTemporaryDocument()
                // Marks the current temporary document so its fast report counts as closed;
                // nothing is marked if the document or its ocrDocumentCopy is null.
                temp?.ocrDocumentCopy?.closedFastReport = true
                // Resolves to this view, so the whole widget is hidden, not just the icon.
                visibility = View.GONE
            }
            setOnClickListener {
                if (isExpand) {
                    EventReportAllUtils.instance
                        .report(EventReportAll(click = "click",pageName = "error_button"))
                    mClickAction?.invoke()
                } else {
                    EventReportAllUtils.instance
                        .report(EventReportAll(click = "show",pageName = "error_button"))
                    // Taps during an animation are ignored, so the expansion is never restarted
                    // partway through.
                    if (!inProgress) {
                        mExpandAnimation.start()
                    }
                }
            }
            mExpandAnimation.run {
                duration = 500
                addUpdateListener {
                    val layoutParams = flContent.layoutParams;
                    layoutParams?.width =
                        (if (it.animatedValue as Int > mExpandWidth) mExpandWidth else it.animatedValue as Int)
                    flContent.layoutParams = layoutParams
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        llContent.visibility = VISIBLE
                        inProgress = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Turns false into true, then queues the next collapse.
                        isExpand = !isExpand
                        inProgress = false
                        retract()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }

            mRetractAnimation.run {
                duration = 500
                addUpdateListener {
                    val layoutParams = flContent.layoutParams;
                    layoutParams?.width =
                        (if ((it.animatedValue as Int) < mRetractWidth) mRetractWidth else it.animatedValue as Int)
                    flContent.layoutParams = layoutParams
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        llContent.visibility = VISIBLE
                        inProgress = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        isExpand = !isExpand
                        inProgress = false
                        // The inner content is hidden only once the view is fully collapsed,
                        // leaving the 36 dp tab.
                        if (!isExpand) llContent.visibility = GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
            retract()
        }
    }

}
