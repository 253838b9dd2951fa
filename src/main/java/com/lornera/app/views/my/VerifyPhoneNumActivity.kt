/*
 * The screen asks the view model for an SMS code to mPhone, verifies the six-digit entry, and
 * turns the reply into the next step. Both buttons show a loading dialog, which each LiveData
 * observer hides when its result arrives. A sent code starts a 60-second countdown in
 * CodeCountDownUtil. That countdown drives the resend button through onTick and onFinish until
 * onDestroy cancels it.
 */
package com.lornera.app.views.my

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import com.lornera.app.R
import com.lornera.app.databinding.ActivityVerifyPhonenumBinding
import com.lornera.app.views.login.viewmodel.VerifyPhoneNumViewModel
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.CodeCountDownUtil
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.mobileEncrypt
import com.lornera.common_retrofit.kt.HttpResult
import app.ext.toastErrorCode

/**
 * 验证当前手机号: the first step of changing the account's phone (AccountActivity). A code is
 * sent to the bound phone (acl/sms/code/phone/token), the server checks it, and its ticket
 * opens BindPhoneNumActivity for the new number.
 */
class VerifyPhoneNumActivity : BaseBindingActivity<ActivityVerifyPhonenumBinding>(),
    CodeCountDownUtil.OnCountDownListener {

    private val mViewModel: VerifyPhoneNumViewModel by viewModels()

    /**
     * A missing extra gives an empty string, which is still masked for display and sent to
     * getSmsCode.
     */
    private val mPhone: String by lazy { intent.getStringExtra("phonenum") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This activity is passed as the countdown listener, so its onTick and onFinish receive
        // the ticks.
        CodeCountDownUtil.init(this)
        vb.titleBar.setBackClick { finish() }
        vb.tvPhonenum.text = mPhone.mobileEncrypt()
        val codeView = vb.viewGetVerifyCodeEdit
        codeView.btnGetVerifyCode.setOnClickListener {
            showLoading(false)
            mViewModel.getSmsCode(mPhone)
        }
        codeView.btnVerifyClear.setOnClickListener { codeView.editVerify.setText("") }
        // The verify button is enabled only at exactly 6 characters, and it starts disabled
        // because the field starts empty.
        codeView.editVerify.doAfterTextChanged { vb.btVerify.isEnabled = it?.length == 6 }
        vb.btVerify.isEnabled = false
        vb.btVerify.setOnClickListener {
            val code = codeView.editVerify.text.toString()
            // The length is checked again here before sending the code.
            if (code.length != 6) {
                ToastInstanceUtils.showToast(getString(R.string.login_sms_code_tip))
                return@setOnClickListener
            }
            showLoading(false)
            mViewModel.verifyPhonenum(code)
        }
        mViewModel.getVerifyCodeRes.observe(this) { code ->
            hideLoading()
            // 0 means the code was sent; the countdown then runs for 60000 ms and the cursor moves
            // to the code field.
            if (code == 0) {
                CodeCountDownUtil.start("", mPhone, 60000L)
                codeView.editVerify.requestFocus()
            } else {
                toastErrorCode(code, R.string.login_get_failed_and_try_again)
            }
        }
        mViewModel.verifyRes.observe(this) { res ->
            hideLoading()
            // Only a Success carrying a non-null ticket moves on, and finishing this screen
            // removes it from the back stack.
            val ticket = (res as? HttpResult.Success)?.data?.ticket
            if (ticket != null) {
                startActivity(Intent(this, BindPhoneNumActivity::class.java).putExtra("ticket", ticket))
                finish()
            } else {
                // Results other than ApiError, including a Success without a ticket, report -1.
                toastErrorCode((res as? HttpResult.ApiError)?.code ?: -1, R.string.login_get_failed_and_try_again)
            }
        }
    }

    override fun onTick(seconds: Long) {
        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.isEnabled = false
        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.text =
            String.format(getString(R.string.login_resend_sms_code), seconds)
    }

    override fun onFinish() {
        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.isEnabled = true
        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.text = getString(R.string.login_get_verification_code)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the countdown for this screen.
        CodeCountDownUtil.cancel()
    }
}
