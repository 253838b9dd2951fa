/*
 * Shows a consent dialog whose text is a formatted hint in which every occurrence of the
 * user-agreement and privacy-policy strings becomes a clickable, colored, non-underlined link.
 * Link taps call onServiceLinkClick or onPrivacyLinkClick, and the two buttons call doCancel or
 * doConfirm. All four callbacks go to the listener passed to setClickListener, and taps made
 * before a listener is set do nothing. Back presses and outside touches do not close the dialog.
 * The window height is set from the measured title and content once the content is about to draw.
 */
package com.lornera.app.views.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.DialogPrivacyProtocolBinding
import com.lornera.common.base.BaseDialog
import me.jessyan.autosize.utils.AutoSizeUtils
import soup.neumorphism.NeumorphButton

class PrivacyProtocolDialog : BaseDialog<DialogPrivacyProtocolBinding> {
    /**
     * Adds the measured heights of the title and content to a fixed 121dp, so it must run after
     * layout, which the doOnPreDraw call ensures.
     */
    internal fun getContentHeight():Int{
        return vb.title.height + vb.dialogPrivacyProtocolContent.height +  AutoSizeUtils.dp2px(context,121F)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Neither the back key nor a touch outside closes the dialog, so the user has to answer
        // through the buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val text = findViewById<TextView>(R.id.dialog_privacy_protocol_content)
        val unuse = findViewById<NeumorphButton>(R.id.dialog_privacy_protocol_unuse)
        val use = findViewById<NeumorphButton>(R.id.dialog_privacy_protocol_use)

        // 赋值
        text.movementMethod = ScrollingMovementMethod.getInstance()
        // LinkMovementMethod is what lets the ClickableSpans receive taps, and as the later
        // assignment it is the one in effect. The transparent highlight keeps a tapped link from
        // being shaded.
        text.movementMethod = LinkMovementMethod.getInstance()
        text.highlightColor = Color.TRANSPARENT
        //设置text文字
        val rawTextAction =
            StringUtils.getString(R.string.privacy_protocol_dialog_hint)
        // The hint string holds a placeholder that is filled with the app name. The link keys are
        // then searched for in this formatted text, so they must appear in it exactly, or no link
        // is made.
        val textAction =
            String.format(rawTextAction, StringUtils.getString(R.string.gardanex_app_name))
        val ss = SpannableString(textAction)
        val userAgreementContentKey: String =
            StringUtils.getString(R.string.privacy_protocol_dialog_user_agreement)
        //设置文字点击事件
        run {
            //userAgreementContentKey 为点击的内容
            var index: Int = textAction.indexOf(userAgreementContentKey)
            var count = userAgreementContentKey.length
            // Each match gets a click span and a color span over the same range. The next search
            // starts after the end of the match, so marked occurrences never overlap.
            while (index != -1) {
                ss.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(textView: View) {
                            // Thanks to the null check, taps made before setClickListener are
                            // ignored.
                            if (clickListenerInterface != null) {
                                clickListenerInterface!!.onServiceLinkClick()
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // Keeps the color set by the ForegroundColorSpan but removes the
                            // underline that links get by default.
                            ds.isUnderlineText = false
                        }
                    },
                    index, index + count,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                //设置颜色
                ss.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFFF7433")),
                    index, index + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                index = textAction.indexOf(userAgreementContentKey, index + count)
            }
        }

        val privacyPolicyContentKey: String =
            StringUtils.getString(R.string.privacy_protocol_dialog_privacy_policy)
        //设置文字点击事件
        run {
            //privacyPolicyContentKey 为点击的内容
            var index: Int = textAction.indexOf(privacyPolicyContentKey)
            var count = privacyPolicyContentKey.length
            // Marks text the same way as the loop above, but these spans call onPrivacyLinkClick.
            while (index != -1) {
                ss.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(textView: View) {
                            if (clickListenerInterface != null) {
                                clickListenerInterface!!.onPrivacyLinkClick()
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                        }
                    },
                    index, index + count,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                //设置颜色
                ss.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFFF7433")),
                    index, index + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                index = textAction.indexOf(privacyPolicyContentKey, index + count)
            }
        }

        // Assigned only after both loops have added their spans, so the view shows every link.
        text.text = ss


        // 点击不同意
        unuse.setOnClickListener {
            // Button taps are forwarded only when a listener has been set.
            if (null != clickListenerInterface) {
                clickListenerInterface!!.doCancel()
            }
        }

        // 点击同意
        use.setOnClickListener {
            if (null != clickListenerInterface) {
                clickListenerInterface!!.doConfirm()
            }
        }

        vb.dialogPrivacyProtocolContent.doOnPreDraw {
            val layoutHeight = getContentHeight()
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight)
        }
    }

    constructor(context: Context) : super(context)
    /**
     * Holds the single receiver for all four callbacks; calling setClickListener again replaces
     * the previous one.
     */
    private var clickListenerInterface: ClickListenerInterface? = null

    /**
     * Lets callers choose a theme; the one-argument constructor leaves the theme to BaseDialog.
     */
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    fun setClickListener(clickListenerInterface: ClickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface
    }

    interface ClickListenerInterface {
        fun doCancel()
        fun doConfirm()
        fun onPrivacyLinkClick()
        fun onServiceLinkClick()
    }

}
