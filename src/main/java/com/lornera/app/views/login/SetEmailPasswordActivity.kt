/*
 * Lets the user set a new password by typing it twice and then submits it with the ticket passed
 * in the launching intent. Each field's TextWatcher sets a validity flag, refreshes the inline
 * error text and recolours the confirm button. The sign-in click repeats every check before
 * calling passwordUpdate, which logs out and closes the related account and password screens on
 * success. A ten-minute countdown is rebuilt on each onStart and cancelled in onDestroy. When it
 * finishes, a non-cancelable prompt closes the screen.
 */
package com.lornera.app.views.login

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import app.usercenter.api.UserApi
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivitySetEmailPasswordBinding
import com.lornera.app.usercenter.bean.UpdateEmailPasswordParam
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.utils.KeyboardHeightHelper
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.login.constants.SetEmailPasswordActivityResultContract
import com.lornera.app.views.login.utils.ChangePassWordCountDownTimer
import com.lornera.app.views.login.utils.EmailValid
import com.lornera.app.views.login.utils.IChangePassWordCountDownTimer
import com.lornera.app.views.my.AccountActivity
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_retrofit.kt.HttpResult
import app.ext.toastRes
import app.ext.toastText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.usercenter.state.LoginState
import org.greenrobot.eventbus.EventBus

class SetEmailPasswordActivity : BaseBindingActivity<ActivitySetEmailPasswordBinding>() {
    
    /**
     * Holds the most recent countdown built by timeStart. timeStop cancels it but leaves the
     * reference in place.
     */
    private var mChangePassWordCountDownTimer: ChangePassWordCountDownTimer? = null
    /**
     * Comes from the launch parameters and is sent with the new password in passwordUpdate.
     */
    private var mTicket: String = ""
    /**
     * Result of EmailValid.isValidPassword for the first field. It is refreshed on each text
     * change.
     */
    private var isPasswordRight: Boolean = false
    /**
     * Same check as isPasswordRight, but for the confirmation field.
     */
    private var isPasswordAgainRight: Boolean = false
    /**
     * True only when both fields are valid and their texts are equal. Both errorPassword and
     * errorPasswordAgain recompute it.
     */
    private var isRight: Boolean = false
    private var mSource: String = ""
    /**
     * TYPE_TEXT_VARIATION_PASSWORD while the password is hidden and
     * TYPE_TEXT_VARIATION_VISIBLE_PASSWORD while it is shown; the field's input type combines it
     * with TYPE_CLASS_TEXT.
     */
    private var isPasswordInputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
    /**
     * Tracks the visibility state of the confirmation field, the same way isPasswordInputType does
     * for the first field.
     */
    private var isPasswordAgainInputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
    /**
     * 10 × 60 × 1,000 = 600,000 ms, which is ten minutes.
     */
    private val mTotalTime = 10 * (60L * 1_000L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val param = SetEmailPasswordActivityResultContract.Companion.Param.fromIntent(intent)
        mSource = param.source.toString()
        mTicket = param.ticket
        KeyboardHeightHelper.attach(this) { h, c -> }
        vb.titleBar.setBackClick {
            handleOnBack()
        }
        // The button's colour does not block clicks, so this listener runs the checks in order:
        // first field empty, first invalid, second empty, second invalid, then mismatch. Each
        // failure shows its own toast and stops there; only when all pass does it call
        // passwordUpdate.
        vb.signIn.setOnClickListener {
            if (vb.emailPassword.editPassword.text.toString().count() == 0) {
                ToastInstanceUtils.showToast(getString(R.string.login_null_email_password))
                return@setOnClickListener
            }
            if (!isPasswordRight) {
                ToastInstanceUtils.showToast(getString(R.string.login_failed_email_password))
                return@setOnClickListener
            }
            if (vb.emailPasswordAgain.editPassword.text.toString().count() == 0) {
                ToastInstanceUtils.showToast(getString(R.string.login_null_email_password))
                return@setOnClickListener
            }
            if (!isPasswordAgainRight) {
                ToastInstanceUtils.showToast(getString(R.string.login_failed_email_password))
                return@setOnClickListener
            }
            // For example, two valid entries "abc12345" and "abc12346" pass both validity checks
            // but leave isRight false, so the mismatch toast appears.
            if (!isRight) {
                ToastInstanceUtils.showToast(getString(R.string.login_failed_email_password_again))
                return@setOnClickListener
            }
            passwordUpdate()
        }
        initPasswordEdit()
        initPasswordAgainEdit()
    }


    /**
     * Only recolours the button: the strong blue when all three flags hold, the pale blue
     * otherwise. The Boolean it returns mirrors that choice.
     */
    private fun checkLoginBtnEnable(): Boolean {
        if (isPasswordRight && isPasswordAgainRight && isRight) {
            vb.signIn.setBackgroundColor(
                ColorUtils.getColor(R.color.color_3F66F2)
            )
            return true
        }
        vb.signIn.setBackgroundColor(
            ColorUtils.getColor(R.color.color_8FA7FF)
        )
        return false
    }

