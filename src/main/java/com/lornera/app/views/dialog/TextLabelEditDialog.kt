/*
 * Edits a text label in a full-screen, non-cancelable dialog that opens with the keyboard up and
 * the cursor after the given content. A TextWatcher records the length before each edit and the
 * range that was inserted, then trims growth beyond 100 characters in afterTextChanged. Done
 * passes non-empty text to the callback and closes; Cancel only closes.
 */
package com.lornera.app.views.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.DialogTextLabelEditBinding
import com.lornera.common.base.BaseDialog
import com.lornera.common.utils.ToastInstanceUtils

class TextLabelEditDialog(context: Context, val content: String, val callback: Callback) : BaseDialog<DialogTextLabelEditBinding>(context, R.style.dialog) {

    interface Callback {
        fun onText(text: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Back presses and outside taps are ignored, so only tvCancel or tvDone close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        vb.etLabel.requestFocus()
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // The content is set before the watcher is attached, so an initial text longer than 100
        // characters is not trimmed.
        vb.etLabel.setText(content)
        vb.etLabel.setSelection(content.length)
        vb.etLabel.addTextChangedListener(object : TextWatcher {

            private var beforeTextLength = 0
            private var changeStart = 0
            private var changeCount = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                beforeTextLength = s.length
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                changeStart = start
                changeCount = count
            }

            // Any change that grows the text past 100 removes the newly entered characters back to the
            // previous length. For example, 98 characters plus 5 pasted gives 103, and the 5 pasted
            // characters are deleted. Shrinking is always allowed.
            override fun afterTextChanged(s: Editable) {
                val length: Int = s.length
                if (length > 100 && length > beforeTextLength) {
                    // When a selection is replaced, only the overflow is removed: replacing 2
                    // characters of a 100-character text with 5 pasted ones gives 103, so the last
                    // 3 pasted characters are deleted and the first 2 are kept.
                    val changeEnd = changeStart + changeCount
                    s.delete(changeEnd - (length - beforeTextLength), changeEnd)
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.dialog_import_max_num_des))
                }
            }
        })
        vb.tvCancel.setOnClickListener { dismiss() }
        vb.tvDone.setOnClickListener {
            val contentString = vb.etLabel.text.toString()
            // Empty text skips the callback but still dismisses the dialog.
            if (!TextUtils.isEmpty(contentString)) {
                callback?.onText(contentString)
            }
            dismiss()
        }
    }
}
