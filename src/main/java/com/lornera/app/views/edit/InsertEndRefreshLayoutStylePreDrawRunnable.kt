/*
 * When run, posts an InsertEndRefreshLayoutStyleRunnable for updateIndex to the view pager, so the
 * refresh runs on a later pass.
 */
package com.lornera.app.views.edit

import android.view.View

class InsertEndRefreshLayoutStylePreDrawRunnable(
    private val view: View,
    private val activity: EditCardActivity,
    private val updateIndex: Int
) : Runnable {

    override fun run() {
        activity.mViewPager.post(InsertEndRefreshLayoutStyleRunnable(activity, updateIndex))
    }
}
