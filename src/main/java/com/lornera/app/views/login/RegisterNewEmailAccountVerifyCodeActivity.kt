/*
 * Drives the screen where the user types the email verification code sent to them and then signs
 * in with email, password and code. onCreate reads the email, password and source from the intent,
 * wires the code input, sign-in and resend buttons, and starts a 60-second resend countdown.
 * CodeCountDownUtil reports progress back through onTick and onFinish, which lock and unlock the
 * resend button. A sign-in runs loginWithEmailCode off the main thread, then goes through
 * handleEmailLoginRes, postLogin and onLoginSuccess. The last step closes the other login screens,
 * binds the login result and posts an event chosen by the source.
 */
package com.lornera.app.views.login

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityRegisterNewEmailAccountVerifyCodeBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.service.EmailService
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.utils.KeyboardHeightHelper
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.login.constants.RegisterNewEmailAccountVerifyCodeActivityResultContract
import com.lornera.app.vip.VipManager
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.CodeCountDownUtil
import com.lornera.common.utils.ToastInstanceUtils
import app.common.ErrorInfo
import app.event.AccountChangeEvent
import app.event.AccountLogoutEvent
import app.event.HomeDocumentRefreshEvent
import app.event.LoginResultEvent
import app.event.LoginSuccessEvent
import app.event.ReaderLoginEvent
import app.event.ScanLoginEvent
import app.event.SignLoginEvent
import app.ext.setOnSingleClick
import app.ext.toastErrorCode
import app.ext.toastRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own countdown listener: CodeCountDownUtil.init(this) in onCreate registers it, so
 * the same activity both starts the timer and repaints the resend button on each tick.
 */
class RegisterNewEmailAccountVerifyCodeActivity : BaseBindingActivity<ActivityRegisterNewEmailAccountVerifyCodeBinding>(), CodeCountDownUtil.OnCountDownListener {

    /**
     * Only repaints the sign-in background; the button stays clickable either way, so the click
     * handler in onCreate checks isCodeRight again.
     */
    private fun checkLoginBtnEnable(): Boolean {
        if (isCodeRight) {
            vb.signIn.setBackgroundResource(R.drawable.bg_shap_oversea_login_button_able)
        } else {
            vb.signIn.setBackgroundResource(R.drawable.bg_shap_oversea_login_button_unable)
        }
        return isCodeRight
    }

    /**
     * Sends mEmail, mPassword and mEmailCode on the IO dispatcher and handles the outcome back on
     * the lifecycleScope's main context. Success is passed on as ErrorInfo.EMPTY, so
     * handleEmailLoginRes treats it as a success, and Fail passes its own error. OverLoginLimit
     * opens a confirm dialog, and any other outcome is ignored.
     */
    private fun loginWitchEmail() {
        lifecycleScope.launch {
            val r = withContext(Dispatchers.IO) {
                mLoginService.loginWithEmailCode(mEmail, mPassword, mEmailCode)
            }
            when (r) {
                is LoginService.LoginOutcome.OverLoginLimit -> {
                    // The dialog is attached to whichever activity is on top, not necessarily this
                    // one.
                    CommonPromptDialog.Companion.show(ActivityUtils.getTopActivity(),
                        StringUtils.getString(R.string.login_over_login_dialog_title),
                        StringUtils.getString(R.string.login_over_login_dialog_des),
                        StringUtils.getString(R.string.login_over_login_dialog_sure),
                        listener = object : CommonPromptDialog.OnClickListener {
                            override fun onCancel(dialog: Dialog) {
                                // Cancelling logs out, dropping the session that hit the device
                                // limit.
                                mLoginService.logout()
                                dialog.dismiss()
                                EventReportAllUtils.instance.report(
                                    EventReportAll(page = "login_auto", action = "cancel", element = "device_alert")
                                )
                            }

                            override fun onConfirm(dialog: Dialog) {
                                // Loading is shown before forceLogin, which reuses the token
                                // carried by the OverLoginLimit outcome.
                                showLoading(false)
                                dialog.dismiss()
                                lifecycleScope.launch {
                                    val forceLoginRes = withContext(Dispatchers.IO) {
                                        mLoginService.forceLogin(r.token)
                                    }
                                    handleEmailLoginRes(forceLoginRes)
                                    // handleEmailLoginRes starts its own coroutine, so the loading
                                    // indicator is hidden as soon as that launch returns, not
                                    // after postLogin completes.
                                    hideLoading()
                                }
                                EventReportAllUtils.instance.report(
                                    EventReportAll(page = "login_auto", action = "ok", element = "device_alert")
                                )
                            }
                        }
                    )
                }

                is LoginService.LoginOutcome.Success -> handleEmailLoginRes(ErrorInfo.EMPTY)
                is LoginService.LoginOutcome.Fail -> handleEmailLoginRes(r.error)
                else -> {}
            }
        }
    }

