package com.lornera.lib_permission

/** One step of a permission request: asks, then hands on to the next step when done. */
internal interface PermissionTask {
    fun request()

    fun finish()
}
