/*
 * Every sign-in variant sends one AuthApi login call tagged with a grant type, and most of them
 * store the login method they used. Each result then passes through toOutcome, which saves a
 * successful LoginResult in LoginRepo and posts LoginState events on EventBus. toErrorInfo reuses
 * toOutcome for callers that want an ErrorInfo, so it has the same saving and posting side
 * effects. After login, bindLoginResult fetches user info, initialises VIP data and binds OCR and
 * devices. logout and clearLoginData clear UserRepo and LoginRepo at once and reload VIP function
 * info in the background.
 */
package com.lornera.app.usercenter.service

import app.usercenter.api.AuthApi
import app.usercenter.api.UserApi
import com.lornera.app.usercenter.bean.LoginMethodType
import com.lornera.app.usercenter.bean.LoginResult
import com.lornera.app.usercenter.bean.TokenWrapper
import com.lornera.app.usercenter.bean.UserInfo
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.utils.OcrBindUtils
import com.lornera.app.vip.VipManager
import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.common_retrofit.kt.arrow.HttpArrowResult
import app.common.ErrorInfo
import app.usercenter.UserCenterErrors
import app.event.TokenEvent
import app.event.VipStateChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mapper.toUserInfo
import networkresult.toErrorState
import org.greenrobot.eventbus.EventBus
import app.usercenter.state.LoginState

/**
 * 登录业务服务：登录入口、登录结果处理、绑定与登出。
 * 调用方式：挂起函数风格；登录状态通过 EventBus 发送 [LoginState]。
 */
object LoginService {

    /**
     * Result of one login attempt; OverLoginLimit keeps the token from the error body together
     * with the server code and message.
     */
    sealed class LoginOutcome {
        data object Success : LoginOutcome()
        data object WeChatNotBind : LoginOutcome()
        data class OverLoginLimit(val token: String, val code: Int, val msg: String) : LoginOutcome()
        data class Fail(val error: ErrorInfo) : LoginOutcome()
    }

    fun getLoginSessionStore(): LoginRepo = LoginRepo

    fun getUserRepo(): UserRepo = UserRepo

    /**
     * Calls create() on every use; no AuthApi instance is kept in this object.
     */
    private fun getAuthApi(): AuthApi = AuthApi.create()

    fun getUserCheckApi(): UserApi = UserApi.create()

    /** 本地是否已登录（有 LoginResult） */
    fun isLoggedIn(): Boolean = getLoginSessionStore().getLoginResult() != null

    /**
     * Maps the HTTP result to a LoginOutcome and performs the side effects: saving and posting
     * LoginSuccess on success, and posting LoginFailed for network and unknown errors only.
     */
    fun toOutcome(httpResult: HttpArrowResult<LoginResult, TokenWrapper>): LoginOutcome {
        return when (httpResult) {
            is HttpArrowResult.Success -> {
                val loginResult = httpResult.data
                if (loginResult != null) {
                    // Runs before the result is saved and posted, so both the store and the event
                    // receive the result after this call.
                    loginResult.applyOutdatedTime()
                    getLoginSessionStore().saveLoginResult(loginResult)
                    EventBus.getDefault().post(LoginState.LoginSuccess(loginResult))
                    LoginOutcome.Success
                } else {
                    // A success with no body becomes a Fail, and no LoginFailed event is posted on
                    // this path.
                    val serverDataError = UserCenterErrors.SERVER_DATA_ERROR
                    LoginOutcome.Fail(serverDataError)
                }
            }
            is HttpArrowResult.ApiError -> {
                // Only 10421 and 10223 get their own outcomes; any other code becomes
                // ErrorInfo(16012, server message), with an empty message when the server sends
                // none, and this branch posts no event.
                when (httpResult.code) {
                    10421 -> LoginOutcome.WeChatNotBind
                    10223 -> {
                        // The over-limit case needs the token from the error body; without it the
                        // result is treated as a server data error.
                        val token = httpResult.data?.token
                        if (token != null) {
                            val overLoginLimit = LoginOutcome.OverLoginLimit(token, httpResult.code, httpResult.message ?: "")
                            overLoginLimit
                        } else {
                            LoginOutcome.Fail(UserCenterErrors.SERVER_DATA_ERROR)
                        }
                    }
                    else -> LoginOutcome.Fail(ErrorInfo(16012, httpResult.message ?: ""))
                }
            }
            is HttpArrowResult.NetworkError -> {
                // The same ErrorInfo is posted as LoginFailed and returned as the Fail outcome.
                val f = UserCenterErrors.NETWORK_ERROR
                EventBus.getDefault().post(LoginState.LoginFailed(f))
                LoginOutcome.Fail(f)
            }
            else -> {
                // Catches any other HttpArrowResult subtype.
                val f = UserCenterErrors.UNKNOWN_ERROR
                EventBus.getDefault().post(LoginState.LoginFailed(f))
                LoginOutcome.Fail(f)
            }
        }
    }

