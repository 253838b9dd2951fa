/*
 * Sends phone-binding and SMS-code requests on IO-dispatcher coroutines in the ViewModel scope,
 * then posts each outcome to a LiveData field for the UI to observe. bindPhoneNum turns the
 * HttpResult into an ErrorInfo: code 0 with a success message, an error state, or null. getSmsCode
 * posts only an Int: 0 when sending succeeds, otherwise the error's code.
 */
package com.lornera.app.views.my.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.ErrorInfo
import app.usercenter.api.SmsApi
import app.usercenter.api.UserApi
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.usercenter.param.ChangePhoneNumParam
import com.lornera.common_retrofit.kt.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import networkresult.toErrorState

class BindPhoneNumViewModel: ViewModel() {

    private val mSMSApi: SmsApi
        get() = SmsApi.instance

    private val mUserApi: UserApi
        get() = UserApi.instance


    fun bindPhoneNum(phone: String, code: String, ticket: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = mUserApi.changePhone(ChangePhoneNumParam(code, phone, ticket))

            val bindResult = when(result){
                is HttpResult.Success -> {
                    // Code 0 marks success, so observers can test one ErrorInfo type for both
                    // outcomes.
                    val err = 0
                    val msg = StringUtils.getString(R.string.login_bind_phone_success)
                    ErrorInfo(err, msg)
                }

                is HttpResult.ApiError -> {
                    result.toErrorState()
                }
                is HttpResult.NetworkError -> {
                    result.toErrorState()
                }
                else -> {
                    // Any other HttpResult variant posts null, so observers must treat null as
                    // neither success nor failure.
                    null
                }
            }

            // postValue is needed because this runs off the main thread. If several posts arrive
            // before the main thread runs, only the last one is delivered.
            bindRes.postValue(bindResult)
        }
    }

    fun getSmsCode(phone: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = mSMSApi.sendPhoneCode(phone)

            if (result.isSuccess()) {//判断异常状态
                val errorCode = 0
                // 0 tells observers the code was sent, with the same convention as bindRes.
                getVerifyCodeRes.postValue(errorCode)
            } else {
                val error = result.toErrorState()
                getVerifyCodeRes.postValue(error.errorCode)
            }
        }
    }

    val bindRes: MutableLiveData<ErrorInfo?> = MutableLiveData()


    val getVerifyCodeRes: MutableLiveData<Int> = MutableLiveData()

}
