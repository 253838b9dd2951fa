/*
 * Collects the permissions for one request and splits them into normal ones and those in a fixed
 * special set. It also holds the tip text, the activity and the callback. request attaches a
 * tagged PermissionHelperFragment to the activity, or reuses an existing one, and hands itself to
 * start.
 */
package com.lornera.common_module.permission

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

class PermissionRequest {
    /**
     * Permissions in this set go to the special phase; any other string, including an unknown one,
     * is treated as normal.
     */
    private val specialPermissionNames = setOf(
        "android.permission.ACCESS_BACKGROUND_LOCATION",
        "android.permission.SYSTEM_ALERT_WINDOW",
        "android.permission.WRITE_SETTINGS",
        "android.permission.MANAGE_EXTERNAL_STORAGE",
        "android.permission.REQUEST_INSTALL_PACKAGES",
        "android.permission.POST_NOTIFICATIONS",
        "android.permission.BODY_SENSORS_BACKGROUND"
    )
    val specialPermissions = mutableSetOf<String>()
    val normalPermissions = mutableSetOf<String>()
    var activity: FragmentActivity? = null
    var callback: ((Boolean, List<String>) -> Unit)? = null
    var detail = ""
    var title = ""
    var showTip = true

    /**
     * When true, on API 30 and above, the storage read and write permissions are replaced by
     * MANAGE_EXTERNAL_STORAGE.
     */
    private var adaptHigh = true

    constructor(activity: FragmentActivity, adaptHigh: Boolean = true) {
        this.activity = activity
        this.adaptHigh = adaptHigh
    }

    constructor(fragment: Fragment, adaptHigh: Boolean = true) : this(fragment.requireActivity(), adaptHigh)

    fun showTip(showTip: Boolean): PermissionRequest {
        this.showTip = showTip
        return this
    }


    fun title(title: String): PermissionRequest {
        this.title = title
        return this
    }

    fun detail(detail: String): PermissionRequest {
        this.detail = detail
        return this
    }

    val fragmentManager: FragmentManager
        get() = activity!!.supportFragmentManager

    fun getOrCreateHelperFragment(): PermissionHelperFragment {
        // Looking the fragment up by its class simple name lets repeated requests on one activity
        // share a single fragment and its state.
        val existedFragment = fragmentManager.findFragmentByTag(PermissionHelperFragment::class.java.simpleName)
        val fragment: PermissionHelperFragment
        if (existedFragment != null) {
            fragment = existedFragment as PermissionHelperFragment
        } else {
            fragment = PermissionHelperFragment()
            fragmentManager.beginTransaction().add(fragment, PermissionHelperFragment::class.java.simpleName)
                .commitNowAllowingStateLoss()
        }
        return fragment
    }

    fun permissions(vararg permissions: String): PermissionRequest {
        // Both sets are cleared, so only the last permissions call counts, and duplicate names
        // collapse within the sets.
        normalPermissions.clear()
        specialPermissions.clear()
        permissions.forEach {
            if (specialPermissionNames.contains(it)) {
                specialPermissions.add(it)
            } else {
                normalPermissions.add(it)
            }
        }
        // Example: READ_EXTERNAL_STORAGE and CAMERA on API 30 or above give normal {CAMERA} and
        // special {MANAGE_EXTERNAL_STORAGE}.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            && adaptHigh
            && (normalPermissions.contains(
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) || normalPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        ) {
            normalPermissions.remove(Manifest.permission.READ_EXTERNAL_STORAGE)
            normalPermissions.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            specialPermissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }

        return this
    }

    fun request(callback: (Boolean, List<String>) -> Unit) {
        this.callback = callback
        // With a null activity the callback is stored but never invoked.
        if (activity != null) {
            val fragment = getOrCreateHelperFragment()
            fragment.start(this)
        }
    }
}