    /**
     * For example, OverLoginLimit(token, 10223, msg) becomes ErrorInfo(10223, msg), Success
     * becomes ErrorInfo.EMPTY, and WeChatNotBind reaches the else branch as UNKNOWN_ERROR.
     */
    fun toErrorInfo(httpResult: HttpArrowResult<LoginResult, TokenWrapper>): ErrorInfo {
        return when (val outcome = toOutcome(httpResult)) {
            is LoginOutcome.Success -> ErrorInfo.EMPTY
            is LoginOutcome.OverLoginLimit -> ErrorInfo(outcome.code, outcome.msg)
            is LoginOutcome.Fail -> outcome.error
            else -> UserCenterErrors.UNKNOWN_ERROR
        }
    }

    fun saveLoginMethod(loginMethodType: LoginMethodType) {
        getLoginSessionStore().saveLoginMethodType(loginMethodType)
    }

    /**
     * 微信登录（挂起函数风格）。
     * 返回值含义：WeChatNotBind / OverLoginLimit / Fail / Success。
     * 登录结果状态：EventBus 接收 [LoginState]。
     */
    suspend fun loginWithWeChat(authCode: String): LoginOutcome {
        val result = getAuthApi().login(
            grantType = "wechat",
            authCode = authCode,
        )
        // The login method is stored once the request returns, whether or not the login succeeded.
        saveLoginMethod(LoginMethodType.wechat)
        return toOutcome(result)
    }

    /**
     * 手机号验证码登录（挂起函数风格）。
     * 参数：手机号、验证码、可选的 launchParam。
     * 返回值：[LoginOutcome]。登录结果状态：EventBus 接收 [LoginState]。
     */
    suspend fun login(phone: String, verifyCode: String, launchParam: String?): LoginOutcome {
        // launchParam is passed through unchanged and may be null.
        val result = getAuthApi().login(
            grantType = "sms_code",
            phone = phone,
            verifyCode = verifyCode,
            launchParam = launchParam,
        )
        saveLoginMethod(LoginMethodType.phone)
        return toOutcome(result)
    }

    /**
     * 邮箱登录（密码或验证码，挂起函数风格）。
     * 返回值：[LoginOutcome]。登录结果状态：EventBus 接收 [LoginState]。
     */
    suspend fun loginWithEmailPassword(email: String, password: String): LoginOutcome {
        val result = getAuthApi().login(
            grantType = "email",
            email = email,
            password = password,
        )
        saveLoginMethod(LoginMethodType.email)
        return toOutcome(result)
    }

    suspend fun loginWithEmailCode(email: String, password: String, code: String): LoginOutcome {
        // Uses the same "email" grant as password login but also sends the verification code.
        val result = getAuthApi().login(
            grantType = "email",
            email = email,
            password = password,
            verifyCode = code,
        )
        saveLoginMethod(LoginMethodType.email)
        return toOutcome(result)
    }

