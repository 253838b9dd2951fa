/*
 * Function object that starts the activity's processing, always passing false.
 */
package com.lornera.app.views.idphoto

class StartProcessAction(private val activity: EditIdPhotoActivity) : () -> Unit {
    override fun invoke() {
        activity.startProcess(false)
    }
}
