/*
 * Click action that calls the activity's next-page handler.
 */
package com.lornera.app.views.edit

class NextPageClickAction(
    private val activity: EditCardActivity
) : () -> Unit {

    override fun invoke() {
        activity.onNextPageClick()
    }
}
