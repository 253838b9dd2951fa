/*
 * Runs a new-user VIP gift flow, where doShow picks showResult for a logged-in user and showEntry
 * otherwise. showEntry offers a login prompt once, only on a first install. showResult runs in the
 * lifecycleOwner's scope: it checks eligibility, claims the trial on Dispatchers.IO and shows a
 * confirmation once. Both paths record progress in the MMKV flags showGiftVip and
 * showReceivedGiftVip. Every skip reason or error is logged under TAG and ends in finish.
 */
package com.lornera.app.views.dialog.constant

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.global.LoginRouter
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.dialog.GiftVipDialog
import com.lornera.app.views.dialog.manager.GiftVipDialogManager
import com.lornera.app.views.pay.api.PaymentApi
import com.lornera.common.utils.MmkvSingle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/***
 *
 * 新用户vip活动
 */
class NewUserVipActivateActivity(private val context: Context, private val lifecycleOwner: LifecycleOwner) : ActivateActivity() {


    companion object {
        private const val TAG = "NewUserVip"
    }

    override fun doShow() {
        if (LoginService.isLoggedIn()) {
            showResult()
        } else {
            showEntry()
        }
    }


    fun showEntry() {
        // Each reason to skip is thrown as an IllegalStateException, so one onFailure handler logs
        // it and calls finish.
        runCatching {
            if (!AppUtils.isFirstTimeInstalled()) {
                throw IllegalStateException("不是首次安装")
            }
            if (MmkvSingle.decode("showGiftVip", false) as Boolean) {
                throw IllegalStateException("展示过了")
            }
            // The flag is written before the dialog is built, so the entry prompt counts as shown
            // even if building it throws.
            MmkvSingle.encode("showGiftVip", true)
            GiftVipDialogManager.getNewInstance().builder(
                context,
                "登录送会员",
                "登录后即可领取会员福利~",
                "前往登录",
                "",
                true,
                object : GiftVipDialog.IGiftVipDialog {
                    override fun doCancel(left: String) {
                        GiftVipDialogManager.getNewInstance().dismiss()
                        finish()
                    }

                    // Confirm dismisses and opens login with source GIFT_VIP, but unlike doCancel
                    // it does not call finish here.
                    override fun doConfirm(right: String) {
                        GiftVipDialogManager.getNewInstance().dismiss()
                        LoginRouter.launchLogin(
                            context,
                            "GIFT_VIP",
                            false
                        )
                    }
                }
            )
        }.onFailure {
            Log.d(TAG, it.toString())
            finish()
        }
    }


    /**
     * 显示结果
     */
    fun showResult() {
        // lifecycleScope cancels this coroutine when the owner's lifecycle is destroyed, so no
        // dialog is built after that.
        lifecycleOwner.lifecycleScope.launch {
            runCatching {
                if (MmkvSingle.decode("showReceivedGiftVip", false) as Boolean) {
                    throw IllegalStateException("展示过了")
                }
                val trialVipCheckResult = withContext(Dispatchers.IO) {
                    PaymentApi.getInstance().trialVipCheck()
                }
                // When the check yields no value, the result's stored exception is rethrown so
                // onFailure logs the real cause.
                val trialVipCheckData = trialVipCheckResult.getOrNull() ?: throw trialVipCheckResult.exceptionOrNull()!!
                // A check whose receive is false means the user cannot claim, so the flow ends
                // without a dialog.
                if (!trialVipCheckData.receive) {
                    throw IllegalStateException("没有领取资格")
                }
                val trialVipReceiveResult = withContext(Dispatchers.IO) {
                    PaymentApi.getInstance().trialVipReceive()
                }
                // Any unsuccessful claim aborts the flow, and the whole result object goes into
                // the logged message.
                if (!trialVipReceiveResult.isSuccess()) {
                    throw IllegalStateException("领取接口调用失败: $trialVipReceiveResult")
                }
                // Both flags are set only after a successful claim. Setting showGiftVip as well
                // means showEntry will skip its login prompt from then on.
                MmkvSingle.encode("showGiftVip", true)
                MmkvSingle.encode("showReceivedGiftVip", true)
                GiftVipDialogManager
                    .getNewInstance()
                    .builder(
                        context,
                        StringUtils.getString(R.string.gift_vip_dialog_7_day_free_membership_for_you),
                        StringUtils.getString(R.string.gift_vip_dialog_7_day_free_membership_become_effective),
                        StringUtils.getString(R.string.gift_vip_dialog_i_see),
                        "",
                        false,
                        object : GiftVipDialog.IGiftVipDialog {
                            // Both buttons only dismiss and finish, since the claim has already
                            // been made by trialVipReceive.
                            override fun doCancel(left: String) {
                                GiftVipDialogManager.getNewInstance().dismiss()
                                finish()
                            }

                            override fun doConfirm(right: String) {
                                GiftVipDialogManager.getNewInstance().dismiss()
                                finish()
                            }
                        }
                    )
            }.onFailure {
                // Failures from the check, the claim or the dialog all end here, and the next
                // doShow call retries, because showReceivedGiftVip is still unset.
                Log.d(TAG, it.toString())
                finish()
            }
        }
    }
}
