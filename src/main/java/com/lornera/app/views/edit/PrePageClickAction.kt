/*
 * Click action that calls the activity's previous-page handler.
 */
package com.lornera.app.views.edit

class PrePageClickAction(
    private val activity: EditCardActivity
) : () -> Unit {

    override fun invoke() {
        activity.onPrePageClick()
    }
}
