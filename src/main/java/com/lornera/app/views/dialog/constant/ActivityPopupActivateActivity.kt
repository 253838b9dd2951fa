/*
 * Shows an activity popup at most once per user id: it reads the user id, stops if the service
 * reports the popup dismissed, fetches the dialog URL, and, once the host activity is resumed,
 * marks the popup dismissed on IO and opens the URL through the web contract; any failure is
 * logged and ends in finish().
 */
package com.lornera.app.views.dialog.constant

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.lornera.app.operationevents.activitypopup.service.ActivityPopupService
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.web.contract.ActiveActivityResultContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivityPopupActivateActivity(
    private val fragmentActivity: FragmentActivity
) : ActivateActivity() {
    companion object {
        private const val TAG = "ActivityPopup"
    }

    override fun doShow() {
        fragmentActivity.lifecycleScope.launch {
            work()
        }
    }

    suspend fun work() {
        try {
            val userInfo = UserRepo.getUserInfo()
            // Without user info the id falls back to 0, so such users are checked under id 0.
            val userId: Long = userInfo?.localId ?: 0
            val service = ActivityPopupService()
            if (service.isUserDismissed(userId)) {
                // Throwing sends the already-dismissed case into the catch below, which calls
                // finish().
                throw kotlin.IllegalStateException("已展示过弹窗")
            }
            val url = service.getDialogUrl().getOrThrow()
            // withResumed waits until the activity is resumed, so the screen is not started while
            // it is paused or stopped.
            fragmentActivity.lifecycle.withResumed {
                // The dismissal runs in its own coroutine because withResumed's block cannot
                // suspend.
                fragmentActivity.lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        service.dismissPopup(userId)
                    }
                }
                ActiveActivityResultContract.startIntent(
                    fragmentActivity, ActiveActivityResultContract.Companion.Param(url)
                )
            }
        } catch (throwable: Throwable) {
            Log.d(TAG, "活动弹窗失败：$throwable")
            // Reached for every failure, including a failed URL result rethrown by getOrThrow.
            finish()
        }
    }
}
