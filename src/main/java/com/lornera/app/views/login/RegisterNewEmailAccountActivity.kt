/*
 * Runs a sign-up screen where the user types an email and password, accepts the terms and is then
 * sent to a verification-code screen. Text watchers keep isEmailRight and isPasswordRight up to
 * date. These flags drive the inline error texts and the sign-in button background. A sign-in tap
 * checks the inputs, asks for agreement if needed, then calls emailExist on the IO dispatcher. If
 * the address is not taken, sendActivation requests a code and opens the verify-code screen on the
 * UI thread. onCreate reads the prefilled email before initEmailEdit runs, because initEmailEdit
 * puts that email into the field.
 */
package com.lornera.app.views.login

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.lifecycleScope

import app.ext.makeInvisible
import app.ext.show
import app.ext.toastErrorCode

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityRegisterNewEmailAccountBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.H5Url
import com.lornera.app.mob.LogPagebyOtherPhoneNumButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.usercenter.service.EmailService
import com.lornera.app.utils.KeyboardHeightHelper
import com.lornera.app.views.dialog.bottomsheet.OverseaAgreementBottomSheetDialogFragment
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.login.constants.RegisterNewEmailAccountActivityResultContract
import com.lornera.app.views.login.constants.RegisterNewEmailAccountVerifyCodeActivityResultContract
import com.lornera.app.views.login.utils.EmailValid
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.views.web.enumeration.WebSource
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegisterNewEmailAccountActivity :
    BaseBindingActivity<ActivityRegisterNewEmailAccountBinding>() {

    /**
     * Recomputed on every email edit by checkRight; read by the error text, the button background
     * and the sign-in checks.
     */
    private var isEmailRight = false

    private var isPasswordRight = false

    /**
     * Held so that an earlier agreement sheet can be dismissed before a new one is shown.
     */
    private var mOverseaAgreementBottomSheetDialogFragment: OverseaAgreementBottomSheetDialogFragment? =
        null

    /**
     * Flipped both by the checkbox and by the agreement sheet's sure(); other classes can read it
     * but only this class sets it.
     */
    var protocolAgreed = false
        private set

    /**
     * Holds the current visibility variation only; it is combined with TYPE_CLASS_TEXT whenever it
     * is applied to the field.
     */
    private var isPasswordInputType: Int =
        InputType.TYPE_TEXT_VARIATION_PASSWORD

    /**
     * Email passed in by the launching intent; when empty, the field starts blank.
     */
    private var mEmail: String = ""

    /**
     * The result callback is empty, so the launcher is used only to open the screen. It is
     * registered as a field so that registration happens before the activity starts.
     */
    private val mRegisterNewEmailAccountVerifyCodeActivity =
        registerForActivityResult(RegisterNewEmailAccountVerifyCodeActivityResultContract()) {

        }

    private val mWebViewActivityLaunch =
        registerForActivityResult(WebViewActivityResultContract()) {

        }

    /**
     * Returns true only when both flags are true. It changes only the background, not whether the
     * button can be clicked, so the sign-in handler checks each condition again. Agreement is not
     * part of this result.
     */
    fun checkLoginBtnEnable(): Boolean {

        val isEnable = isEmailRight && isPasswordRight

        if (isEnable) {
            vb.signIn.setBackgroundResource(R.drawable.bg_shap_oversea_login_button_able)
        } else {
            vb.signIn.setBackgroundResource(R.drawable.bg_shap_oversea_login_button_unable)
        }

        return isEnable
    }

    /**
     * Stores the EmailValid verdict first, because errorEmail and checkLoginBtnEnable both read
     * isEmailRight.
     */
    private fun checkRight(editable: Editable) {
        isEmailRight = EmailValid.isValidEmail(editable)


        errorEmail()

        checkLoginBtnEnable()
    }


    /**
     * Shows loading and queries the service off the main thread; loading stays on until this
     * branch or sendActivation hides it.
     */
    fun emailExist(email: String) {
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            val emailExist = EmailService.emailExist(email)
            // Only an explicit true blocks sign-up; false or null both go on to send the code.
            val isExist = emailExist == true

            if (isExist) {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_email_exist_toast))
                hideLoading()
            } else {
                sendActivation(email)
            }
        }

    }

    /**
     * An error message appears only for text that is non-empty and invalid; an empty field clears
     * the message instead of showing an error.
     */
    private fun errorEmail() {
        if (!isEmailRight) {
            val emailNum = vb.emailNum.editEmail.text.toString()
            if (emailNum.isNullOrEmpty())
                vb.emailNum.emailNumError.text = ""
            else
                vb.emailNum.emailNumError.text =
                    StringUtils.getString(R.string.login_email_register_email_error)
        } else {
            vb.emailNum.emailNumError.text = ""
        }
    }

    /**
     * Same rule as errorEmail: an empty password shows no message, a non-empty invalid one shows
     * the register password error.
     */
    private fun errorPassword() {
        if (!isPasswordRight) {
            val emailPassword = vb.emailPassword.editPassword.text.toString()
            if (emailPassword.isNullOrEmpty()) {
                vb.emailPassword.emailPassWordError.text = ""
            } else {
                vb.emailPassword.emailPassWordError.text =
                    StringUtils.getString(R.string.login_email_register_password_error)
            }


        } else {
            vb.emailPassword.emailPassWordError.text = ""
        }
    }

    /**
     * The clear button is visible only while the field has focus and holds non-blank text.
     */
    private fun initEmailEdit() {
        vb.emailNum.btnEmailClear.setOnClickListener {
            vb.emailNum.editEmail.text.clear()
        }
        vb.emailNum.editEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Whitespace-only text hides the clear button but is still sent to validation.
                    if (s.isNotBlank()) {
                        vb.emailNum.btnEmailClear.show()
                    } else {
                        vb.emailNum.btnEmailClear.makeInvisible()
                    }
                    checkRight(s)

                }
            }
        })

        vb.emailNum.editEmail.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (vb.emailNum.editEmail.text.isNotBlank()) {
                    vb.emailNum.btnEmailClear.show()
                } else {
                    vb.emailNum.btnEmailClear.makeInvisible()
                }
            } else {
                vb.emailNum.btnEmailClear.makeInvisible()
            }
        }
        // Set after the watcher is attached, so the prefilled email goes through checkRight and
        // sets isEmailRight without any typing.
        if (!mEmail.isNullOrEmpty())
            vb.emailNum.editEmail.setText(mEmail)
    }

    private fun initPasswordEdit() {
        // The starting icon matches the hidden (password) input type set in isPasswordInputType.
        vb.emailPassword.btnPasswordVisible.setBackgroundResource(R.drawable.icon_email_password_gone)
        vb.emailPassword.btnPasswordVisible.setOnClickListener {

            val emailPassword = vb.emailPassword.editPassword.text
            // With an empty password the tap does nothing, so the icon and input type stay
            // unchanged.
            if (emailPassword.isNullOrEmpty()) return@setOnClickListener
            if (isPasswordInputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                isPasswordInputType =
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                vb.emailPassword.editPassword.inputType =
                    InputType.TYPE_CLASS_TEXT or isPasswordInputType
                // Puts the cursor back at the end after the input type changes, so typing
                // continues at the end of the text.
                vb.emailPassword.editPassword.setSelection(vb.emailPassword.editPassword.text.length)
                vb.emailPassword.btnPasswordVisible.setBackgroundResource(R.drawable.icon_email_password_visiable)
            } else {
                isPasswordInputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
                vb.emailPassword.editPassword.inputType =
                    InputType.TYPE_CLASS_TEXT or isPasswordInputType
                vb.emailPassword.editPassword.setSelection(vb.emailPassword.editPassword.text.length)
                vb.emailPassword.btnPasswordVisible.setBackgroundResource(R.drawable.icon_email_password_gone)
            }
        }
        vb.emailPassword.editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Re-validated on every change; errorPassword and checkLoginBtnEnable then
                    // read the new flag.
                    isPasswordRight = EmailValid.isValidPassword(s.toString())
                    errorPassword()
                    checkLoginBtnEnable()
                }
            }
        })

    }

    private fun initPrivacy() {
        vb.loginAgreeToTheFollowingTerms.movementMethod = ScrollingMovementMethod.getInstance()
        // This replaces the ScrollingMovementMethod set on the previous line; LinkMovementMethod
        // is the one that passes taps to the ClickableSpans.
        vb.loginAgreeToTheFollowingTerms.movementMethod = LinkMovementMethod.getInstance()
        // Transparent highlight keeps a tapped link from being tinted.
        vb.loginAgreeToTheFollowingTerms.highlightColor = Color.TRANSPARENT

        val termsText = StringUtils.getString(R.string.login_agree_to_the_following_terms)
        val termsSpan = SpannableString(termsText)
        // The link text is the localized agreement name inside 《》. If the terms string lacks that
        // exact text, indexOf gives -1 and no link is added. For a name of length n, the span runs
        // from indexStart to indexStart + n + 2, so it includes both brackets.
        val userProtocol = "《" + StringUtils.getString(R.string.login_user_agreement) + "》"
        val indexStart = termsText.indexOf(userProtocol)
        if (indexStart != -1) {
            val indexEnd = indexStart + userProtocol.length
            termsSpan.setSpan(
                object : ClickableSpan() {
                    // Opens the user agreement page in the web screen; its result is ignored by
                    // the empty callback.
                    override fun onClick(widget: View) {
                        mWebViewActivityLaunch.launch(
                            WebViewActivityResultContract.Companion.Param(
                                url = H5Url.getAgreementUrl(H5Url.Agreement.userAgreement),
                                source = WebSource.PROTOCOL,
                                name = StringUtils.getString(R.string.user_protocol)
                            )
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Keeps the link colors from ClickableSpan's default drawing but drops the
                        // underline.
                        ds.isUnderlineText = false
                    }
                }, indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // Colors the same range as the click span with a fixed color.
            termsSpan.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFF7433")),
                indexStart,
                indexEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

        }

        // Same lookup as for the user agreement; a missing privacy name leaves that part as plain
        // text.
        val userPrivacy = "《" + StringUtils.getString(R.string.login_privacy_agreement) + "》"
        val indexPrivacyStart = termsText.indexOf(userPrivacy)
        if (indexPrivacyStart != -1) {
            val indexPrivacyEnd = indexPrivacyStart + userPrivacy.length

            termsSpan.setSpan(
                object : ClickableSpan() {
                    // Opens the privacy policy page in the same web launcher, with the privacy
                    // protocol title.
                    override fun onClick(widget: View) {
                        mWebViewActivityLaunch.launch(
                            WebViewActivityResultContract.Companion.Param(
                                url = H5Url.getAgreementUrl(H5Url.Agreement.privacyPolicy),
                                source = WebSource.PROTOCOL,
                                name = StringUtils.getString(R.string.privacy_protocol)
                            )
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }, indexPrivacyStart, indexPrivacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            termsSpan.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFF7433")),
                indexPrivacyStart,
                indexPrivacyEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        vb.loginAgreeToTheFollowingTerms.text = termsSpan

    }


    /**
     * Clears HomeActivity's block flag on every exit path; handleOnBack clears it and then also
     * goes through here.
     */
    override fun finish() {
        HomeActivity.setBlockActivity(false)
        super.finish()
    }

    override fun handleOnBack() {
        HomeActivity.setBlockActivity(false)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarLightMode(this, false)
        // Must run before initEmailEdit, which reads mEmail.
        mEmail =
            RegisterNewEmailAccountActivityResultContract.Companion.Param.fromIntent(intent).email
        // On tall, narrow screens (width/height below 0.55, e.g. 1080/2340 ≈ 0.46), the background
        // hides while the keyboard is up and returns when it closes. Wider screens (e.g. 1080/1920
        // = 0.5625) keep it hidden. heightPx is not used.
        KeyboardHeightHelper.attach(this) { visible, heightPx ->
            if ((ScreenUtils.getScreenWidth() * 1.0f / ScreenUtils.getScreenHeight()) < 0.55) {
                if (visible) {
                    vb.bg.visibility = View.GONE
                } else {
                    vb.bg.visibility = View.VISIBLE
                }
            } else {
                vb.bg.visibility = View.GONE
            }
        }
        // Pushes the back row below the status bar. The cast requires the parent to be a
        // RelativeLayout, or it throws ClassCastException.
        val layoutParams = vb.backLy.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        vb.backLy.layoutParams = layoutParams
        // Sets the first background visibility with the same ratio rule, before any keyboard
        // change is reported.
        if ((ScreenUtils.getScreenWidth() * 1.0f / ScreenUtils.getScreenHeight()) < 0.55) {
            vb.bg.visibility = View.VISIBLE
        } else {
            vb.bg.visibility = View.GONE
        }

        vb.btnBack.setOnClickListener {
            handleOnBack()
        }

        // Checks run in this order, and the first failure shows its toast and stops: empty email,
        // invalid email, empty password, invalid password, then agreement.
        vb.signIn.setOnClickListener {

            if (vb.emailNum.editEmail.text.toString().isEmpty()) {
                ToastInstanceUtils.showToast(getString(R.string.login_null_email))
                return@setOnClickListener
            }

            if (!isEmailRight) {
                ToastInstanceUtils.showToast(getString(R.string.login_failed_email))
                return@setOnClickListener
            }

            if (vb.emailPassword.editPassword.text.toString().isEmpty()) {
                ToastInstanceUtils.showToast(getString(R.string.login_null_email_password))
                return@setOnClickListener
            }

            if (!isPasswordRight) {
                ToastInstanceUtils.showToast(getString(R.string.login_failed_email_password))
                return@setOnClickListener
            }

            // Without agreement, a sheet that cannot be cancelled is shown. The previous instance
            // is dismissed first, so repeated taps do not stack sheets.
            if (!protocolAgreed) {
                mOverseaAgreementBottomSheetDialogFragment?.dismiss()
                mOverseaAgreementBottomSheetDialogFragment =
                    OverseaAgreementBottomSheetDialogFragment(object :
                        OverseaAgreementBottomSheetDialogFragment.ImplAgreement {

                        override fun cancel() {

                        }

                        // protocolAgreed was false when the sheet opened, so toggling sets it
                        // true. The checkbox is synced, and the flow goes on with the email as it
                        // now stands in the field. cancel() leaves agreement off.
                        override fun sure() {
                            protocolAgreed = !protocolAgreed
                            vb.btnAgreeProtocol.isSelected = protocolAgreed
                            checkLoginBtnEnable()
                            emailExist(vb.emailNum.editEmail.text.toString())
                        }

                    })
                mOverseaAgreementBottomSheetDialogFragment!!.isCancelable = false
                mOverseaAgreementBottomSheetDialogFragment?.show(supportFragmentManager, null)
            } else {
                emailExist(vb.emailNum.editEmail.text.toString())
            }
        }

        // Sends two analytics events before toggling agreement; the checkbox only changes its
        // selected state and never starts sign-up.
        vb.btnAgreeProtocol.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    currentPageCode = "login_phone_half",
                    elementID = "check",
                    conditionCode = "main"
                )
            )
            LogPagebyOtherPhoneNumButtonEvent(LogPagebyOtherPhoneNumButtonEvent.Companion.Process.AGREEMENT_CHECK).report()
            protocolAgreed = !protocolAgreed
            vb.btnAgreeProtocol.isSelected = protocolAgreed
            checkLoginBtnEnable()
        }

        initPrivacy()
        initEmailEdit()
        initPasswordEdit()

    }

    /**
     * Runs inside the IO coroutine started by emailExist. Loading is hidden once the request
     * returns, and views and activity launches go through runOnUiThread.
     */
    suspend fun sendActivation(email: String) {
        val error = EmailService.sendVerifyCode(
            email,
            false
        )
        hideLoading()
        ThreadUtils.runOnUiThread {
            // Error codes 0 and 10144 both open the verify-code screen, and 20301 shows the
            // login_sms_code_reached toast. Any other code goes to toastErrorCode, with
            // login_get_failed_and_try_again as the fallback text.
            if (error.errorCode == 0) {
                // Reads the email and password from the fields at this moment, not from the email
                // argument, with "EMAIL_LOGIN" and false as the other parameters.
                mRegisterNewEmailAccountVerifyCodeActivity.launch(
                    RegisterNewEmailAccountVerifyCodeActivityResultContract.Companion.Param(
                        "EMAIL_LOGIN",
                        vb.emailNum.editEmail.text.toString(),
                        vb.emailPassword.editPassword.text.toString(),
                        false
                    )
                )
            } else if (error.errorCode == 20301) {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_sms_code_reached))
            } else if (error.errorCode == 10144) {
                mRegisterNewEmailAccountVerifyCodeActivity.launch(
                    RegisterNewEmailAccountVerifyCodeActivityResultContract.Companion.Param(
                        "EMAIL_LOGIN",
                        vb.emailNum.editEmail.text.toString(),
                        vb.emailPassword.editPassword.text.toString(),
                        false
                    )
                )
            } else {
                toastErrorCode(error.errorCode, R.string.login_get_failed_and_try_again)
            }
        }
    }

}
