/*
 * When run, queues an InsertDataRefreshRunnable on the view pager's message queue, so that it
 * executes later.
 */
package com.lornera.app.views.edit

import android.view.View

class InsertDataRefreshPreDrawRunnable(
    private val view: View,
    private val activity: EditCardActivity
) : Runnable {

    override fun run() {
        activity.mViewPager.post(InsertDataRefreshRunnable(activity))
    }
}
