/*
 * Keeps the fragment's share-name field valid while the user types. It drops a leading dot or
 * space and trims the text. It then either stores the trimmed name as the first entry of
 * docNameList or, when the name is longer than countLimit, cuts the field back and shows a toast
 * naming the limit.
 */
package com.lornera.app.views.dialog.bottomsheet

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.common.utils.ToastInstanceUtils

class ShareNameTextWatcher(
    private val fragment: ShareAlertBottomSheetDialogFragment,
    private val countLimit: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isEmpty()) return
        // A name may not start with a dot or a space
        if (s[0] == '.' || s[0] == ' ') {
            if (s.length == 1) {
                // setText re-enters this watcher, so several leading dots or spaces are removed
                // one per pass.
                fragment.vb.newNameEdit.setText("")
            } else {
                fragment.vb.newNameEdit.setText(s.subSequence(1, s.length))
            }
            fragment.vb.newNameEdit.setSelection(0)
            return
        }
    }

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            val editText = fragment.vb.newNameEdit.text.toString()
            // Trim leading and trailing whitespace
            var start = 0
            // start moves forward over chars <= ' ' until a visible char sets startFlag, and then
            // end moves back until one sets endFlag. For "  ab " this gives start 2 and end 3, so
            // "ab". Blank or empty text gives "".
            var end = editText.length - 1
            var startFlag = false
            var endFlag = false
            while (start <= end) {
                val c: Char = editText[if (!startFlag) start else end]
                if (c <= ' ') {
                    if (!startFlag) {
                        start++
                    } else {
                        end--
                    }
                } else {
                    if (!startFlag) {
                        startFlag = true
                    } else {
                        endFlag = true
                    }
                }
                if (startFlag && endFlag) {
                    break
                }
            }
            val realNewName = editText.subSequence(start, end + 1).toString()
            // When over the limit, the field is cut to countLimit characters with the caret at the
            // end, and docNameList is left unchanged in that pass.
            if (realNewName.length > countLimit) {
                fragment.vb.newNameEdit.setText(s.subSequence(0, countLimit))
                Selection.setSelection(fragment.vb.newNameEdit.text, countLimit)
                val format = StringUtils.getString(R.string.share_alert_dialog_toast_char_at_most)
                var formatStr = String.format(format, countLimit)
                ToastInstanceUtils.showToast(formatStr)
            } else {
                // Only index 0 is written, so docNameList must already hold an entry.
                fragment.docNameList[0] = realNewName
            }
        }
    }
}
