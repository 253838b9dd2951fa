/*
 * Drives an email-and-password sign-in screen. Text watchers turn the two fields into validity
 * flags, which recolour the sign-in button and set inline error text. The sign-in click checks the
 * fields again and requires the terms to be accepted, through a bottom sheet if they are not
 * ticked yet. It then calls the login service on the IO dispatcher. The outcome is routed to a
 * force-login prompt, to error display, or to postLogin, which may offer account restore before
 * onLoginSuccess binds the result, closes the login screens and posts an EventBus event chosen by
 * the launch source.
 */
package com.lornera.app.views.login

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityEmailLoginBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.H5Url
import com.lornera.app.mob.LogPagebyOtherPhoneNumButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.utils.KeyboardHeightHelper
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.OverseaAgreementBottomSheetDialogFragment
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.login.constants.EmailLoginActivityResultContract
import com.lornera.app.views.login.constants.ForgotEmailPasswordVerifyCodeActivityResultContract
import com.lornera.app.views.login.constants.RegisterNewEmailAccountActivityResultContract
import com.lornera.app.views.login.utils.EmailValid
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.views.web.enumeration.WebSource
import com.lornera.app.vip.VipManager
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils

import app.common.ErrorInfo

import app.ui.edgeconfig.ActivityAbilityConfig
import com.lornera.common.edgetoedge.EdgeToEdgeStyle

import app.event.AccountChangeEvent
import app.event.AccountLogoutEvent
import app.event.HomeDocumentRefreshEvent
import app.event.LoginResultEvent
import app.event.LoginSuccessEvent
import app.event.ReaderLoginEvent
import app.event.ScanLoginEvent
import app.event.SignLoginEvent

import app.ext.makeInvisible
import app.ext.show
import app.ext.toastRes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * All mutable state below is touched only from view callbacks or lifecycleScope coroutines. Those
 * coroutines resume on the main dispatcher after each withContext block, so the flags are read and
 * written on the main thread.
 */
class EmailLoginActivity : BaseBindingActivity<ActivityEmailLoginBinding>() {

    /**
     * Getters that hand back the LoginService and LoginRepo objects on every access; they keep no
     * state of their own here.
     */
    private val mLoginService: LoginService get() = LoginService
    private val mLoginRepo: LoginRepo get() = LoginRepo
    /**
     * Read lazily from the launch intent on first use, which is in onLoginSuccess. A source string
     * that matches none of the keys in that method's when posts no event.
     */
    private val mSource by lazy { EmailLoginActivityResultContract.Companion.Param.fromIntent(intent).source }
    /**
     * Set only by the email text watcher through checkRight; both this and isPasswordRight must be
     * true for checkLoginBtnEnable to return true.
     */
    private var isEmailRight = false
    private var isPasswordRight = false
    /**
     * Flipped, not assigned, by both the checkbox and the bottom sheet's sure callback. The sheet
     * is shown only while this is false, so its flip always yields true.
     */
    private var protocolAgreed = false
    /**
     * Holds only the variation bits; every assignment to the field's inputType ORs it with
     * TYPE_CLASS_TEXT.
     */
    private var isPasswordInputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
    /**
     * Kept so that a repeated sign-in tap dismisses the previous sheet before a new one is created
     * and shown.
     */
    private var mOverseaAgreementBottomSheetDialogFragment: OverseaAgreementBottomSheetDialogFragment? =
        null

    /**
     * Launchers are registered as fields so that registration happens during construction, before
     * the activity is started, as registerForActivityResult requires; their results are not used.
     */
    private val mRegisterNewEmailAccountActivity =
        registerForActivityResult(RegisterNewEmailAccountActivityResultContract()) {
        }

    private val mForgotEmailPasswordVerifyCodeActivity =
        registerForActivityResult(ForgotEmailPasswordVerifyCodeActivityResultContract()) {

        }

    private val mWebViewActivityLaunch =
        registerForActivityResult(WebViewActivityResultContract()) {
        }

    /**
     * Only swaps the button background; clicks still reach the handler in onCreate, which repeats
     * the checks itself. Callers shown ignore the returned value.
     */
    private fun checkLoginBtnEnable(): Boolean {
        val canClick = isEmailRight && isPasswordRight
        if (canClick) {
            vb.signIn.setBackgroundResource(R.drawable.bg_shap_oversea_login_button_able)
        } else {
            vb.signIn.setBackgroundResource(R.drawable.bg_shap_oversea_login_button_unable)
        }
        return canClick
    }

