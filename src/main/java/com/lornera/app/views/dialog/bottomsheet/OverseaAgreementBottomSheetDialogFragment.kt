/*
 * Shows a bottom sheet whose description text contains two tappable bracketed agreement titles,
 * and each one opens its agreement page in a web activity through one shared result launcher. init
 * builds a SpannableString and searches it for each title. Where a title is found, it adds a click
 * span and an orange color span over it, then gives the text to the TextView. The cancel and
 * confirm buttons both dismiss the sheet first and then report the choice to the ImplAgreement
 * listener passed to the constructor.
 */
package com.lornera.app.views.dialog.bottomsheet

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import app.ext.setOnSafeClick

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.DialogOverseaAgreementBinding
import com.lornera.app.global.H5Url
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.views.web.enumeration.WebSource
import com.lornera.common.base.BaseBottomSheetDialogFragment

class OverseaAgreementBottomSheetDialogFragment(private val listener: ImplAgreement) :
  BaseBottomSheetDialogFragment() {


  /**
   * Inflated on first access, when initRootView returns vb.root; init then reads the same
   * instance.
   */
  private val vb: DialogOverseaAgreementBinding by lazy {
    DialogOverseaAgreementBinding.inflate(layoutInflater)
  }

  interface ImplAgreement {
    fun sure()
    fun cancel()
  }

  override fun getTheme(): Int = R.style.TransparentBottomSheetDialog


  override fun initRootView(): View {
    return vb.root
  }

  /**
   * Registered as a field initializer, so registration happens while the fragment is being created
   * and before it starts; the returned result is ignored.
   */
  private val mWebViewActivityLaunch = registerForActivityResult(
    WebViewActivityResultContract()
  ) { result -> }

  override fun init() {
    vb.des.movementMethod = ScrollingMovementMethod.getInstance()
    // This assignment replaces the one above; LinkMovementMethod sends taps to the ClickableSpans
    // and, as a ScrollingMovementMethod subclass, still scrolls the text.
    vb.des.movementMethod = LinkMovementMethod.getInstance()
    // Keeps a tapped link from getting a highlight background.
    vb.des.highlightColor = Color.TRANSPARENT
    val descText =  SpannableString(StringUtils.getString(R.string.privacy_protocol_dialog_privacy_des1))
    val userAgreementTitle = "《${StringUtils.getString(R.string.login_user_agreement)}》"
    // indexOf returns only the first match, or -1 when the localized description lacks the
    // bracketed title; in that case no span is added.
    val userAgreementStart: Int = descText.indexOf(userAgreementTitle)
    if (userAgreementStart != -1) {
      // The end index is exclusive. For example, a 6-char title at index 10 gives userAgreementTitle.length 8
      // with brackets, so the span covers 10 until 18.
      val userAgreementEnd: Int = userAgreementStart + userAgreementTitle.length
      val userAgreementSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
          mWebViewActivityLaunch.launch(
            WebViewActivityResultContract.Companion.Param(
              source = WebSource.PROTOCOL,
              url = H5Url.getAgreementUrl(H5Url.Agreement.userAgreement),
              title = StringUtils.getString(R.string.user_protocol)
            )
          )
        }

        override fun updateDrawState(ds: TextPaint) {
          super.updateDrawState(ds)
          // Drops the link underline; the color comes from the ForegroundColorSpan added next.
          ds.isUnderlineText = false
        }
      }
      descText.setSpan(userAgreementSpan, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      descText.setSpan(
        ForegroundColorSpan(Color.parseColor("#FFFF7433")),
        userAgreementStart,
        userAgreementEnd,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
      )
    }
    // Same lookup and spans as for the user agreement, but pointing to the privacy policy page.
    val privacyTitle = "《${StringUtils.getString(R.string.login_privacy_agreement)}》"
    val privacyStart: Int = descText.indexOf(privacyTitle)
    if (privacyStart != -1) {
      val privacyEnd: Int = privacyStart + privacyTitle.length
      val privacyAgreementSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
          mWebViewActivityLaunch.launch(
            WebViewActivityResultContract.Companion.Param(
              source = WebSource.PROTOCOL,
              url = H5Url.getAgreementUrl(H5Url.Agreement.privacyPolicy),
              title = StringUtils.getString(R.string.privacy_protocol)
            )
          )
        }

        override fun updateDrawState(ds: TextPaint) {
          super.updateDrawState(ds)
          ds.isUnderlineText = false
        }
      }
      descText.setSpan(privacyAgreementSpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      descText.setSpan(
        ForegroundColorSpan(Color.parseColor("#FFFF7433")),
        privacyStart,
        privacyEnd,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
      )
    }
    vb.des.text = descText
    // Both buttons dismiss before calling the listener, so the callback runs while the sheet is
    // already closing.
    vb.cancel.setOnSafeClick {
      dismiss()
      listener.cancel()
    }

    vb.sure.setOnSafeClick {
      dismiss()
      listener.sure()
    }
  }

}
