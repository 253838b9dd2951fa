package com.lornera.lib_permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The permission library's entry: a request builder for an activity or fragment, and the check
 * of one permission that the runtime task runs before asking.
 */
internal object PermissionChecker {
    fun createBuilder(activity: FragmentActivity): PermissionBuilder = PermissionBuilder(activity)

    fun createBuilder(fragment: Fragment): PermissionBuilder = PermissionBuilder(fragment)

    fun checkPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
