/*
 * Callable that starts an insert at the position given by mPageCount.
 */
package com.lornera.app.views.edit

class InsertAtPageCount(private val activity: EditCardActivity) : () -> Unit {
    override fun invoke() {
        activity.startInsert(activity.mPageCount)
    }
}