    /**
     * The error shows only when the second field has text, the first password is valid, and the
     * pair does not count as matching. A valid first entry with a second entry that fails
     * validation still gets the mismatch message, because isRight is then false. An empty second
     * field, or an invalid first one, clears the message.
     */
    private fun errorPasswordAgain() {
        isRight =
            if (isPasswordRight && isPasswordAgainRight) {
                vb.emailPasswordAgain.editPassword.text.toString() == vb.emailPassword.editPassword.text.toString()
            } else {
                false
            }
        if (isPasswordAgainRight && isRight) {
            vb.emailPasswordAgain.emailPassWordError.text = ""
            return
        }
        if (vb.emailPasswordAgain.editPassword.text.toString().isNotEmpty()) {
            if (!isPasswordRight) {
                vb.emailPasswordAgain.emailPassWordError.text = ""
                return
            }
            vb.emailPasswordAgain.emailPassWordError.text =
                StringUtils.getString(R.string.login_failed_email_password_again)
            return
        }
        vb.emailPasswordAgain.emailPassWordError.text = ""
    }

    /**
     * Also recomputes isRight, so whichever field changes last keeps the flag current. Invalid
     * non-empty text shows the rule error in red. An empty or valid field shows the grey guidance
     * text.
     */
    private fun errorPassword() {
        isRight =
            if (isPasswordRight && isPasswordAgainRight) {
                vb.emailPasswordAgain.editPassword.text.toString() == vb.emailPassword.editPassword.text.toString()
            } else {
                false
            }
        if (!isPasswordRight) {
            if (vb.emailPassword.editPassword.text.toString().isNotEmpty()) {
                vb.emailPassword.emailPassWordError.setTextColor(
                    ColorUtils.getColor(R.color.color_FFFA6868)
                )
                vb.emailPassword.emailPassWordError.text =
                    StringUtils.getString(R.string.login_email_register_password_error)
                return
            }
            vb.emailPassword.emailPassWordError.setTextColor(
                ColorUtils.getColor(R.color.color_999)
            )
            vb.emailPassword.emailPassWordError.text =
                StringUtils.getString(R.string.login_email_set_password_tips)
            return
        }
        vb.emailPassword.emailPassWordError.setTextColor(
            ColorUtils.getColor(R.color.color_999)
        )
        vb.emailPassword.emailPassWordError.text =
            StringUtils.getString(R.string.login_email_set_password_tips)
    }


    /**
     * Each access calls UserApi.create() again, so passwordUpdate builds a fresh instance on every
     * submit.
     */
    private val mUserApi: UserApi
        get() = UserApi.create()