    /**
     * A success continues to postLogin. On failure, error codes 10140, 10141 and 10421 each get
     * their own string, and any other code, for example 20000, falls through to the generic retry
     * toast.
     */
    fun handleEmailLoginRes(errInfo: ErrorInfo) {
        lifecycleScope.launch {
            if (errInfo.isSuccess) {
                postLogin {}
            } else {
                when (errInfo.errorCode) {
                    10140 -> toastRes(R.string.error_code_10140)

                    10141 -> toastRes(R.string.error_code_10141)
                    10421 -> {
                        toastRes(R.string.login_wechat_is_not_bound)
                    }
                    else -> {
                        onLoginCommonFailed(errInfo.detail)
                    }
                }
            }
        }
    }

    fun onLoginCommonFailed(string: String?) {
        toastRes(R.string.login_failed_please_try_again)
    }

    /**
     * The coroutine runs on IO, so the result is moved to the UI thread before the timer or toasts
     * are touched. errorCode 0 restarts the 60 000 ms countdown keyed by the email, and 20301
     * shows the limit-reached message. Any other code goes to toastErrorCode with a generic
     * fallback.
     */
    private fun sendActivation(email: String) {
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            val d = EmailService.sendVerifyCode(email, true)
            hideLoading()
            ThreadUtils.runOnUiThread {
                if (d.errorCode == 0) {
                    CodeCountDownUtil.start(mEmail, mEmail, 60 * 1000)
                } else if (d.errorCode == 20301) {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_sms_code_reached))
                } else {
                    toastErrorCode(d.errorCode, R.string.login_get_failed_and_try_again)
                }
            }
        }
    }

    /**
     * Filled from the intent in onCreate; onLoginSuccess matches it against fixed strings to pick
     * which event to post.
     */
    private var mSource: String = ""
    var mEmail: String = ""
    var mPassword: String = ""
    /**
     * Updated by the code input listener on every change.
     */
    var mEmailCode: String = ""

    /**
     * True only when the entered code is exactly 6 characters long; it checks length, not content.
     */
    private var isCodeRight = false
    private var isCountDown = false

    /**
     * Both getters return the same shared objects on every access.
     */
    private val mLoginRepo: LoginRepo
        get() = LoginRepo

    val mLoginService: LoginService
        get() = LoginService

    /**
     * Returns silently when no login result is stored. Otherwise it closes the Google, email and
     * register login screens, binds the result on IO and finishes this activity. It then notifies
     * according to mSource. For example, "ACCOUNT_CHANGE" posts both an account-change and a
     * home-refresh event, and an unrecognized source posts nothing.
     */
    suspend fun onLoginSuccess() {
        val loginResult = mLoginRepo.getLoginResult() ?: return
        ActivityUtils.finishActivity(GoogleLoginActivity::class.java)
        ActivityUtils.finishActivity(EmailLoginActivity::class.java)
        ActivityUtils.finishActivity(RegisterNewEmailAccountActivity::class.java)
        withContext(Dispatchers.IO) {
            mLoginService.bindLoginResult(loginResult)
        }
        finish()
        when (mSource) {
            "READER_TOOL" -> EventBus.getDefault().post(ReaderLoginEvent(""))
            "SEND_PC" -> EventBus.getDefault().post(LoginResultEvent(""))
            "VIP_MANAGER" -> {
                // A non-VIP user is sent to the VIP page, while a VIP user gets a sticky logout
                // event instead.
                if (!VipManager.isVip()) {
                    VipManager.openVipPage(this)
                } else {
                    EventBus.getDefault().postSticky(AccountLogoutEvent(""))
                }
            }
            "SIGN" -> EventBus.getDefault().post(SignLoginEvent(""))
            "ACCOUNT_CHANGE" -> {
                EventBus.getDefault().post(AccountChangeEvent(""))
                EventBus.getDefault().post(HomeDocumentRefreshEvent(""))
            }
            "SCAN_SCAN" -> EventBus.getDefault().post(ScanLoginEvent(""))
            "ACCOUNT_INVALIDATED" -> EventBus.getDefault().postSticky(AccountLogoutEvent(""))
            "WEBVIEW" -> EventBus.getDefault().post(LoginSuccessEvent())
        }
    }

    /**
     * A missing login result means logout and stop. A status-2 account first needs the user to
     * confirm a restore, while any other status goes straight to onLoginSuccess. The optional
     * callback runs only after onLoginSuccess, so it never fires for a declined or failed restore.
     */
    suspend fun postLogin(onSuccessCallback: (() -> Unit)? = null) {
        val loginResult = mLoginRepo.getLoginResult()
        if (loginResult == null) {
            mLoginService.logout()
            return
        }
        // Status 2: the account is pending deletion and can be restored
        if (loginResult.status == 2) {
            CommonPromptDialog.Companion.show(
                ActivityUtils.getTopActivity(),
                StringUtils.getString(R.string.login_account_recovery_dialog_title),
                String.format(
                    StringUtils.getString(R.string.login_account_recovery_dialog_des),
                    loginResult.logoff_time
                ),
                listener = object : CommonPromptDialog.OnClickListener {
                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        mLoginService.logout()
                    }

                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        showLoading(false)
                        lifecycleScope.launch {
                            val res = withContext(Dispatchers.IO) {
                                mLoginService.restore()
                            }
                            if (res.isSuccess) {
                                onLoginSuccess()
                                onSuccessCallback?.invoke()
                                hideLoading()
                            } else {
                                mLoginService.logout()
                                hideLoading()
                            }
                        }
                    }
                }
            )
        } else {
            onLoginSuccess()
            onSuccessCallback?.invoke()
        }
    }

    /**
     * Every exit path, including the one in onLoginSuccess, clears HomeActivity's block flag
     * before the activity closes.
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
        // The listener must be registered before the start call at the end of onCreate, or the
        // first ticks would have no target.
        CodeCountDownUtil.init(this)
        BarUtils.setStatusBarLightMode(this, false)
        val param =
            RegisterNewEmailAccountVerifyCodeActivityResultContract.Companion.Param.fromIntent(intent)
        mSource = param.source.toString()
        mEmail = param.email
        mPassword = param.password
        // Captured locally so the keyboard callback below uses this binding.
        val vb = vb
        // On narrow screens the background is hidden while the keyboard is shown
        KeyboardHeightHelper.attach(this) { isVisible, keyboardHeight ->
            val w = ScreenUtils.getScreenWidth()
            val h = ScreenUtils.getScreenHeight()
            // For example, 1080x2400 gives 0.45, below 0.55, so the background follows the
            // keyboard. 1200x1920 gives 0.625, so the background stays hidden.
            if (w * 1.0f / h < 0.55) {
                if (isVisible) {
                    vb.bg.visibility = View.GONE
                } else {
                    vb.bg.visibility = View.VISIBLE
                }
            } else {
                vb.bg.visibility = View.GONE
            }
        }
        // Pushes the back-button row below the status bar by that bar's height.
        val params = vb.backLy.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = BarUtils.getStatusBarHeight()
        vb.backLy.layoutParams = params
        // Sets the background visibility before any keyboard event arrives, using the same 0.55
        // width-to-height threshold.
        if (ScreenUtils.getScreenWidth() * 1.0f / ScreenUtils.getScreenHeight() < 0.55) {
            vb.bg.visibility = View.VISIBLE
        } else {
            vb.bg.visibility = View.GONE
        }
        vb.run {
            loginEmailPasswordCodeSendTo.text = StringUtils.getString(R.string.login_email_password_code_send_to) + " " + mEmail
            btnBack.setOnClickListener {
                handleOnBack()
            }
            // For example, "12345" leaves isCodeRight false and the grey background, while
            // "123456" sets it true.
            verificationCode.setOnInputListener { code: String ->
                mEmailCode = code
                isCodeRight = mEmailCode.length == 6
                checkLoginBtnEnable()
            }
            // An empty code shows the hint toast, a code of the wrong length shows the tip toast,
            // and only a 6-character code reaches loginWitchEmail.
            signIn.setOnClickListener {
                if (mEmailCode.isEmpty()) {
                    ToastInstanceUtils.showToast(getString(R.string.login_email_sms_code_hint))
                    return@setOnClickListener
                }
                if (!isCodeRight) {
                    ToastInstanceUtils.showToast(getString(R.string.login_email_sms_code_tip))
                    return@setOnClickListener
                }
                loginWitchEmail()
            }
            btnSend.setOnSingleClick {
                sendActivation(mEmail)
            }
        }
        // The countdown starts as soon as the screen opens, so resend stays disabled for the first
        // 60 seconds.
        CodeCountDownUtil.start(mEmail, mEmail, 60 * 1000)
    }

    override fun onDestroy() {
        // Cancelling here stops ticks from reaching views of a destroyed activity.
        CodeCountDownUtil.cancel()
        super.onDestroy()
    }

    /**
     * Restores the blue, enabled "send" state once the 60 seconds run out.
     */
    override fun onFinish() {
        vb.btnSend.setTextColor(ColorUtils.getColor(R.color.color_3F66F2))
        vb.btnSend.apply {
            isEnabled = true
            text = getString(R.string.login_email_send)
        }
        isCountDown = false
    }

    /**
     * Greys out and disables the resend button, writing the remaining seconds into its label.
     */
    override fun onTick(seconds: Long) {
        vb.btnSend.setTextColor(ColorUtils.getColor(R.color.color_999))
        vb.btnSend.apply {
            isEnabled = false
            text = (String.format(getString(R.string.login_resend_sms_code), seconds))
        }
        isCountDown = true
    }
}
