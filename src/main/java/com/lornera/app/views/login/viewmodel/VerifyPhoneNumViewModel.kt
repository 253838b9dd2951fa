/*
 * Backs phone verification. getSmsCode asks the server to send an SMS code and posts only the
 * resulting error code. verifyPhonenum submits the entered code and posts the whole HttpResult.
 * Both run on Dispatchers.IO inside viewModelScope, so they are cancelled when the ViewModel is
 * cleared, and they use postValue to reach main-thread observers.
 */
package com.lornera.app.views.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import networkresult.toErrorState
import com.lornera.app.model.VerifyPhoneNumResult
import com.lornera.app.usercenter.bean.VerifyPhoneParam
import com.lornera.common_retrofit.kt.HttpResult
import app.usercenter.api.SmsApi
import app.usercenter.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 验证手机号：获取短信验证码并校验
 */
class VerifyPhoneNumViewModel : ViewModel() {

    /**
     * A getter, so each access calls SmsApi.create() again instead of reusing one instance.
     */
    private val mSMSApi: SmsApi
        get() = SmsApi.create()

    private val mUserApi: UserApi
        get() = UserApi.factory.create()

    val verifyRes = MutableLiveData<HttpResult<VerifyPhoneNumResult>>()
    val getVerifyCodeRes = MutableLiveData<Int>()

    fun getSmsCode(phone: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val res = mSMSApi.sendPhoneTokenCode().toErrorState()
            // Observers see only the error code from toErrorState, not the response body.
            getVerifyCodeRes.postValue(res.errorCode)
        }
    }

    fun verifyPhonenum(smscode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val res = mUserApi.verifyPhone(VerifyPhoneParam(smscode))
            verifyRes.postValue(res)
        }
    }
}
