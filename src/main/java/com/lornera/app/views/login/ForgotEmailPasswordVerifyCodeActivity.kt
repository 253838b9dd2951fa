/*
 * Runs the email step of password recovery: the user enters an address, requests a code, types the
 * code and submits both for verification. Edits to the email field revalidate it and recolor the
 * send and sign-in buttons; the send button first checks on the server that the address exists,
 * then requests a code and starts a countdown whose ticks and finish come back to this activity as
 * its listener. Submitting sends email and code to verifyEmail, and a returned ticket launches the
 * set-password screen through the registered result contract. The three flags isEmailRight,
 * isCodeRight and isCountDown are shared between the text watchers, the countdown callbacks and
 * the click handlers.
 */
package com.lornera.app.views.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import app.ext.makeInvisible
import app.ext.show
import app.ext.toastErrorCode
import app.ext.toastRes
import app.usercenter.api.UserApi
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityForgotEmailPasswordVerifyCodeBinding
import com.lornera.app.usercenter.bean.VerifyEmailParam
import com.lornera.app.usercenter.service.EmailService
import com.lornera.app.utils.KeyboardHeightHelper
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.login.constants.SetEmailPasswordActivityResultContract
import com.lornera.app.views.login.utils.EmailValid
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.CodeCountDownUtil
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_retrofit.kt.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the countdown listener so onTick and onFinish can drive the send button while a
 * resend wait is running.
 */
