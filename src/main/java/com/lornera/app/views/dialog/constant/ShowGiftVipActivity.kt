/*
 * Decides at launch whether to offer the login-for-membership prompt. It first checks for a fresh
 * install with no signed-in user and the showGiftVip flag set. When that fails and isLoginAgain is
 * false, a signed-in user with the flag set gets the VIP present dialog, and everyone else goes
 * straight to finish(). Otherwise it posts paired ShowState events around the prompt.
 */
package com.lornera.app.views.dialog.constant

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.AppUtils
import com.lornera.app.global.LoginRouter
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.dialog.GiftVipDialog
import com.lornera.app.views.dialog.manager.GiftVipDialogManager
import com.lornera.app.vip.VipManager
import com.lornera.common.utils.MmkvSingle

import app.event.ShowState

import org.greenrobot.eventbus.EventBus

class ShowGiftVipActivity(
    private val fragmentActivity: FragmentActivity,
    private val isLoginAgain: Boolean,
) : ActivateActivity() {
    override fun doShow() {
        //未登录
        //并且没有显示过一次登录领取会员的通知
        val showLoginGift = AppUtils.isFirstTimeInstalled() && UserRepo.getUserInfo() == null &&
                (MmkvSingle.decode("showGiftVip", true) as Boolean)


        // Both conditions must fail to take this path, so isLoginAgain set to true always skips it
        // and reaches the prompt below, even for a signed-in user.
        if (!showLoginGift && isLoginAgain.not()) {
            //已经登录
            if (UserRepo.getUserInfo() != null && (MmkvSingle.decode("showGiftVip", true) as Boolean)) {
                VipManager.showPresentDialog(fragmentActivity, false) {
                    finish()
                }
            } else {
                finish()
            }
            return
        }

        // ShowState(true) is posted here, and each branch below posts ShowState(false): in the
        // else path, on cancel, or on confirm.
        EventBus.getDefault().post(ShowState(true))
        //登录送vip
        if ((MmkvSingle.decode("showGiftVip", false) as? Boolean) != true) {

            GiftVipDialogManager.newInstance.builder(
                fragmentActivity,
                "登录送会员",
                "登录后即可领取会员福利~",
                "前往登录",
                "showGiftVip", true, object : GiftVipDialog.IGiftVipDialog {
                    override fun doCancel(left: String) {
                        GiftVipDialogManager.newInstance.dismiss()
                        EventBus.getDefault().post(ShowState(false))
                    }

                    override fun doConfirm(right: String) {
                        GiftVipDialogManager.newInstance.dismiss()
                        LoginRouter.launchLogin(fragmentActivity, "GIFT_VIP", false)
                        EventBus.getDefault().post(ShowState(false))
                    }
                })
        } else {
            EventBus.getDefault().post(ShowState(false))
        }
    }
}