    /**
     * Recomputes the email flag from the whole current text, then refreshes the inline error and
     * the button background in that order.
     */
    private fun checkRight(s: Editable) {
        isEmailRight = EmailValid.isValidEmail(s)
        errorEmail()
        checkLoginBtnEnable()
    }

    /**
     * Code 10102 is shown inline under the password field using a fixed string resource. Any other
     * code toasts errorDetail as given, including when it is null.
     */
    private fun error(code: Int, errorDetail: String?) {
        if (code == 10102) {
            vb.emailPassword.emailPassWordError.text =
                StringUtils.getString(R.string.login_email_login_error_10102_msg)
        } else {
            ToastInstanceUtils.showToast(errorDetail)
        }

    }

    /**
     * An empty field clears the error instead of reporting it as invalid, so erasing the email
     * removes the message rather than showing one.
     */
    private fun errorEmail() {
        if (!isEmailRight) {
            val s = vb.emailNum.editEmail.text.toString()
            if (s.isNotEmpty()) {
                vb.emailNum.emailNumError.text =
                    StringUtils.getString(R.string.login_email_register_email_error)
            } else {
                vb.emailNum.emailNumError.text = ""
            }
        } else {
            vb.emailNum.emailNumError.text = ""
        }
    }

    /**
     * Same rule as errorEmail for the password: a message only for non-empty invalid text,
     * otherwise cleared.
     */
    private fun errorPassword() {
        if (!isPasswordRight) {
            val s = vb.emailPassword.editPassword.text.toString()
            if (s.isNotEmpty()) {
                vb.emailPassword.emailPassWordError.text =
                    StringUtils.getString(R.string.login_email_login_password_error)
            } else {
                vb.emailPassword.emailPassWordError.text = ""
            }
        } else {
            vb.emailPassword.emailPassWordError.text = ""
        }
    }

    /**
     * Launches a coroutine because postLogin suspends. A failure with code 10421 shows its own
     * toast resource; every other failure goes through onLoginCommonFailed, and neither failure
     * path reaches postLogin.
     */
    private fun handleEmailLoginRes(errInfo: ErrorInfo) {
        lifecycleScope.launch {
            if (!errInfo.isSuccess) {
                if (errInfo.errorCode == 10421) {
                    toastRes(R.string.login_wechat_is_not_bound)
                } else {
                    onLoginCommonFailed(errInfo.errorCode, errInfo.detail)
                }
                return@launch
            }
            postLogin {

            }
        }
    }

