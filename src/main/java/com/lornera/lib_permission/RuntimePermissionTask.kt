/*
 * First chain step. Normal permissions already held are added to grantedPermissions. If any are
 * missing, the whole normalPermissions set, granted ones included, is sent to the permission
 * fragment with this task; otherwise the chain moves on at once.
 */
package com.lornera.lib_permission

internal class RuntimePermissionTask(permissionBuilder: PermissionBuilder) :
    BasePermissionTask(permissionBuilder) {
    override fun request() {
        val permissionsNeedToRequest = arrayListOf<String>()
        builder.normalPermissions.forEach {
            if (PermissionChecker.checkPermission(
                    builder.activity, it
                )
            ) {
                builder.grantedPermissions.add(it)
            } else {
                permissionsNeedToRequest.add(it)
            }
        }
        if (permissionsNeedToRequest.isEmpty()) {
            finish()
        } else {
            builder.requestPermissionsWithTask(builder.normalPermissions, this)
        }
    }
}
