/*
 * Runs the mainland phone-number one-tap login and the WeChat login for this screen. onCreate
 * reads the launch parameters, registers with EventBus, installs a full-screen or dialog page
 * delegate on the auth session and starts it, whatever the READ_PHONE_STATE result. A session
 * token goes to loginWithOneClick and a WeChat code from a WeChatLoginEvent goes to
 * loginWitchWeChat. Both run the service call on the IO dispatcher and send its outcome through a
 * handle method to postLogin or onLoginCommonFailed. postLogin shows an account-recovery prompt
 * for status 2 and otherwise calls onLoginSuccess, which binds the result, tears down the session,
 * finishes and posts events chosen by mSource.
 */
package com.lornera.app.views.login

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityUmFastLoginBinding
import com.lornera.app.mob.LogPageVisitedEvent
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.login.constants.UmFastLoginActivityResultContract
import com.lornera.app.views.login.delegate.MainLandAuthPageDelegate
import com.lornera.app.vip.VipManager
import com.lornera.app.views.login.delegate.MainLandDialogAuthPageDelegate
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.DLogger
import com.lornera.lib_login_interface.type.AuthType
import app.common.ErrorInfo
import app.event.AccountChangeEvent
import app.event.AccountEvent
import app.event.AccountLogoutEvent
import app.event.HomeDocumentRefreshEvent
import app.event.LoginResultEvent
import app.event.LoginSuccessEvent
import app.event.ReaderLoginEvent
import app.event.ScanLoginEvent
import app.event.ShowPresentDialogEvent
import app.event.SignLoginEvent
import app.event.SignOutEvent
import app.ext.toastRes
import app.ext.toastText
import auth.AuthListener
import auth.AuthSdkApi
import auth.AuthSession
import wechat.BaseEvent
import wechat.WeChatLoginEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

/**
 * mIsDialog and mLaunchParam must be set before authController is first read, because the lazy
 * session captures mIsDialog once. onCreate sets both before either permission path touches the
 * session.
 */
class MainLandUmFastLoginActivity : BaseBindingActivity<ActivityUmFastLoginBinding>() {

    /**
     * isImei lives in the companion, so it is shared by every instance. requestPermissionsSucceed
     * sets it to true and requestPermissionsFailure sets it to false.
     */
    companion object {

        const val TAG = "UmFastLoginActivity"

        /**
         * 是否可以获取到imei
         */
        var isImei = true
    }

    /**
     * Chooses between the dialog and full-screen auth type. It is read once, when authController
     * is created, so changing it afterwards does not switch the session type.
     */
    internal var mIsDialog = false

    // 启动参数
    internal var mLaunchParam: String? = null

    /**
     * Resolved from the Koin container on first access.
     */
    private val authService: AuthSdkApi by inject()

    /**
     * Lazily created with this activity. The session reports token results to it.
     */
    private val mTokenResultListener: AuthListener by lazy { TokenResultListener(this) }

    /**
     * Launch source, empty when the intent carries none. onLoginSuccess matches it against fixed
     * strings to choose which events to post, and both page delegates receive it.
     */
    internal var mSource: String = ""

    /**
     * The session is built on first access with this activity, the auth type taken from mIsDialog,
     * and the token listener.
     */
    internal val authController: AuthSession by lazy {
        authService.createSession(
            this,
            if (mIsDialog) {
                AuthType.PhoneNumberDialog
            } else {
                AuthType.PhoneNumberFull
            },
            mTokenResultListener,
        )
    }

    /**
     * Uses reflection to set the screenOrientation of the activity's private ActivityInfo to
     * unspecified. If any step throws, the exception is swallowed and the orientation stays as it
     * was.
     */
    private fun fixOrientation(activity: Activity) {
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o = field.get(activity) as ActivityInfo
            o.screenOrientation =
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {
        }
    }

