/*
 * Runs the overseas sign-in screen, with Google, Apple and email buttons. The Google and Apple
 * buttons first show an agreement bottom sheet. Confirming it starts the matching AuthSession. A
 * Google token comes back through the `register` activity-result launcher, and an Apple token
 * comes back through the shared listener's onTokenSuccess. Both go into `login`, which calls
 * LoginService off the main thread and branches on the outcome. A successful login flows through
 * handleLoginRes, postLogin and onLoginSuccess. That last step binds the result, tears down the
 * Google session, finishes the screen and posts an EventBus event chosen by the `source` extra.
 */
package com.lornera.app.views.login

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.app.Dialog
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import app.ext.toastRes
import app.ext.toastText
import org.koin.android.ext.android.inject
import app.auth.AppleConfig
import app.auth.GoogleAuthConfig
import app.common.ErrorInfo
import app.event.AccountChangeEvent
import app.event.AccountLogoutEvent
import app.event.HomeDocumentRefreshEvent
import app.event.LoginResultEvent
import app.event.LoginSuccessEvent
import app.event.ReaderLoginEvent
import app.event.ScanLoginEvent
import app.event.SignLoginEvent
import auth.AuthListener
import auth.AuthSdkApi
import auth.AuthSession
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityGoogleLoginBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.OverseaAgreementBottomSheetDialogFragment
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.login.constants.EmailLoginActivityResultContract
import com.lornera.app.vip.VipManager
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_login_interface.type.AuthType
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoogleLoginActivity : BaseBindingActivity<ActivityGoogleLoginBinding>() {
    /**
     * Read once on first use. A missing extra becomes an empty string, which matches no branch in
     * onLoginSuccess, so no event is posted for it.
     */
    private val mSource: String by lazy {
        intent.getStringExtra("source") ?: ""
    }

    private val mLoginRepo: LoginRepo
        get() = LoginRepo

    internal val mLoginService: LoginService
        get() = LoginService

    private val authService: AuthSdkApi by inject()

    /**
     * A single listener shared by the Google and Apple sessions. Every callback hides the loading
     * indicator, so loading shown before a session callback is cleared whichever way the session
     * reports back.
     */
    private val mTokenResultListener: AuthListener by lazy {
        object : AuthListener {
            override fun onEnvCheckSuccess(authType: AuthType) {
                hideLoading()
            }

            override fun onAuthPathSuccess(authType: AuthType) {
                hideLoading()
            }

            /**
             * Only Apple tokens start a login here. Google sign-in reaches `login` through the
             * `register` result callback instead.
             */
            override fun onTokenSuccess(authType: AuthType, loginToken: String) {
                // 应用传入的token登陆
                if (authType == AuthType.Apple) {
                    login(authType, loginToken)
                }

                hideLoading()
            }

            override fun onTokenFailed(authType: AuthType, errorCode: Int, msg: String) {
                hideLoading()
                // 处理失败逻辑
                ToastInstanceUtils.showToast("" + msg)
            }

            override fun onTokenError(errorCode: Int, msg: String) {
                hideLoading()
            }
        }
    }

    /**
     * Both sessions are created lazily on first access, which happens in click handlers or result
     * callbacks after onCreate, when `this` is fully set up.
     */
    private val authGoogleController: AuthSession by lazy { authService.createSession(this, AuthType.Google, mTokenResultListener) }
    private val authAppleController: AuthSession by lazy {
        authService.createSession(
            this,
            AuthType.Apple,
            mTokenResultListener
        )
    }

    /**
     * Keeps the currently shown agreement sheet, so tapping either button again dismisses the
     * previous sheet before a new one is shown.
     */
    private var mOverseaAgreementBottomSheetDialogFragment: OverseaAgreementBottomSheetDialogFragment? = null

    /**
     * Registered while the activity is being constructed, and handed to GoogleAuthConfig so the
     * Google flow returns here. A non-OK result is ignored, and loading is not touched.
     */
    val register = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val result = authGoogleController.parseIntentData(it.data)
            login(AuthType.Google, result)
        }
    }

    /**
     * The token parameter carries either a Google or an Apple token, depending on authType. A null
     * token shows a toast and returns before any loading indicator appears.
     */
    private fun login(authType: AuthType, googleTokenId: String?) {
        if (googleTokenId == null) {
            toastText(StringUtils.getString(R.string.login_failed_to_obtain_google_authorization))
            return
        }
        showLoading(false)
        lifecycleScope.launch {
            val outcome = withContext(Dispatchers.IO) {
                if (authType == AuthType.Apple) {
                    mLoginService.loginWithOverseaApple(googleTokenId)
                } else {
                    mLoginService.loginWithGoogle(googleTokenId)
                }
            }
            // Success passes ErrorInfo.EMPTY into handleLoginRes, which is then expected to count
            // as success. Fail passes the service's error. OverLoginLimit asks the user before
            // forcing the login. Any other outcome just clears loading.
            when (outcome) {
                is LoginService.LoginOutcome.Success -> {
                    handleLoginRes(googleTokenId, ErrorInfo.EMPTY)
                }
                is LoginService.LoginOutcome.Fail -> {
                    handleLoginRes(googleTokenId, outcome.error)
                }
                is LoginService.LoginOutcome.OverLoginLimit -> {
                    CommonPromptDialog.show(
                        ActivityUtils.getTopActivity(),
                        StringUtils.getString(R.string.login_over_login_dialog_title),
                        StringUtils.getString(R.string.login_over_login_dialog_des),
                        StringUtils.getString(R.string.login_over_login_dialog_sure),
                        callback = object : CommonPromptDialog.OnClickListener {
                            override fun onSelected(isSelected: Boolean) {
                                super.onSelected(isSelected)
                            }

                            override fun onConfirm(dialog: Dialog) {
                                // Loading is shown again because the dialog sits between the first
                                // attempt and the forced one. The forced login reuses the token
                                // carried by the OverLoginLimit outcome, not the original sign-in
                                // token.
                                showLoading(false)
                                dialog.dismiss()
                                lifecycleScope.launch {
                                    val nError = withContext(Dispatchers.IO) {
                                        mLoginService.forceLogin(outcome.token)
                                    }
                                    handleLoginRes(googleTokenId, nError)
                                }
                                EventReportAllUtils.instance.report(
                                    EventReportAll(
                                        key = "login_auto",
                                        label = "ok",
                                        action = "device_alert"
                                    )
                                )
                            }

                            override fun onCancel(dialog: Dialog) {
                                // Declining the device limit logs out and leaves the user on this
                                // screen.
                                mLoginService.logout()
                                dialog.dismiss()
                                EventReportAllUtils.instance.report(
                                    EventReportAll(
                                        key = "login_auto",
                                        label = "cancel",
                                        action = "device_alert"
                                    )
                                )
                                hideLoading()
                            }
                        }
                    )
                }
                else -> {
                    hideLoading()
                }
            }
        }
    }

    /**
     * Runs in its own coroutine because postLogin suspends and this is also called from the dialog
     * callback. Error code 10421 only shows a toast and keeps the screen open. Any other failure
     * shows a toast and closes the screen through onLoginCommonFailed.
     */
    private fun handleLoginRes(googleTokenId: String?, error: ErrorInfo) {
        lifecycleScope.launch {
            if (!error.isSuccess) {
                hideLoading()
                if (error.errorCode == 10421) {
                    toastRes(R.string.login_failed_please_try_again)
                } else {
                    onLoginCommonFailed()
                }
            } else {
                // postLogin can return while the recovery dialog is still open, so loading is
                // hidden at that point. The dialog's confirm path shows loading again itself.
                postLogin {}
                hideLoading()
            }
        }
    }

    private suspend fun postLogin(onSuccessCallback: (() -> Unit)? = null) {
        // No stored login result after a successful call means the session is discarded by logging
        // out. The caller then hides loading.
        val loginResult = mLoginRepo.getLoginResult()
        if (loginResult == null) {
            mLoginService.logout()
            return
        }
        // Account is pending deletion: offer to restore it before finishing the login
        if (loginResult.status == 2) {
            CommonPromptDialog.show(
                ActivityUtils.getTopActivity(),
                StringUtils.getString(R.string.login_account_recovery_dialog_title),
                String.format(StringUtils.getString(R.string.login_account_recovery_dialog_des), loginResult.logoff_time),
                callback = object : CommonPromptDialog.OnClickListener {
                    override fun onSelected(isSelected: Boolean) {
                        super.onSelected(isSelected)
                    }

                    // Confirming calls restore off the main thread. On failure, the Google session
                    // is reset and the user is logged out, and the screen stays open. On success,
                    // onLoginSuccess finishes the screen before the callback runs.
                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        showLoading(false)
                        lifecycleScope.launch {
                            val recoverRes = withContext(Dispatchers.IO) {
                                mLoginService.restore()
                            }
                            if (!recoverRes.isSuccess) {
                                authGoogleController.reset()
                                mLoginService.logout()
                                hideLoading()
                                return@launch
                            } else {
                                onLoginSuccess()
                            }
                            onSuccessCallback?.invoke()
                            hideLoading()
                        }
                    }

                    // Cancelling leaves the account unrestored and logs out. The screen stays open
                    // for another attempt.
                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        authGoogleController.reset()
                        mLoginService.logout()
                    }
                }
            )
            return
        } else {
            onLoginSuccess()
            onSuccessCallback?.invoke()
        }
    }

    /**
     * Re-reads the stored result and returns quietly if it is null. Binding runs on the IO
     * dispatcher. The Google session is then torn down in this order: onDestroy, reset, onStop.
     */
    private suspend fun onLoginSuccess() {
        val loginResult = mLoginRepo.getLoginResult() ?: return
        withContext(Dispatchers.IO) {
            mLoginService.bindLoginResult(loginResult)
        }
        authGoogleController.onDestroy()
        authGoogleController.reset()
        authGoogleController.onStop()
        // finish only schedules the close, so `this` can still be used below. For example,
        // openVipPage still gets a valid activity.
        finish()
        // The source picks which screen gets notified. For example, "SIGN" posts SignLoginEvent,
        // and "ACCOUNT_CHANGE" posts both an account change and a home refresh. An unknown or
        // empty source posts nothing.
        when (mSource) {
            "READER_TOOL" -> {
                EventBus.getDefault().post(ReaderLoginEvent(""))
            }

            "SEND_PC" -> {
                EventBus.getDefault().post(LoginResultEvent(""))
            }

            "VIP_MANAGER" -> {
                if (!VipManager.isVip()) {
                    VipManager.openVipPage(this@GoogleLoginActivity)
                } else {
                    // Posted sticky, so a subscriber that registers later still receives it.
                    // "ACCOUNT_INVALIDATED" below uses the same sticky post.
                    EventBus.getDefault().postSticky(AccountLogoutEvent(""))
                }
            }

            "SIGN" -> {
                EventBus.getDefault().post(SignLoginEvent(""))
            }

            "ACCOUNT_CHANGE" -> {
                EventBus.getDefault().post(AccountChangeEvent(""))
                EventBus.getDefault().post(HomeDocumentRefreshEvent(""))
            }

            "SCAN_SCAN" -> {
                EventBus.getDefault().post(ScanLoginEvent(""))
            }

            "ACCOUNT_INVALIDATED" -> {
                EventBus.getDefault().postSticky(AccountLogoutEvent(""))
            }

            "WEBVIEW" -> {
                EventBus.getDefault().post(LoginSuccessEvent())
            }
        }
    }

    /**
     * Generic failure path: shows a toast, then closes the screen.
     */
    private fun onLoginCommonFailed() {
        toastRes(R.string.login_failed_please_try_again)
        finish()
    }

    /**
     * Email login runs as a separate activity, and its result is ignored here.
     */
    private val mEmailLoginActivity = registerForActivityResult(
        EmailLoginActivityResultContract()
    ) {
    }

    /**
     * Every close goes through this override, including onLoginSuccess, onLoginCommonFailed and
     * back. So HomeActivity's block flag is always cleared when this screen closes.
     */
    override fun finish() {
        HomeActivity.setBlockActivity(false)
        super.finish()
    }

    /**
     * Clears the flag here as well as in finish, so it is set to false twice on back.
     */
    override fun handleOnBack() {
        HomeActivity.setBlockActivity(false)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content is drawn under the system bars, so the back row is pushed down by the status-bar
        // height below.
        BarUtils.setNavBarVisibility(this, false)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // 为了沉浸式状态栏
        val lp = vb.backLy.layoutParams as RelativeLayout.LayoutParams
        lp.topMargin = BarUtils.getStatusBarHeight()
        vb.backLy.layoutParams = lp
        var isBlackBg = false
        // Width divided by height. For example, 1080/2400 = 0.45 is below 0.55, so the background
        // view is shown. 1080/1920 = 0.5625 is not, so the background view is hidden.
        val radio = ScreenUtils.getScreenWidth() * 1.0f / ScreenUtils.getScreenHeight()
        if (radio < 0.55) {
            isBlackBg = true
        }
        if (isBlackBg) {
            vb.bg.visibility = View.VISIBLE
        } else {
            vb.bg.visibility = View.GONE
        }
        vb.btnBack.setOnClickListener {
            handleOnBack()
        }

        vb.google.setOnClickListener {
            mOverseaAgreementBottomSheetDialogFragment?.dismiss()
            // The sheet cannot be dismissed by tapping outside it, so the user must choose cancel
            // or sure. Cancel does nothing further.
            mOverseaAgreementBottomSheetDialogFragment = OverseaAgreementBottomSheetDialogFragment(object : OverseaAgreementBottomSheetDialogFragment.ImplAgreement {
                override fun cancel() {
                }

                override fun sure() {
                    this@GoogleLoginActivity.let {
                        // The Google config carries a weak reference to this activity plus the
                        // `register` launcher. start runs whatever checkConfig returns.
                        authGoogleController.checkConfig(GoogleAuthConfig(WeakReference(it), register))
                        authGoogleController.start(it)
                    }
                }
            }).apply {
                this.isCancelable = false
            }
            mOverseaAgreementBottomSheetDialogFragment?.show(supportFragmentManager, null)
        }
        vb.apple.setOnClickListener {
            mOverseaAgreementBottomSheetDialogFragment?.dismiss()
            mOverseaAgreementBottomSheetDialogFragment = OverseaAgreementBottomSheetDialogFragment(object : OverseaAgreementBottomSheetDialogFragment.ImplAgreement {
                override fun cancel() {
                }

                override fun sure() {
                    this@GoogleLoginActivity.let {
                        // Unlike the Google path, the Apple session only starts if checkConfig
                        // accepts the config. The config's render URL and callback URL are built
                        // by appending fixed paths to the configured API host.
                        if (authAppleController.checkConfig(
                                AppleConfig(
                                    WeakReference(supportFragmentManager),
                                    "${AppConfigs.configs[ConfigKeys.API_HOST]}acl/oauth/render/apple",
                                    "${AppConfigs.configs[ConfigKeys.API_HOST]}acl/oauth/callback/redirect/apple"
                                )
                            )
                        ) {
                            authAppleController.start(it)
                        }
                    }
                }
            }).apply {
                this.isCancelable = false
            }
            mOverseaAgreementBottomSheetDialogFragment?.show(supportFragmentManager, null)
        }

        vb.email.setOnClickListener {
            // Forwards this screen's source to the email flow together with a false flag. Whatever
            // that activity returns is ignored by `mEmailLoginActivity`'s empty callback.
            mEmailLoginActivity.launch(EmailLoginActivityResultContract.Companion.Param(mSource, false))
        }
    }

    override fun onStart() {
        super.onStart()
    }
}
