/*
 * Callable that starts an insert at the activity's current safe page index.
 */
package com.lornera.app.views.edit

class InsertAtCurrentIndex(private val activity: EditCardActivity) : () -> Unit {
    override fun invoke() {
        activity.startInsert(activity.mCurrentPageIndexSafe)
    }
}
