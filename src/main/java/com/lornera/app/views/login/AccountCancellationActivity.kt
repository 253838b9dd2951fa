/*
 * Shows the account-deletion screen, lets the user accept the deletion terms, and then asks the
 * server to delete the account. mIsAgree gates the sign-out button: a debounced tap on the notice
 * row flips it, and overseas builds hide that row and set it to true. logOut runs
 * UserService.logoff off the main thread. On success it logs out locally, switches the page to a
 * thank-you state and sets isLogOut, which handleOnBack reads to decide whether the caller gets
 * RESULT_OK.
 */
package com.lornera.app.views.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityAccountCancellationBinding
import com.lornera.app.global.H5Url
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.usercenter.service.UserService
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.views.web.contract.WebViewActivityResultContract.Companion.Param
import com.lornera.app.views.web.enumeration.WebSource
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.mobileEncrypt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import view.DebouncedClickListener

/**
 * 账号注销
 */
class AccountCancellationActivity : BaseBindingActivity<ActivityAccountCancellationBinding>() {
    // 是否注销
    private var isLogOut = false

    // 是否同意条款
    private var mIsAgree = false

    // 用户Id
    private var mUseId: Long = 0

    private fun logOut() {
        lifecycleScope.launch {
            // UserService.logoff() runs in Dispatchers.IO. The when below resumes in lifecycleScope, so
            // views are updated back on the main thread, and nothing resumes once the activity is
            // destroyed.
            val logoffRes = withContext(Dispatchers.IO) {
                UserService.logoff()
            }

            // Handles the three LogoffResult outcomes; only Success changes the views or isLogOut,
            // and the other two only report the message.
            when (logoffRes) {
                UserService.LogoffResult.Success -> {
                    // Local logout follows the server-side success, and the sign-out button and
                    // notice row are then hidden, so a second request cannot be started from this
                    // screen.
                    LoginService.logout()
                    vb.label1.visibility = View.GONE
                    vb.label2.visibility = View.GONE
                    vb.label3.visibility = View.GONE
                    vb.lyNotice.visibility = View.GONE
                    vb.btnSignOut.visibility = View.GONE
                    vb.txtExplain.text = String.format(
                        StringUtils.getString(R.string.account_cancellation_thanks),
                        StringUtils.getString(R.string.gardanex_app_name)
                    )
                    vb.label4.visibility = View.VISIBLE
                    isLogOut = true
                }
                is UserService.LogoffResult.OnGoingEventExists -> {
                    // A non-cancelable single-button dialog showing the server's errMsg; the
                    // listener overrides nothing, so confirming triggers no action here.
                    CommonPromptDialog.show(
                        this@AccountCancellationActivity,
                        detail = logoffRes.errMsg,
                        sureBtnText = StringUtils.getString(R.string.account_cancellation_know),
                        btnStyle = CommonPromptDialog.SINGLE_SURE,
                        cancelable = false,
                        callback = object : CommonPromptDialog.OnClickListener {}
                    )
                }
                is UserService.LogoffResult.Error -> {
                    // Views and flags stay as they were, so the user can tap sign-out again to
                    // retry.
                    ToastInstanceUtils.showToast(logoffRes.errorInfo.message)
                }
            }
        }
    }

    /**
     * After a successful deletion, back returns RESULT_OK with "result" set to the string "true"
     * and finishes; before that, the default back handling applies.
     */
    override fun handleOnBack() {
        if (isLogOut) {
            val intent = Intent()
            intent.putExtra("result", "true")
            setResult(RESULT_OK, intent)
            finish()
        } else {
            super.handleOnBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mUseId falls back to 0 when no user is stored.
        val userInfo = UserRepo.getUserInfo()
        mUseId = userInfo?.localId ?: 0

        vb.titleBar.setCenterTitle(getString(R.string.account_cancellation))
        // The title-bar back button also goes through handleOnBack, so both back paths return the
        // same result.
        vb.titleBar.setBackClick { handleOnBack() }

        // Overseas builds show the nickname and others show the phone passed through
        // mobileEncrypt; with no stored user the text is left unchanged.
        if (UserRepo.getUserInfo() != null) {
            UserRepo.getUserInfo()?.apply {
                vb.txtExplain.text =
                    if (BuildInfo.isOverseas()) {
                        this.nickname
                    } else {
                        this.phone.mobileEncrypt()
                    }
            }
        }

        // Without agreement no request is sent; the toast names the protocol inside 《》 brackets.
        vb.btnSignOut.setOnClickListener {
            if (mIsAgree) {
                logOut()
            } else {
                ToastInstanceUtils.showToast(
                    StringUtils.getString(R.string.account_please_read) + "《" + StringUtils.getString(
                        R.string.account_cancellation_protocol
                    ) + "》"
                )
            }
        }

        vb.cbNotice.setBackgroundResource(R.drawable.ic_un_select_picture_orange)
        // 切换是否同意条款
        vb.lyNotice.setOnClickListener(object : DebouncedClickListener() {
            // Each single click flips mIsAgree and swaps the checkbox icon to match, starting from
            // the unchecked icon set just above.
            override fun onSingleClick(view: View) {
                if (!mIsAgree) {
                    mIsAgree = true
                    vb.cbNotice.setBackgroundResource(R.drawable.ic_select_picture_orange)
                } else {
                    mIsAgree = false
                    vb.cbNotice.setBackgroundResource(R.drawable.ic_un_select_picture_orange)
                }
            }
        })

        // Opens the deletion policy page in the web view screen, titled with the protocol name in
        // 《》.
        vb.tvNoticeDetail.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                WebViewActivityResultContract.startIntent(
                    this@AccountCancellationActivity,
                    Param(
                        source = WebSource.PROTOCOL,
                        url = H5Url.getAgreementUrl(H5Url.Agreement.logoffPolicy),
                        name = "《${StringUtils.getString(R.string.account_cancellation_protocol)}》"
                    )
                )
            }
        })

        if (BuildInfo.isOverseas()) {
            vb.accountCancellationDes6.visibility = View.GONE
            vb.accountCancellationDes10.visibility = View.GONE
            vb.lyNotice.visibility = View.GONE
            // With the notice row hidden there is no way to agree, so agreement is assumed and the
            // sign-out button works directly.
            mIsAgree = true
        } else {
            vb.accountCancellationDes6.visibility = View.VISIBLE
            vb.accountCancellationDes10.visibility = View.VISIBLE
            vb.lyNotice.visibility = View.VISIBLE
        }
    }
}
