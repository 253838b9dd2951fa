/*
 * Turns login-screen intents into service calls and reports the results as one-shot UI events,
 * keeping no screen state of its own (initUiState gives VoidUiState). handleUiIntent sends each
 * intent to a private method. The login variants launch in viewModelScope, call LoginService on
 * Dispatchers.IO, and pass the returned LoginOutcome to loginPostProcess. That overload either
 * emits a final event itself or forwards to the ErrorInfo overload, which reads
 * LoginRepo.loginResult and saves it through bindLoginResult. Every path through loginPostProcess
 * sends HideLoading before the event that carries the result.
 */
package com.lornera.app.views.login.viewmodel

import androidx.lifecycle.viewModelScope
import com.lornera.app.global.AppSetting
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.usercenter.service.SMSService
import com.lornera.common.app.BuildInfo
import app.common.ErrorInfo
import app.common.onError
import app.common.onSuccess
import com.lornera.common_module.mvi.BaseMviViewModel
import com.lornera.common_module.mvi.VoidUiState
import com.lornera.common_module.mvi.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel : BaseMviViewModel<UiState>() {

    /**
     * One-shot events for the view. SMSTestCode carries the code itself and is sent only from the
     * debug test-code branch of sendVerifyCode.
     */
    sealed class UiEvent : com.lornera.common_module.mvi.UiEvent {
        data class SendSMSCodeRes(val errorCode: Int) : UiEvent()
        data class SMSTestCode(val code: String) : UiEvent()
        data class LoginRes(val code: Int, val msg: String? = null) : UiEvent()
        /**
         * The token here is what the view passes back in ContinueLoginWhenOverLimit to continue
         * the login.
         */
        data class OverLoginLimit(val continueToken: String) : UiEvent()
        object WeChatNotBind : UiEvent()
        object HideLoading : UiEvent()
        data class AccountLoggedOff(val logOffTime: String) : UiEvent()
    }

    sealed class UiIntent : com.lornera.common_module.mvi.UiIntent {
        data class SmsCodeLogin(val phone: String, val verifyCode: String, val launchParam: String?) :
            UiIntent()

        data class WechatBindLogin(val phone: String, val verifyCode: String, val authCode: String) :
            UiIntent()

        data class ContinueLoginWhenOverLimit(val token: String) : UiIntent()
        data class WeChatLogin(val authCode: String) : UiIntent()
        data class SendVerifyCode(val phone: String) : UiIntent()
        object RestoreAccount : UiIntent()
        object Logout : UiIntent()
    }

    /**
     * These getters return the LoginRepo and LoginService objects. The repo is read only after the
     * service reports success.
     */
    private val mLoginRepo get() = LoginRepo
    private val mLoginService get() = LoginService

    /**
     * Second step of the over-limit flow: forceLogin runs with the token from the OverLoginLimit
     * event, then the result gets the same post-processing as a normal login.
     */
    private fun continueLoginWhenOverLimit(token: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val d = mLoginService.forceLogin(token)
                loginPostProcess(d)
            }
        }
    }

    private fun login(phone: String, verifyCode: String, launchParam: String?) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val loginState =
                    mLoginService.login(phone, verifyCode, launchParam = launchParam)
                loginPostProcess(loginState)
            }
        }
    }

    /**
     * Maps a service outcome to events. Fail and Success both go to the ErrorInfo overload, so
     * error reporting and checking of the stored result happen in one place.
     */
    private suspend fun loginPostProcess(loginState: LoginService.LoginOutcome) {
        when (loginState) {
            is LoginService.LoginOutcome.Fail -> {
                loginPostProcess(loginState.error)
            }

            is LoginService.LoginOutcome.OverLoginLimit -> {
                sendUiEvent(UiEvent.HideLoading)
                sendUiEvent(UiEvent.OverLoginLimit(loginState.token))
            }

            is LoginService.LoginOutcome.Success -> {
                // Passing ErrorInfo.EMPTY sends success through the overload's stored-result
                // checks instead of emitting LoginRes(0) here.
                loginPostProcess(ErrorInfo.EMPTY)
            }

            is LoginService.LoginOutcome.WeChatNotBind -> {
                sendUiEvent(UiEvent.HideLoading)
                sendUiEvent(UiEvent.WeChatNotBind)
            }
        }
    }

    /**
     * Runs on the caller's thread without a coroutine and emits no event.
     */
    private fun logout() {
        mLoginService.logout()
    }

    /**
     * The restore outcome goes through loginPostProcess, so a restored account is bound and
     * reported like a new login.
     */
    private fun restoreAccount() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val d = mLoginService.restore()
                loginPostProcess(d)
            }
        }
    }

    private fun sendVerifyCode(phone: String) {
        viewModelScope.launch {
            // 测试版和正式版使用的网络请求不同。
            // test: 快速模式，verifyCode返回给前端;标准模式，接口变的和正式版一样
            // 正式版：verifyCode不返回给前端
            if (!BuildInfo.isDebug() || AppSetting.currentPubMode() == BuildInfo.PubMode.PUB) {
                val result = withContext(Dispatchers.IO) {
                    SMSService.sendVerifyCode(phone)
                }
                // Only the error code is forwarded, whatever its value.
                sendUiEvent(UiEvent.SendSMSCodeRes(result.errorCode))

            } else {
                val result = withContext(Dispatchers.IO) {
                    SMSService.sendTestVerifyCode(phone)
                }
                // On success the code string goes to the view. On error the view gets the same
                // SendSMSCodeRes event as in the real-SMS branch.
                result.onSuccess {
                    sendUiEvent(UiEvent.SMSTestCode(it))
                }.onError {
                    sendUiEvent(UiEvent.SendSMSCodeRes(it.errorCode))
                }
            }
        }
    }

    /**
     * Binds the WeChat auth code to the phone account and logs in. The outcome is handled like any
     * other login.
     */
    private fun wechatBindLogin(phone: String, verifyCode: String, authCode: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val loginState =
                    mLoginService.bindThirdPartyAndLogin(phone, verifyCode, authCode)
                loginPostProcess(loginState)
            }
        }
    }

    private fun wechatLogin(authCode: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val loginState = mLoginService.loginWithWeChat(authCode)
                loginPostProcess(loginState)
            }
        }
    }

    override fun handleUiIntent(intent: com.lornera.common_module.mvi.UiIntent) {
        // Intents of other types are ignored, so the when below only has to cover this sealed
        // class.
        if (intent !is UiIntent) return
        when (intent) {
            is UiIntent.SmsCodeLogin -> login(intent.phone, intent.verifyCode, intent.launchParam)
            is UiIntent.WechatBindLogin -> wechatBindLogin(
                intent.phone,
                intent.verifyCode,
                intent.authCode
            )

            is UiIntent.WeChatLogin -> wechatLogin(intent.authCode)
            is UiIntent.SendVerifyCode -> sendVerifyCode(intent.phone)
            is UiIntent.RestoreAccount -> restoreAccount()
            is UiIntent.Logout -> logout()
            is UiIntent.ContinueLoginWhenOverLimit -> continueLoginWhenOverLimit(
                intent.token
            )
        }
    }

    override fun initUiState(): UiState {
        return VoidUiState
    }

    /**
     * Final step for every login path. Errors are reported with their code; otherwise the stored
     * repo result decides between a log-off notice and success.
     */
    private suspend fun loginPostProcess(loginErr: ErrorInfo) {
        if (!loginErr.isSuccess) {
            sendUiEvent(UiEvent.HideLoading)
            sendUiEvent(
                UiEvent.LoginRes(
                    loginErr.errorCode,
                    if (loginErr.errorCode == 16012) loginErr.detail.ifEmpty { null } else null
                )
            )
            return
        }
        val loginResult = mLoginRepo.loginResult
        // Success with no stored result is reported as LoginRes(16005).
        if (loginResult == null) {
            sendUiEvent(UiEvent.HideLoading)
            sendUiEvent(UiEvent.LoginRes(16005))
            return
        }
        // account has been logged off: only report the log-off time
        if (loginResult.status == 2) {
            sendUiEvent(UiEvent.HideLoading)
            // A null log-off time is sent as an empty string, and bindLoginResult is skipped on
            // this path.
            sendUiEvent(UiEvent.AccountLoggedOff(loginResult.logoff_time ?: ""))
            return
        } else {
            //业务状态保存
            mLoginService.bindLoginResult(loginResult)
        }

        // Reached only after bindLoginResult, so LoginRes(0) is sent only once the result has been
        // bound.
        sendUiEvent(UiEvent.HideLoading)
        sendUiEvent(UiEvent.LoginRes(0))
    }
}
