/*
 * Drives the account screen: each action launches in viewModelScope, runs network or database work
 * on Dispatchers.IO, then reports back through LiveData fields and a one-shot UiEvent flow. WeChat
 * binding state lives in MmkvSingle under wechatBind, and the wechatBind LiveData only signals
 * observers to reread that flag. A successful loadUserInfo also calls getThridParty. Avatar and
 * nickname updates then call loadUserInfo again. logout needs userInfo to be loaded already; when
 * it is not, it goes straight to confirmLogout.
 */
package com.lornera.app.views.my.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usercenter.api.UserApi
import com.lornera.app.document.service.DBDocService
import com.lornera.app.model.ApiResponse
import com.lornera.app.model.UserInfo
import com.lornera.app.usercenter.bean.UserWeChatInfo
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.usercenter.service.UserService
import com.lornera.common.app.BuildInfo
import com.lornera.common.utils.MmkvSingle
import com.lornera.common_retrofit.kt.HttpResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import mapper.toUserInfo
import networkresult.toErrorState

class AccountViewModel : ViewModel() {
    companion object {
        private const val TAG = "AccountViewModel"
    }

    val userInfo = MutableLiveData<ApiResponse<UserInfo>>()

    /**
     * Only 0 is ever posted here, so the value carries no state; observers must read the MMKV
     * flag.
     */
    val wechatBind = MutableLiveData<Int>()
    /**
     * 0 means the bind succeeded; 1 covers every failure branch, including a success with no
     * payload.
     */
    val bindRes = MutableLiveData<Int>()
    val updateRes = MutableLiveData<String>()
    val logoutRes = MutableLiveData<String>()

    val avatar = MutableLiveData<String>()
    val updateNickNameRes = MutableLiveData<Int>()

    /**
     * UI 事件只使用一次
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    /**
     * With no replay or buffer, events emitted while nothing collects are dropped, so each event
     * reaches only active collectors.
     */
    val eventFlow = _eventFlow.asSharedFlow()
    /**
     * These getters re-read their target on every access instead of caching it.
     */
    private val mDocService get() = DBDocService
    private val mLoginService get() = LoginService
    private val mUserService get() = UserService
    private val mUserApi get() = UserApi.factory.get()

    /**
     * 微信绑定
     */
    fun accountLinkWechat(authCode: String) {
        viewModelScope.launch {
            val bindRes: HttpResult<UserWeChatInfo> = withContext(Dispatchers.IO) {
                mUserApi.bindWechat(authCode)
            }
            when (bindRes) {
                is HttpResult.ApiError -> {
                    // The qualified this is required because the local val bindRes shadows this
                    // field.
                    this@AccountViewModel.bindRes.postValue(1)
                    _eventFlow.emit(UiEvent.BindWeChatFailed(bindRes.message))
                }

                is HttpResult.Success -> {
                    // A Success whose payload is null is handled as a failure with its own
                    // message.
                    bindRes.getOrNull()?.let {
                        _eventFlow.emit(UiEvent.BindWeChatSuccess)
                        this@AccountViewModel.bindRes.postValue(0)
                        MmkvSingle.encode(MmkvSingle.wechatBind, true)
                        wechatBind.postValue(0)
                    } ?: run {
                        this@AccountViewModel.bindRes.postValue(1)
                        _eventFlow.emit(UiEvent.BindWeChatFailed("服务器数据错误"))
                    }
                }

                is HttpResult.NetworkError -> {
                    this@AccountViewModel.bindRes.postValue(1)
                    _eventFlow.emit(UiEvent.BindWeChatFailed("网络错误"))
                }

                is HttpResult.UnknownError -> {
                    this@AccountViewModel.bindRes.postValue(1)
                    _eventFlow.emit(UiEvent.BindWeChatFailed("未知错误"))
                }
            }
        }
    }


