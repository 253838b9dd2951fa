/*
 * Shows a page's loading, empty or failed state over its content, using one picture, one
 * description text and one action text built in code. The setters and show methods only store a
 * value and call render. render picks the current state's picture and texts and hides any part
 * that is null or empty, so setters may run before or after a state is shown. One click listener
 * on the action text checks the state at click time and runs the fail or empty listener.
 */
package com.lornera.common.loading

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The state of a page over its content: loading, empty (with an action), failed (with a retry
 * action), or the content itself ([showContent] hides this layout). Each state has its own
 * picture and texts; an action text left empty hides the action.
 */
class PageLoadingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * CONTENT hides the whole layout. Each of the other states picks which stored picture and
     * texts render uses.
     */
    private enum class State { LOADING, EMPTY, FAIL, CONTENT }

    private val density = resources.displayMetrics.density

    /** The box that holds the state's picture and texts, centred over the page. */
    val rootLayout: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
    }
    private val image = ImageView(context)
    private val descText = TextView(context).apply { gravity = Gravity.CENTER }
    /**
     * Padding is 8 dp top and bottom and 16 dp at the sides, which is 24 by 48 px at density 3.
     * This widens the action's tap area.
     */
    private val actionText = TextView(context).apply {
        gravity = Gravity.CENTER
        val padding = (8 * density).toInt()
        setPadding(padding * 2, padding, padding * 2, padding)
    }

    private var loadingSrc: Drawable? = null
    private var loadingDesc = ""
    private var emptySrc: Drawable? = null
    private var emptyDesc = ""
    private var emptyAction = ""
    private var failSrc: Drawable? = null
    private var failDesc = ""
    private var failAction = ""
    private var intercept = false
    private var onFail: (() -> Unit)? = null
    private var onEmpty: (() -> Unit)? = null
    private var state = State.LOADING

    init {
        rootLayout.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        rootLayout.addView(descText, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = (12 * density).toInt()
        })
        rootLayout.addView(actionText, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = (16 * density).toInt()
        })
        addView(rootLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // One listener serves both states. While loading or showing content nothing runs, and an
        // unset listener is skipped.
        actionText.setOnClickListener {
            when (state) {
                State.FAIL -> onFail?.invoke()
                State.EMPTY -> onEmpty?.invoke()
                else -> {}
            }
        }
        // The layout starts in the loading state, with nothing visible until a picture or text is
        // set.
        render()
    }

    fun showLoading() = show(State.LOADING)

    fun showEmpty() = show(State.EMPTY)

    fun showFail() = show(State.FAIL)

    fun showContent() = show(State.CONTENT)

    fun setLoadingSrc(src: Drawable?) {
        loadingSrc = src
        render()
    }

    fun setLoadingDescText(text: String) {
        loadingDesc = text
        render()
    }

    fun setEmptySrc(src: Drawable?) {
        emptySrc = src
        render()
    }

    fun setEmptyDescText(text: String) {
        emptyDesc = text
        render()
    }

    fun setEmptyActionText(text: String) {
        emptyAction = text
        render()
    }

    fun setFailSrc(src: Drawable?) {
        failSrc = src
        render()
    }

    fun setFailDescText(text: String) {
        failDesc = text
        render()
    }

    fun setFailActionText(text: String) {
        failAction = text
        render()
    }

    /** With [intercept] on, touches stop here while loading, empty or failed, not reaching the page. */
    fun setIntercept(intercept: Boolean) {
        this.intercept = intercept
    }

    /** Runs when the failed state's action is tapped. */
    fun setOnFailListener(listener: () -> Unit) {
        onFail = listener
    }

    /** Runs when the empty state's action is tapped. */
    fun setOnEmptyListener(listener: () -> Unit) {
        onEmpty = listener
    }

    private fun show(state: State) {
        this.state = state
        render()
    }

    private fun render() {
        visibility = if (state == State.CONTENT) GONE else VISIBLE
        // The loading state never shows an action, whatever action texts are set. The content
        // state clears all three parts.
        val (src, desc, action) = when (state) {
            State.LOADING -> Triple(loadingSrc, loadingDesc, "")
            State.EMPTY -> Triple(emptySrc, emptyDesc, emptyAction)
            State.FAIL -> Triple(failSrc, failDesc, failAction)
            State.CONTENT -> Triple(null, "", "")
        }
        (image.drawable as? Animatable)?.stop()
        image.setImageDrawable(src)
        image.visibility = if (src == null) GONE else VISIBLE
        // Only the loading picture is animated, and only if its drawable is Animatable.
        if (state == State.LOADING) (src as? Animatable)?.start()
        descText.text = desc
        descText.visibility = if (desc.isEmpty()) GONE else VISIBLE
        actionText.text = action
        actionText.visibility = if (action.isEmpty()) GONE else VISIBLE
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true consumes the touch, so views under this layout get nothing while a
        // non-content state shows. With intercept off, the usual FrameLayout handling applies.
        if (intercept && state != State.CONTENT) return true
        return super.onTouchEvent(event)
    }
}