    /**
     * Reads the internal Window styleable array, gets the theme attributes for it, and passes them
     * to the hidden static ActivityInfo.isTranslucentOrFloating. The method returns false when any
     * reflective step throws.
     */
    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        try {
            val styleableRes = Class.forName("com.android.internal.R\$styleable")
                .getField("Window")
                .get(null) as IntArray
            val ta = obtainStyledAttributes(styleableRes)
            val m = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            m.isAccessible = true
            isTranslucentOrFloating = m.invoke(null, ta) as Boolean
            ta.recycle()
            m.isAccessible = false
        } catch (e: Exception) {
        }
        return isTranslucentOrFloating
    }

    /**
     * Runs on lifecycleScope, so the coroutine is cancelled if the activity is destroyed first.
     */
    internal fun handleOneClickLoginRes(errInfo: ErrorInfo) {
        lifecycleScope.launch {
            // ErrorInfo.EMPTY marks success. Launched because postLogin suspends.
            if (errInfo == ErrorInfo.EMPTY) {
                postLogin()
            } else {
                onLoginCommonFailed(errInfo.msg)
            }
        }
    }

    /**
     * Applies the same success or failure mapping as one-click login. Every WeChat outcome branch
     * ends here.
     */
    internal fun handleWeChatLoginRes(authCode: String, errInfo: ErrorInfo) {
        lifecycleScope.launch {
            if (errInfo == ErrorInfo.EMPTY) {
                postLogin()
            } else {
                onLoginCommonFailed(errInfo.msg)
            }
        }
    }

    /**
     * A null code shows a toast and returns without calling the service. Otherwise the service
     * call runs on Dispatchers.IO, and the when block resumes on the main thread.
     */
    private fun loginWitchWeChat(authCode: String?) {
        if (authCode == null) {
            val failedToObtainWechatAuthorization = StringUtils.getString(R.string.login_failed_to_obtain_wechat_authorization)
            toastText(this, failedToObtainWechatAuthorization)
            return
        }
        lifecycleScope.launch {
            val callQuickLogin = withContext(Dispatchers.IO) {
                loginWithWeChatState(authCode)
            }
            when (callQuickLogin) {
                is LoginService.LoginOutcome.Fail -> {
                    handleWeChatLoginRes(authCode, callQuickLogin.error)
                }
                is LoginService.LoginOutcome.OverLoginLimit -> {
                    // Over the login limit: the prompt is attached to whichever activity is on
                    // top. WeChatLoginPromptListener receives this activity, the code and the
                    // outcome.
                    CommonPromptDialog.show(
                        ActivityUtils.getTopActivity(),
                        StringUtils.getString(R.string.login_over_login_dialog_title),
                        StringUtils.getString(R.string.login_over_login_dialog_des),
                        StringUtils.getString(R.string.login_over_login_dialog_sure),
                        listener = WeChatLoginPromptListener(this@MainLandUmFastLoginActivity, authCode, callQuickLogin)
                    )
                }
                is LoginService.LoginOutcome.Success -> {
                    handleWeChatLoginRes(authCode, ErrorInfo.EMPTY)
                }
                is LoginService.LoginOutcome.WeChatNotBind -> {
                    // An unbound WeChat account becomes an ErrorInfo with code 10421 and the
                    // generic retry message. The failure path then shows a toast and finishes the
                    // activity.
                    handleWeChatLoginRes(authCode, ErrorInfo(10421, getString(R.string.login_failed_please_try_again)))
                }
            }
        }
    }

    /**
     * Receives the token from the auth session. A null token shows a toast and resets the session
     * but keeps the activity open, whereas onLoginCommonFailed finishes it.
     */
    internal fun loginWithOneClick(token: String?) {
        if (null == token) {
            val failedToFastLogin = StringUtils.getString(R.string.login_failed_to_fast_login)
            toastText(this, failedToFastLogin)
            authController.reset()
            return
        }
        lifecycleScope.launch {
            val callQuickLogin = withContext(Dispatchers.IO) {
                loginStateWithToken(token)
            }
            when (callQuickLogin) {
                is LoginService.LoginOutcome.Fail -> {
                    handleOneClickLoginRes(callQuickLogin.error)
                }
                is LoginService.LoginOutcome.OverLoginLimit -> {
                    // Shows the same over-limit prompt as WeChat login, with
                    // OneClickPromptListener carrying this activity and the outcome.
                    CommonPromptDialog.show(
                        ActivityUtils.getTopActivity(),
                        StringUtils.getString(R.string.login_over_login_dialog_title),
                        StringUtils.getString(R.string.login_over_login_dialog_des),
                        StringUtils.getString(R.string.login_over_login_dialog_sure),
                        listener = OneClickPromptListener(this@MainLandUmFastLoginActivity, callQuickLogin)
                    )
                }
                is LoginService.LoginOutcome.Success -> {
                    handleOneClickLoginRes(ErrorInfo.EMPTY)
                }
                else -> {}
            }
        }
    }

    /**
     *  登录失败
     *  @param msg 失败提示
     * */
    internal fun onLoginCommonFailed(msg: String?) {
        // A null message falls back to the generic retry string.
        toastText(this, msg ?: getString(R.string.login_failed_please_try_again))
        // Tears down the session in the order onDestroy, reset, onStop, the same order used by
        // onLoginSuccess and onSignOut, and then finishes the activity.
        authController.apply {
            onDestroy()
            reset()
            onStop()
        }
        finish()
    }

    /**
     *  登录成功
     * */
    internal suspend fun onLoginSuccess() {
        // If the repo holds no result, the method returns silently: the activity stays open and no
        // events are posted.
        val loginResult = mLoginRepo.getLoginResult() ?: return
        withContext(Dispatchers.IO) {
            // Binding runs on the IO dispatcher before any teardown.
            mLoginService.bindLoginResult(loginResult)
        }
        authController.apply {
            onDestroy()
            reset()
            onStop()
        }
        // finish runs before the events are posted, so subscribers handle them while this activity
        // is finishing. The finish override also clears HomeActivity's block flag.
        finish()
        // For example, the source "ACCOUNT_CHANGE" posts AccountChangeEvent and then
        // HomeDocumentRefreshEvent. An empty or unmatched source posts nothing in this when block.
        when (mSource) {
            "SIGN" ->
                EventBus.getDefault().post(SignLoginEvent(""))
            "SEND_PC" ->
                EventBus.getDefault().post(LoginResultEvent(""))
            "VIP_MANAGER" -> {
                // Non-VIP users are sent to the VIP page from this finishing activity. VIP users
                // get a sticky AccountLogoutEvent, which EventBus keeps for subscribers that
                // register later.
                if (VipManager.isVip().not()) {
                    VipManager.openVipPage(this)
                } else {
                    EventBus.getDefault().postSticky(AccountLogoutEvent(""))
                }
            }
            "ACCOUNT_CHANGE" -> {
                EventBus.getDefault().post(AccountChangeEvent(""))
                EventBus.getDefault().post(HomeDocumentRefreshEvent(""))
            }
            "ACCOUNT_INVALIDATED" ->
                EventBus.getDefault().postSticky(AccountLogoutEvent(""))
            "WEBVIEW" ->
                EventBus.getDefault().post(LoginSuccessEvent())
            "READER_TOOL" ->
                EventBus.getDefault().post(ReaderLoginEvent(""))
            "SCAN_SCAN" ->
                EventBus.getDefault().post(ScanLoginEvent(""))
        }
        // Posted for every source, including unmatched ones.
        EventBus.getDefault().post(ShowPresentDialogEvent)
    }

    /**
     * The page delegate must already be set; both permission paths set it just before calling
     * this.
     */
    private fun oneKeyLogin() {
        authController.start(this)
    }

    /**
     * Both properties return the same singleton object on every access.
     */
    private val mLoginRepo: LoginRepo
        get() = LoginRepo

    internal val mLoginService: LoginService
        get() = LoginService

    internal suspend fun postLogin(onSuccessCallback: (() -> Unit)? = null) {
        val loginResult = mLoginRepo.getLoginResult()
        // A missing result logs the user out and logs an error. The activity is not finished on
        // this path.
        if (null == loginResult) {
            mLoginService.logout()
            DLogger.e(TAG, "Login success but cannot get login data from repository")
            return
        }
        when (loginResult.status) {
            // Status 2 shows the account-recovery prompt, with the result's logoff_time formatted
            // into the description. Any other status logs in straight away.
            2 -> {
                CommonPromptDialog.show(
                    ActivityUtils.getTopActivity(),
                    StringUtils.getString(R.string.login_account_recovery_dialog_title),
                    String.format(
                        StringUtils.getString(R.string.login_account_recovery_dialog_des),
                        loginResult.logoff_time
                    ),
                    listener = object : CommonPromptDialog.OnClickListener {
                        // Cancel dismisses the prompt, resets the session and logs out, leaving
                        // this activity open.
                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                            authController.apply {
                                reset()
                            }
                            mLoginService.logout()
                        }

                        // Confirm shows loading and continues in postLoginConfirm, passing the
                        // same callback.
                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            showLoading(false) // 展示loading
                            this@MainLandUmFastLoginActivity.lifecycleScope.launch {
                                postLoginConfirm(onSuccessCallback)
                            }
                        }
                    }
                )
            }
            else -> {
                onLoginSuccess()
                // The callback runs only after onLoginSuccess has returned.
                onSuccessCallback?.invoke()
            }
        }
    }

    /**
     * Every exit path, including back, failure, sign-out and success, clears HomeActivity's block
     * flag here before finishing.
     */
    override fun finish() {
        HomeActivity.setBlockActivity(false)
        super.finish()
    }

    /**
     * The flag is cleared here and again inside finish.
     */
    override fun handleOnBack() {
        HomeActivity.setBlockActivity(false)
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The orientation workaround must run before super.onCreate. The parameters are read before
     * either permission path runs, because those paths create the lazy session from mIsDialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //android 8.0 透明主题 设置了屏幕旋转，导致崩溃
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation(this)
            }
        }
        super.onCreate(savedInstanceState)
        showLoading(false)
        val param = UmFastLoginActivityResultContract.Companion.Param.fromIntent(intent)
        if (param.source != null) {
            // mSource keeps its empty default when the intent has no source.
            mSource = param.source ?: ""
        }
        mIsDialog = param.isDialog
        mLaunchParam = param.launchParam
        EventBus.getDefault().register(this)
        // From API 29 the permission check is skipped and the granted path is taken. Below that,
        // the result only changes isImei, because both paths install the same delegate and start
        // login. The permission is never requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermissionsSucceed()
        } else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionsSucceed()
            } else {
                requestPermissionsFailure()
            }
        }
    }

    override fun onDestroy() {
        // Unregistering first means no event handler can reach the session after it is destroyed.
        EventBus.getDefault().unregister(this)
        authController.onDestroy()
        super.onDestroy()
    }

    /**
     * Delivered on the main thread. Only a WeChatLoginEvent with a response is handled:
     * errCodeValue 0 logs in with the code, -2 shows a cancellation toast, and any other value
     * shows a failure toast. Other events and a null response are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        if (event is WeChatLoginEvent) {
            val response = event.response
            if (response != null) {
                when (response.errCodeValue) {
                    0 -> {
                        loginWitchWeChat(response.codeValue)
                    }
                    -2 -> {
                        applicationContext?.toastRes(R.string.login_cancel_wechat_login)
                    }
                    else -> {
                        applicationContext?.toastRes(R.string.login_failed_try_again)
                    }
                }
            }
        }
    }

    /**
     * No threadMode is given, so EventBus's default posting mode runs this on the poster's thread.
     * SignOutEvent tears down the session and finishes the activity; other events have no effect.
     */
    @Subscribe
    fun onSignOut(event: AccountEvent) {
        if (event is SignOutEvent) {
            authController.apply {
                onDestroy()
                reset()
                onStop()
            }
            finish()
        } else if (event is LoginResultEvent) {
        }
    }

    /**
     * Taken below API 29 when READ_PHONE_STATE is not granted.
     */
    fun requestPermissionsFailure() {
        vb.permissionPurpose.visibility = View.GONE
        isImei = false
        LogPageVisitedEvent(LogPageVisitedEvent.Companion.Process.FAST_LOGIN).report()
        // The dialog delegate is built without authService, while the full-screen delegate
        // receives it.
        authController.setPageDelegate(
            if (mIsDialog) {
                MainLandDialogAuthPageDelegate(
                    this,
                    authController,
                    mSource,
                    mLaunchParam
                )
            } else {
                MainLandAuthPageDelegate(
                    this,
                    authController,
                    mSource,
                    authService,
                    mLaunchParam,
                )
            }
        )
        oneKeyLogin()
    }

    /**
     * Same as requestPermissionsFailure, except that isImei becomes true.
     */
    fun requestPermissionsSucceed() {
        vb.permissionPurpose.visibility = View.GONE
        isImei = true
        LogPageVisitedEvent(LogPageVisitedEvent.Companion.Process.FAST_LOGIN).report()
        authController.setPageDelegate( if (mIsDialog) {
            MainLandDialogAuthPageDelegate(
                this,
                authController,
                mSource,
                mLaunchParam
            )
        } else {
            MainLandAuthPageDelegate(
                this,
                authController,
                mSource,
                authService,
                mLaunchParam,
            )
        })
        oneKeyLogin()
    }
}
