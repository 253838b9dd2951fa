/*
 * Sends the user straight to the full-screen login page on the first launch after install when no
 * user is logged in, or whenever isLoginAgain is true; in every other case the step finishes at
 * once.
 */
package com.lornera.app.views.dialog.constant

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.AppUtils
import com.lornera.app.global.LoginRouter
import com.lornera.app.mob.Entrance2LogPageButtonEvent
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.home.HomeActivity
import com.lornera.common.utils.MmkvSingle

/**
 * 第一次打开APP强制登录
 */
class FirstOpenAppActivity(
    private val fragmentActivity: FragmentActivity,
    private val isLoginAgain: Boolean
) : ActivateActivity() {

    override fun doShow() {
        val firstOpenApp = AppUtils.isFirstTimeInstalled() && UserRepo.getUserInfo() == null &&
                MmkvSingle.decode("firstOpenApp", true) as Boolean
        if (!firstOpenApp && !isLoginAgain) {
            finish()
            return
        }
        HomeActivity.setBlockActivity(true)
        // The flag is cleared before login starts, so later launches skip the forced login even if
        // this one is abandoned.
        MmkvSingle.encode("firstOpenApp", false)
        LoginRouter.launchLogin(fragmentActivity, isDialog = false)
        Entrance2LogPageButtonEvent(Entrance2LogPageButtonEvent.Companion.Process.FIRST_LAUNCH_INTERCEPT).report()
    }
}
