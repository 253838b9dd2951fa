/*
 * Builds one digit box of a code entry that can tell when delete is pressed on a box with nothing
 * left to delete. Hardware deletes come through onKeyDown and soft-keyboard deletes through the
 * wrapped input connection. Both go to deleteIfEmpty, which calls the listener and consumes the
 * delete only when the box is empty.
 */
package com.lornera.app.views.login.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

/**
 * One box of a verification code: takes a single digit. A delete pressed while the box is
 * already empty is reported to [setOnDeleteWhenEmptyListener], so the code can step back a box.
 */
class VerifyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var deleteWhenEmpty: (() -> Unit)? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // LengthFilter(1) caps the box at one character; anything longer is cut by the filter.
        filters = arrayOf(InputFilter.LengthFilter(1))
        gravity = Gravity.CENTER
        isCursorVisible = false
    }

    fun setOnDeleteWhenEmptyListener(listener: (() -> Unit)?) {
        deleteWhenEmpty = listener
    }

    /**
     * Returns true, so the delete is consumed, only for empty text. A box holding a digit lets the
     * delete through so it clears normally.
     */
    private fun deleteIfEmpty(): Boolean {
        if (text.isNullOrEmpty()) {
            deleteWhenEmpty?.invoke()
            return true
        }
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteIfEmpty()) return true
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        // Soft keyboards delete through the input connection rather than by key events.
        return object : InputConnectionWrapper(connection, true) {
            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                // Only a one-character backward delete counts; other lengths, such as deleting
                // after the cursor, pass straight through.
                if (beforeLength == 1 && afterLength == 0 && deleteIfEmpty()) return true
                return super.deleteSurroundingText(beforeLength, afterLength)
            }

            override fun sendKeyEvent(event: KeyEvent): Boolean {
                // Only ACTION_DOWN calls the listener, so one key press triggers it once; the
                // matching key up goes on to super.
                if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL && deleteIfEmpty()) {
                    return true
                }
                return super.sendKeyEvent(event)
            }
        }
    }
}
