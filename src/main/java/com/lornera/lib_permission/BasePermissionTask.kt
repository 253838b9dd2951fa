/*
 * Base for permission steps linked through next, all sharing one PermissionBuilder that collects
 * results. A step's finish hands control to the next step's request. The last step merges the
 * denied permissions, the settings permissions and the manage-storage result into one list. It
 * then closes the popup, calls the callback with whether that list is empty, and removes the
 * helper fragment.
 */
package com.lornera.lib_permission

import android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment.isExternalStorageManager

internal abstract class BasePermissionTask(pb: PermissionBuilder) : PermissionTask {
    var next: BasePermissionTask? = null
    var builder: PermissionBuilder = pb

    override fun finish() {
        if (this.next != null) {
            this.next!!.request()
        } else {
            val deniedPermissions = arrayListOf<String>()
            deniedPermissions.addAll(builder.deniedPermissions)
            deniedPermissions.addAll(builder.settingPermissions)
            if (builder.needsManageStorage()) {
                if (SDK_INT >= Build.VERSION_CODES.R && isExternalStorageManager()) {
                    builder.grantedPermissions.add(MANAGE_EXTERNAL_STORAGE)
                } else {
                    deniedPermissions.add(MANAGE_EXTERNAL_STORAGE)
                }
            }
            builder.popupWindow?.dismiss()
            builder.callback?.invoke(
                deniedPermissions.isEmpty(), deniedPermissions
            )
            builder.removePermissionFragment()
        }
    }
}
