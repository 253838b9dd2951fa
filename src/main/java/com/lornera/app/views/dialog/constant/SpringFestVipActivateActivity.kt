/*
 * Launches a coroutine in the activity's lifecycleScope that opens the festival page from the
 * service's dialog URL once for the current user. Every skip or failure is thrown into one catch
 * that logs and calls finish(). Skips include an already-notified user or a first launch of this
 * version.
 */
package com.lornera.app.views.dialog.constant

import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed

import com.lornera.app.operationevents.springfestvip.service.SpringFestVipService
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.web.contract.ActiveActivityResultContract

import kotlinx.coroutines.launch

class SpringFestVipActivateActivity(private val fragmentActivity: FragmentActivity) :
    ActivateActivity() {
    companion object {
        private const val TAG = "SpringFestEvent"

    }

    override fun doShow() {
        fragmentActivity.lifecycleScope.launch {
            work()
        }
    }

    private suspend fun work() {
        try {
            val map = UserRepo.getUserInfo()
            // With no signed-in user the id falls back to 0, so every signed-out launch queries
            // the service with 0.
            val localId = map?.localId ?: 0L
            val service = SpringFestVipService()
            val isNotified = service.isNotified(localId)
            if (isNotified) throw IllegalStateException("已展示过弹窗")

            val versionLaunchCount = service.versionLaunchCount

            if (versionLaunchCount > 1) {

                // getOrThrow rethrows a failed Result, so it reaches the catch below.
                val dialogUrl = service.getDialogUrl().getOrThrow()

                val lifecycle = fragmentActivity.lifecycle
                // withResumed waits until the activity is resumed before running the block. The
                // user is marked notified before the page starts, so a failure in startIntent
                // leaves the mark in place.
                lifecycle.withResumed {

                    service.markNotified(localId)

                    //跳转到H5页面
                    ActiveActivityResultContract.Companion.startIntent(
                        fragmentActivity, ActiveActivityResultContract.Companion.Param(dialogUrl)
                    )


                }
            } else {
                //活动上线版本（3.9）第一次冷启动APP
                throw IllegalStateException("活动上线版本（3.9）第一次冷启动APP")
            }

        } catch (except: Throwable) {

            Log.d(TAG, "春节活动弹窗展示失败：$except")
            finish()
        }
    }
}
