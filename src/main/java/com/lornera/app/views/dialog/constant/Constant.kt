/*
 * Builds the login agreement sentence as a Spannable: four string resources plus a closing full
 * stop are joined and parsed with Html.fromHtml, then the user-protocol and privacy-protocol
 * substrings each get a clickable span and an orange colour span. The span offsets come from the
 * lengths of the raw resource strings, so they line up only while fromHtml leaves the joined text
 * the same length.
 */
package com.lornera.app.views.dialog.constant

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.H5Url

fun getLoginTermSpannable(context: Context): Spannable {
    val desc = context.getString(R.string.account_cancellation_read_and_agree)
    val user = context.getString(R.string.user_protocol)
    val and = context.getString(R.string.login_and)
    val privacy = context.getString(R.string.privacy_protocol)
    val sp: Spannable = Html.fromHtml(desc + user + and + privacy + "。") as Spannable
    val h5Url = H5Url
    val userSpan: LoginTermClickableSpan = LoginTermClickableSpan(
        context, EventReportAllUtils.Name.user_protocal,
        h5Url.getAgreementUrl(H5Url.Agreement.userAgreement), user
    )
    val privacySpan: LoginTermClickableSpan = LoginTermClickableSpan(
        context, EventReportAllUtils.Name.profile_protocal,
        h5Url.getAgreementUrl(H5Url.Agreement.privacyPolicy), privacy
    )
    setSpan(sp, userSpan, desc.length, user.length)
    // The privacy range starts after desc, user and the joiner: with lengths 6, 4 and 1 it runs
    // from 11 to 15.
    setSpan(sp, privacySpan, desc.length + user.length + and.length, privacy.length)
    return sp
}

private fun setSpan(spannable: Spannable, clickSpan: ClickableSpan, preTxtLength: Int, docLength: Int) {
    val endPosition = preTxtLength + docLength
    spannable.setSpan(clickSpan, preTxtLength, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    val fcs = ForegroundColorSpan(ColorUtils.getColor(R.color.color_ff7433))
    spannable.setSpan(fcs, preTxtLength, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