    private fun initPasswordAgainEdit() {
        vb.emailPasswordAgain.editPassword.setHint(R.string.login_email_reset_password_next_hint)
        vb.emailPasswordAgain.btnPasswordVisible.setBackgroundResource(R.drawable.icon_email_password_gone)
        vb.emailPasswordAgain.btnPasswordVisible.setOnClickListener {
            val text = vb.emailPasswordAgain.editPassword.text
            // Toggling visibility is ignored while the field is empty.
            if (text == null || text.isEmpty()) {
                return@setOnClickListener
            }
            // Switches between hidden and visible by combining TYPE_CLASS_TEXT with the variation
            // and swapping the eye icon. setSelection puts the cursor back at the end of the text
            // after the input type changes.
            if (isPasswordAgainInputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                isPasswordAgainInputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                vb.emailPasswordAgain.editPassword.inputType = InputType.TYPE_CLASS_TEXT or isPasswordAgainInputType
                vb.emailPasswordAgain.editPassword.setSelection(vb.emailPasswordAgain.editPassword.text.length)
                vb.emailPasswordAgain.btnPasswordVisible.setBackgroundResource(R.drawable.icon_email_password_visiable)
                return@setOnClickListener
            }
            isPasswordAgainInputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
            vb.emailPasswordAgain.editPassword.inputType = InputType.TYPE_CLASS_TEXT or isPasswordAgainInputType
            vb.emailPasswordAgain.editPassword.setSelection(vb.emailPasswordAgain.editPassword.text.length)
            vb.emailPasswordAgain.btnPasswordVisible.setBackgroundResource(R.drawable.icon_email_password_gone)
        }
        vb.emailPasswordAgain.editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Order matters: set the flag, refresh the error text from it, then recolour the
            // button.
            override fun afterTextChanged(s: Editable?) {
                if (s == null) {
                    return
                }
                isPasswordAgainRight = EmailValid.isValidPassword(s.toString())
                errorPasswordAgain()
                checkLoginBtnEnable()
            }
        })
    }

    private fun initPasswordEdit() {
        vb.emailPassword.emailPassWordError.setTextColor(ColorUtils.getColor(R.color.color_999))
        vb.emailPassword.emailPassWordError.text =
            StringUtils.getString(R.string.login_email_set_password_tips)
        vb.emailPassword.btnPasswordVisible.setBackgroundResource(R.drawable.icon_email_password_gone)
        vb.emailPassword.btnPasswordVisible.setOnClickListener {
            val text = vb.emailPassword.editPassword.text
            // As in the confirmation field, nothing toggles while the field is empty.
            if (text == null || text.isEmpty()) {
                return@setOnClickListener
            }
            if (isPasswordInputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                isPasswordInputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                vb.emailPassword.editPassword.inputType = InputType.TYPE_CLASS_TEXT or isPasswordInputType
                vb.emailPassword.editPassword.setSelection(vb.emailPassword.editPassword.text.length)
                vb.emailPassword.btnPasswordVisible.setBackgroundResource(R.drawable.icon_email_password_visiable)
                return@setOnClickListener
            }
            isPasswordInputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
            vb.emailPassword.editPassword.inputType = InputType.TYPE_CLASS_TEXT or isPasswordInputType
            vb.emailPassword.editPassword.setSelection(vb.emailPassword.editPassword.text.length)
            vb.emailPassword.btnPasswordVisible.setBackgroundResource(R.drawable.icon_email_password_gone)
        }
        vb.emailPassword.editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s == null) {
                    return
                }
                // errorPasswordAgain runs too because the confirmation field's match state depends
                // on this field. Without it, editing the first password would leave a stale
                // mismatch message under the second.
                isPasswordRight = EmailValid.isValidPassword(s.toString())
                errorPassword()
                errorPasswordAgain()
                checkLoginBtnEnable()
            }
        })
    }

    /**
     * Sends the confirmation field's text, which equals the first field's once the click checks
     * pass, together with mTicket. The request runs on the IO dispatcher.
     */
    private fun passwordUpdate() {
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            val httpResult = mUserApi.updatePassword(
                UpdateEmailPasswordParam(
                    vb.emailPasswordAgain.editPassword.text.toString(), mTicket
                )
            )
            // Hiding the loading view and showing toasts need the main thread.
            withContext(Dispatchers.Main) {
                hideLoading()
                when (httpResult) {
                    is HttpResult.Success<*> -> {
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_update_password_success))
                        LoginService.logout()
                        ActivityUtils.finishActivity(AccountActivity::class.java)
                        ActivityUtils.finishActivity(ChangeEmailPasswordActivity::class.java)
                        ActivityUtils.finishActivity(ForgotEmailPasswordVerifyCodeActivity::class.java)
                        finish()
                        EventBus.getDefault().post(LoginState.LoginPending)
                    }
                    is HttpResult.ApiError -> {
                        val message = httpResult.message
                        if (message != null) {
                            toastText(this@SetEmailPasswordActivity, message)
                        }
                    }
                    else -> toastRes(this@SetEmailPasswordActivity, R.string.login_verify_failed)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the running countdown so that onFinish cannot open the dialog after the screen
        // is gone.
        timeStop()
    }

    override fun onStart() {
        super.onStart()
        // Each onStart cancels the timer held in mChangePassWordCountDownTimer and builds a new one
        // with the full ten minutes. onDestroy cancels the one held there.
        timeStart()
    }

    /**
     * The dialog cannot be cancelled, so confirming it is the only way out, and confirming also
     * finishes this screen.
     */
    internal fun timeEnd() {
        val dialogTitle =
            StringUtils.getString(R.string.login_email_reset_password_timeout_dialog_title)
        val dialogDetail =
            StringUtils.getString(R.string.login_email_reset_password_timeout_dialog_detail)
        val dialogSure =
            StringUtils.getString(R.string.login_email_reset_password_timeout_dialog_sure)
        CommonPromptDialog.Companion.show(
            this,
            dialogTitle,
            dialogDetail,
            dialogSure,
            cancelable = false,
            callback = object : com.lornera.app.views.dialog.CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }
            },
        )
    }

    /**
     * timeStop runs first so that an earlier timer cannot also fire onFinish. The timer ticks
     * every 1,000 ms, and onTick does nothing.
     */
    private fun timeStart() {
        timeStop()
        mChangePassWordCountDownTimer = ChangePassWordCountDownTimer(mTotalTime,
            1_000L, object : IChangePassWordCountDownTimer {
                override fun onTick(millisUntilFinished: Long) = Unit
                override fun onFinish(millisUntilFinished: Long) {
                    // timeEnd runs only when the value passed to onFinish equals mTotalTime, that
                    // is 600,000. Any other value makes the difference non-zero and skips the
                    // dialog.
                    if (mTotalTime - millisUntilFinished == 0L)
                        // The dialog is shown from the main dispatcher, tied to this activity's
                        // lifecycleScope.
                        lifecycleScope.launch(Dispatchers.Main) {
                            timeEnd()
                        }
                }
            })
        mChangePassWordCountDownTimer?.start()
    }

    /**
     * Safe to call before any timer exists, because the call is skipped while the field is null.
     */
    private fun timeStop() {
        mChangePassWordCountDownTimer?.cancel()
    }
}
