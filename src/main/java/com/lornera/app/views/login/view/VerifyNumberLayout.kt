package com.lornera.app.views.login.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lornera.app.databinding.ViewVerifationCodeItemBinding

/**
 * A verification code typed digit by digit into a row of boxes ([VerifyEditText]): a digit moves
 * on to the next box, a delete on an empty box goes back and clears the one before. Every change
 * reports the code typed so far to the listener.
 */
class VerifyNumberLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val boxes = ArrayList<VerifyEditText>(CODE_LENGTH)
    private var onInput: ((String) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        val inflater = LayoutInflater.from(context)
        for (index in 0 until CODE_LENGTH) {
            val item = ViewVerifationCodeItemBinding.inflate(inflater, this, false)
            addView(item.root, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            val box = item.tvCode
            box.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (!s.isNullOrEmpty() && index + 1 < CODE_LENGTH) boxes[index + 1].requestFocus()
                    onInput?.invoke(getCode())
                }
            })
            box.setOnDeleteWhenEmptyListener {
                if (index > 0) {
                    val previous = boxes[index - 1]
                    previous.text?.clear()
                    previous.requestFocus()
                }
            }
            boxes.add(box)
        }
    }

    /** [listener] gets the digits typed so far after each change. */
    fun setOnInputListener(listener: (String) -> Unit) {
        onInput = listener
    }

    /** The digits typed, in box order. */
    fun getCode(): String = boxes.joinToString("") { it.text?.toString().orEmpty() }

    private companion object {
        const val CODE_LENGTH = 6
    }
}