    private fun initEmailEdit() {
        // Clearing the text fires afterTextChanged, which hides this button and recomputes the
        // email flag.
        vb.emailNum.btnEmailClear.setOnClickListener { vb.emailNum.editEmail.text.clear() }
        vb.emailNum.editEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Visibility uses isNotBlank, but validation still runs on every change. For example,
            // text of three spaces hides the clear button and is still passed to EmailValid.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.isNotBlank()) {
                        vb.emailNum.btnEmailClear.show()
                    } else {
                        vb.emailNum.btnEmailClear.makeInvisible()
                    }
                    checkRight(s)
                }
            }

        })
        // Losing focus hides the clear button even when the field has text; regaining focus shows
        // it again only if the text is not blank.
        vb.emailNum.editEmail.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && vb.emailNum.editEmail.text.isNotBlank()) {
                vb.emailNum.btnEmailClear.show()
            } else {
                vb.emailNum.btnEmailClear.makeInvisible()
            }
        }

    }

    private fun initPasswordEdit() {
        // Starts with the hidden-password icon, matching the initial TYPE_TEXT_VARIATION_PASSWORD
        // value of isPasswordInputType.
        vb.emailPassword.btnPasswordVisible.setBackgroundResource(R.drawable.icon_email_password_gone)
        vb.emailPassword.btnPasswordVisible.setOnClickListener {
            // With an empty field the tap does nothing, so visibility can only be toggled once
            // something is typed.
            if (vb.emailPassword.editPassword.text.isNullOrEmpty()) {
                return@setOnClickListener
            }
            //密码可见
            if (isPasswordInputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                isPasswordInputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // Assigning inputType moves the cursor, so setSelection puts it back at the end of
                // the text; the icon is swapped to match the new mode.
                vb.emailPassword.editPassword.inputType = InputType.TYPE_CLASS_TEXT.or(
                    isPasswordInputType
                )
                vb.emailPassword.editPassword.setSelection(vb.emailPassword.editPassword.text.length)
                vb.emailPassword.btnPasswordVisible.setBackgroundResource(R.drawable.icon_email_password_visiable)
            } else {
                // Reverse branch: returns to masked input with the same cursor reset and icon
                // swap.
                isPasswordInputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                vb.emailPassword.editPassword.inputType = InputType.TYPE_CLASS_TEXT.or(
                    isPasswordInputType
                )
                vb.emailPassword.editPassword.setSelection(vb.emailPassword.editPassword.text.length)
                vb.emailPassword.btnPasswordVisible.setBackgroundResource(R.drawable.icon_email_password_gone)
            }

        }
        vb.emailPassword.editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Mirrors the email watcher: recompute the password flag from the full text, update
            // the inline error, then refresh the button.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    //check if password is valid
                    isPasswordRight = EmailValid.isValidPassword(s.toString())
                    errorPassword()
                    checkLoginBtnEnable()
                }
            }
        })
    }

    /**
     * Builds one SpannableString from the terms sentence, making each bracketed agreement title
     * clickable and coloured. It must run before the user can tap the terms text, since the spans
     * carry the click handlers.
     */
    private fun initPrivacy() {
        vb.loginAgreeToTheFollowingTerms.movementMethod = ScrollingMovementMethod.getInstance()
        vb.loginAgreeToTheFollowingTerms.movementMethod = LinkMovementMethod.getInstance()
        vb.loginAgreeToTheFollowingTerms.highlightColor = Color.TRANSPARENT
        val content = StringUtils.getString(R.string.login_agree_to_the_following_terms)
        val spannableString = SpannableString(content)
        // The title is wrapped in 《 》 and must appear verbatim inside the sentence. If indexOf
        // returns -1 no span is added, and that part of the sentence stays plain text.
        val userAgreementText =
            "《${StringUtils.getString(R.string.login_user_agreement)}》"
        // Only the first occurrence is spanned. For content "Agree 《A》 and 《B》" with title A, the
        // index is 6 and the span covers 6 until 9, brackets included.
        val userAgreementIndex = content.indexOf(userAgreementText)
        if (userAgreementIndex != -1) {
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Opens the user agreement page in the in-app web view with a protocol source
                    // and a title string.
                    mWebViewActivityLaunch.launch(
                        WebViewActivityResultContract.Companion.Param(
                            source = WebSource.PROTOCOL,
                            url = H5Url.getAgreementUrl(H5Url.Agreement.userAgreement),
                            title = StringUtils.getString(
                                R.string.user_protocol
                            )
                        )
                    )
                }

                // Keeps the link's tap behaviour but drops the underline; the colour comes from
                // the separate ForegroundColorSpan over the same range.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, userAgreementIndex, userAgreementIndex + userAgreementText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Uses the same start and end as the clickable span so the coloured text and the
            // tappable area line up exactly.
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFF7433")),
                userAgreementIndex,
                userAgreementIndex + userAgreementText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val privacyAgreementText =
            "《${StringUtils.getString(R.string.login_privacy_agreement)}》"
        // Same lookup for the privacy title. The two ranges are handled independently, so either,
        // both or neither may be styled.
        val privacyAgreementIndex = content.indexOf(privacyAgreementText)
        if (privacyAgreementIndex != -1) {
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Opens the privacy policy page the same way as the user agreement link.
                    mWebViewActivityLaunch.launch(
                        WebViewActivityResultContract.Companion.Param(
                            source = WebSource.PROTOCOL,
                            url = H5Url.getAgreementUrl(H5Url.Agreement.privacyPolicy),
                            title = StringUtils.getString(
                                R.string.privacy_protocol
                            )
                        )
                    )
                }

                // Same underline removal as for the user agreement span.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, privacyAgreementIndex, privacyAgreementIndex + privacyAgreementText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Colours exactly the range made clickable just above.
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFF7433")),
                privacyAgreementIndex,
                privacyAgreementIndex + privacyAgreementText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Assigned after both spans are set; LinkMovementMethod, set at the top, is what makes the
        // ClickableSpans respond to taps.
        vb.loginAgreeToTheFollowingTerms.text = spannableString
    }

    /**
     * Clears the inline password error first, so a 10102 message from an earlier attempt does not
     * stay visible during a new one.
     */
    private fun loginWitchEmail(email: String, password: String) {
        vb.emailPassword.emailPassWordError.text = ""
        lifecycleScope.launch {
            // The network call runs on the IO dispatcher; the when below runs back on the main
            // thread after it returns.
            val loginState = withContext(Dispatchers.IO) {
                mLoginService.loginWithEmailPassword(email, password)
            }
            when (loginState) {
                is LoginService.LoginOutcome.OverLoginLimit -> {
                    // The prompt is attached to whatever activity is currently on top, not
                    // necessarily this one.
                    CommonPromptDialog.show(
                        ActivityUtils.getTopActivity(),
                        StringUtils.getString(R.string.login_over_login_dialog_title),
                        StringUtils.getString(R.string.login_over_login_dialog_des),
                        StringUtils.getString(R.string.login_over_login_dialog_sure),
                        callback = object : CommonPromptDialog.OnClickListener {
                            override fun onConfirm(dialog: Dialog) {
                                // The loading indicator is shown before the force-login coroutine
                                // starts and hidden after handleEmailLoginRes has been called with
                                // its result.
                                showLoading(false)
                                dialog.dismiss()
                                lifecycleScope.launch {
                                    val err = withContext(Dispatchers.IO) {
                                        // Retries using the token carried by the OverLoginLimit
                                        // outcome; the returned ErrorInfo then follows the same
                                        // path as a normal login.
                                        mLoginService.forceLogin(loginState.token)
                                    }
                                    handleEmailLoginRes(err)
                                    hideLoading()
                                }
                                // The report is sent right after launching the coroutine, without
                                // waiting for forceLogin to finish.
                                EventReportAllUtils.instance.report(
                                    EventReportAll(
                                        eventName = "ok",
                                        cls = "login_auto",
                                        pageId = "device_alert"
                                    )
                                )
                            }

                            override fun onCancel(dialog: Dialog) {
                                // Declining logs the service out, so no partial session is left
                                // behind.
                                mLoginService.logout()
                                dialog.dismiss()
                                EventReportAllUtils.instance.report(
                                    EventReportAll(
                                        eventName = "cancel",
                                        cls = "login_auto",
                                        pageId = "device_alert"
                                    )
                                )
                            }
                        })

                }

                is LoginService.LoginOutcome.Success -> handleEmailLoginRes(ErrorInfo.EMPTY)

                is LoginService.LoginOutcome.Fail -> handleEmailLoginRes(loginState.error)
                else -> {}
            }
        }

    }

    /**
     * Single place for common login failures; it only forwards to error.
     */
    private fun onLoginCommonFailed(code: Int, errorDetail: String?) {
        error(code, errorDetail)
    }

    /**
     * Returns silently, without finishing, if the repo holds no login result. Otherwise it binds
     * the result on IO before closing any screen.
     */
    private suspend fun onLoginSuccess() {
        val result = mLoginRepo.getLoginResult() ?: return
        withContext(Dispatchers.IO) {
            mLoginService.bindLoginResult(result)
        }
        // Closes the Google login screen as well, so neither login activity stays on the back
        // stack after success.
        ActivityUtils.finishActivity(GoogleLoginActivity::class.java)
        // Finishing before posting events means subscribers react with this screen already
        // closing; finish also clears HomeActivity's block flag.
        finish()
        when (mSource) {
            "READER_TOOL" -> {
                EventBus.getDefault().post(ReaderLoginEvent(""))
            }

            "SEND_PC" -> {
                EventBus.getDefault().post(LoginResultEvent(""))
            }

            "VIP_MANAGER" -> {
                // A VIP account posts a sticky AccountLogoutEvent, which EventBus keeps for
                // subscribers that register later. A non-VIP account opens the VIP page from this
                // activity instead.
                if (VipManager.isVip()) {
                    EventBus.getDefault().postSticky(AccountLogoutEvent(""))
                } else {
                    VipManager.openVipPage(this@EmailLoginActivity)
                }
            }

            "SIGN" -> {
                EventBus.getDefault().post(SignLoginEvent(""))
            }

            "ACCOUNT_CHANGE" -> {
                // Account change posts two events in order: the account change first, then a home
                // document refresh.
                EventBus.getDefault().post(AccountChangeEvent(""))
                EventBus.getDefault().post(HomeDocumentRefreshEvent(""))
            }

            "SCAN_SCAN" -> {
                EventBus.getDefault().post(ScanLoginEvent(""))
            }

            "ACCOUNT_INVALIDATED" -> {
                // Sticky as well, so a screen created after this one finishes still receives the
                // logout event.
                EventBus.getDefault().postSticky(AccountLogoutEvent(""))
            }

            "WEBVIEW" -> {
                EventBus.getDefault().post(LoginSuccessEvent())
            }
        }
    }

    /**
     * A missing login result logs out and returns without calling onSuccessCallback.
     */
    private suspend fun postLogin(onSuccessCallback: (() -> Unit)? = null) {
        val result = mLoginRepo.getLoginResult()
        if (result == null) {
            mLoginService.logout()
            return
        }
        //公共检查账号是否已注销逻辑, 如果注销, 弹窗提示, 恢复账号逻辑开始
        if (result.status == 2) {
            // A status of 2 does not complete the login right away. It shows a recovery prompt
            // whose description is formatted with the result's logoff_time.
            CommonPromptDialog.show(
                ActivityUtils.getTopActivity(),
                title = StringUtils.getString(R.string.login_account_recovery_dialog_title),
                description = String.format(
                    StringUtils.getString(R.string.login_account_recovery_dialog_des),
                    result.logoff_time
                ),
                callback = object : CommonPromptDialog.OnClickListener {
                    // Dismisses first, then shows loading while restore runs on IO.
                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        showLoading(false)
                        lifecycleScope.launch {
                            val err = withContext(Dispatchers.IO) {
                                mLoginService.restore()
                            }
                            // A failed restore logs out and hides loading without reaching
                            // onLoginSuccess.
                            if (!err.isSuccess) {
                                mLoginService.logout()
                                hideLoading()
                                return@launch
                            }
                            // After a successful restore the flow joins the normal success path:
                            // bind, close screens, post the source event, then the callback.
                            onLoginSuccess()
                            onSuccessCallback?.invoke()
                            hideLoading()
                        }
                    }

                    // Declining recovery logs out, leaving the user on this screen.
                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        mLoginService.logout()
                    }
                }
            )
        } else {
            // Any other status goes straight to success handling.
            onLoginSuccess()
            onSuccessCallback?.invoke()
        }
    }

    /**
     * Every exit, including the finish inside onLoginSuccess, clears HomeActivity's block flag
     * before the activity closes.
     */
    override fun finish() {
        HomeActivity.setBlockActivity(false)
        super.finish()
    }

    /**
     * Opts this screen out of edge-to-edge layout, which is why the back row is offset by the
     * status bar height by hand in onCreate.
     */
    override fun getAbilityConfig() = ActivityAbilityConfig(edgeToEdgeStyle = EdgeToEdgeStyle.NONE)

    /**
     * Clears the flag and finishes; finish clears it again, which has no further effect.
     */
    override fun handleOnBack() {
        HomeActivity.setBlockActivity(false)
        finish()
    }

    /**
     * Setup order: bars and layout first, then click handlers, then the terms text and the two
     * field watchers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarVisibility(this, false)
        // The background is only toggled on narrow screens. At 1080 by 2400 the ratio is 0.45, so
        // the background hides while the keyboard is up; at 1600 by 2560 the ratio is 0.625, so it
        // stays gone.
        KeyboardHeightHelper.attach(this) { keyboardVisible, height ->
            if ((ScreenUtils.getScreenWidth() * 1f / ScreenUtils.getScreenHeight()) < 0.55) {
                if (keyboardVisible) {
                    vb.bg.visibility = View.GONE
                } else {
                    vb.bg.visibility = View.VISIBLE
                }
            } else {
                vb.bg.visibility = View.GONE
            }
        }
        (vb.backLy.layoutParams as RelativeLayout.LayoutParams).apply {
            // Pushes the back row below the status bar; the params are reassigned so the new
            // margin takes effect.
            topMargin = BarUtils.getStatusBarHeight()
            vb.backLy.layoutParams = this
        }
        // Initial background state uses the same 0.55 width-to-height rule as the keyboard
        // callback.
        if ((ScreenUtils.getScreenWidth() * 1f / ScreenUtils.getScreenHeight()) < 0.55) {
            vb.bg.visibility = View.VISIBLE
        } else {
            vb.bg.visibility = View.GONE
        }
        vb.btnBack.setOnClickListener {
            handleOnBack()
        }
        // Checks run in a fixed order: empty email, invalid email, empty password, invalid
        // password. Only the first failing check toasts, and only after all four pass is the
        // protocol checked.
        vb.signIn.setOnClickListener {
            //check if email is valid
            if (vb.emailNum.editEmail.text.toString().isEmpty()) {
                ToastInstanceUtils.showToast(getString(R.string.login_null_email))
            } else if (!isEmailRight) {
                ToastInstanceUtils.showToast(getString(R.string.login_failed_email))
            } else if (vb.emailPassword.editPassword.text.toString().isEmpty()) {
                ToastInstanceUtils.showToast(getString(R.string.login_null_email_password))
            } else if (!isPasswordRight) {
                ToastInstanceUtils.showToast(getString(R.string.login_failed_email_password))
            } else {
                // Without agreement, the sheet is shown and login starts only from its sure
                // callback; cancel leaves everything as it was.
                if (!protocolAgreed) {
                    mOverseaAgreementBottomSheetDialogFragment?.dismiss()
                    mOverseaAgreementBottomSheetDialogFragment =
                        OverseaAgreementBottomSheetDialogFragment(object :
                            OverseaAgreementBottomSheetDialogFragment.ImplAgreement {
                            override fun cancel() {
                            }

                            override fun sure() {
                                // Flips the flag to true, syncs the checkbox and button, then logs
                                // in with the field values as they are at confirm time.
                                protocolAgreed = !protocolAgreed
                                vb.btnAgreeProtocol
                                    .setSelected(protocolAgreed)
                                checkLoginBtnEnable()
                                loginWitchEmail(
                                    vb.emailNum.editEmail.text.toString(),
                                    vb.emailPassword.editPassword.text.toString()
                                )

                            }
                        })
                    // Not cancelable, so the sheet closes only through its own buttons.
                    mOverseaAgreementBottomSheetDialogFragment?.isCancelable = false
                    mOverseaAgreementBottomSheetDialogFragment?.show(supportFragmentManager, null)
                } else {
                    loginWitchEmail(
                        vb.emailNum.editEmail.text.toString(),
                        vb.emailPassword.editPassword.text.toString()
                    )
                }
            }
        }
        // Passes whatever is in the email field, valid or not, to the register screen.
        vb.register.setOnClickListener {
            mRegisterNewEmailAccountActivity.launch(
                RegisterNewEmailAccountActivityResultContract.Companion.Param(
                    "EMAIL_LOGIN", vb.emailNum.editEmail.text.toString(), false
                )
            )
        }

        //forgetpassword
        vb.forgetPassWord.setOnClickListener {
            // Starts the forgot-password flow with the same source key and no email.
            mForgotEmailPasswordVerifyCodeActivity.launch(
                ForgotEmailPasswordVerifyCodeActivityResultContract.
                Companion.Param("EMAIL_LOGIN", false)
            )
        }
        // Sends two analytics reports, then toggles agreement and syncs the checkbox state.
        vb.btnAgreeProtocol.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    eventName = "check",
                    cls = "login_phone_half",
                    pageId = "main"
                )
            )
            LogPagebyOtherPhoneNumButtonEvent(
                LogPagebyOtherPhoneNumButtonEvent.Companion.Process.
                AGREEMENT_CHECK
            ).report()
            protocolAgreed = !protocolAgreed
            vb.btnAgreeProtocol.setSelected(protocolAgreed)
            checkLoginBtnEnable()
        }
        // Watchers are attached last, after the click handlers exist.
        initPrivacy()
        initEmailEdit()
        initPasswordEdit()

    }

}
