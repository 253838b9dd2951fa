/*
 * Lets a user confirm the current email password before choosing a new one. Every edit to the
 * password field reruns EmailValid.isValidPassword and stores the result in isPasswordRight, which
 * drives the inline error text and the sign-in button colour. Tapping sign-in checks that flag
 * again; if it passes, checkPassword sends the text to UserApi.verifyPassword on the IO
 * dispatcher. Back on the main thread it hides the loader, then either opens the set-password
 * screen with the returned ticket or shows an error toast. A separate link opens the
 * forgot-password verify-code screen.
 */
package com.lornera.app.views.login

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import app.ext.toastErrorCode
import app.ext.toastRes
import app.usercenter.api.UserApi
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityChangeEmailPasswordBinding
import com.lornera.app.usercenter.bean.EmailPasswordParam
import com.lornera.app.utils.KeyboardHeightHelper
import com.lornera.app.views.login.constants.ForgotEmailPasswordVerifyCodeActivityResultContract
import com.lornera.app.views.login.constants.SetEmailPasswordActivityResultContract
import com.lornera.app.views.login.utils.EmailValid
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_retrofit.kt.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 修改邮箱密码
 *
 */
class ChangeEmailPasswordActivity : BaseBindingActivity<ActivityChangeEmailPasswordBinding>() {
    /**
     * False until the first edit; after that it holds the validation result for the latest text in
     * the field.
     */
    private var isPasswordRight = false
    /**
     * Holds only the variation flag, which flips between hidden and visible password. Each time it
     * is applied it is OR-ed with TYPE_CLASS_TEXT.
     */
    private var isPasswordInputType =
        InputType.TYPE_TEXT_VARIATION_PASSWORD

    /**
     * Declared as a field because activity result launchers must be registered before the activity
     * reaches STARTED. Its result callback is empty.
     */
    private val mForgotEmailPasswordVerifyCodeActivity =
        registerForActivityResult(
            ForgotEmailPasswordVerifyCodeActivityResultContract()
        ) {
        }