    fun confirmLogout() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                mLoginService.logout()
            }
        }
        // Posted right away, before the launched logout finishes, because launch does not wait for
        // the coroutine.
        logoutRes.postValue("0")
    }

    /**
     * 查询第三方账号绑定状态，更新微信绑定标记
     */
    fun getThridParty() {
        viewModelScope.launch {
            val bindRes = withContext(Dispatchers.IO) {
                mUserApi.getThirdPartyBindings()
            }

            // A failed query is ignored, so the stored flag keeps its previous value.
            if (bindRes.isSuccess) {
                bindRes.getOrNull()?.let {
                    // The flag is true only when the returned bindings contain "WECHAT"; any other
                    // non-null result clears it.
                    if (it.contains("WECHAT")) {
                        MmkvSingle.encode(MmkvSingle.wechatBind, true)
                    } else {
                        MmkvSingle.encode(MmkvSingle.wechatBind, false)
                    }

                    wechatBind.postValue(0)
                }

            }
        }

    }

    fun logout() {
        // Reads the last loaded user info. If no load has succeeded, data is null and the
        // unsynced-document check is skipped.
        val user = userInfo.value?.data
        if (user != null) {
            viewModelScope.launch {
                // Debug builds always post "confirm" without querying unsynced documents.
                if (BuildInfo.isDebug()) {
                    logoutRes.postValue("confirm")
                } else {
                    val bHasUnDoc = withContext(Dispatchers.IO) {
                        mDocService.hasUnSyncDocs(user.userId)
                    }
                    if (bHasUnDoc) {
                        // "unsync" means this user has documents that are not yet synced;
                        // otherwise "confirm" is posted.
                        logoutRes.postValue("unsync")
                    } else {
                        logoutRes.postValue("confirm")
                    }
                }

            }
        } else {
            confirmLogout()
        }
    }

    /**
     * 微信解绑
     */
    fun postUnBindWechat() {
        viewModelScope.launch {

            val bindRes = withContext(Dispatchers.IO) {
                mUserApi.unbindWechat()
            }

            // On failure nothing is emitted or posted, so the UI gets no result.
            if (bindRes.isSuccess) {
                _eventFlow.emit(UiEvent.UnBindWeChatSuccess)
                MmkvSingle.encode(MmkvSingle.wechatBind, false)
                wechatBind.postValue(0)
            }

        }
    }

    fun updateAvatar(media: String) {

        // A path that does not exist returns without posting anything to updateRes.
        if (!File(media).exists()) return

        viewModelScope.launch {
            val res = withContext(Dispatchers.IO) {
                mUserService.changeAvatar(media)
            }
            // isSuccess and isError are checked separately, so a result that is neither posts
            // nothing.
            if (res.isSuccess) {
                val avatarAddress = res.getOrNull()
                updateRes.postValue("0")
                avatar.postValue(avatarAddress)
                loadUserInfo()
            }
            if (res.isError) {
                updateRes.postValue(res.detail)

            }

        }
    }

    fun updateNickName(name: String) {

        viewModelScope.launch {
            val res = withContext(Dispatchers.IO) {
                mUserApi.updateNickname(name)
            }

            if (res.isSuccess) {
                _eventFlow.emit((UiEvent.ModifyNicknameSuccess))
                loadUserInfo()

            } else {
                // Failures only post the error code from toErrorState. Success is reported only
                // through the event flow.
                updateNickNameRes.postValue(res.toErrorState().errorCode)
            }

        }
    }

    /**
     * 获取用户信息
     */
    fun loadUserInfo() {

        viewModelScope.launch {
            val res = withContext(Dispatchers.IO) {
                UserRepo.fetchUserInfo(true)
            }
            if (res.isSuccess) {
                val u = res.getOrNull()
                // Code 0 with an empty message marks a successful load. The binding query then
                // refreshes the WeChat flag.
                userInfo.postValue(ApiResponse(u!!.toUserInfo(), 0, ""))
                getThridParty()
            }
            if (res.isError) {
                // Errors keep data null and pass the result's errorCode and detail to observers.
                userInfo.postValue(ApiResponse(null, res.errorCode, res.detail))

            }

        }

    }

    /**
     * One-shot events sent through eventFlow.
     */
    sealed class UiEvent {

        data object UnBindWeChatSuccess : UiEvent()

        data class BindWeChatFailed(
            val msg: String?,
        ) :
            UiEvent()

        data object BindWeChatSuccess : UiEvent()

        data object ModifyNicknameSuccess : UiEvent()

    }

}
