/*
 * Wraps the activity's permissionExport call as a no-argument function object.
 */
package com.lornera.app.views.idphoto

class PermissionExportAction(private val activity: EditIdPhotoActivity) : () -> Unit {
    override fun invoke() {
        activity.permissionExport()
    }
}
