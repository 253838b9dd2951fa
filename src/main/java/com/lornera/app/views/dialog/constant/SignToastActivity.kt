/*
 * Once, after the first launch, asks the home page to refresh its sign-in toast, then always calls
 * finish().
 */
package com.lornera.app.views.dialog.constant

import androidx.fragment.app.FragmentActivity

import com.lornera.app.global.AppBehavior
import com.lornera.common.utils.MmkvSingle

import app.event.HomePageRefreshSignToast

import org.greenrobot.eventbus.EventBus

class SignToastActivity(private val fragmentActivity: FragmentActivity) : ActivateActivity() {
    override fun doShow() {
        if (AppBehavior.getLaunchCount() > 1) {
            // Setting coldStartShowSignToast below makes this run at most once, and a stored
            // signClick also suppresses it.
            if (MmkvSingle.getNewInstance().decodeBool("coldStartShowSignToast").not()
                && MmkvSingle.getNewInstance().decodeBool("signClick")
                    .not()
            ) {
                MmkvSingle.getNewInstance().encode(
                    "coldStartShowSignToast",
                    true
                )
                EventBus.getDefault()
                    .post(HomePageRefreshSignToast(null))
            }
        }
        finish()
    }
}
