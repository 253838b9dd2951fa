/*
 * Builds a PermissionRequest from an activity or a fragment; forFragment uses requireActivity,
 * which throws IllegalStateException when the fragment is not attached.
 */
package com.lornera.common_module.permission

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object PermissionRequestFactory {
    fun forFragment(fragment: Fragment, adaptHigh: Boolean = true): PermissionRequest =
        PermissionRequest(fragment.requireActivity(), adaptHigh)

    fun forActivity(activity: FragmentActivity, adaptHigh: Boolean = true): PermissionRequest =
        PermissionRequest(activity, adaptHigh)
}
