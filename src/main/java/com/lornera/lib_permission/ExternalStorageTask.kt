/*
 * Chain step for all-files access: it finishes at once unless MANAGE_EXTERNAL_STORAGE was
 * requested on Android 11 or later without access already held, in which case the builder shows
 * the explanation dialog.
 */
package com.lornera.lib_permission

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment.isExternalStorageManager

internal class ExternalStorageTask(permissionBuilder: PermissionBuilder) :
    BasePermissionTask(permissionBuilder) {
    override fun request() {
        if (builder.needsManageStorage() && SDK_INT >= Build.VERSION_CODES.R) {
            if (isExternalStorageManager()) {
                finish()
            } else {
                builder.showManageStorageDialog(this)
            }
        } else {
            finish()
        }
    }
}