    /**
     * 刷新登录态（挂起函数风格）。
     * 返回值：[ErrorInfo]；本地未登录时返回 NOT_LOGGED_IN。
     */
    suspend fun fRefresh(refresh_token: String): ErrorInfo {
        // With no stored LoginResult this returns NOT_LOGGED_IN without a request; the refresh
        // token itself comes from the parameter, not from the stored result.
        getLoginSessionStore().getLoginResult() ?: return UserCenterErrors.NOT_LOGGED_IN
        val result = getAuthApi().login(
            grantType = "refresh_token",
            refreshToken = refresh_token,
        )
        // Because this goes through toOutcome, a successful refresh overwrites the stored
        // LoginResult and posts LoginSuccess.
        return toErrorInfo(result) ?: UserCenterErrors.NOT_LOGGED_IN
    }

    /**
     * 苹果登录（挂起函数风格）。
     * 返回值：[LoginOutcome]。登录结果状态：EventBus 接收 [LoginState]。
     */
    suspend fun fAppleLogin(authCode: String): LoginOutcome {
        val result = getAuthApi().login(
            grantType = "apple",
            authCode = authCode,
        )
        saveLoginMethod(LoginMethodType.apple)
        return toOutcome(result)
    }

    /**
     * 海外苹果登录（挂起函数风格）。
     * 返回值：[LoginOutcome]。登录结果状态：EventBus 接收 [LoginState]。
     */
    suspend fun loginWithOverseaApple(authCode: String): LoginOutcome {
        val result = getAuthApi().login(
            grantType = "apple_oversea",
            authCode = authCode,
        )
        saveLoginMethod(LoginMethodType.apple_oversea)
        return toOutcome(result)
    }

    /**
     * Google 登录（挂起函数风格）。
     * 返回值：[LoginOutcome]。登录结果状态：EventBus 接收 [LoginState]。
     */
    suspend fun loginWithGoogle(idToken: String): LoginOutcome {
        val result = getAuthApi().login(
            grantType = "google",
            idToken = idToken,
        )
        saveLoginMethod(LoginMethodType.google)
        return toOutcome(result)
    }

    /**
     * 本机号码登录（挂起函数风格）。
     * 返回值：[LoginOutcome]。登录结果状态：EventBus 接收 [LoginState]。
     */
    suspend fun phoneFastLogin(token: String): LoginOutcome {
        val result = getAuthApi().login(
            grantType = "one_click",
            loginToken = token,
        )
        // One-click login is stored under the same phone method type as SMS login.
        saveLoginMethod(LoginMethodType.phone)
        return toOutcome(result)
    }

    /**
     * 绑定第三方平台并登录（挂起函数风格）。
     * 返回值：[LoginOutcome]。登录结果状态：EventBus 接收 [LoginState]。
     */
    suspend fun bindThirdPartyAndLogin(phone: String, verifyCode: String, authCode: String): LoginOutcome {
        val result = getAuthApi().login(
            grantType = "sms_code_tp",
            phone = phone,
            verifyCode = verifyCode,
            authCode = authCode,
        )
        // The stored login method is left unchanged on this path.
        return toOutcome(result)
    }

    /**
     * 顶号强制登录（挂起函数风格）。
     * 返回值：[ErrorInfo]。登录结果状态：EventBus 接收 [LoginState]。
     */
    suspend fun forceLogin(token: String): ErrorInfo {
        val result = getAuthApi().login(
            grantType = "force_login",
            loginToken = token,
        )
        // On success the stored result is replaced, LoginSuccess is posted, and ErrorInfo.EMPTY is
        // returned.
        return toErrorInfo(result)
    }

