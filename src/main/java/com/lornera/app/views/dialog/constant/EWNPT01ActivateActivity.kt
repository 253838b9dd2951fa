/*
 * Runs a one-shot gift VIP claim when this activate step is shown: doShow starts work() on the
 * host activity's lifecycleScope, and work() walks a chain of guards (device model and brand,
 * already claimed, event expiry, login, qualification, grant). Each failed guard or failed Result
 * throws, and the single catch logs it and calls finish(). A logged-out user instead gets a
 * login-guide dialog, at most once per process because the flag lives in the companion object, and
 * work() returns without finishing. A successful grant marks the claim, refreshes VIP state and
 * shows a confirmation dialog whose confirm button finishes the step.
 */
package com.lornera.app.views.dialog.constant

import android.os.Build
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.DeviceUtils
import com.lornera.app.R
import com.lornera.app.global.LoginRouter
import com.lornera.app.global.OperationEventBehavior
import com.lornera.app.operationevents.ewnpt01.service.EWNPT01EventService
import com.lornera.app.operationevents.ewnpt01.service.EventStatusChecker
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.dialog.GiftVipDialog
import com.lornera.app.views.dialog.manager.GiftVipDialogManager
import app.event.ShowState
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Grants the gift VIP membership on EWN-PT01 devices.
 */
class EWNPT01ActivateActivity(private val fragmentActivity: FragmentActivity) : ActivateActivity() {

    override fun doShow() {
        // Because this runs in lifecycleScope, the claim is cancelled if the host activity is
        // destroyed partway through.
        fragmentActivity.lifecycleScope.launch {
            work()
        }
    }

    private suspend fun work() {
        try {
            if ("EWN-PT01" != DeviceUtils.getModel() || "Gardanex" != Build.BRAND) {
                throw IllegalStateException("不是指定设备")
            }
            if (OperationEventBehavior.isClaimed) {
                throw IllegalStateException("已领取过")
            }

            val service: EventStatusChecker = EWNPT01EventService()
            // getOrThrow rethrows the failure held by each service Result, so service errors also
            // end in the catch below.
            if (service.isEventOutdated().getOrThrow()) {
                throw IllegalStateException("活动已过期")
            }
            if (UserRepo.getUserInfo() == null) {
                // mGuideToLogin starts true and is cleared before the dialog shows, so a second
                // logged-out pass throws and finishes instead of showing the dialog again.
                if (!mGuideToLogin) {
                    throw IllegalStateException("已弹出过登录引导弹窗")
                }
                mGuideToLogin = false
                GiftVipDialogManager.getNewInstance().builder(
                    fragmentActivity,
                    StringUtils.getString(R.string.gift_vip_dialog_login_for_free_membership),
                    StringUtils.getString(R.string.gift_vip_dialog_login_for_gift),
                    StringUtils.getString(R.string.gift_vip_dialog_to_login),
                    "", true,
                    object : GiftVipDialog.IGiftVipDialog {
                        override fun doConfirm(right: String) {
                            GiftVipDialogManager.getNewInstance().dismiss()
                            LoginRouter.launchLogin(fragmentActivity, "", false)
                            EventBus.getDefault().post(ShowState(false))
                        }

                        override fun doCancel(left: String) {
                            GiftVipDialogManager.getNewInstance().dismiss()
                            EventBus.getDefault().post(ShowState(false))
                        }
                    })
                // Returns without finish(); both dialog buttons post ShowState(false) instead.
                return
            }
            if (!service.isUserQualified().getOrThrow()) {
                throw IllegalStateException("用户无资格")
            }
            if (!service.getVip().getOrThrow()) {
                throw IllegalStateException("领取失败")
            }
            // isClaimed is set only after getVip() succeeds, so a failed grant is retried on a later
            // show.
            OperationEventBehavior.isClaimed = true
            UserRepo.refreshVip(true)
            GiftVipDialogManager.getNewInstance().builder(
                fragmentActivity,
                StringUtils.getString(R.string.gift_vip_dialog_login_for_free_membership),
                StringUtils.getString(R.string.gift_vip_dialog_membership_become_effective),
                StringUtils.getString(R.string.gift_vip_dialog_i_see), "", false,
                object : GiftVipDialog.IGiftVipDialog {
                    override fun doConfirm(right: String) {
                        GiftVipDialogManager.getNewInstance().dismiss()
                        finish()
                    }
                })
        } catch (t: Throwable) {
            // Every guard above ends here: the message is logged under TAG and this step is
            // finished.
            Log.e(TAG, t.toString())
            finish()
        }
    }

    companion object {
        private const val TAG: String = "EWNPT01ActivateActivity"
        /**
         * Shared by all instances for the life of the process, not kept per activity.
         */
        private var mGuideToLogin: Boolean = true
    }
}