class ForgotEmailPasswordVerifyCodeActivity :
    BaseBindingActivity<ActivityForgotEmailPasswordVerifyCodeBinding>(),
    CodeCountDownUtil.OnCountDownListener {

    /**
     * A custom getter, so UserApi.factory() is called on every access instead of being stored.
     */
    private val mUserApi: UserApi
        get() = UserApi.factory()
    /**
     * Recomputed by checkRight on each edit of the email field, and read by both the send and
     * sign-in handlers.
     */
    private var isEmailRight: Boolean = false
    /**
     * True only when the code text is exactly six characters; its content is not checked here.
     */
    private var isCodeRight: Boolean = false
    /**
     * True from the first onTick until onFinish; while true, checkRight leaves the send button's
     * color alone so the countdown grey is not overwritten.
     */
    private var isCountDown: Boolean = false

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires; the result callback does nothing.
     */
    val mSetEmailPasswordActivity =
        registerForActivityResult(SetEmailPasswordActivityResultContract()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CodeCountDownUtil.init(this)
        KeyboardHeightHelper.attach(this) { _, _ -> }
        vb.titleBar.setBackClick {
            handleOnBack()
        }
        // Checks run in order and stop at the first failure with its own toast; for example a
        // valid email with code "123" shows the code tip, and verification only runs when all four
        // pass.
        vb.signIn.setOnClickListener {
            if (vb.emailNum.editEmail.text.toString().isEmpty()) {
                ToastInstanceUtils.showToast(getString(R.string.login_null_email))
                return@setOnClickListener
            }
            if (!isEmailRight) {
                ToastInstanceUtils.showToast(getString(R.string.login_failed_email))
                return@setOnClickListener
            }
            if (vb.emailCode.editVerify.text.toString().isEmpty()) {
                ToastInstanceUtils.showToast(getString(R.string.login_email_sms_code_hint))
                return@setOnClickListener
            }
            if (!isCodeRight) {
                ToastInstanceUtils.showToast(getString(R.string.login_email_sms_code_tip))
                return@setOnClickListener
            }
            emailCheck()
        }
        initEmailEdit()
        initVerifyEdit()
    }

    override fun handleOnBack() {
        // finish() below also clears the block, so every path that closes the screen unblocks
        // HomeActivity.
        HomeActivity.setBlockActivity(false)
        finish()
    }

    override fun finish() {
        HomeActivity.setBlockActivity(false)
        super.finish()
    }

    /**
     * Shows loading, calls verifyEmail on the IO dispatcher with the current field texts, then
     * switches to Main to hide loading and handle the result.
     */
    private fun emailCheck() {
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            val param = VerifyEmailParam(
                vb.emailNum.editEmail.text.toString(),
                vb.emailCode.editVerify.text.toString()
            )
            val result = mUserApi.verifyEmail(param)
            withContext(Dispatchers.Main) {
                hideLoading()
                if (result is HttpResult.Success) {
                    result.data?.let {
                        // A success with no data or a null ticket just hides loading and stays on
                        // this screen.
                        if (it.ticket != null) {
                            mSetEmailPasswordActivity.launch(
                                SetEmailPasswordActivityResultContract.Companion.Param(
                                    "EMAIL_LOGIN", it.ticket
                                )
                            )
                        }
                    }
                } else if (result is HttpResult.ApiError) {
                    // The error toast is shown only when the API error carries a message, and it
                    // is keyed by the error code with a generic retry string as fallback.
                    if (result.message != null) {
                        this@ForgotEmailPasswordVerifyCodeActivity.toastErrorCode(
                            result.code,
                            R.string.login_get_failed_and_try_again
                        )
                    }
                } else {
                    // Any result that is neither Success nor ApiError gets the generic
                    // verification-failed toast.
                    this@ForgotEmailPasswordVerifyCodeActivity.toastRes(R.string.login_verify_failed)
                }
            }
        }
    }

    private fun emailExist(email: String) {
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            val result = EmailService.emailExist(email)
            // The comparison with true also covers a null result, which takes the not-exist branch
            // like false; on success the loading stays up until sendActivation hides it.
            if (result == true) {
                sendActivation(email)
            } else {
                ToastInstanceUtils.showToast(
                    StringUtils.getString(R.string.login_email_not_exist_toast)
                )
                hideLoading()
            }
        }
    }

    /**
     * Updates isEmailRight, recolors the send button only when no countdown is running, then
     * refreshes the sign-in button from both flags.
     */
    private fun checkRight(it: Editable) {
        isEmailRight = EmailValid.isValidEmail(it)
        if (!isCountDown) {
            if (isEmailRight) {
                vb.emailNum.btnSend.setTextColor(
                    ColorUtils.getColor(R.color.color_ff7433)
                )
            } else {
                vb.emailNum.btnSend.setTextColor(
                    ColorUtils.getColor(R.color.color_999)
                )
            }
        }
        checkLoginBtnEnable()
    }

    /**
     * Sign-in turns to the active color only when both the email and the code flags are true; the
     * check itself is returned as well.
     */
    private fun checkLoginBtnEnable(): Boolean {
        val enable = isEmailRight && isCodeRight
        if (enable) {
            vb.signIn.setBackgroundColor(
                ColorUtils.getColor(R.color.color_3F66F2)
            )
        } else {
            vb.signIn.setBackgroundColor(
                ColorUtils.getColor(R.color.color_8FA7FF)
            )
        }
        return enable
    }


    private fun initEmailEdit() {
        vb.emailNum.emailCodeError.setTextColor(ColorUtils.getColor(R.color.color_999))
        vb.emailNum.emailCodeError.text = StringUtils.getString(
            R.string.login_email_send_des
        )
        vb.emailNum.btnEmailClear.setOnClickListener {
            vb.emailNum.editEmail.text.clear()
        }
        // On each edit, shows the clear button for non-blank text, hands the current email to
        // CodeCountDownUtil.check, then revalidates.
        vb.emailNum.editEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (!s.isBlank()) {
                        vb.emailNum.btnEmailClear.show()
                    } else {
                        vb.emailNum.btnEmailClear.makeInvisible()
                    }
                    CodeCountDownUtil.check(
                        vb.emailNum.editEmail.text.toString(),
                        vb.emailNum.editEmail.text.toString()
                    )
                    checkRight(s)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
        // The clear button is visible only while the field has focus and holds non-blank text.
        vb.emailNum.editEmail.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && !vb.emailNum.editEmail.text.isBlank()) {
                vb.emailNum.btnEmailClear.show()
            } else {
                vb.emailNum.btnEmailClear.makeInvisible()
            }
        }
        // Repeats the sign-in handler's first two email checks before asking the server whether
        // the address exists.
        vb.emailNum.btnSend.setOnClickListener {
            if (vb.emailNum.editEmail.text.toString().isEmpty()) {
                ToastInstanceUtils.showToast(getString(R.string.login_null_email))
                return@setOnClickListener
            }
            if (!isEmailRight) {
                ToastInstanceUtils.showToast(getString(R.string.login_failed_email))
                return@setOnClickListener
            }
            emailExist(vb.emailNum.editEmail.text.toString())
        }
    }

    /**
     * Sets the hint and helper text, then keeps isCodeRight in step with the code field.
     */
    private fun initVerifyEdit() {
        vb.emailCode.editVerify.setHint(R.string.login_email_sms_code_hint)
        vb.emailCode.verifyCodeError.setTextColor(ColorUtils.getColor(R.color.color_999))
        vb.emailCode.verifyCodeError.text = StringUtils.getString(
            R.string.login_email_code_des
        )
        vb.emailCode.editVerify.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Exact length match, so "12345" and "1234567" are both rejected.
                    isCodeRight = s.toString().length == 6
                    checkLoginBtnEnable()
                }
            }

        })
    }

    /**
     * Each tick greys and disables the send button and writes the remaining seconds into the
     * resend text.
     */
    override fun onTick(seconds: Long) {
        vb.emailNum.btnSend.setTextColor(ColorUtils.getColor(R.color.color_999))
        vb.emailNum.btnSend.isEnabled = false
        vb.emailNum.btnSend.text =
            String.format(getString(R.string.login_resend_sms_code), seconds)
        isCountDown = true
    }

    /**
     * Restores the send button's color, enabled state and label, and lets checkRight recolor it
     * again.
     */
    override fun onFinish() {
        vb.emailNum.btnSend.setTextColor(
            ColorUtils.getColor(R.color.color_ff7433)
        )
        vb.emailNum.btnSend.isEnabled = true
        vb.emailNum.btnSend.text = getString(R.string.login_email_send)
        isCountDown = false
    }

    override fun onDestroy() {
        // Cancels the countdown before the views go away so no more ticks arrive after
        // destruction.
        CodeCountDownUtil.cancel()
        super.onDestroy()
    }

    /**
     * Requests a code on IO, hides loading, then posts the result handling to the UI thread.
     */
    fun sendActivation(email: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val resultBean = EmailService.sendVerifyCode(email, true)
            hideLoading()
            ThreadUtils.runOnUiThread {
                when (resultBean.errorCode) {
                    0 -> {
                        // Only error code 0 starts the countdown, passing the current email for
                        // both string arguments.
                        CodeCountDownUtil.start(
                            vb.emailNum.editEmail.text.toString(),
                            vb.emailNum.editEmail.text.toString(),
                            60000L
                        )
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_email_send_success))
                    }

                    // code request limit reached
                    20301 -> {
                        ToastInstanceUtils.showToast(
                            StringUtils.getString(
                                R.string.login_sms_code_reached
                            )
                        )
                    }

                    else -> {
                        // Other codes show a code-specific toast, with the generic retry string as
                        // fallback.
                        this@ForgotEmailPasswordVerifyCodeActivity.toastErrorCode(
                            resultBean.errorCode,
                            R.string.login_get_failed_and_try_again
                        )
                    }
                }
            }
        }
    }
}