    /**
     * Registered early for the same reason; the set-password screen's result is ignored.
     */
    private val mSetEmailPasswordActivity = registerForActivityResult(
        SetEmailPasswordActivityResultContract()
    ) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KeyboardHeightHelper.attach(this) { _, _ -> }
        // 导航栏
         vb.titleBar.setBackClick {
            handleOnBack()
        }
        vb.emailPassword.editPassword.setHint(R.string.login_email_change_password_hint)
        // 登录按钮
        vb.signIn.setOnClickListener {
            // Despite its name, this holds the password field's text. Emptiness is checked first
            // so that a blank field gets its own message rather than the invalid-format one.
            val email = vb.emailPassword.editPassword.text.toString()
            if (email.isEmpty()) {
                ToastInstanceUtils.showToast(
                    getString(R.string.login_null_email_password)
                )
                return@setOnClickListener
            }
            if (!isPasswordRight) {
                ToastInstanceUtils.showToast(
                    getString(R.string.login_email_change_email_password)
                )
                return@setOnClickListener
            }
            // Reached only with non-empty text that passed local validation.
            checkPassword()
        }
        //忘记密码
        vb.forgetPassWord.setOnClickListener {
            mForgotEmailPasswordVerifyCodeActivity.launch(
                ForgotEmailPasswordVerifyCodeActivityResultContract.Companion.Param(
                    "EMAIL_LOGIN",
                    false
                )
            )
        }
        initPasswordEdit()
    }

    /**
     * 接口 验证密码，成功后返回ticket,进入设置密码页面
     */
    private fun checkPassword() {
        showLoading(false)
        // The loader shown above is hidden in every result branch once the request returns.
        lifecycleScope.launch(Dispatchers.IO) {

            val param = EmailPasswordParam(
                vb.emailPassword.editPassword.text.toString()
            )
            val result = getMUserApi().verifyPassword(param)
            // Switches back to the main thread so the UI calls below can touch views.
            withContext(Dispatchers.Main) {
                hideLoading()
                when (result) {
                    is HttpResult.Success -> {
                        // A success with no data or no ticket ends here silently: the loader is
                        // already hidden and no message is shown.
                        result.data?.let { response ->
                            response.ticket?.let { ticket ->
                                //设置新密码
                                mSetEmailPasswordActivity.launch(
                                    SetEmailPasswordActivityResultContract.Companion.Param(
                                        "EMAIL_LOGIN",
                                        //重置密码ticket
                                        ticket
                                    )
                                )
                            }

                        }
                    }

                    is HttpResult.ApiError -> {
                        // Server-reported errors pass their code together with a generic retry
                        // message. Any other failure falls to the else branch and shows the
                        // verify-failed message.
                        toastErrorCode(
                            this@ChangeEmailPasswordActivity,
                            result.code,
                            R.string.login_get_failed_and_try_again
                        )
                    }

                    else -> toastRes(
                        this@ChangeEmailPasswordActivity,
                        R.string.login_verify_failed
                    )
                }

            }
        }
    }

    private fun initPasswordEdit() {
        vb.emailPassword.btnPasswordVisible.setBackgroundResource(R.drawable.icon_email_password_gone)
        vb.emailPassword.btnPasswordVisible.setOnClickListener {
            val textCount = vb.emailPassword.editPassword.text
            textCount?.let {
                // Tapping the visibility toggle does nothing while the field is empty.
                if (it.isEmpty()) {
                    return@setOnClickListener
                }
                // Example: from the hidden state, one tap applies TYPE_CLASS_TEXT |
                // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD and the visible icon. The next tap restores
                // the password variation and the gone icon.
                if (isPasswordInputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    isPasswordInputType =
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    vb.emailPassword.editPassword.setInputType(InputType.TYPE_CLASS_TEXT or isPasswordInputType)
                    // Moves the cursor back to the end of the text after the input type changes.
                    vb.emailPassword.editPassword.setSelection(vb.emailPassword.editPassword.text.length)
                    vb.emailPassword.btnPasswordVisible.setBackgroundResource(R.drawable.icon_email_password_visiable)
                } else {
                    isPasswordInputType =
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
                    vb.emailPassword.editPassword.setInputType(InputType.TYPE_CLASS_TEXT or isPasswordInputType)
                    vb.emailPassword.editPassword.setSelection(vb.emailPassword.editPassword.text.length)
                    vb.emailPassword.btnPasswordVisible.setBackgroundResource(R.drawable.icon_email_password_gone)
                }
            }
        }
        vb.emailPassword.editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Runs after every edit, so the flag, the error text and the button colour all
                    // stay in step with the field.
                    isPasswordRight = EmailValid.isValidPassword(it.toString())
                    errorPassword()
                    checkLoginBtnEnable()
                }
            }
        })
    }

    private fun errorPassword() {
        // An invalid but empty field shows no error. The message appears only once something has
        // been typed.
        if (!isPasswordRight) {
            if (vb.emailPassword.editPassword.text.toString().isNotEmpty()) {
                vb.emailPassword.emailPassWordError.text =
                    StringUtils.getString(R.string.login_email_register_password_error);
            } else {
                vb.emailPassword.emailPassWordError.text = ""
            }
        } else {
            vb.emailPassword.emailPassWordError.text = ""
        }
    }


    /**
     * Only recolours the sign-in button. The click handler rechecks isPasswordRight itself, so the
     * colour is just a visual cue.
     */
    private fun checkLoginBtnEnable(): Boolean {
        val success = isPasswordRight
        if (success) {
            vb.signIn.setBackgroundColor(ColorUtils.getColor(R.color.color_3F66F2))
        } else {
            vb.signIn.setBackgroundColor(ColorUtils.getColor(R.color.color_8FA7FF))
        }
        return success
    }

    /**
     * Builds a fresh UserApi from its factory on each call.
     */
    private fun getMUserApi(): UserApi {
        return UserApi.factory.create()
    }

}