    /**
     * 帐号恢复（挂起函数风格）。
     * 可恢复时用本地 refresh_token 刷新登录态；返回值：[ErrorInfo]。
     */
    suspend fun restore(): ErrorInfo {
        // Asks the server first whether the account can be restored; only then is the stored
        // refresh token used.
        val checkResult = getUserCheckApi().restoreAccount()
        return when (checkResult) {
            is HttpResult.Success -> {
                val canRestore = checkResult.data
                // A null data value counts as not restorable and leads to SERVER_DATA_ERROR.
                if (canRestore == true) {
                    // This return exits restore itself, not only the when branch.
                    val loginResult = getLoginSessionStore().getLoginResult() ?: return UserCenterErrors.NOT_LOGGED_IN
                    val result = getAuthApi().login(
                        grantType = "refresh_token",
                        refreshToken = loginResult.refresh_token,
                    )
                    return toErrorInfo(result) ?: UserCenterErrors.NOT_LOGGED_IN
                }
                // 不能恢复或数据无效，返回错误
                return UserCenterErrors.SERVER_DATA_ERROR
            }
            else -> {
                // Any non-success HttpResult is converted to an ErrorInfo by toErrorState.
                checkResult.toErrorState()
            }
        }
    }

    /**
     * 登出（异步调用，无返回值）。
     * 原先已登录时，EventBus 发送 [TokenEvent] 与 [LoginState.LoginIdle]。
     */
    fun logout() {
        // The token and the logged-in flag are read before clearLoginData removes the stored
        // result they come from.
        val loginResult = getLoginSessionStore().getLoginResult()
        val accessToken = loginResult?.access_token
        val isLoggedIn = isLoggedIn()
        // The server logout runs on IO without being awaited, so local data is cleared whatever
        // the request does.
        CoroutineScope(Dispatchers.IO).launch {
            if (accessToken != null) {
                getAuthApi().logout("Bearer $accessToken")
            }
        }
        clearLoginData()
        // Events go out only if there was a session, so calling logout while logged out posts
        // nothing; TokenEvent carries an empty token.
        if (isLoggedIn) {
            EventBus.getDefault().post(TokenEvent(""))
            EventBus.getDefault().post(LoginState.LoginIdle)
        }
    }

    /**
     * 转换用户信息后绑定 OCR 与设备。
     * 仅由登录流程内部调用。
     */
    private suspend fun bindData(userInfo: UserInfo) {
        // OCR binding receives the mapped copy, while device binding receives the original
        // UserInfo.
        val mappedUserInfo = userInfo.toUserInfo()
        OcrBindUtils.ocrBind(mappedUserInfo)
        DeviceService.bindDevices(userInfo)
    }

    /**
     * 绑定登录结果：拉取用户信息、初始化 VIP、绑定 OCR 与设备；失败则清理本地用户信息。
     * 返回值：失败时为拉取用户信息的 [ErrorInfo]，否则为 UserCenterErrors.SUCCESS。
     * 登录结果状态：EventBus 发送 [LoginState.LoginBindDataComplete]。
     */
    suspend fun bindLoginResult(loginResult: LoginResult): ErrorInfo {
        // Stays OK_RESULT unless the user info fetch reports an error.
        var errorInfo: ErrorInfo = UserCenterErrors.OK_RESULT
        // 获取用户信息
        getUserRepo().fetchUserInfo(true).let {
            if (it.isSuccess) {
                // On success the VIP data is initialised before OCR and device binding.
                val userInfo = it.getOrNull() as UserInfo
                VipManager.initData()
                bindData(userInfo)
            }
            if (it.isError) {
                // On error the fetch error is returned and any cached user info is cleared.
                errorInfo = it.errorOrNull() as ErrorInfo
                getUserRepo().clearUserInfo()
            }
        }
        // Posted whether the fetch succeeded or failed, so listeners must check the returned
        // ErrorInfo themselves.
        EventBus.getDefault().post(LoginState.LoginBindDataComplete(loginResult))
        return errorInfo
    }

    /**
     * User and login info are cleared synchronously; the VIP reload runs later on IO.
     */
    fun clearLoginData() {
        getUserRepo().clearUserInfo()
        getLoginSessionStore().clearLoginInfo()
        CoroutineScope(Dispatchers.IO).launch {
            VipManager.loadFunctionInfos()
            // Posted only after loadFunctionInfos returns, so listeners see the reloaded VIP
            // state.
            EventBus.getDefault().post(VipStateChangeEvent)
        }
    }
}
