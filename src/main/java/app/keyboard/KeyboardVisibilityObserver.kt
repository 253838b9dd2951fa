/*
 * Watches global layout passes of a root view to tell when the soft keyboard opens or closes, and
 * reports each change to one listener. registerListener attaches a layout listener that runs
 * handleLayoutChange on every pass; unregisterListener detaches it. The keyboard height is read as
 * the part of the root view not covered by the visible window frame. The shown/hidden state is
 * kept between passes so the listener is told about changes only, not about every pass.
 */
package app.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * 键盘可见性检测工具
 */
class KeyboardVisibilityObserver(private val activity: Activity) {
    // 键盘监听回调接口
    fun interface KeyboardListener {
        fun onKeyboardChanged(isVisible: Boolean, keyboardHeight: Int)
    }

    /**
     * The last state reported to the listener, so repeated layout passes with the same state stay
     * silent.
     */
    private var keyboardShown = false
    private var keyboardHeight = 0

    // 已注册的布局监听，用于移除
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    // 注册键盘监听
    fun registerListener(
        rootView: View,
        listener: KeyboardListener
    ) {
        val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            handleLayoutChange(rootView, listener)
        }
        layoutListener = globalLayoutListener
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    // 移除键盘监听
    fun unregisterListener(rootView: View) {
        layoutListener?.let { rootView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        layoutListener = null
    }

    private fun handleLayoutChange(
        rootView: View,
        listener: KeyboardListener
    ) {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = rootView.height
        // Root height minus visible frame height, e.g. root 2000 with frame top 0 and bottom 1200
        // gives 800.
        val keypadHeight = screenHeight - rect.bottom + rect.top

        // A gap over 100dp counts as the keyboard, so smaller gaps such as system bars are
        // ignored; at density 3 the limit is 300px.
        val isKeyboardNowShown = keypadHeight > dpToPx(100)

        if (isKeyboardNowShown) {
            // Height is refreshed on every shown pass, but the listener only hears it on the
            // hidden-to-shown change.
            keyboardHeight = keypadHeight
            if (!keyboardShown) {
                keyboardShown = true
                listener.onKeyboardChanged(true, keyboardHeight)
            }
        } else {
            if (keyboardShown) {
                keyboardShown = false
                listener.onKeyboardChanged(false, 0)
            }
        }
    }

    fun dpToPx(dp: Int): Int {
        val density = activity.resources.displayMetrics.density
        // toInt truncates, so 100dp at density 2.625 gives 262px.
        return (dp * density).toInt()
    }
}
