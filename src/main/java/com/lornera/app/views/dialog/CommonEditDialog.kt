/*
 * Shows a modal dialog with one text field, where the user can enter or edit text, clear it,
 * cancel or confirm. All setup runs in a pre-draw callback, once the root view has a measured
 * width. That callback sizes the panel and binds the views. It also cleans the initial content by
 * removing leading dots and spaces, removing trailing spaces and cutting the text to maxLength. A
 * TextWatcher then applies the same leading-character and length rules while the user types. The
 * confirm button and the keyboard's Done action both run sureContinue, which validates and trims
 * the text before passing it to the ClickListener set through setClickListener.
 */
package com.lornera.app.views.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import com.blankj.utilcode.util.KeyboardUtils
import com.lornera.app.R
import com.lornera.app.databinding.DialogCommonEditBinding
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.common.base.BaseDialog
import com.lornera.common.utils.ToastInstanceUtils
import soup.neumorphism.NeumorphButton

/**
 * 通用输入框弹窗
 */
class CommonEditDialog(
    context: Context,
    private var mTitle: String = "",
    private var mContent: String = "",
    private var mHint: String = "",
    private var mTooShortTips: String = "",
    private var maxLength: Int = 15
) : BaseDialog<DialogCommonEditBinding>(context, R.style.dialog) {

    /**
     * These view references stay null until the pre-draw callback binds them, and every listener
     * that dereferences them is also registered inside that callback.
     */
    private var title: TextView? = null
    private var mContentEdit: EditText? = null
    private var cancel: NeumorphButton? = null
    private var sure: NeumorphButton? = null
    private var folderCross: ImageView? = null
    private var clickListenerInterface: ClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With back press and outside taps disabled, the dialog closes only through the dismiss
        // paths wired below.
        setCancelable(false)
        setCanceledOnTouchOutside(false) //取消触控屏幕

        // The root width is only known after layout, so the panel width is computed here rather
        // than directly in onCreate.
        vb.root.doOnPreDraw {
            findViewById<LinearLayout>(R.id.root).apply {
                //设置高度
                layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                    height = FrameLayout.LayoutParams.MATCH_PARENT
                    // Integer arithmetic, for example a root 1080 px wide gives a panel width of
                    // 1080 * 3 / 4 = 810 px.
                    width = vb.root.width * 3 / 4
                    gravity = Gravity.CENTER
                }
            }

            title = findViewById(R.id.title)
            sure = findViewById(R.id.sure)
            cancel = findViewById(R.id.cancel)
            mContentEdit = findViewById(R.id.newfolder_edit)
            folderCross = findViewById(R.id.folder_cross)
            folderCross?.setOnClickListener {
                mContentEdit?.setText("")
            }

            title?.text = mTitle

            mContentEdit?.apply {
                hint = mHint
                setText(mContent)
                if (mContent.isNotEmpty()) {
                    // Leading dots and spaces are removed one at a time, for example " ..ab  "
                    // becomes "ab  " here, and the trailing-space loop below then turns it into
                    // "ab".
                    var stripped = mContent
                    while (stripped.isNotEmpty()) {
                        if (stripped[0] == '.' || stripped[0] == ' ') {
                            stripped = stripped.substring(1, stripped.length)
                            setText(stripped)
                            setSelection(0)
                        } else {
                            break
                        }
                    }

                    var trimmed = text.toString()
                    //去除尾部空格
                    while (trimmed.isNotEmpty() && trimmed[trimmed.length - 1] == ' ') {
                        trimmed = trimmed.substring(0, trimmed.length - 1)
                        setText(trimmed)
                        setSelection(trimmed.length)
                    }

                    //如果大于字符限制，那么截断字符串
                    if (trimmed.length > maxLength) {
                        setText(trimmed.subSequence(0, maxLength))
                        Selection.setSelection(this.text, maxLength - 1)
                    }
                }

                //限制字符最大长度
                filters = arrayOf<InputFilter>(
                    MaxTextLengthFilterNew(maxLength)
                )
                imeOptions = EditorInfo.IME_ACTION_DONE //弹出的键盘用于确定按钮
                setSingleLine() //长度太长会向右滑动
                // Selecting all the prefilled text lets the first keystroke replace it.
                selectAll()
                setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(
                        v: TextView?,
                        actionId: Int,
                        event: KeyEvent?
                    ): Boolean {
                        // Returning false, even after handling Done, leaves the action to the
                        // editor's default handling as well.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            sureContinue()
                        }
                        return false
                    }
                })

                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    // Each call removes only one leading character, but setText fires this watcher
                    // again, so ". .x" cascades down to "x".
                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        //开头不能是. 或 空格
                        if (s.isNotEmpty() && (s[0] == '.' || s[0] == ' ')) {
                            if (s.length == 1) {
                                setText("")
                            } else {
                                setText(s.subSequence(1, s.length))
                            }
                            setSelection(0)
                        }
                    }

                    override fun afterTextChanged(s: Editable) {
                        // Setting the selection is posted so that it runs after the current
                        // text-change pass has finished.
                        if (s.length > maxLength) {
                            setText(s.subSequence(0, maxLength))
                            mContentEdit?.post {
                                mContentEdit?.setSelection(maxLength - 1)
                            }
                        }
                    }
                })
            }
            cancel?.setOnClickListener {
                // Cancel does not run the listener, and dismissal goes through the manager rather
                // than this dialog directly.
                KeyboardUtils.hideSoftInput(mContentEdit!!)
                CommonEditDialogManager.dismiss()
            }
            sure?.setOnClickListener {
                sureContinue()
            }
            // Requesting focus together with SOFT_INPUT_STATE_ALWAYS_VISIBLE makes the keyboard
            // open as soon as the dialog appears.
            mContentEdit!!.isFocusable = true
            mContentEdit!!.isFocusableInTouchMode = true
            mContentEdit!!.requestFocus()
            window!!.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
        }

    }

    private fun sureContinue() {
        val content = mContentEdit!!.text.toString()
        // The lambda treats every character up to and including the space as blank, so input such
        // as "   " only shows the too-short toast, and the listener is not called.
        if (TextUtils.isEmpty(content.trim { it <= ' ' })) {
            ToastInstanceUtils.showToast(mTooShortTips)
            return
        }
        // Only trailing spaces are removed here, because the text watcher already prevents leading
        // dots and spaces, for example "ab  " becomes "ab".
        var trimmed = mContentEdit!!.text.toString()
        //去除尾部空格
        while (trimmed.isNotEmpty() && trimmed[trimmed.length - 1] == ' ') {
            trimmed = trimmed.substring(0, trimmed.length - 1)
        }
        mContentEdit!!.setText(trimmed)
        KeyboardUtils.hideSoftInput(mContentEdit!!)
        // Without a listener, confirming only trims the text and calls KeyboardUtils.hideSoftInput. It does
        // not dismiss the dialog.
        if (clickListenerInterface != null) {
            // The listener reads the field again after setText, so it receives the text as it
            // stands after the watcher has run.
            clickListenerInterface!!.doConfirm(mContentEdit!!.text.toString())
        }
    }

    override fun onStart() {
        super.onStart()
    }

    //点击输入框以外的区域，清除输入框焦点
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only a finger-up event is checked, and a tap inside the focused field keeps its focus.
        if (event.actionMasked == KeyEvent.ACTION_UP) {
            val focus = currentFocus
            if (isShouldHideInput(focus, event)) {
                if (focus != null) {
                    mContentEdit?.clearFocus()
                }
            }
        }
        // The touch is reported as consumed in every case.
        return true
    }

    // 判断触摸点是否落在当前获得焦点的输入框之外
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // The comparisons are strict, so a point exactly on an edge counts as outside, for
            // example with left 40 and width 200, x 100 is inside and x 240 is outside.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * 按钮点击监听
     */
    fun setClickListener(clickListenerInterface: ClickListener) {
        // Only one listener is held, so a later call replaces the earlier one.
        this.clickListenerInterface = clickListenerInterface
    }

    /**
     * As a fun interface, it can be passed as a lambda.
     */
    fun interface ClickListener {
        fun doConfirm(content: String)
    }
}
